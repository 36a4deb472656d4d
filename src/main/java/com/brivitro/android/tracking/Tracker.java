/*
 * Collects analytics events as Track objects in an in-memory list and posts them in batches. Every
 * event method builds its track through newTrack, which stamps user, client, referrer screen and
 * last location and appends the caller's properties. Tracks then go through queue, which stores
 * nothing once the instance is disabled. screenView and appEvent consume one-shot referrer fields
 * that callers set beforehand, and screenView moves currentScreen forward. submitPendingTracks
 * runs on the calling thread, while flushPendingTracks and onAppClose hand it to the RxJava io
 * scheduler. Tracking bugs on brochures and offers skip the queue and go out as separate GET
 * requests.
 */
package com.brivitro.android.tracking;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.brivitro.android.misc.DeviceMetadata;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Company;
import com.sybelix.entity.Notification;
import com.sybelix.entity.Offer;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.entity.Trackable;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.tracking.Track;

import org.json.JSONArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import timber.log.Timber;

/**
 * The app's analytics: every event becomes a Track in a queue that submitPendingTracks posts as
 * one JSON array to the og trackings endpoint.
 */
@Singleton
public class Tracker {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Matched by disableIfCalledByGoogleCrawler against both the referrer name extra and the
     * referrer Uri extra.
     */
    private static final String GOOGLE_CRAWLER = "android-app://com.google.appcrawler";
    /**
     * Screen id for which screenView falls back to nextSettingScreenViewReferrer when no referrer
     * element has been set.
     */
    private static final String SCREEN_SETTINGS = "settings";

    private final Settings settings;
    private final DeviceMetadata deviceMetadata;
    private final LocationManager locationManager;
    private final OkHttpClient okHttpClient;
    private final HttpUrl ogTrackingsEndpoint;

    /**
     * Every access synchronizes on this list itself, because submitPendingTracks can run on the io
     * scheduler while events are still being queued.
     */
    private final List<Track> pendingTracks = new ArrayList<>();
    /**
     * Global properties copied into every appEvent track; it is a concurrent map so
     * setAppEventProperty can write while appEvent iterates.
     */
    private final Map<String, Object> appEventProperties = new ConcurrentHashMap<>();

    private String currentScreen;
    /**
     * One-shot values: nextScreenViewReferrer is cleared by the next screenView, and
     * nextReferrerElement by the next screenView or appEvent.
     */
    private String nextScreenViewReferrer;
    private String nextReferrerElement;
    /**
     * This one is never cleared in this class, so it applies to every later settings screen view
     * that has no explicit referrer element.
     */
    private String nextSettingScreenViewReferrer;
    /**
     * Only disableIfCalledByGoogleCrawler changes this, and only to false; nothing here sets it
     * back.
     */
    private boolean enabled = true;

    @Inject
    public Tracker(Settings settings, DeviceMetadata deviceMetadata, LocationManager locationManager,
                   OkHttpClient okHttpClient, HttpUrl ogTrackingsEndpoint) {
        this.settings = settings;
        this.deviceMetadata = deviceMetadata;
        this.locationManager = locationManager;
        this.okHttpClient = okHttpClient;
        this.ogTrackingsEndpoint = ogTrackingsEndpoint;
    }

    public void screenView(String screenId, Object... properties) {
        final Track track = newTrack("screenView", properties);
        track.setProperty("screenId", screenId);
        // Overrides the referrer newTrack took from currentScreen; e.g. after screenView("home"),
        // the next screenView gets referrer "home" unless setNextScreenViewReferrer was called
        // first.
        track.setProperty("referrer", nextScreenViewReferrer != null ? nextScreenViewReferrer : currentScreen);
        // Example: setNextSettingScreenViewReferrer("menu") then screenView("settings") gives
        // referrerelement "menu"; an element set through setNextReferrerElement takes precedence.
        if (SCREEN_SETTINGS.equals(screenId) && nextReferrerElement == null) {
            nextReferrerElement = nextSettingScreenViewReferrer;
        }
        track.setProperty("referrerelement", nextReferrerElement);
        nextReferrerElement = null;
        nextScreenViewReferrer = null;
        // currentScreen moves only after the track is built, so the track still carries the
        // previous screen as its referrer.
        currentScreen = screenId;
        queue(track);
    }

    public void userAppEvent(String eventId, Object... properties) {
        appEvent("user", eventId, properties);
    }

    public void systemAppEvent(String eventId, Object... properties) {
        appEvent("system", eventId, properties);
    }

    public void videoStatsAppEvent(String eventId, Object... properties) {
        appEvent("videostats", eventId, properties);
    }

    public void setAppEventProperty(String property, Object value) {
        // Values stay until overwritten; this class has no removal, and ConcurrentHashMap throws
        // NullPointerException for a null value.
        appEventProperties.put(property, value);
    }

