/*
 * Accepts only lists made entirely of brochures, rejecting the whole list with an exception before
 * the superclass sees it.
 */
package com.brivitro.android.offers;

import com.sybelix.entity.Brochure;
import com.sybelix.entity.Offer;
import com.sybelix.entity.OfferList;

public class BrochureAdapter extends OffersAdapter {
    @Override
    public void setOffers(OfferList offers) {
        // A null list skips the scan and is still passed to the superclass.
        if (offers != null) {
            for (Offer offer : offers) {
                if (!(offer instanceof Brochure)) {
                    throw new IllegalArgumentException("All offers must be brochures!");
                }
            }
        }

        super.setOffers(offers);
    }
}
