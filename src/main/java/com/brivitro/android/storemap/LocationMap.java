package com.brivitro.android.storemap;

import com.google.android.gms.maps.model.LatLng;
import com.sybelix.entity.Store;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out marker positions so stores at the same coordinates get spots next to each other
 * instead of on top of each other.
 */
public class LocationMap {
    private static final double SPOT_OFFSET = 0.0002;

    private final Map<Store, LatLng> spots = new HashMap<>();

    public LatLng addAndGetFreeSpot(Store store) {
        LatLng spot = spots.get(store);
        if (spot != null) return spot;

        spot = new LatLng(store.getLatitude(), store.getLongitude());
        for (int i = 1; spots.containsValue(spot); i++) {
            spot = new LatLng(store.getLatitude(), store.getLongitude() + i * SPOT_OFFSET);
        }
        spots.put(store, spot);
        return spot;
    }

    public void remove(Store store) {
        spots.remove(store);
    }
}