    public void setNextReferrerElement(String referrerElement) {
        nextReferrerElement = referrerElement;
    }

    public void setNextScreenViewReferrer(String referrer) {
        nextScreenViewReferrer = referrer;
    }

    public String getNextSettingScreenViewReferrer() {
        return nextSettingScreenViewReferrer;
    }

    public void setNextSettingScreenViewReferrer(String referrer) {
        nextSettingScreenViewReferrer = referrer;
    }

    public String getCurrentReferrer() {
        return currentScreen;
    }

    public void brochureClick(Brochure brochure) {
        objectTrack("brochureClick", brochure.getId(), null);
    }

    public void brochureImpression(Brochure brochure) {
        objectTrack("brochureImpression", brochure.getId(), null);
        // Also requests the brochure's tracking bug URLs at once, outside the batched queue.
        fireTrackingBugs(brochure);
    }

    public void brochureTileoutClick(Brochure brochure) {
        objectTrack("brochureTileoutClick", brochure.getId(), null);
    }

    public void additionalBrochureClick(long brochureId) {
        objectTrack("additionalBrochureClick", brochureId, null);
    }

    /**
     * The queued track is returned as the handle for brochurePageDuration, which links to it by
     * uuid and copies its objectId and page.
     */
    public Track brochurePageView(long brochureId, int pageNumber) {
        final Track track = newTrack("brochurePageView");
        track.setProperty("objectId", brochureId);
        track.setProperty("brochurePage", pageNumber);
        queue(track);
        return track;
    }

    public void brochurePageDuration(Track pageViewTrack, float duration) {
        // A null page view is ignored here; durationTrack itself dereferences the related track.
        if (pageViewTrack == null) return;
        final Track track = durationTrack("brochurePageDuration", pageViewTrack, duration);
        track.setProperty("brochurePage", pageViewTrack.getProperty("brochurePage"));
        queue(track);
    }

    public void brochurePageClickout(long brochureId, int pageNumber, String targetUrl) {
        final Track track = newTrack("brochurePageClickout");
        track.setProperty("objectId", brochureId);
        track.setProperty("brochurePage", pageNumber);
        track.setProperty("target", targetUrl);
        queue(track);
    }

    public void offerImpression(Offer offer) {
        objectTrack("offerImpression", offer.getId(), null);
        fireTrackingBugs(offer);
    }

    public void companyClick(Company company) {
        objectTrack("companyClick", company.id, null);
    }

    public void storeImpression(Store store) {
        objectTrack("storeImpression", store.getId(), null);
    }

    /**
     * The returned track is the handle that storeDuration expects.
     */
    public Track storeClick(Store store) {
        return objectTrack("storeClick", store.getId(), null);
    }

    public void storeDuration(Track storeClickTrack, int duration) {
        queue(durationTrack("storeDuration", storeClickTrack, duration));
    }

    public void storeInquiry(Store store, String target) {
        objectTrack("storeInquiry", store.getId(), target);
    }

    public void storeClickout(Store store, String target) {
        objectTrack("storeClickout", store.getId(), target);
    }

    /**
     * The returned track is the handle that productDuration expects.
     */
    public Track productClick(Product product) {
        return objectTrack("productClick", product.getId(), null);
    }

    public void productDuration(Track productClickTrack, int duration) {
        queue(durationTrack("productDuration", productClickTrack, duration));
    }

    public void productClickout(Product product, String target) {
        objectTrack("productClickout", product.getId(), target);
    }

    public void notificationOpen(Notification notification) {
        notificationTrack("notificationOpen", notification);
    }

    public void notificationView(Notification notification) {
        notificationTrack("notificationView", notification);
    }

    public void disableIfCalledByGoogleCrawler(Intent intent) {
        // Either the referrer name extra or the referrer Uri extra may name the crawler, and a
        // match on either one disables queueing and tracking bugs for this singleton from then on.
        final Uri referrer = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
        if (GOOGLE_CRAWLER.equals(intent.getStringExtra(Intent.EXTRA_REFERRER_NAME))
                || (referrer != null && GOOGLE_CRAWLER.equals(referrer.toString()))) {
            enabled = false;
        }
    }

    public void onAppClose() {
        flushPendingTracks();
    }

    public void flushPendingTracks() {
        // Runs the submission off the calling thread and ignores its result; on failure the tracks
        // stay queued for a later submission.
        Schedulers.io().scheduleDirect(this::submitPendingTracks);
    }

