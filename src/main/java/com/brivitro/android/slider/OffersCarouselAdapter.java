/*
 * Adds a trailing "more" tile to the new-badge brochure adapter. The tile appears only when a
 * click listener is set and the offer list's total exceeds the offers shown. It is counted in
 * getItemCount, takes its own view type at the index right after the last offer, and is built by
 * its own holder. Every other position falls through to the parent adapter.
 */
package com.brivitro.android.slider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivitro.android.R;
import com.brivitro.android.offers.NewBadgesBrochureAdapter;
import com.brivitro.android.offers.OffersAdapter;
import com.sybelix.entity.OfferList;
import com.sybelix.misc.Debounce;
import com.sybelix.storage.DatabaseHelper;

/**
 * Brochure carousel with "new" badges (when a database is given) and a "more" tile after the
 * brochures when more exist than are shown.
 */
public class OffersCarouselAdapter extends NewBadgesBrochureAdapter {
    /**
     * Besides handling clicks, this listener decides whether the "more" tile exists at all.
     */
    private OnMoreTileClickListener moreTileClickListener;

    public OffersCarouselAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    public void setMoreTileClickListener(OnMoreTileClickListener moreTileClickListener) {
        this.moreTileClickListener = moreTileClickListener;
        // A full redraw is needed because setting or clearing the listener can add or remove the
        // tile.
        notifyDataSetChanged();
    }

    @Override
    public void setOffers(OfferList offers) {
        super.setOffers(offers);
        // The total may change along with the offers, so the whole list, tile included, is
        // redrawn.
        notifyDataSetChanged();
    }

    private boolean hasMoreTile() {
        // Reads offers, so it relies on offers having been set. For example, a total of 25 with 10
        // offers shown and a listener set gives 11 items. With no listener, or a total of 10, the
        // count stays at 10.
        return moreTileClickListener != null && offers.getTotal() > getOfferCount();
    }

    @Override
    public int getItemCount() {
        return getOfferCount() + (hasMoreTile() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The tile is only ever at the first index past the offers.
        if (position == getOfferCount() && hasMoreTile()) {
            return R.layout.slider_item_more_brochures;
        }
        return super.getItemViewType(position);
    }

    @Override
    public OffersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.slider_item_more_brochures) {
            // The layout id doubles as the view type, so it is inflated directly.
            return new MoreTileViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected int getOfferLayout() {
        return R.layout.slider_carousel_item_offer;
    }

    @Override
    protected int getStubLayout() {
        return R.layout.slider_item_brochure_stub;
    }

    public interface OnMoreTileClickListener {
        void onMoreTileClick();
    }

    private class MoreTileViewHolder extends OffersAdapter.ViewHolder {
        MoreTileViewHolder(View itemView) {
            super(itemView);
            // Clicks are debounced, and the listener is read at click time. If the listener is
            // cleared after the tile is built, a tap does nothing.
            itemView.setOnClickListener(Debounce.debounce(v -> {
                if (moreTileClickListener != null) moreTileClickListener.onMoreTileClick();
            }));
        }
    }
}
