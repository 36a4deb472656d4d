/*
 * Keeps the server base url in persistent settings and derives from it the cookies and relative
 * search paths the app sends to that server. getBaseUrl adds https to the stored value where
 * needed and writes the result back, and every cookie method either reads the host through
 * getBaseUrl or takes one explicitly. Cookies flow from setDefaultCookiesForHost through
 * createCookie to a consumer, which by default puts them into the shared CookieManager through
 * setGlobalCookie. Their values come from fixed app data, the last known location and each session
 * id, and setBaseUrl stores the url before re-seeding the cookies, because the seeding reads it
 * back.
 */
package com.brivitro.android.misc;

import android.annotation.SuppressLint;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.brivitro.android.scan.BarcodeUtil;
import com.brivitro.android.tracking.SessionManager;
import com.sybelix.location.LocationHistory;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Settings;

import io.reactivex.functions.BiConsumer;

import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

import static com.sybelix.misc.Preconditions.checkNotNull;

@SuppressWarnings("WeakerAccess")
public final class AppSettings {
    /**
     * Template for barcode lookups; getRelativeSearchUrl replaces __EAN__ and __SOURCE__ with
     * URL-encoded values.
     */
    private static final String EAN_PATH = "/product/psp?m=android#!product/__EAN__/EAN/DE/source=__SOURCE__";
    /**
     * Prefix for free-text searches; the encoded term is appended directly after it.
     */
    private static final String PRODUCT_BROWSER_SEARCH_PATH = "/produkt-suche#!suche/";

    private final Settings settings;
    private final CookieManager cookieManager;
    private final LocationHistory locationHistory;
    private final SessionManager sessionManager;

    @Inject
    public AppSettings(
            Settings settings,
            CookieManager cookieManager,
            LocationHistory locationHistory,
            SessionManager sessionManager
    ) {
        this.settings = checkNotNull(settings);
        this.cookieManager = checkNotNull(cookieManager);
        this.locationHistory = checkNotNull(locationHistory);
        this.sessionManager = checkNotNull(sessionManager);
    }

    /**
     * Returns the stored server base url, upgrading it to https where needed. May return null if none is stored.
     */
    public String getBaseUrl() {
        // The stored value can be a full url or a bare host, and it may be null.
        String baseUrl = settings.getString("server_base");
        if (baseUrl != null && baseUrl.startsWith("http://")) {
            String secureUrl = baseUrl.replace("http", "https");
            if (secureUrl.equals("https://www.barcoo.com")) {
                settings.setString("server_base", secureUrl);
                return secureUrl;
            }
        }

        if (baseUrl != null && !baseUrl.startsWith("http")) {
            baseUrl = "https://" + baseUrl;
            settings.setString("server_base", baseUrl);
        }
        return baseUrl;
    }

    public void setBaseUrl(final String url) {
        checkNotNull(url);

        // The url passes through Uri parsing and its builder, so the stored form is the string
        // Uri.Builder produces.
        Uri uri = Uri.parse(url);
        String baseUrl = uri.buildUpon().toString();

        settings.setString("server_base", baseUrl);
        // Resets the stored notification download timestamp to zero whenever the server changes.
        settings.setLong("NOTIFICATIONS_DOWNLOAD_TS", 0L);
        // Must come after the setString above, because the cookie seeding reads the host back
        // through getBaseUrl.
        setDefaultCookiesForCurrentHost();
    }

