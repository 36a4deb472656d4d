/*
 * Opens a path by parsing it into a Uri and starting the launch at once, using a fresh
 * ActivityLauncher built from the context alone.
 */
package com.brivitro.android.impl;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.bridge.EnergyLabelUtilsBridge;

public class EnergyLabelUtilsBridgeImpl implements EnergyLabelUtilsBridge {
    @Override
    public void launchWebViewActivity(@NonNull Context context, @NonNull String path) {
        new ActivityLauncher(context).forUri(Uri.parse(path)).start();
    }
}
