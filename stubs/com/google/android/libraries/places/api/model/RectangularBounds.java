/*
 * Stand-in for the Google Places SDK's RectangularBounds (com.google.android.libraries.places: the
 * served 6.x needs newer AndroidX than this build and has no TypeFilter).
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLngBounds;

public final class RectangularBounds {
    private RectangularBounds() {
    }

    public static RectangularBounds newInstance(LatLngBounds bounds) {
        return new RectangularBounds();
    }
}
