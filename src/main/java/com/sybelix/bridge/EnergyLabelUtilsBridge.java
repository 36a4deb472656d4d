/*
 * One hook taking a Context and a URL string, for a web view screen.
 */
package com.sybelix.bridge;

import android.content.Context;

public interface EnergyLabelUtilsBridge {
    void launchWebViewActivity(Context context, String url);
}
