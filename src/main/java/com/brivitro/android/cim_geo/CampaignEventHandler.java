package com.brivitro.android.cim_geo;

import javax.inject.Inject;

/**
 * The app's campaign event handler handed to Geo.prepare. The class shares that interface's simple
 * name, so the interface is written fully qualified.
 */
public final class CampaignEventHandler implements com.checkitmobile.geocampaignframework.CampaignEventHandler {

    @Inject
    public CampaignEventHandler() {
    }
}
