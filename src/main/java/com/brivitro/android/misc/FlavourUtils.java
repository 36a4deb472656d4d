package com.brivitro.android.misc;

import android.content.Context;

import com.brivitro.android.R;

/**
 * Fixed contact and legal links, plus the links used when sharing the app.
 */
public final class FlavourUtils {
    public static final String CONTACT_URL = "mailto:contact@mail.example";
    public static final String IMPRINT_URL = "https://legal.example/imprint.html";
    public static final String PRIVACY_URL = "https://legal.example/privacy.html";
    public static final String TERMS_URL = "https://legal.example/tou.html";

    /**
     * Not final, so these links can be reassigned at runtime.
     */
    public static String URL = "https://go.onelink.me/<ONELINK_ID>?pid=app_empf";
    public static String ANDROID_APP_DOWNLOAD_URL = "https://app.appsflyer.com/<ANDROID_APP_ID>?pid=app_empf";
    public static String IOS_APP_DOWNLOAD_URL = "https://app.appsflyer.com/<IOS_APP_ID>?pid=app_empf";

    private FlavourUtils() {
    }

    /**
     * The message that gets sent when a user wants to share the app. It contains the app name
     * and the download links for Android and iOS.
     */
    public static String getAppSharingText(Context context) {
        String appName = Utils.appName(context);

        // Arguments are positional; their order must match the placeholders in share_app_body.
        return context.getString(R.string.share_app_body, appName, appName, ANDROID_APP_DOWNLOAD_URL, IOS_APP_DOWNLOAD_URL);
    }
}
