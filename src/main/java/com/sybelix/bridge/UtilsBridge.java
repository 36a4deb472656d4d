/*
 * Bundles three unrelated hooks: a camera permission request for scanning, an app configuration
 * refresh, and logging a Throwable with a message.
 */
package com.sybelix.bridge;

import android.app.Activity;
import android.content.Context;

import com.sybelix.misc.Settings;

public interface UtilsBridge {
    void requestCameraPermissionForScan(Settings settings, Activity activity);
    void updateAppConfiguration(Context context);
    void logThrowable(Throwable throwable, String message);
}
