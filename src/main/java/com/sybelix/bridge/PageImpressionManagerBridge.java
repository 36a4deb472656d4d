/*
 * Declares per-Activity page impression hooks: start one, update it with three strings, and ask
 * whether one exists.
 */
package com.sybelix.bridge;

import android.app.Activity;

public interface PageImpressionManagerBridge {
    void startPageImpression(Activity activity);
    void updatePageImpression(Activity activity, String type, String context, String self);
    boolean hasPageImpression(Activity activity);
}
