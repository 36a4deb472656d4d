/*
 * Extends the brochure-only adapter for a grid. It pads the item count to whole rows and can show
 * the offer title in place of the first text line. When a database helper is present, it attaches
 * a new-badge subscription and a debounced click handler that opens the brochure at its first
 * page.
 */
package com.brivitro.android.offers;

import com.brivitro.android.adapter.OfferAdapterHelper;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Offer;
import com.sybelix.misc.Debounce;
import com.sybelix.storage.DatabaseHelper;

public class NewBadgesBrochureAdapter extends BrochureAdapter {
    private final DatabaseHelper databaseHelper;
    private boolean useRetailerTitle = true;
    private int columnCount = 2;


    public NewBadgesBrochureAdapter(DatabaseHelper databaseHelper){
        super();
        this.databaseHelper = databaseHelper;
    }

    @Override
    public int getItemCount() {
        // make sure the count is always dividable by columnCount
        int n = super.getItemCount();
        // Pads up to the next multiple of columnCount. With 2 columns, 5 items become 6. With 4
        // items the outer modulo turns a pad of 2 into 0, so the count stays 4.
        return n + (columnCount - n % columnCount) % columnCount;
    }

    @Override
    protected void onBindOfferViewHolder(Offer offer, OfferViewHolder holder) {
        super.onBindOfferViewHolder(offer, holder);

        if (!useRetailerTitle) {
            holder.firstTextLine.setText(offer.getTitle());
        }

        // Without a database helper, neither the new badge nor this click handler is installed.
        if (databaseHelper == null) return;

        // The badge subscription is kept in the holder's disposables alongside its other ones.
        holder.disposables.add(OfferAdapterHelper.showNewBadge((Brochure) offer, databaseHelper, holder.offerBadge));

        if (brochureClickListener != null) {
            holder.itemView.setOnClickListener(Debounce.debounce(v -> {
                // The badges are re-initialised 250 ms after the click, posted on the item view.
                holder.itemView.postDelayed(() -> OfferAdapterHelper.initBadge(holder.offerBadge, holder.saleBadge, offer), 250);

                Brochure brochure = (Brochure) offer;
                // Requires at least one page; both the preview and the click callback use the
                // first page.
                Brochure.PageList.Page firstPage = brochure.getPages().getList().get(0);

                var preview = new SharedBrochurePreview(
                        holder.getPreviewUrl(),
                        firstPage.getImage(),
                        holder.image
                );

                brochureClickListener.onBrochureClick(brochure, firstPage, preview);
            }));
        }
    }
}
