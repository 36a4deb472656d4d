/*
 * Drives one horizontal row of shopping-list entries. setCollection supplies a Collection whose
 * items and offers lists are read in parallel by position, and positions past the last item fall
 * back to the parent OffersSliderAdapter until itemMinimum is reached. Each entry is bound through
 * ItemViewHolder, which picks a product, brochure-page or other layout from the item type and
 * shows an expired state when the matching offer is null. Selection state is a List<Boolean>
 * handed in by setSelections and written in place on checkbox changes, select-all toggles and
 * leaving edit mode, with each change reported to OnItemSelectionChangedListener.
 */
package com.brivitro.android.shoppinglist;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivitro.android.R;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.slider.OffersSliderAdapter;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Offer;
import com.sybelix.entity.Product;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.utils.ProductUtils;
import com.sybelix.shoppinglist.ShoppingListManager;
import com.sybelix.shoppinglist.ShoppingListManager.Collection;

import java.util.Collections;
import java.util.List;

public class ShoppingListGroupAdapter extends OffersSliderAdapter {
    private Collection collection;
    private boolean editMode;
    /**
     * Owned by the caller and changed in place, so the caller sees every change; indexes line up
     * with collection.items. It may be null, in which case every item shows as unselected and
     * toggleSelectAll returns at once.
     */
    private List<Boolean> selections;
    private OnItemSelectionChangedListener itemSelectionChangedListener;
    private OnGalraTraItemClickListener galraTraItemClickListener;

    public void setGalraTraItemClickListener(OnGalraTraItemClickListener galraTraItemClickListener) {
        this.galraTraItemClickListener = galraTraItemClickListener;
    }

    public void setItemSelectionChangedListener(OnItemSelectionChangedListener itemSelectionChangedListener) {
        this.itemSelectionChangedListener = itemSelectionChangedListener;
    }

    public void setCollection(Collection collection) {
        this.collection = collection;
        notifyDataSetChanged();
    }

    /**
     * Turning edit mode off reports a deselect for each item that was selected before the list is
     * wiped, so listeners can keep their counts in step. The loop stops at the shorter of items
     * and selections so neither list is read past its end. Turning edit mode on leaves selections
     * untouched.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        // clear selections if disabling edit mode
        if (!editMode && selections != null) {
            if (itemSelectionChangedListener != null && collection != null) {
                for (int i = 0; i < Math.min(collection.items.size(), selections.size()); ++i) {
                    if (selections.get(i)) {
                        itemSelectionChangedListener.onItemSelectionChanged(collection.items.get(i), false);
                    }
                }
            }

            Collections.fill(selections, false);
        }

        notifyDataSetChanged();
    }

    public void setSelections(List<Boolean> selections) {
        this.selections = selections;
        notifyDataSetChanged();
    }

    /**
     * Selects everything unless all entries are already selected, in which case it clears them.
     * For example, [true, false, true] becomes all true and reports only the middle item, while
     * [true, true] becomes all false and reports both. Listeners hear only about entries whose
     * value actually changes.
     */
    public void toggleSelectAll() {
        if (selections == null) {
            return;
        }

        boolean select = !isAllSelected();
        if (itemSelectionChangedListener != null && collection != null) {
            for (int i = 0; i < Math.min(collection.items.size(), selections.size()); ++i) {
                if (selections.get(i) != select) {
                    itemSelectionChangedListener.onItemSelectionChanged(collection.items.get(i), select);
                }
            }
        }

        Collections.fill(selections, select);
        notifyDataSetChanged();
    }

    /**
     * Offer positions use the item's hashCode widened to long, so equal items keep the same id
     * across rebinds; filler positions use the parent's id.
     */
    @Override
    public long getItemId(int position) {
        // offer items use the hash of the shopping list item as id
        if (isOfferPosition(position)) {
            return collection.items.get(position).hashCode();
        }

        return super.getItemId(position);
    }

    /**
     * Positions below the item count hold real shopping-list entries. Everything at or past it,
     * and every position when no collection is set, goes to the parent as filler.
     */
    @Override
    protected boolean isOfferPosition(int position) {
        return collection != null && position < collection.items.size();
    }

