/*
 * Feeds a store filter list whose first row is always an edit (overview) entry, followed by one
 * row per store, so list position = store index + 1 throughout. A parallel newOfferCounts array
 * holds badge numbers by store index and is reset to zeros whenever the store list changes.
 * activePosition marks the one highlighted row, which is repainted through notifyItemChanged.
 * Listeners reach holders at bind time, so a listener set later applies to a row only once that
 * row is bound again.
 */
package com.brivitro.android.activity.startscreen;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.databinding.ItemStorefilterStoreBinding;
import com.sybelix.entity.Store;
import com.sybelix.misc.Debounce;

import java.util.Collections;
import java.util.List;

public class StorefilterAdapter extends RecyclerView.Adapter<StorefilterAdapter.ViewHolder> {
    private OnEditModeSelectedListener editModeSelectedListener;
    protected OnStoreSelectedListener storeSelectedListener;

    protected List<Store> stores = Collections.emptyList();
    /**
     * Badge counts by store index; after setStores the array always has the same length as stores.
     */
    protected long[] newOfferCounts = new long[0];

    /**
     * Starts at 1, the first store row, not the edit row.
     */
    private int activePosition = 1;

    public StorefilterAdapter() {
        // Stable ids must be turned on before the adapter has observers, which calling this in the
        // constructor guarantees; the edit row uses id 0 and store rows use their store id.
        setHasStableIds(true);
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemStorefilterStoreBinding binding = ItemStorefilterStoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Example: with stores [A, B] the rows are 0 edit, 1 A, 2 B, and row 2 binds stores[1] and
        // newOfferCounts[1].
        if (position == 0) {
            holder.setupAsEdit(editModeSelectedListener);
        } else {
            holder.setStore(stores.get(position - 1), storeSelectedListener);
            holder.updateBadge(newOfferCounts[position - 1]);
        }

        // The active or inactive color is set on every bind, so a recycled holder never keeps a
        // previous row's color.
        if (position == activePosition) {
            holder.setActive();
        } else {
            holder.setInactive();
        }
    }

    @Override
    public long getItemId(int position) {
        if (position == 0) {
            return 0;
        } else {
            return stores.get(position - 1).getId();
        }
    }

    @Override
    public int getItemCount() {
        return stores.size() + 1;
    }

    public void setEditModeSelectedListener(OnEditModeSelectedListener editModeSelectedListener) {
        this.editModeSelectedListener = editModeSelectedListener;
    }

    public void setStoreSelectedListener(OnStoreSelectedListener listener) {
        this.storeSelectedListener = listener;
    }

    public void setStores(List<Store> stores) {
        // A list equal by equals() is ignored and the badge counts are kept; a new list resets all
        // counts to zero and rebinds every row, while activePosition stays as it was and may now
        // point at a different store.
        if (stores == null || !stores.equals(this.stores)) {
            this.stores = stores;
            this.newOfferCounts = new long[stores != null ? stores.size() : 0];
            notifyDataSetChanged();
        }
    }

    /**
     * Takes an index into stores, not a list position.
     */
    public Store getStore(int position) {
        return stores.get(position);
    }

    /**
     * Returns the position of a given store. This accounts for any extra elements (like the edit
     * button) that are not in the stores list.
     */
    public int getStorePosition(Store store) {
        // A store that is not in the list gives -1 + 1 = 0, the edit row's position.
        return stores.indexOf(store) + 1;
    }

    public Store getActiveStore() {
        return activePosition == 0 ? null : stores.get(activePosition - 1);
    }

    public void setActiveStore(Store store) {
        // For a store that is not in the list, indexOf returns -1, which selects the edit row
        // (position 0).
        setActiveStore(stores.indexOf(store));
    }

    public void setActiveStore(int storeIndex) {
        setActivePosition(storeIndex + 1);
    }

    public void setEditActive() {
        setActivePosition(0);
    }

    /**
     * Only the first store with a matching id is updated, and an unknown id changes nothing; the
     * row notified is i + 1 because of the edit row.
     */
    public void setNewOfferCount(long storeId, long newOfferCount) {
        for (int i = 0; i < stores.size(); i++) {
            if (stores.get(i).getId() == storeId) {
                newOfferCounts[i] = newOfferCount;
                notifyItemChanged(i + 1);
                break;
            }
        }
    }

    /**
     * Updates the active store via position. The position has to include the edit element as first
     * element.
     *
     * @param position Position in the stores list + 1.
     */
    private void setActivePosition(int position) {
        int previous = activePosition;
        activePosition = position;

        // Both the old and the new row are rebound, so one loses the active color and the other
        // gains it; if they are the same row, it is notified twice.
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    public interface OnStoreSelectedListener {
        void onStoreSelected(Store store);
    }

    public interface OnEditModeSelectedListener {
        void onEditModeSelected();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private static final int LOGO_SIZE_DP = 32;

        private SimpleDraweeView logo;
        private TextView title;
        private TextView badge;
        private int ciPrimary;
        private int ciGreyDark;
        private final int logoSize;

        public ViewHolder(@NonNull ItemStorefilterStoreBinding binding) {
            super(binding.getRoot());
            this.logo = binding.storeLogo;
            this.title = binding.storeTitle;
            this.badge = binding.storeBadge;

            ciPrimary = binding.getRoot().getResources().getColor(R.color.ci_primary, null);
            ciGreyDark = binding.getRoot().getResources().getColor(R.color.ci_grey_dark, null);

            // 32dp is converted to pixels once per holder, for example 64px at density 2, and is
            // used for both logo width and height in the requested URL.
            this.logoSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LOGO_SIZE_DP, itemView.getResources().getDisplayMetrics());

            logo.getHierarchy().setPlaceholderImage(R.drawable.ic_store_disabled_24dp);
            logo.getHierarchy().setFailureImage(R.drawable.ic_store_disabled_24dp);
        }

        public void setupAsEdit(OnEditModeSelectedListener listener) {
            title.setText(R.string.overview);
            logo.setImageResource(R.drawable.ic_settings_disabled_24dp);
            itemView.setOnClickListener(Debounce.debounce(view -> {
                if (listener != null) {
                    listener.onEditModeSelected();
                }
            }));

            // The badge is hidden here because updateBadge runs only for store rows, and a holder
            // reused from a store row could still show one.
            badge.setVisibility(View.GONE);
        }

        public void setStore(Store store, OnStoreSelectedListener listener) {
            // clear the previous logo so a recycled view doesn't keep showing it
            logo.setImageURI((String) null);

            itemView.setOnClickListener(Debounce.debounce(view -> {
                if (listener != null) {
                    listener.onStoreSelected(store);
                }
            }));
            title.setText(store.getTitle());

            // A store without a logo shows the disabled store icon as its actual image; otherwise
            // the URL is requested at the logo's pixel size.
            if (store.getLogo() == null) {
                logo.setActualImageResource(R.drawable.ic_store_disabled_24dp);
            } else {
                logo.setImageURI(store.getLogo().getUrl(logoSize, logoSize));
            }
        }

        public void setActive() {
            title.setTextColor(ciPrimary);
        }

        public void setInactive() {
            title.setTextColor(ciGreyDark);
        }

        public void updateBadge(long newOfferCount) {
            // Zero hides the badge; any other count is shown as its decimal text, so 12 shows
            // "12".
            if (newOfferCount == 0) {
                badge.setVisibility(View.GONE);
            } else {
                badge.setText(String.valueOf(newOfferCount));
                badge.setVisibility(View.VISIBLE);
            }
        }
    }
}
