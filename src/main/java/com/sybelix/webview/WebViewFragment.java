/*
 * Shows a URL in a full-screen browser fragment with a toolbar, a WebView and a loading/error
 * overlay. onCreate reads the URL and the title mode from the arguments, onCreateView builds the
 * views and the menu, and onViewCreated starts the load. Each navigation goes through
 * Client.handleExternalUrl, which may hand the URI to another app: first when ogOpen=external,
 * then through the app URI matcher bridge, then through AppLinkUtil's intent resolution. Only when
 * all of these decline does the WebView load it. Load errors switch the overlay to an error state,
 * and while that state is showing, title changes and overlay hiding are held back. The status bar
 * is darkened in onActivityCreated and set back in onDestroy.
 */
package com.sybelix.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.sybelix.R;
import com.sybelix.bridge.Bridges;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Configuration;
import com.sybelix.misc.Toaster;
import com.sybelix.uri_matching.ActivityNavigationUriMatcherListener;
import com.sybelix.uri_matching.ActivityNavigationUriMatcherListenerFactory;

import dagger.android.support.AndroidSupportInjection;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

public class WebViewFragment extends Fragment {
    // Title shows the current URL
    private static final int TITLE_MODE_URL = 0;
    // Title shows the page title once received
    private static final int TITLE_MODE_PAGE_TITLE = 1;
    // Title stays as given in the arguments
    private static final int TITLE_MODE_FIXED = 2;

    /**
     * The URL from the arguments. launchBrowser falls back to it, and it also appears in console
     * logs and tracking.
     */
    private String url;
    /**
     * Its error state is checked by nearly every callback before the title is changed or the
     * overlay is hidden.
     */
    private WebViewOverlay overlay;
    private WebView webView;
    private Toolbar toolbar;
    /**
     * Status bar colour saved before this fragment changes it, so onDestroy can put it back.
     */
    private int initialStatusBarColor;
    /**
     * Set in onCreate. TITLE_MODE_PAGE_TITLE is used only when the arguments carry an explicit
     * "title_mode".
     */
    private int titleMode;

    /**
     * Holds the default back-press listener from the instance initializer until a caller replaces
     * it; the navigation click handler also accepts null.
     */
    private OnUpNavigationListener upNavigationListener;
    public void setUpNavigationListener(OnUpNavigationListener upNavigationListener) {
        this.upNavigationListener = upNavigationListener;
    }

    public interface OnUpNavigationListener {
        void onUpNavigation();
    }

    /**
     * These fields are filled by AndroidSupportInjection in onAttach, which comes before
     * onCreateView uses toggles.
     */
    @Inject ActivityNavigationUriMatcherListenerFactory uriMatcherFactory;
    @Inject Toaster toaster;
    @Inject Toggles toggles;

    {
        upNavigationListener = () -> {
            if(getActivity() != null) {
                getActivity().onBackPressed();
            }
        };
    }

    @Override public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int primaryColor = ContextCompat.getColor(requireContext(), R.color.ci_primary);

        float[] hsv = new float[3];
        Color.colorToHSV(primaryColor, hsv);
        // Lowers only the brightness by 10%, for example V 0.80 becomes 0.72, while hue and
        // saturation stay the same.
        hsv[2] *= 0.9f;
        int newStatusBarColor = Color.HSVToColor(hsv);

        // The current colour is read before it is overwritten, or there would be nothing to
        // restore.
        initialStatusBarColor = requireActivity().getWindow().getStatusBarColor();

        requireActivity().getWindow().setStatusBarColor(newStatusBarColor);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = requireArguments().getString("url");
        if (url == null) throw new IllegalArgumentException("Need to give webview an URL");

        // When "title_mode" is absent, a "title" argument selects the fixed mode and no title
        // selects URL mode; for example, arguments with only "url" and "title" keep the given
        // title.
        titleMode = requireArguments().getInt("title_mode", requireArguments().containsKey("title")
                ? TITLE_MODE_FIXED
                : TITLE_MODE_URL);

        CookieManager.getInstance().setAcceptCookie(true);

        // This is a static, process-wide WebView setting controlled by the debug configuration.
        WebView.setWebContentsDebuggingEnabled(Configuration.INSTANCE.getDebug());
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outer container that receives the system window insets; the inflated layout goes inside
        // it.
        ViewGroup original = new FrameLayout(inflater.getContext());
        // Apply the system window insets to this container
        original.setFitsSystemWindows(true);