    /**
     * Pads the row to at least itemMinimum entries. For example, 2 items with a minimum of 4 gives
     * 4 positions, and the last two are bound by the parent.
     */
    @Override
    public int getItemCount() {
        int collectionLength = collection != null ? collection.items.size() : 0;
        return Math.max(collectionLength, itemMinimum);
    }

    @Override
    public OffersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        // Only the offer layout gets an ItemViewHolder with the selection views; every other view
        // type comes from the parent.
        if (layoutId == getOfferLayout()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new ItemViewHolder(v);
        } else {
            return super.onCreateViewHolder(parent, layoutId);
        }
    }

    /**
     * The parent's binding is skipped for ItemViewHolder, which binds fully through setItem. The
     * callback passed in writes the new state into selections at this position before it forwards
     * the change to the listener.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBindViewHolder(OffersAdapter.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            ShoppingListManager.Item item = collection.items.get(position);
            // offers is read at the same index as items, so both lists must be at least this long.
            // A null entry makes the item show as expired.
            Offer offer = collection.offers.get(position);
            vh.setItem(
                    item, offer,
                    editMode,
                    selections != null ? selections.get(position) : false,
                    brochureClickListener,
                    productClickListener,
                    galraTraItemClickListener,
                    (changedItem, selected) -> {
                        if (selections != null) {
                            selections.set(position, selected);
                        }
                        if (itemSelectionChangedListener != null) {
                            itemSelectionChangedListener.onItemSelectionChanged(changedItem, selected);
                        }
                    });
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Null selections count as not all selected. An empty list counts as all selected, because no
     * false entry is found.
     */
    private boolean isAllSelected() {
        if (selections == null) {
            return false;
        }

        for (boolean selected : selections) {
            if (!selected) {
                return false;
            }
        }

        return true;
    }

    /**
     * Rebinds a recycled offer tile. setItem first resets the image, price, badges, click handler,
     * enabled state and inactive layer so nothing from the previous item stays visible. It then
     * dispatches on item.type, and in edit mode it finally overlays the checkbox layer.
     */
    static class ItemViewHolder extends OffersAdapter.OfferViewHolder {
        private View layerInactive;
        private View selectionLayer;
        private CheckBox checkbox;

        /**
         * Resolved once per holder, with no theme, so setExpired can recolour the badge without
         * looking the colour up on each bind.
         */
        private int timeBadgeBackground;

        public ItemViewHolder(View view) {
            super(view);

            layerInactive = view.findViewById(R.id.offer_layer_inactive);
            selectionLayer = view.findViewById(R.id.selection_layer);
            checkbox = view.findViewById(R.id.checkbox);

            timeBadgeBackground = view.getResources().getColor(R.color.background_time_badge, null);
        }

        public void setItem(ShoppingListManager.Item item, Offer offer, boolean editMode, boolean selected, OffersAdapter.OnBrochureClickListener brochureClickListener, OffersAdapter.OnProductClickListener productClickListener,
                            OnGalraTraItemClickListener galraTraItemClickListener, OnItemSelectionChangedListener itemSelectionChangedListener) {
            image.setImageURI((String) null);
            price.setVisibility(View.GONE);
            saleBadge.setVisibility(View.GONE);
            offerBadge.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            itemView.setEnabled(true);
            layerInactive.setVisibility(View.GONE);

            // Type 2 expects a Product and type 1 a Brochure; any other type value is cast to
            // Brochure and shown as a GalraTra item.
            if (item.type == 2) { // product
                setProduct(item, (Product)offer, productClickListener);
            } else if (item.type == 1) { // brochure page
                setBrochure(item, (Brochure)offer, brochureClickListener);
            } else {
                setGalraTraItem(item, (Brochure)offer, galraTraItemClickListener);
            }

            if (editMode) {
                selectionLayer.setVisibility(View.VISIBLE);
                // The listener is cleared before setChecked, so restoring the state on a recycled
                // holder does not fire a selection callback.
                checkbox.setOnCheckedChangeListener(null);
                checkbox.setChecked(selected);
                // A tap anywhere on the selection layer toggles the checkbox, which in turn fires
                // the listener set on the next line.
                selectionLayer.setOnClickListener(v1 -> checkbox.setChecked(!checkbox.isChecked()));
                checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> itemSelectionChangedListener.onItemSelectionChanged(item, isChecked));
                // The tile's own click action is removed, so taps in edit mode only change the
                // selection.
                itemView.setOnClickListener(null);
            } else {
                selectionLayer.setVisibility(View.GONE);
            }
        }

        private void setProduct(ShoppingListManager.Item item, Product product, OffersAdapter.OnProductClickListener clickListener) {
            if (product != null) {
                super.setProduct(product, null, clickListener);
            } else {
                setExpired(item);
                firstTextLine.setText(item.title);
            }
        }

        private void setBrochure(ShoppingListManager.Item item, Brochure brochure, OffersAdapter.OnBrochureClickListener clickListener) {
            // For brochure-page items, item.id is treated as a 1-based page number. It is
            // formatted into the page text, and page 3 reads index 2 of the brochure's page list.
            String pageText = itemView.getResources().getString(R.string.brochure_page_number, item.id);

            if (brochure != null) {
                setBrochure(brochure, pageText, brochure.getPages().getList().get((int)item.id - 1), clickListener);
                secondTextLine.setText(null);
            } else {
                setExpired(item);
                firstTextLine.setText(pageText);
            }
        }

        private void setGalraTraItem(ShoppingListManager.Item item, Brochure brochure, OnGalraTraItemClickListener clickListener) {
            // Needs both galraTraItem and a Brochure; if either is missing, the tile shows only
            // the title and the expired state. Otherwise it fills in the title, company name, unit
            // price, labels and price, and the optional views are checked for null first.
            if (item.galraTraItem == null || brochure == null) {
                firstTextLine.setText(item.title);
                setExpired(item);
                return;
            }

            loadImage(item.image);

            firstTextLine.setText(item.title);
            secondTextLine.setText(brochure.getCompany().title);

            price.setVisibility(View.VISIBLE);

            if (unitPrice != null) {
                String unitStr = ProductUtils.getUnitPrice(unitPrice.getResources(), item.galraTraItem.product);
                if (unitStr != null) {
                    unitPrice.setText(unitStr);
                    unitPrice.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the line's space in the layout.
                    unitPrice.setVisibility(View.INVISIBLE);
                }
            }

            if (energyLabelImageView != null) {
                item.galraTraItem.showEnergyLabel(energyLabelImageView);
            }

            if (priceLabelContainer != null) {
                item.galraTraItem.showPriceLabel(priceLabel, priceLabelContainer);
            }

            item.galraTraItem.showPrice(price, null, (TextView) saleBadge);
            itemView.setOnClickListener(Debounce.debounce(v -> clickListener.onGalraTraItemClick(brochure, item.galraTraItem.product)));
        }

        /**
         * Disables the tile and shows the expired badge in the time-badge colour plus the inactive
         * overlay. It clears the second text line but still loads the item's stored image, so an
         * entry whose offer is gone keeps its picture.
         */
        private void setExpired(ShoppingListManager.Item item) {
            itemView.setEnabled(false);
            offerBadge.setBadgeColor(timeBadgeBackground);
            offerBadge.setText(R.string.badge_expired);
            offerBadge.setVisibility(View.VISIBLE);
            layerInactive.setVisibility(View.VISIBLE);
            secondTextLine.setText(null);

            loadImage(item.image);
        }
    }

    interface OnGalraTraItemClickListener {
        /**
         * Receives the brochure and the item's product when a tile of the fallback type is
         * clicked.
         */
        void onGalraTraItemClick(Brochure brochure, Product product);
    }

    interface OnItemSelectionChangedListener {
        /**
         * Called once for each item whose selected state changes.
         */
        void onItemSelectionChanged(ShoppingListManager.Item item, boolean selected);
    }
}