    /**
     * Posts all queued tracks; on failure they are queued again ahead of newer ones.
     *
     * @return true when nothing was left to submit
     */
    public boolean submitPendingTracks() {
        final List<Track> tracks;
        // Snapshot and clear under the lock, so the slow network call below runs without holding
        // it and tracks queued meanwhile land in the now-empty list.
        synchronized (pendingTracks) {
            // An empty queue counts as success and sends no request.
            if (pendingTracks.isEmpty()) return true;
            tracks = new ArrayList<>(pendingTracks);
            pendingTracks.clear();
        }

        // Each track's data becomes one element of a single JSON array body.
        final JSONArray body = new JSONArray();
        for (Track track : tracks) {
            body.put(track.getData());
        }
        final Request request = new Request.Builder()
                .url(ogTrackingsEndpoint)
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        // A synchronous call, so this method blocks its thread for the whole request;
        // try-with-resources closes the response on every path.
        try (Response response = okHttpClient.newCall(request).execute()) {
            // Any 2xx code ends here and the snapshot is dropped; other codes and an IOException
            // both fall through to the requeue below.
            if (response.isSuccessful()) return true;
            Timber.w("Tracks rejected with HTTP %d", response.code());
        } catch (IOException e) {
            Timber.w(e, "Failed to submit tracks");
        }

        synchronized (pendingTracks) {
            // Inserting at index 0 keeps the failed batch ahead of tracks queued during the
            // attempt: failed [A, B] plus new [C] becomes [A, B, C].
            pendingTracks.addAll(0, tracks);
        }
        return false;
    }

    public void discardPendingTracks() {
        synchronized (pendingTracks) {
            pendingTracks.clear();
        }
    }

    private void appEvent(String eventType, String eventId, Object... properties) {
        final Track track = newTrack("appEvent", properties);
        track.setProperty("eventType", eventType);
        track.setProperty("eventId", eventId);
        // Consumes the one-shot referrer element, so it is attached only to this event.
        track.setProperty("referrerelement", nextReferrerElement);
        nextReferrerElement = null;
        // Global properties are added after the per-call properties that newTrack already set.
        for (Map.Entry<String, Object> property : appEventProperties.entrySet()) {
            track.setAdditionalProperty(property.getKey(), property.getValue());
        }
        queue(track);
    }

    private Track objectTrack(String type, long objectId, String target) {
        final Track track = newTrack(type);
        track.setProperty("objectId", objectId);
        track.setProperty("target", target);
        queue(track);
        return track;
    }

    /**
     * Not queued here; callers queue the track, which lets brochurePageDuration add the page
     * number first.
     */
    private Track durationTrack(String type, Track relatedTrack, Number duration) {
        final Track track = newTrack(type);
        track.setProperty("relatedTrackUuid", relatedTrack.getUuid());
        track.setProperty("objectId", relatedTrack.getProperty("objectId"));
        track.setProperty("duration", duration);
        return track;
    }

    private void notificationTrack(String type, Notification notification) {
        final Track track = newTrack(type);
        track.setProperty("objectId", notification.getNotificationId());
        track.setProperty("relatedBookingId", notification.getBookingId());
        track.setProperty("relatedCompanyId", notification.getCompanyId());
        track.setProperty("relatedGeoConditionId", notification.getGeoConditionId());
        track.setProperty("trigger", notification.getTrigger());
        queue(track);
    }

    private Track newTrack(String type, Object... properties) {
        final Track track = new Track(type);
        track.setProperty("userUuid", settings.getUserUuid());
        track.setProperty("client", deviceMetadata.getTrackingClient());
        track.setProperty("referrer", currentScreen);
        track.setLocation(locationManager.getLastLocation());

        // A single Map argument is read as key and value pairs; keys pass through String.valueOf,
        // so a null key becomes "null".
        if (properties.length == 1 && properties[0] instanceof Map) {
            for (Map.Entry<?, ?> property : ((Map<?, ?>) properties[0]).entrySet()) {
                track.setAdditionalProperty(String.valueOf(property.getKey()), property.getValue());
            }
        } else {
            // Otherwise arguments alternate key and value: ("from", "list", "pos", 3) gives
            // from=list and pos=3, and an odd trailing key such as "b" in ("a", 1, "b") is
            // dropped.
            for (int i = 0; i + 1 < properties.length; i += 2) {
                track.setAdditionalProperty(String.valueOf(properties[i]), properties[i + 1]);
            }
        }
        return track;
    }

    private void queue(Track track) {
        // A disabled tracker still builds tracks but never stores them.
        if (!enabled) return;
        synchronized (pendingTracks) {
            pendingTracks.add(track);
        }
    }

    private void fireTrackingBugs(Trackable trackable) {
        // Bugs are sent only while enabled, and a null list means there are none.
        if (!enabled || trackable.getTrackingBugs() == null) return;
        for (String bug : trackable.getTrackingBugs()) {
            final HttpUrl url = HttpUrl.parse(bug);
            // HttpUrl.parse returns null for strings that are not valid http or https URLs; those
            // are skipped.
            if (url == null) continue;
            // An asynchronous GET whose result is only logged; it is not retried.
            okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Timber.w(e, "Tracking bug failed");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // The body is never read; closing the response releases its connection.
                    response.close();
                }
            });
        }
    }
}