    /**
     * Creates a relative Product Browser url.
     *
     * @param searchTerm the search term or barcode; null is treated as empty
     * @param source the source of the request; null is treated as empty
     * @return The relative PPB url.
     */
    public String getRelativeSearchUrl(@Nullable String searchTerm, @Nullable String source) {
        String urlAddendum = "";
        if (source == null) {
            source = "";
        }
        if (searchTerm == null) {
            searchTerm = "";
        }
        // A non-zero barcode type selects the barcode template; every other term is a text search.
        if (BarcodeUtil.checkBarcodeType(searchTerm) != 0) {
            try {
                urlAddendum = EAN_PATH
                        .replace("__EAN__", URLEncoder.encode(searchTerm, StandardCharsets.UTF_8.name()))
                        .replace("__SOURCE__", URLEncoder.encode(source, StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this branch is not expected
                // to run; if it did, urlAddendum would stay empty and an empty string would be
                // returned.
                e.printStackTrace();
            }
        } else {
            // For 'red wine' URLEncoder yields 'red+wine', which becomes 'red%20wine', giving
            // '/produkt-suche#!suche/red%20wine'.
            try {
                //Replace "+" with "%20" for spaces because the Product Browser does not recognize "+" as spaces.
                urlAddendum = PRODUCT_BROWSER_SEARCH_PATH + URLEncoder.encode(searchTerm, StandardCharsets.UTF_8.name()).replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return urlAddendum;
    }

    /**
     * Builds a fresh map of five cookie values on each call; the uuid comes from settings and the
     * revision from getAppVersionNumber.
     */
    public Map<String, String> currentCookieValues() {
        Map<String, String> cookies = new ArrayMap<>();
        cookies.put("platform", "android");
        cookies.put("revision", getAppVersionNumber());
        cookies.put("app_key", "prospecto_hu");
        cookies.put("build_type", "release");
        cookies.put("uuid", settings.getUserUuid());
        return cookies;
    }

    /**
     * Returns the latitude and longitude of the newest history entry as decimal strings, or an
     * empty map when no location is known, so no location cookies are set then.
     */
    public Map<String, String> locationCookieValues() {
        UserLocation last = locationHistory.getLast();
        if (last == null) {
            return Collections.emptyMap();
        }

        Map<String, String> values = new ArrayMap<>(2);
        values.put("latitude", String.valueOf(last.getLatitude()));
        values.put("longitude", String.valueOf(last.getLongitude()));
        return values;
    }

    /**
     * Sets the initial cookies for the current base url
     */
    public void setDefaultCookiesForCurrentHost() {
        // The default consumer puts each cookie into the shared cookie store under the current
        // base url.
        setDefaultCookiesForCurrentHost((base, cookie) -> setGlobalCookie(cookie, base));
    }

    public void setDefaultCookiesForCurrentHost(BiConsumer<String, HttpCookie> cookieConsumer) {
        setDefaultCookiesForHost(getBaseUrl(), cookieConsumer);
    }

    public void setDefaultCookiesForHost(String baseUrl) {
        // The lambda ignores its first argument and uses the captured baseUrl, which is the same
        // value passed on below.
        setDefaultCookiesForHost(baseUrl, (base, cookie) -> setGlobalCookie(cookie, baseUrl));
    }

    @SuppressLint("CheckResult")
    public void setDefaultCookiesForHost(String baseUrl, BiConsumer<String, HttpCookie> cookieConsumer) {
        String domain = getDomainName(baseUrl);

        // Each entry has its own try block, which also covers the checked Exception that RxJava's
        // BiConsumer.accept declares.
        for (Map.Entry<String, String> cookie : currentCookieValues().entrySet()) {
            try {
                HttpCookie httpCookie = createCookie(cookie.getKey(), cookie.getValue(), domain);
                cookieConsumer.accept(baseUrl, httpCookie);
            } catch (Exception ignore) {
                // Ignore this value e.g. to not break the complete cookie handling because of one illegal character
            }
        }

        for (Map.Entry<String, String> cookie : locationCookieValues().entrySet()) {
            try {
                HttpCookie httpCookie = createCookie(cookie.getKey(), cookie.getValue(), domain);
                cookieConsumer.accept(baseUrl, httpCookie);
            } catch (Exception ignore) {
                // Ignore this value e.g. to not break the complete cookie handling because of one illegal character
            }
        }

        // Session ids bypass cookieConsumer and always go to the shared cookie store, one
        // cim_session_id cookie per emitted id. Because the store replaces a cookie with the same
        // name, domain and path, only the last id added remains when several are emitted.
        sessionManager.getAllIds().subscribe(sessionId ->
                setGlobalCookie(createCookie("cim_session_id", sessionId, domain), baseUrl)
        );
    }

    private static String getDomainName(String url) {
        // Falls back to the whole input when it is not a valid URI; URI.getHost can also return
        // null, e.g. for 'example.org', which parses as a relative path with no host.
        String domain = url;
        try {
            domain = new URI(url).getHost();
        } catch (URISyntaxException e) {
            Timber.d(e, "Error while getting domain name");
        }
        return domain;
    }

    /**
     * Puts or updates a cookie in the shared cookie store for the given url.
     *
     * @param cookie the cookie to store
     * @param url the url the cookie belongs to
     */
    private void setGlobalCookie(HttpCookie cookie, String url) {
        if (cookieManager != null) {
            try {
                // A URISyntaxException drops only this cookie and logs a warning.
                cookieManager.getCookieStore().add(new URI(url), cookie);
            } catch (URISyntaxException e) {
                Timber.w("Error while saving cookie");
            }
        }
    }

    private HttpCookie createCookie(String cookieName, String cookieValue, String domain) {
        // HttpCookie rejects an illegal name with IllegalArgumentException, and the loops in
        // setDefaultCookiesForHost catch that per cookie.
        HttpCookie cookie = new HttpCookie(cookieName, cookieValue);
        cookie.setDomain(domain);
        // Path '/' makes the cookie apply to every path on its domain; version 0 selects the
        // original cookie format.
        cookie.setPath("/");
        cookie.setVersion(0);

        return cookie;
    }

    /**
     * Fixed revision string, sent as the revision cookie.
     */
    public String getAppVersionNumber() {
        return "53";
    }
}
