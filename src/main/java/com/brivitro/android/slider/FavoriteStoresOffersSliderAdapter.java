/*
 * Shows offers from favourite stores plus one extra tile after them. When there are no favourite
 * stores this is a heart tile wired to an OnHeartTileClickListener; otherwise it is a "more" tile
 * wired to the inherited moreTileClickListener. The hasNoStores flag decides which tile appears,
 * and setOffers recomputes it from the list, so a null or empty list counts as having no stores.
 * View types are layout resource ids, which lets onCreateViewHolder inflate the two extra tiles
 * directly.
 */
package com.brivitro.android.slider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivitro.android.R;
import com.brivitro.android.offers.OffersAdapter;
import com.sybelix.entity.OfferList;
import com.sybelix.misc.Debounce;

public class FavoriteStoresOffersSliderAdapter extends OffersSliderAdapter {
    private OnHeartTileClickListener heartTileClickListener;
    private boolean hasNoStores = false;

    public void setHasNoStores(boolean hasNoStores) {
        this.hasNoStores = hasNoStores;
        setOffers(null);
        notifyDataSetChanged();
    }

    @Override
    public void setOffers(OfferList offers) {
        hasNoStores = offers == null || offers.isEmpty();
        super.setOffers(offers);
        notifyDataSetChanged();
    }

    public void setHeartTileClickListener(OnHeartTileClickListener heartTileClickListener) {
        this.heartTileClickListener = heartTileClickListener;
    }

    @Override
    public int getItemCount() {
        // Add one more view in case we have no fav stores or want to display a "more" slide
        final int count = super.getItemCount();
        // Example: 12 offers give 13 items, the last one being the extra tile; from 30 offers on,
        // no tile is added.
        return (count < 30) ? (count + 1) : count; // TODO magic numbers
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 offers and stores present, position 5 is the more tile; the heart tile
        // replaces position 0 only when there are no offers at all.
        if (hasNoStores && position == 0 && getOfferCount() == 0)
            return R.layout.slider_item_no_fav_stores;
        else if (!hasNoStores && position == getOfferCount())
            return R.layout.slider_item_add_more_fav_stores;
        else
            return super.getItemViewType(position);
    }

    @Override
    public OffersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        if (viewType == R.layout.slider_item_no_fav_stores)
            return new HeartViewHolder(view, heartTileClickListener);
        else if (viewType == R.layout.slider_item_add_more_fav_stores)
            return new MoreOffersViewHolder(view, moreTileClickListener);
        else
            return super.onCreateViewHolder(parent, viewType);
    }

    private static class MoreOffersViewHolder extends OffersAdapter.ViewHolder {
        public MoreOffersViewHolder(View itemView, final OffersSliderAdapter.OnMoreTileClickListener moreTileClickListener) {
            super(itemView);

            if (moreTileClickListener != null) {
                // Clicks pass through Debounce.debounce before reaching the listener, and a null
                // listener leaves the tile without a click handler.
                itemView.setOnClickListener(Debounce.debounce(v -> moreTileClickListener.onMoreTileClick()));
            }
        }
    }

    private static class HeartViewHolder extends OffersAdapter.ViewHolder {
        public HeartViewHolder(View itemView, final OnHeartTileClickListener heartTileClickListener) {
            super(itemView);

            if (heartTileClickListener != null) {
                itemView.setOnClickListener(Debounce.debounce(v -> heartTileClickListener.onHeartTileClick()));
            }
        }
    }

    /**
     * Notified when the heart tile is tapped; that tile is shown instead of offers when there are
     * no favourite stores.
     */
    public interface OnHeartTileClickListener {
        void onHeartTileClick();
    }
}
