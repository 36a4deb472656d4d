/*
 * Static helpers with no state of their own. They read a string resource in a chosen locale, check
 * Play services, read the status bar height, build comparators and maxima through a mapping
 * function, and parse HTML. They also build a Settings object, whose stored locale then drives
 * getLocalizedContext. Both locale helpers write to the Configuration of the Resources they are
 * given, so the change is visible to anything else holding those Resources.
 */
package com.sybelix.misc.utils;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.core.text.HtmlCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sybelix.misc.Settings;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;

public class CommonUtils {
    public static final String BASE_URL_PRODUCTION = "https://www.barcoo.com";
    public static final int PERMISSIONS_REQUEST_LOCATION = 2;

    private CommonUtils() { // never to be instantiated
    }

    /**
     * Swaps the configuration locale, reads the string, and then puts the old locale back. Putting
     * it back is what keeps the rest of the app in its previous language. If getString throws, the
     * restore is skipped and the Resources stay on the requested locale.
     */
    public static String getStringInLocale(Resources resources, Locale locale, int resourceId, Object... formatArgs) {
        Configuration configuration = resources.getConfiguration();
        Locale oldLocale = configuration.locale;
        configuration.locale = locale;
        resources.updateConfiguration(configuration, null);
        String result = resources.getString(resourceId, formatArgs);
        configuration.locale = oldLocale;
        resources.updateConfiguration(configuration, null);
        return result;
    }

    public static boolean hasGooglePlayServices(Context context) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return resultCode == ConnectionResult.SUCCESS;
    }

    public static int getStatusbarHeight(Resources resources) {
        // The dimension is looked up by name in the platform package at run time. If it is not
        // found, the identifier is 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static <T, U extends Comparable<? super U>> Comparator<T> comparing(Function<? super T, ? extends U> fn) {
        // The intersection cast makes the lambda serializable. fn runs twice per comparison, and a
        // null key from the first element throws NullPointerException.
        return (Comparator<T> & Serializable)(c1, c2) -> fn.apply(c1).compareTo(fn.apply(c2));
    }

    /**
     * Returns the largest key, not the item that produced it. On a tie (compareTo returns 0) the
     * later equal key replaces the held one. Once a non-null key is held, null keys are skipped; a
     * leading null is held only until the next key arrives. Examples: keys 3, null, 5 give 5; keys
     * null, 2 give 2; an empty collection gives null.
     */
    public static <T, R extends Comparable<? super R>> R maxOf(Collection<T> collection, Function<T, R> function) {
        R maxItem = null;
        for (final T item : collection) {
            R otherMaxItem = function.apply(item);
            if (maxItem == null || (otherMaxItem != null && maxItem.compareTo(otherMaxItem) <= 0)) {
                maxItem = otherMaxItem;
            }
        }
        return maxItem;
    }

    public static Spanned fromHtml(String html, int options) {
        return HtmlCompat.fromHtml(html, options);
    }

    /**
     * Builds a new Settings over the default shared preferences and a new BackupManager on every
     * call. Nothing is cached.
     */
    public static Settings getSettings(@NonNull Context context) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        BackupManager backupManager = new BackupManager(context);
        return new Settings(context, sharedPreferences, backupManager);
    }

    /**
     * Also sets the JVM default locale as a side effect. On API 24 and later it returns a new
     * context built from the changed configuration. On older versions it changes the given
     * context's resources in place and returns that same context.
     */
    public static Context getLocalizedContext(@NonNull Context context) {
        Settings settings = getSettings(context);
        Locale locale = settings.getCurrentLocale();
        Locale.setDefault(locale);
        Resources configured = context.getResources();
        Configuration configuration = configured.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            return context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            configured.updateConfiguration(configuration, configured.getDisplayMetrics());
            return context;
        }
    }
}