        // The label is not the target of any break, so the block runs straight through.
        continueSetup:
        {
            // Grab content from simple
            View inflate = inflater.inflate(R.layout.activity_simple, original, true);
            ViewGroup content = inflate.findViewById(R.id.content);
            toolbar = inflate.findViewById(R.id.toolbar);

            // Must run after toolbar is assigned, because onCreateOptionsMenu inflates menus into
            // it.
            onCreateOptionsMenu();
            toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);

            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(v -> {
                if(upNavigationListener != null) {
                    upNavigationListener.onUpNavigation();
                }
            });

            // Apply title from arguments
            toolbar.setTitle(requireArguments().getString("title"));


            // The WebView is created in code and added to the layout's content container next to
            // the overlay.
            webView = new WebView(inflate.getContext());

            // Configuring the web settings
            WebSettings webSettings = webView.getSettings();
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            // Disabling file and content access
            webSettings.setAllowContentAccess(false);
            webSettings.setAllowFileAccess(false);
            // Enable zooming out
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            webSettings.setJavaScriptEnabled(true);
            // File URLs may not reach other files or other origins.
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

            // Lets an HTTPS page load some HTTP sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            webView.setBackgroundColor(Color.WHITE);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            webView.setWebViewClient(new Client());
            webView.setWebChromeClient(new ChromeClient());

            CookieManager cookieManager = CookieManager.getInstance();
            // Third-party cookies are accepted for this WebView only.
            cookieManager.setAcceptThirdPartyCookies(webView, true);

            if (Bridges.INSTANCE.getAppSettingsBridge() != null) {
                // Each default cookie the bridge supplies for the current host is written into the
                // shared CookieManager.
                Bridges.INSTANCE.getAppSettingsBridge().setDefaultCookiesForCurrentHost((host, cookie) -> {
                    cookieManager.setCookie(host, cookie.toString());
                });
            }

            // The overlay's retry action reloads the WebView, and its other action opens the page
            // in an external browser.
            overlay = new WebViewOverlay(content.getContext(), webView::reload, this::launchBrowser);
            overlay.hide();

