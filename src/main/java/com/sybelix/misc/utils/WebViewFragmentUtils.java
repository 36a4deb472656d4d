/*
 * Holds argument keys and title modes for a web view screen, and decides whether a link should be
 * opened outside the web view.
 */
package com.sybelix.misc.utils;

import android.net.Uri;

public class WebViewFragmentUtils {
    public static final int TITLE_MODE_URL = 0;
    public static final int TITLE_MODE_TITLE = 1;
    public static final int TITLE_MODE_FIXED = 2;

    public static final String ARG_URL = "url";
    public static final String ARG_TITLE = "title";
    public static final String ARG_TITLE_MODE = "title_mode";
    public static final String ARG_ENABLE_OVERFLOW_ACTIONS = "enable_overflow_actions";
    public static final String ARG_SHOW_SCAN_ACTION = "show_scan_action";
    public static final String ARG_ENABLE_TRACKING = "enable_tracking";
    public static final String ARG_TRACKING_FEATURE = "tracking_feature";

    public static boolean shouldNotUseWebView(String url) {
        return shouldNotUseWebView(Uri.parse(url));
    }

    /**
     * Returns true for any scheme other than http or https, including a missing scheme. It also
     * returns true when the query has ogOpen set to exactly "external", which is matched
     * case-sensitively. Example: a mailto URI gives true. The isHierarchical check is there
     * because getQueryParameter throws for opaque URIs.
     */
    public static boolean shouldNotUseWebView(Uri uri) {
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            return true;
        }

        String target = uri.isHierarchical() ? uri.getQueryParameter("ogOpen") : null;
        return  target != null && target.equals("external");
    }

}
