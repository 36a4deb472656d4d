/*
 * Base RecyclerView adapter for store lists, built on EndlessAdapter. It keeps the displayed
 * StoreList, reports each distinct store once to an impression listener as rows are bound, and
 * applies new lists with ranged change, insert and remove notifications instead of a full refresh.
 * Subclasses supply the view holders, each of which owns at most one RxJava Disposable that is
 * disposed when replaced or when the row detaches. The holders also offer a helper that loads a
 * square logo sized to the measured view width.
 */
package com.brivitro.android.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.misc.FavoritesManager;
import com.sybelix.entity.Store;
import com.sybelix.entity.StoreList;

import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseStoreAdapter<T extends BaseStoreAdapter.ViewHolder> extends EndlessAdapter<T> {

    protected final FavoritesManager favoritesManager;
    protected StoreList stores = new StoreList();
    protected OnStoreClickListener storeClickListener;
    protected OnFavoriteStoreClickListener favoriteStoreClickListener;
    private OnStoreImpressionListener storeImpressionListener;
    private boolean firstLoad = true;
    /**
     * Stores already reported as impressions, matched by Store equality; a store is reported at
     * most once per adapter even when its row is rebound, and the set never shrinks.
     */
    private final Set<Store> trackedStores = new HashSet<>(1024);

    public BaseStoreAdapter(FavoritesManager favoritesManager) {
        this.favoritesManager = favoritesManager;
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        super.onBindViewHolder(holder, position);
        final Store store = stores.get(position);
        if (!trackedStores.contains(store)) {
            trackedStores.add(store);
            OnStoreImpressionListener listener = storeImpressionListener;
            if (listener != null) listener.onStoreImpression(store);
        }
    }

    public void setStoreImpressionListener(OnStoreImpressionListener listener) {
        storeImpressionListener = listener;
    }

    public void setStoreClickListener(OnStoreClickListener l) {
        storeClickListener = l;
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    /**
     * Update the stores to be displayed by this adapter. The difference between the old and the
     * new list is computed and granular change notifications are issued.
     *
     * @param newStores The new stores to show.
     */
    public void setStores(StoreList newStores) {
        // The first call always announces an insert of the whole new list, even when it is empty,
        // giving a zero-count insert.
        if (firstLoad) {
            firstLoad = false;
            stores = newStores;
            notifyItemRangeInserted(0, newStores.size());
        } else if (stores.isEmpty()) {
            // Later calls on an empty list only notify when the new list has items.
            stores = newStores;
            if (!newStores.isEmpty()) notifyItemRangeInserted(0, newStores.size());
        } else {
            // startIndex marks the start of the current run of differing positions, or -1 when no
            // run is open; each differing item is copied into stores, and the run is reported as
            // one range once a matching position closes it. Example: old [A,B,C,D] and new
            // [A,X,Y,D] give one notifyItemRangeChanged(1, 2).
            int startIndex = -1;
            int oldSize = stores.size();

            for (int i = 0; i < Math.min(stores.size(), newStores.size()); i++) {
                if (i < stores.size() && i < newStores.size()) {
                    if (!newStores.get(i).equals(stores.get(i))) {
                        stores.set(i, newStores.get(i));
                        if (startIndex < 0) {
                            startIndex = i;
                        }
                    } else {
                        if (startIndex >= 0) {
                            notifyItemRangeChanged(startIndex, i - startIndex);
                            startIndex = -1;
                        }
                    }
                }
            }
            // a changed range running up to the end of the compared part
            if (startIndex >= 0) {
                // Closes a run that reaches the last compared index; with old [A,B,C] and new
                // [A,X,Y,Z], this reports (1, 2), and Z is then inserted at 3.
                notifyItemRangeChanged(startIndex, Math.min(oldSize, newStores.size()) - startIndex);
            }

            // stores still has its old size here, so a longer newStores has its tail appended and
            // inserted. A shorter one replaces the list, and the surplus old positions are
            // reported removed: old size 5 and new size 3 give notifyItemRangeRemoved(3, 2).
            if (stores.size() < newStores.size()) {
                int start = stores.size();
                stores.addAll(newStores.subList(start, newStores.size()));
                notifyItemRangeInserted(start, newStores.size() - start);
            } else if (newStores.size() < stores.size()) {
                stores = newStores;
                notifyItemRangeRemoved(newStores.size(), oldSize - newStores.size());
            }
        }
    }

    public void setFavoriteStoreClickListener(OnFavoriteStoreClickListener l) {
        favoriteStoreClickListener = l;
    }

    @Override
    public void onViewDetachedFromWindow(T holder) {
        // Disposing on detach stops pending work from updating a row that is off screen or about
        // to be reused.
        holder.setDisposable(null);

        super.onViewDetachedFromWindow(holder);
    }

    public interface OnStoreImpressionListener {
        void onStoreImpression(Store store);
    }

    public interface OnStoreClickListener {
        void onStoreClick(Store store);
    }

    public interface OnFavoriteStoreClickListener {
        void onFavoriteStoreClick(Store store);
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        Disposable disposable;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Assigns the {@link Disposable} after disposing a previously assigned one first.
         * @param d subscribed {@link Disposable}
         */
        protected void setDisposable(Disposable d) {
            if (disposable != null) {
                disposable.dispose();
            }
            disposable = d;
        }

        /**
         * Does nothing when the store has no logo; the URL is only requested once the view is
         * measured, so the requested size matches the laid-out width.
         */
        protected void loadLogo(final Store store, final SimpleDraweeView logo) {
            if (store.getLogo() == null) return;

            ViewTreeObserver vto = logo.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes this a one-shot callback instead of one
                    // that runs before every frame.
                    logo.getViewTreeObserver().removeOnPreDrawListener(this);

                    final int width = logo.getMeasuredWidth();
                    // Height equals width to request a square image, and the minimum height gives
                    // the view the same square shape.
                    final int height = width;

                    logo.setMinimumHeight(width);
                    logo.setImageURI(store.getLogo().getUrl(width, height));

                    // Returning true lets the current draw pass go ahead.
                    return true;
                }
            });
        }
    }
}