            // The overlay is added after the WebView, so it is drawn above it.
            content.addView(webView);
            content.addView(overlay);

        }

        return original;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // In URL and page-title modes the toolbar shows the URL until a page title or a new URL
        // replaces it.
        if (titleMode != TITLE_MODE_FIXED) toolbar.setTitle(url);
        webView.loadUrl(url);
    }

    private void onCreateOptionsMenu() {
        // Use of scanner toggle and also if scan action should be shown
        boolean showScanAction = toggles.hasScanner()
            && requireArguments().getBoolean("show_scan_action", false);

        if(showScanAction) {
            toolbar.inflateMenu(R.menu.scan);
        }

        // Overflow actions are shown when the key is absent, Boolean true or the string "true";
        // false, "false" or any other value hides them.
        Object showOverflowActions = requireArguments().get("enable_overflow_actions");
        if(showOverflowActions == null
            || Objects.equals(showOverflowActions, String.valueOf(true))
            || (showOverflowActions instanceof Boolean && (boolean) showOverflowActions)) {
            toolbar.inflateMenu(R.menu.webview);
        }
    }

    @Override public boolean onOptionsItemSelected(@NonNull MenuItem item) {


        if (item.getItemId() == R.id.action_scan) {
            if(Bridges.INSTANCE.getActivityLauncherBridge() != null) {
                Bridges.INSTANCE.getActivityLauncherBridge().scanActivity(requireActivity().getClass(), requireContext()).start();
            }
        } else if (item.getItemId() == R.id.action_copy_link){
            ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = ClipData.newPlainText(webView.getUrl(), webView.getUrl());
                clipboardManager.setPrimaryClip(clipData);
                Snackbar.make(requireView(), R.string.link_copied, Snackbar.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.action_share) {
            ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = ClipData.newPlainText(webView.getUrl(), webView.getUrl());
                clipboardManager.setPrimaryClip(clipData);
                Snackbar.make(requireView(), R.string.link_copied, Snackbar.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.action_open_browser) {
            launchBrowser();
        } else if (item.getItemId() == R.id.action_reload) {
            webView.reload();
        }

        // Whatever item was handled, the result comes from the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void launchBrowser() {
        try {
            String currentUrl = webView.getUrl();
            // Opens the page the WebView is on now, or the argument URL if the WebView has no URL
            // yet.
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(currentUrl != null ? currentUrl : url)));
        } catch (ActivityNotFoundException e) {
            if(Bridges.INSTANCE.getUtilsBridge() != null) {
                Bridges.INSTANCE.getUtilsBridge().logThrowable(e, "Couldn't open current URL externally");
            }
            // Second attempt with the original URL; if this also fails, the user sees a toast.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
            } catch (ActivityNotFoundException e2) {
                if(Bridges.INSTANCE.getUtilsBridge() != null) {
                    Bridges.INSTANCE.getUtilsBridge().logThrowable(e2, "Couldn't open original URL externally");
                }
                toaster.showLong(R.string.something_went_wrong);
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Saves the WebView's back/forward history into the fragment's state bundle.
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // onViewStateRestored runs after onViewCreated, so a restored history replaces the load
        // started there.
        if (savedInstanceState != null) webView.restoreState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
        webView.onResume();
        // Tracking is on by default and is reported under feature "webview" unless the arguments
        // say otherwise.
        if (requireArguments().getBoolean("enable_tracking", true) && Bridges.INSTANCE.getTrackerBridge() != null) {
            Bridges.INSTANCE.getTrackerBridge()
                    .screenView(requireArguments().getString("tracking_feature", "webview"),
                            "url",
                            url);
        }
    }

    @Override public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override public void onDestroy() {
        // Sets back the colour captured in onActivityCreated.
        requireActivity().getWindow().setStatusBarColor(initialStatusBarColor);
        super.onDestroy();
    }

    private class ChromeClient extends WebChromeClient {
        @Override public void onReceivedTitle(WebView view, String title) {
            // The page title is used only in page-title mode and only while no error is showing.
            if (titleMode == TITLE_MODE_PAGE_TITLE && !overlay.isShowingError()) {
                toolbar.setTitle(title);
            }
        }

        @Override public void onProgressChanged(WebView view, int newProgress) {
            // && binds tighter than ||, so loading shows below 50% always, and from 50% to 99%
            // only when no error is showing; at 70% with an error showing nothing changes.
            if (newProgress < 50 || !overlay.isShowingError() && newProgress < 100) {
                overlay.showLoading();
            }

            if (newProgress == 100 && !overlay.isShowingError()) overlay.hide();
        }

        /**
         * Asks the user each time; the answer is not kept for the origin.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                GeolocationPermissions.Callback callback) {
            // Tapping outside the dialog or pressing back counts as a refusal. Passing false as
            // the last argument means the answer is not remembered.
            new AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.web_location_request, origin))
                    .setPositiveButton(R.string.yes, (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton(R.string.no, (dialog, which) -> callback.invoke(origin, false, false))
                    .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                    .show();
        }

        @Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Timber.d("%s: (%s) %s",
                    url,
                    consoleMessage.messageLevel(),
                    consoleMessage.message());
            // Each console message is logged with the argument URL, and returning true marks it as
            // handled.
            return true;
        }
    }

    private class Client extends WebViewClient {
        /**
         * Built when the Client is created in onCreateView, while the fragment is attached, so
         * requireContext() succeeds.
         */
        private AppLinkUtil appLinkUtil = new AppLinkUtil(requireContext());
        /**
         * Cleared at the start of each handleExternalUrl call and set by the URI matcher's
         * invalid-URI callback.
         */
        boolean hasInvalidURL;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri url = request.getUrl();
            // true stops the WebView from loading the URL because another handler took it; false
            // lets the WebView load it.
            return handleExternalUrl(url);
        }

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // While an error is showing, the toolbar keeps the failed URL.
            if (titleMode != TITLE_MODE_FIXED && !overlay.isShowingError()) {
                toolbar.setTitle(url);
            }
        }

        @Override public void onPageFinished(WebView view, String url) {
            if (!overlay.isShowingError()) overlay.hide();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors from sub-resources such as images or scripts are ignored; only a failed main
            // page changes the UI.
            if (!request.isForMainFrame()) return;

            toolbar.setTitle(request.getUrl().toString());

            switch (error.getErrorCode()) {
                case ERROR_UNKNOWN:
                    handleUnknownError(request);
                    break;
                case ERROR_UNSUPPORTED_SCHEME:
                    // If no external handler takes the URL, there is no break, so it falls through
                    // to the error overlay below.
                    if (handleExternalUrl(request.getUrl())) return;
                case ERROR_UNSAFE_RESOURCE:
                case ERROR_TOO_MANY_REQUESTS:
                case ERROR_FILE_NOT_FOUND:
                case ERROR_FILE:
                case ERROR_BAD_URL:
                case ERROR_FAILED_SSL_HANDSHAKE:
                case ERROR_REDIRECT_LOOP:
                case ERROR_PROXY_AUTHENTICATION:
                case ERROR_AUTHENTICATION:
                case ERROR_UNSUPPORTED_AUTH_SCHEME:
                case ERROR_HOST_LOOKUP:
                    // These codes call showError(true), while timeout, I/O and connect errors call
                    // showError(false); any other code leaves the overlay as it is.
                    overlay.showError(true);
                    break;
                case ERROR_TIMEOUT:
                case ERROR_IO:
                case ERROR_CONNECT:
                    overlay.showError(false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Just bailout on SSL errors
            handler.cancel();

            if (error.getUrl().equals(view.getUrl())) {
                toolbar.setTitle(error.getUrl());
                overlay.showError(true);
            }
        }

        @Override public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            // Client certificate requests are always refused, and the page shows the error
            // overlay.
            request.cancel();

            toolbar.setTitle(view.getUrl());
            overlay.showError(true);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                HttpAuthHandler handler,
                String host,
                String realm) {
            // HTTP auth requests are always refused in the same way.
            handler.cancel();

            toolbar.setTitle(view.getUrl());
            overlay.showError(true);
        }


        private boolean hasExternalUrl(String ogOpen) {
            // Only the exact lowercase value "external" counts.
            return ogOpen != null && ogOpen.equals("external");
        }

        private String getOgOpen(Uri uri) {
            String override = null;
            // Opaque URIs such as mailto: have no query to read, so they give null.
            if (uri.isHierarchical()) {
                override = uri.getQueryParameter("ogOpen");
            }
            return override;
        }

        /**
         * Leaves an error overlay in place, so a handled URL does not hide it.
         */
        private void hideOverlay() {
            if (overlay.isShowingError()) {
                return;
            }
            overlay.hide();
        }

        private void handleUnknownError(WebResourceRequest request) {
            String path = request.getUrl().getPath();
            // Matches any path ending in "pdf", case-sensitive and with or without a dot, for
            // example /docs/report.pdf. Other unknown errors change nothing.
            if (path != null && path.endsWith("pdf")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(request.getUrl()));
                    if (!overlay.isShowingError()) overlay.hide();
                } catch (ActivityNotFoundException e) {
                    if(Bridges.INSTANCE.getUtilsBridge() != null) {
                        Bridges.INSTANCE.getUtilsBridge().logThrowable(e, "Couldn't open PDF externally");
                    }
                }
            }
        }

        private boolean handleExternalUrl(Uri uri) {
            // Cleared first, so a flag left from an earlier URL cannot block this one.
            hasInvalidURL = false;
            try {
                String override = getOgOpen(uri);
                if (hasExternalUrl(override)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    hideOverlay();
                    return true;
                } else if (Bridges.INSTANCE.getAppUriMatcherBridge() != null && Bridges.INSTANCE.getAppUriMatcherBridge().hasValidScheme(uri)) {
                    ActivityNavigationUriMatcherListener listener = uriMatcherFactory.create(requireContext(), false, false);
                    // Checked right after parse returns, so only an invalid-URI callback made
                    // during parse causes a false result and lets the WebView load the URI.
                    listener.setInvalidUriCallback(invalidUri -> hasInvalidURL = true);
                    Bridges.INSTANCE.getAppUriMatcherBridge().parse(uri, listener);
                    if (hasInvalidURL) {
                        return false;
                    }
                    hideOverlay();
                    return true;
                } else if (appLinkUtil.launchApp(uri.toString())) {
                    hideOverlay();
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                if(Bridges.INSTANCE.getUtilsBridge() != null) {
                    Bridges.INSTANCE.getUtilsBridge().logThrowable(e,
                            String.format(Locale.ENGLISH,
                                    "Couldn't %s open externally",
                                    uri));
                }
            }
            return false;
        }
    }

    private static class AppLinkUtil {
        private static final String EXTRA_BROWSER_FALLBACK_URL = "browser_fallback_url";
        private static final String MARKET_PACKAGE_PREFIX = "market://details?id=";

        private final Context context;
        /**
         * Cached after the first query and reused for every later launchApp call.
         */
        private Set<String> browserPackageNames;

        private AppLinkUtil(Context context) {
            this.context = context;
        }

        /**
         * Tries in order: the resolved app, the fallback URL, then the market page. A plain https
         * link that only browsers handle resolves to nothing and has neither fallback nor package,
         * so the result is false.
         */
        private boolean launchApp(String url) {
            RedirectData data = createBrowsableIntents(url);
            if (data == null) return false;

            if (data.appIntent != null && data.resolveInfo != null) {
                context.startActivity(data.appIntent);
                return true;
            } else if (data.fallbackIntent != null) {
                context.startActivity(data.fallbackIntent);
                return true;
            } else if (data.marketplaceIntent != null) {
                context.startActivity(data.marketplaceIntent);
                return true;
            }

            return false;
        }


        private RedirectData createBrowsableIntents(String url) {
            Intent intent;
            try {
                // Accepts both intent: URIs and plain ones; an unparseable string gives null, so
                // launchApp returns false.
                intent = Intent.parseUri(url, 0);
            } catch (URISyntaxException e) {
                return null;
            }

            // Restrict intents to browsable activities without an explicit target
            restrictToBrowsable(intent);

            Intent appIntent = intent; // For readability purpose

            // The browser_fallback_url extra of an intent: URI becomes a second browsable intent;
            // if it cannot be parsed, only a warning is logged.
            String fallbackURL = intent.getStringExtra(EXTRA_BROWSER_FALLBACK_URL);
            Intent fallbackIntent = null;
            if (fallbackURL != null) {
                try {
                    fallbackIntent = Intent.parseUri(fallbackURL, 0);
                    restrictToBrowsable(fallbackIntent);
                } catch (URISyntaxException e) {
                    Timber.w(e);
                }
            }

            // Market fall-back to get app:
            Intent marketIntent = null;
            if (appIntent.getPackage() != null) {
                try {
                    marketIntent = Intent.parseUri(MARKET_PACKAGE_PREFIX + appIntent.getPackage(), 0);
                    // setFlags replaces all flags, so this intent starts a new task and clears it.
                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } catch (URISyntaxException e) {
                    Timber.w(e);
                }
            }

            // Obtained resolved component:
            List<ResolveInfo> activities = getNonBrowserActivities(appIntent);
            // The first non-browser match is kept. When it is the only match, the intent is tied
            // to its package so no chooser opens.
            ResolveInfo resolved = activities.isEmpty() ? null : activities.get(0);

            if (resolved != null) {
                if (activities.size() == 1 && resolved.activityInfo != null) {
                    // Direct launch to application
                    appIntent.setPackage(resolved.activityInfo.packageName);
                }
            }

            return new RedirectData(appIntent, fallbackIntent, marketIntent, resolved);
        }

        private static void restrictToBrowsable(Intent intent) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector means only the action, data and categories
            // decide the target, and setFlags drops any flags that came from the URI.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        private List<ResolveInfo> getNonBrowserActivities(final Intent intent) {
            final List<ResolveInfo> activities = findActivities(intent);

            // Filter out browser activities
            final List<ResolveInfo> nonBrowserList = new ArrayList<>();
            for (ResolveInfo e : activities) {
                String pn = e.activityInfo.packageName;
                // Browser packages are dropped unless the intent itself names that package, so an
                // intent aimed at one browser still finds it.
                if (getBrowserPackageNames().contains(pn) && !pn.equals(intent.getPackage())) {
                    // Browser package but not equal to filter package
                    continue;
                }
                nonBrowserList.add(e);
            }

            return nonBrowserList;
        }

        /**
         * @return All possible web browser package names for {@code VIEW} intent.
         */
        private Set<String> getBrowserPackageNames() {
            if (browserPackageNames == null) {
                // Uses a random host so that matches come from general web handlers rather than
                // from apps tied to one site.
                final String url = "https://" + UUID.randomUUID().toString() + ".net";
                final List<ResolveInfo> activities;
                try {
                    final Intent intent = Intent.parseUri(url, 0)
                            .addCategory(Intent.CATEGORY_BROWSABLE);
                    activities = findActivities(intent);

                    browserPackageNames = new HashSet<>();
                    for (ResolveInfo match : activities) {
                        browserPackageNames.add(match.activityInfo.packageName);
                    }
                } catch (URISyntaxException e) {
                    // A parse failure caches an empty set, so no activity is filtered out as a
                    // browser.
                    browserPackageNames = Collections.emptySet();
                }
            }
            return browserPackageNames;
        }


        private List<ResolveInfo> findActivities(final Intent intent) {
            // MATCH_DEFAULT_ONLY returns only activities that also accept CATEGORY_DEFAULT, as a
            // startActivity call needs.
            return context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        }

    }

    private static class RedirectData {
        public final Intent appIntent;
        public final Intent fallbackIntent;
        public final Intent marketplaceIntent;
        /**
         * Non-null only when at least one non-browser activity matched, and launchApp needs it
         * before starting appIntent.
         */
        private final ResolveInfo resolveInfo;

        private RedirectData(Intent appIntent,
                Intent fallbackIntent,
                Intent marketplaceIntent,
                ResolveInfo resolveInfo) {
            this.appIntent = appIntent;
            this.fallbackIntent = fallbackIntent;
            this.marketplaceIntent = marketplaceIntent;
            this.resolveInfo = resolveInfo;
        }
    }
}
