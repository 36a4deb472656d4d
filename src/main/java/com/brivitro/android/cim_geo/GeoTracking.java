package com.brivitro.android.cim_geo;

import javax.inject.Inject;

/**
 * The app's tracking sink handed to Geo.prepare. The class shares that interface's simple name, so
 * the interface is written fully qualified.
 */
public final class GeoTracking implements com.checkitmobile.geocampaignframework.GeoTracking {

    @Inject
    public GeoTracking() {
    }
}
