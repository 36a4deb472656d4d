/*
 * Stand-in for the Google Places SDK's Place (com.google.android.libraries.places: the served 6.x
 * needs newer AndroidX than this build and has no TypeFilter).
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final String address;
    private final LatLng latLng;

    public Place(String address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public enum Field {
        NAME, ADDRESS, LAT_LNG
    }
}
