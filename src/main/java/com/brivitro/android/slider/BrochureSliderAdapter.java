/*
 * Restricts the offers slider to brochures: setOffers throws IllegalArgumentException if any offer
 * is not a Brochure, while a null list goes to the parent unchecked.
 */
package com.brivitro.android.slider;

import com.sybelix.entity.Brochure;
import com.sybelix.entity.Offer;
import com.sybelix.entity.OfferList;

public class BrochureSliderAdapter extends OffersSliderAdapter {
    @Override
    public void setOffers(OfferList offers) {
        if (offers != null)
            for (Offer offer : offers)
                if (!(offer instanceof Brochure))
                    throw new IllegalArgumentException("All offers must be brochures!");

        super.setOffers(offers);
    }
}
