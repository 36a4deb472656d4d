/*
 * Adapts the bridge interface to PageImpressionManager by forwarding each of its three calls with
 * the same arguments. It returns the result of hasPageImpression unchanged. The manager is
 * supplied once through the constructor and shared by all calls.
 */
package com.brivitro.android.impl;

import android.app.Activity;

import com.brivitro.android.tracking.PageImpressionManager;
import com.sybelix.bridge.PageImpressionManagerBridge;

public class PageImpressionManagerBridgeImpl implements PageImpressionManagerBridge {

    PageImpressionManager pageImpressionManager;

    public PageImpressionManagerBridgeImpl(PageImpressionManager pageImpressionManager) {
        this.pageImpressionManager = pageImpressionManager;
    }

    @Override
    public boolean hasPageImpression(Activity context) {
        return pageImpressionManager.hasPageImpression(context);
    }

    @Override
    public void updatePageImpression(Activity context, String type, String id, String pageIdentifier) {
        // type, id and pageIdentifier are passed on as given, with no checks here.
        pageImpressionManager.updatePageImpression(context, type, id, pageIdentifier);
    }

    @Override
    public void startPageImpression(Activity context) {
        pageImpressionManager.startPageImpression(context);
    }
}
