/*
 * Shows the user's favorite stores and lets each row be unfavorited with an undo. Removing a store
 * through FavoritesManager cross-fades its row to an undo view on success, while the store stays
 * listed as undoStore; undo re-adds it and fades back. The one pending undoStore is shared by the
 * adapter and all view holders: a new removal first finalizes the previous one, and setStores
 * keeps the pending store at its old position. Rows also mark their store visited on tap, badge
 * stores with new offers, and report each store id once as an impression.
 */
package com.brivitro.android.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.entity.Store;
import com.sybelix.location.FormattedAddress;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Toaster;
import com.sybelix.ui.BadgeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public final class FavoriteStoreListAdapter extends RecyclerView.Adapter<FavoriteStoreListAdapter.ViewHolder> {
    /**
     * Ids already passed to the impression listener; never cleared, so a store reported before a
     * setStores call is not reported again.
     */
    private final Set<Long> trackedStoreIds = new HashSet<>();
    private final Toaster toaster;
    private final FavoritesManager favoritesManager;
    private final LocationManager locationManager;
    private final Tracker tracker;
    private int itemLayout = R.layout.grid_item_fav_store;
    /**
     * Null until the first non-empty list arrives and set back to null when a later list is empty;
     * getItemCount treats null as zero rows.
     */
    private List<Store> stores;
    /**
     * Ids of stores with new offers, fetched again only when setStores replaces the list.
     */
    private Set<Long> storesWithNewOffers;
    private FavoriteStoreListAdapter.OnStoreClickListener storeClickListener;
    private FavoriteStoreListAdapter.OnStoreImpressionListener storeImpressionListener;

    /**
     * Store whose removal is under way or done but which is still shown with its undo view; at
     * most one at a time. Cleared by completePendingRemoval, by undo, by a failed removal, or when
     * a list passed to setStores contains it.
     */
    private Store undoStore;

    @Inject
    public FavoriteStoreListAdapter(Toaster toaster, FavoritesManager favoritesManager,
                                    LocationManager locationManager, Tracker tracker) {
        this.toaster = toaster;
        this.favoritesManager = favoritesManager;
        this.locationManager = locationManager;
        this.tracker = tracker;
        // Ids come from Store.getId(), letting RecyclerView match rows across notifyDataSetChanged
        // calls.
        setHasStableIds(true);
    }

    @Override
    public FavoriteStoreListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);

        return new FavoriteStoreListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FavoriteStoreListAdapter.ViewHolder holder, final int position) {
        Store store = stores.get(position);

        // A null entry gets a blank row with no click handlers.
        if (store == null) {
            holder.reset();
            return;
        }

        boolean hasNewOffers = storesWithNewOffers != null && storesWithNewOffers.contains(store.getId());
        holder.setStore(store, storeClickListener, hasNewOffers);

        // Impressions are only recorded while a listener is set, so stores bound before then are
        // not yet in trackedStoreIds and can still be reported later.
        if (storeImpressionListener != null && !trackedStoreIds.contains(store.getId())) {
            trackedStoreIds.add(store.getId());
            storeImpressionListener.onStoreImpression(store);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // Disposing here ends a pending add or remove for a row leaving the window, so its result
        // callback no longer touches that row.
        holder.setDisposable(null);

        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return stores == null ? 0 : stores.size();
    }

    @Override
    public long getItemId(int position) {
        return stores == null ? RecyclerView.NO_ID : stores.get(position).getId();
    }

    public void setStoreClickListener(FavoriteStoreListAdapter.OnStoreClickListener l) {
        storeClickListener = l;
    }

    public void setStoreImpressionListener(FavoriteStoreListAdapter.OnStoreImpressionListener l) {
        storeImpressionListener = l;
    }

    public void setItemLayout(int newItemLayout) {
        itemLayout = newItemLayout;
    }

    public void setStores(List<Store> newStores) {
        // Copies the caller's list so inserting the undo store below never changes it.
        List<Store> newList = new ArrayList<>(newStores);

        // if the store to be undone appears in the new list, then the change has already been carried out
        if (undoStore != null && newList.contains(undoStore)) {
            // The position is taken before undoStore is cleared so the row that showed the undo
            // view can be rebound in place.
            int position = stores.indexOf(undoStore);
            undoStore = null;

            if (stores != null) {
                notifyItemChanged(position); // rebind the item so it no longer shows the undo view
            }
        }

        // add the existing pending undo store at its previous position in the new list
        if (undoStore != null && stores != null) {
            // Puts the pending store back at its old index, capped at the new list's size; an old
            // index of 4 in a new 3-item list puts it at the end, index 3.
            newList.add(Math.min(stores.indexOf(undoStore), newList.size()), undoStore);
        }

        // An empty result drops the list to null so no rows show; an empty result while stores is
        // already null changes nothing.
        if (newList.isEmpty() && stores != null) {
            stores = null;
            notifyDataSetChanged();
        } else if (stores == null || !newList.equals(stores)) {
            // Only a list that actually differs triggers a full refresh, and the new-offer ids are
            // fetched again along with it.
            stores = newList;
            storesWithNewOffers = favoritesManager.getAllIdsWithNewOffers();
            notifyDataSetChanged();
        }
    }

    /**
     * Takes the pending store out of the list with a remove animation; called before each new
     * removal, so only one undo row exists at a time.
     */
    public void completePendingRemoval() {
        if (undoStore != null) {
            // The index is looked up before the store is removed, since afterwards indexOf would
            // no longer find it.
            notifyItemRemoved(stores.indexOf(undoStore));
            stores.remove(undoStore);
            undoStore = null;
        }
    }

    public interface OnStoreImpressionListener {
        void onStoreImpression(Store store);
    }

    public interface OnStoreClickListener {
        void onStoreClick(Store store);
    }

    /**
     * Inner class, so row callbacks read and write the adapter's undoStore and use its managers
     * and tracker.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageButton btnFavorite;
        private View btnUndo;
        private SimpleDraweeView logo;
        private TextView distance;
        private BadgeView badge;
        private View viewMain;
        private View viewUndo;
        private TextView title;
        private TextView addressLine1;
        private TextView addressLine2;
        private ProgressBar progressFavorite;
        private Disposable disposable;
        /**
         * Platform short animation duration, used by both cross-fades.
         */
        private int shortAnimTime;

        public ViewHolder(View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.store_logo);
            title = itemView.findViewById(R.id.store_title);
            addressLine1 = itemView.findViewById(R.id.store_address_line_1);
            addressLine2 = itemView.findViewById(R.id.store_address_line_2);
            distance = itemView.findViewById(R.id.store_distance);
            badge = itemView.findViewById(R.id.store_badge);
            viewMain = itemView.findViewById(R.id.store_view_main);
            viewUndo = itemView.findViewById(R.id.store_view_undo);
            btnFavorite = itemView.findViewById(R.id.store_btn_favorite);
            progressFavorite = itemView.findViewById(R.id.store_progress_favorite);
            btnUndo = itemView.findViewById(R.id.store_btn_undo);

            shortAnimTime = itemView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        }

        /**
         * Clears text, image and listeners so a recycled row shows nothing from a previous store,
         * and cancels any pending request.
         */
        public void reset() {
            logo.setImageURI((String) null);
            title.setText(null);
            addressLine1.setText(null);
            addressLine2.setText(null);
            // badge is null-checked because setItemLayout can pick an item layout without it;
            // distance is treated the same way in setStore.
            if (badge != null) badge.setVisibility(View.GONE);
            viewMain.setOnClickListener(null);
            btnFavorite.setOnClickListener(null);
            btnUndo.setOnClickListener(null);

            btnFavorite.setImageResource(R.drawable.ic_favorite_outline_grey_24dp);
            progressFavorite.setVisibility(View.GONE);

            setDisposable(null);
        }

        public void setStore(final Store store, final OnStoreClickListener l, boolean hasNewOffers) {
            // Clears the old image first so a recycled row does not show the previous logo while
            // the new one waits for measurement.
            logo.setImageURI((String) null);
            loadLogo(store);

            title.setText(store.getTitle());
            FormattedAddress address = store.getFormattedAddress();
            addressLine1.setText(address.getAddressLine1());

            String addr2 = address.getAddressLine2();
            // The second address line is hidden when empty so it takes no space.
            if (!TextUtils.isEmpty(addr2)) {
                addressLine2.setText(addr2);
                addressLine2.setVisibility(View.VISIBLE);
            } else {
                addressLine2.setVisibility(View.GONE);
            }

            if (distance != null) {
                distance.setText(store.getDistance(distance.getResources()));
            }

            if (badge != null) {
                if (hasNewOffers) {
                    badge.setText(R.string.badge_new);
                    badge.setVisibility(View.VISIBLE);
                } else {
                    badge.setVisibility(View.GONE);
                }
            }

            viewUndo.setVisibility(View.GONE);
            viewMain.setVisibility(View.VISIBLE);
            // Tapping the row records the visit before the click listener runs.
            viewMain.setOnClickListener(Debounce.debounce(view -> {
                markAsVisited(store);

                if (l != null) l.onStoreClick(store);
            }));
            // Alpha is reset because a recycled row may still be faded out from an earlier
            // cross-fade.
            viewMain.setAlpha(1f);

            progressFavorite.setVisibility(View.GONE);
            Resources resources = itemView.getResources();
            // Every row here is a favorite, so the filled icon is tinted with the primary color;
            // reset() shows the outline icon instead.
            Drawable drawable = resources.getDrawable(R.drawable.ic_favorite_24dp, null);
            drawable.setTint(resources.getColor(R.color.ci_primary, null));
            btnFavorite.setImageDrawable(drawable);
            btnFavorite.setOnClickListener(Debounce.debounce(view -> onRemove(store)));
            btnUndo.setOnClickListener(Debounce.debounce(view -> onUndo(store)));
            // A row rebound for the pending store goes straight back to the undo view.
            if (undoStore != null && store.equals(undoStore)) {
                crossFadeToUndo();
            }
        }

        private void onRemove(final Store store) {
            // Finalizes any earlier pending removal before this store becomes the pending one.
            completePendingRemoval();

            tracker.userAppEvent("favoritesedit.favorite.click", "state", "removed");
            // Set before the request returns, so setStores already keeps this store in place while
            // the removal runs.
            undoStore = store;
            progressFavorite.setVisibility(View.VISIBLE);
            // The result is handled on the main thread because it changes views; a false result
            // drops the pending state and leaves the row in its normal view.
            setDisposable(favoritesManager.remove(store).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                if (result) {
                    crossFadeToUndo();
                } else {
                    undoStore = null;
                    toaster.showLong(R.string.fav_stores_network_failure);
                }
                progressFavorite.setVisibility(View.GONE);
            }));
        }

        private void onUndo(final Store store) {
            tracker.userAppEvent("favoritesedit.favorite.click", "state", "undo");
            // Cleared before the add request so the store is no longer treated as pending removal.
            undoStore = null;
            setDisposable(
            favoritesManager.add(store, locationManager.getLastLocation()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                if (result) {
                    crossFadeToMain();
                } else {
                    // If the add fails and no other store became pending meanwhile, the store is
                    // made pending again so its undo view still applies.
                    if (undoStore == null) undoStore = store;
                    toaster.showLong(R.string.fav_stores_network_failure);
                }
            }));
        }

        /**
         * Disposes the current subscription before keeping the next, so at most one request per
         * row can still deliver a result; passing null only cancels.
         */
        private void setDisposable(Disposable d) {
            if (disposable != null) {
                disposable.dispose();
            }
            disposable = d;
        }

        /**
         * Returns early without a logo; otherwise waits for the view to be measured and then
         * requests a square image of that width.
         */
        private void loadLogo(final Store store) {
            if (store.getLogo() == null) return;

            ViewTreeObserver vto = logo.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    logo.getViewTreeObserver().removeOnPreDrawListener(this);

                    final int width = logo.getMeasuredWidth();
                    final int height = width;

                    logo.setMinimumHeight(width);
                    logo.setImageURI(store.getLogo().getUrl(width, height));

                    return true;
                }
            });
        }

        private void markAsVisited(Store store) {
            // Both timestamps share one Date so they match, and the store's new-offer count is
            // reset to zero.
            Date now = new Date();
            favoritesManager.setVisitedAt(store.getId(), now);
            favoritesManager.setCheckedAt(store.getId(), now);
            favoritesManager.setNewOffersCount(store.getId(), 0L);
        }

        private void crossFadeToMain() {
            viewMain.setAlpha(0f);
            viewMain.setVisibility(View.VISIBLE);
            // setListener(null) drops the end listener left by an earlier crossFadeToUndo, which
            // would otherwise hide the main view when its fade ended.
            viewMain.animate().alpha(1f).setDuration(shortAnimTime).setListener(null);
            viewUndo.animate().alpha(0f).setDuration(shortAnimTime).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    viewUndo.setVisibility(View.GONE);
                }
            });
        }

        private void crossFadeToUndo() {
            viewUndo.setAlpha(0f);
            viewUndo.setVisibility(View.VISIBLE);
            viewUndo.animate().alpha(1f).setDuration(shortAnimTime).setListener(null);
            viewMain.animate().alpha(0f).setDuration(shortAnimTime).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // INVISIBLE rather than GONE keeps the main view's layout space while only the
                    // undo view shows.
                    viewMain.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
