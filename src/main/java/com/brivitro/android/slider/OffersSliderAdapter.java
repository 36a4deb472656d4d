/*
 * Offer adapter for horizontal sliders that controls its own item count. It can append a "more
 * offers" tile right after the offers and pad with further tiles up to a minimum count. The
 * setters for the tile and the minimum redraw only when the value changes. Offer tiles get a fixed
 * dp width when created, and the minimum can be derived from the parent width so the slider looks
 * full.
 */
package com.brivitro.android.slider;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivitro.android.R;
import com.brivitro.android.offers.OffersAdapter;
import com.sybelix.misc.Debounce;

/**
 * Horizontal slider of offer tiles. Empty placeholder tiles fill it up to itemMinimum, e.g. while
 * loading, and an optional "more" tile follows the offers.
 */
public class OffersSliderAdapter extends OffersAdapter {
    /**
     * Width of one offer tile. With a margin on each side, one slot is 148 dp.
     */
    private static final int TILE_WIDTH_DP = 140;
    private static final int TILE_MARGIN_DP = 4;

    protected OnMoreTileClickListener moreTileClickListener;
    protected int itemMinimum = 0;
    /**
     * Unlike the carousel adapter, this tile depends only on this flag, not on a listener being
     * set.
     */
    private boolean moreOffersTileVisible = false;

    public void setMoreTileClickListener(OnMoreTileClickListener moreTileClickListener) {
        this.moreTileClickListener = moreTileClickListener;
    }

    public void setMoreOffersTileVisibility(boolean visible) {
        // An unchanged value returns early, so repeated calls don't redraw the whole list.
        if (moreOffersTileVisible == visible) return;
        moreOffersTileVisible = visible;
        notifyDataSetChanged();
    }

    public void setItemMinimum(int itemMinimum) {
        if (this.itemMinimum == itemMinimum) return;
        this.itemMinimum = itemMinimum;
        notifyDataSetChanged();
    }

    /**
     * Enough tiles to fill the parent's width.
     */
    public void setItemMinimumForParentWidth(int parentWidth, DisplayMetrics displayMetrics) {
        final float slotWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TILE_WIDTH_DP + 2 * TILE_MARGIN_DP, displayMetrics);
        // For example, a 1080 px parent at density 3 gives 444 px slots. 1080 / 444 is about 2.43,
        // which rounds up to 3, so the last tile is partly visible.
        setItemMinimum((int) Math.ceil(parentWidth / slotWidth));
    }

    @Override
    public int getItemCount() {
        // The minimum pads beyond the offers and the tile. For example, 2 offers plus the tile
        // with a minimum of 5 gives 5 items. The positions past the tile are typed by the parent
        // adapter.
        return Math.max(getOfferCount() + (moreOffersTileVisible ? 1 : 0), itemMinimum);
    }

    @Override
    public int getItemViewType(int position) {
        if (moreOffersTileVisible && position == getOfferCount()) {
            return R.layout.slider_item_more_offers;
        }
        return super.getItemViewType(position);
    }

    @Override
    public OffersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.slider_item_more_offers) {
            return new MoreTileViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        final OffersAdapter.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Only offer tiles get the fixed width. It is written into the layout params the parent
        // created, and tiles of any other type keep their layout's width.
        if (viewType == getOfferLayout()) {
            holder.itemView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    TILE_WIDTH_DP, parent.getResources().getDisplayMetrics());
        }
        return holder;
    }

    @Override
    protected int getStubLayout() {
        return R.layout.slider_item_empty;
    }

    public interface OnMoreTileClickListener {
        void onMoreTileClick();
    }

    private class MoreTileViewHolder extends OffersAdapter.ViewHolder {
        MoreTileViewHolder(View itemView) {
            super(itemView);
            // The listener is read at click time, so it may be set after the tile exists.
            itemView.setOnClickListener(Debounce.debounce(v -> {
                if (moreTileClickListener != null) moreTileClickListener.onMoreTileClick();
            }));
        }
    }
}
