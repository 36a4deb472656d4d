/*
 * Pairs a store with its map marker and normal icon, plus a mutable selected flag. equals and
 * hashCode use only the store, so sets and maps treat two markers for the same store as one entry.
 */
package com.brivitro.android.storemap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.sybelix.entity.Store;

/**
 * A store's map marker with its normal icon. Markers are equal when their stores are.
 */
public class StoreMarker {
    public final Store store;
    public final Marker marker;
    public final BitmapDescriptor icon;
    public boolean selected = false;

    public StoreMarker(Store store, Marker marker, BitmapDescriptor icon) {
        this.store = store;
        this.marker = marker;
        this.icon = icon;
    }

    public void remove() {
        // A null marker is allowed, and then remove does nothing.
        if (marker != null) marker.remove();
    }

    @Override
    public boolean equals(Object o) {
        // Marker, icon and selection are all ignored, so a StoreMarker built just to look up a
        // store matches the stored one.
        return o instanceof StoreMarker && store.equals(((StoreMarker) o).store);
    }

    @Override
    public int hashCode() {
        return store.hashCode();
    }
}
