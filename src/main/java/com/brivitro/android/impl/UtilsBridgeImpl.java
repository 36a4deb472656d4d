/*
 * Exposes three static helpers from Utils through the bridge interface. Each method forwards its
 * arguments unchanged, and the class holds no state of its own.
 */
package com.brivitro.android.impl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.brivitro.android.misc.Utils;
import com.sybelix.bridge.UtilsBridge;
import com.sybelix.misc.Settings;

public class UtilsBridgeImpl implements UtilsBridge {

    @Override
    public void logThrowable(@NonNull Throwable throwable, @NonNull String tag) {
        Utils.logThrowable(throwable, tag);
    }

    @Override
    public void requestCameraPermissionForScan(@NonNull Settings settings, @NonNull Activity activity) {
        Utils.requestCameraPermissionForScan(settings, activity);
    }

    @Override
    public void updateAppConfiguration(@NonNull Context context) {
        Utils.updateAppConfiguration(context);
    }
}
