/*
 * Sets the launcher icon count through a vendor-specific channel chosen from Build.MANUFACTURER: a
 * content provider row for Samsung, broadcasts for Sony and HTC, and nothing for other makers.
 * Each path names the app's launcher activity class, which getLauncherClassName looks up through
 * PackageManager on every use.
 */
package com.brivitro.android.notifications;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

import timber.log.Timber;

/**
 * Updates app icon badge
 */

public class NotificationsBadge {
    private static final String SONY = "sony";
    private static final String SAMSUNG = "samsung";
    private static final String HTC = "htc";

    private final Context context;

    public NotificationsBadge(Context context) {
        // Keeps the application context, so the instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public void update(int count) {
        // Lowercased with Locale.ENGLISH, so the match does not depend on the device language.
        // contains also matches names that merely include the vendor string.
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);

        // Only the Samsung path catches exceptions. Errors in the Sony or HTC paths, including
        // those from getLauncherClassName, reach the caller.
        if (manufacturer.contains(SAMSUNG)) {
            try {
                updateIconBadgeSamsung(count);
            } catch (Exception e) {
                Timber.w(e, "Error updating Samsung badge icon");
            }
        } else if (manufacturer.contains(SONY)) {
            updateIconBadgeSony(count);
        } else if (manufacturer.contains(HTC)) {
            updateIconBadgeHTC(count);
        }
    }

    private void updateIconBadgeSamsung(int count) {
        ContentValues values = new ContentValues();
        values.put("package", context.getPackageName());
        values.put("class", getLauncherClassName());
        values.put("badgecount", count);

        Uri badgeUri = Uri.parse("content://com.sec.badge/apps");

        Timber.d("Updating icon badge to: %d", count);
        // Updates the row that matches the package and launcher class. When no row matched (rows
        // is 0), a new row with the same values is inserted.
        int rows = context.getContentResolver().update(
                badgeUri,
                values,
                "package=? AND class=?",
                new String[] {context.getPackageName(), getLauncherClassName()});
        if (rows == 0) {
            context.getContentResolver().insert(badgeUri, values);
        }
    }

    private void updateIconBadgeSony(int count) {
        Intent intent = new Intent();
        intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", getLauncherClassName());
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", Integer.valueOf(count).toString());
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
        // A count of 0 or below sends SHOW_MESSAGE as false, which hides the badge.
        if (count > 0) {
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", true);
        } else {
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE",false);
        }

        context.sendBroadcast(intent);
    }

    private void updateIconBadgeHTC(int count) {
        // Sends two broadcasts with the same count: one keyed by package name, and one keyed by
        // the flattened launcher component.
        Intent intent = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
        intent.putExtra("packagename", context.getPackageName());
        intent.putExtra("count", count);
        context.sendBroadcast(intent);

        intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        ComponentName launcherComponent = new ComponentName(
                context.getPackageName(),
                getLauncherClassName()
        );
        intent.putExtra("com.htc.launcher.extra.COMPONENT", launcherComponent.flattenToShortString());
        intent.putExtra("com.htc.launcher.extra.COUNT", count);
        context.sendBroadcast(intent);
    }

    private String getLauncherClassName() {
        PackageManager pm = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // this line then throws NullPointerException.
        return pm.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
    }
}
