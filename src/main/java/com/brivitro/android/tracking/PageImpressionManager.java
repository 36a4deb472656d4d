/*
 * Keeps at most one open impression per activity, stamped with its start time when created.
 * startPageImpression opens an impression with the activity's simple class name as its type.
 * updatePageImpression fills in type, context and self. finishPageImpression removes the
 * impression and sends a PAGE_IMPRESSION system event with the elapsed seconds. Starting again on
 * the same activity first closes and sends the impression that is still open.
 */
package com.brivitro.android.tracking;

import android.app.Activity;

import com.brivitro.android.misc.DeviceMetadata;
import com.checkitmobile.cimTracker.CimTrackerEventClient;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Measures one page impression per activity: started, described by type, caller context and own
 * id, and sent to the CIM tracker with its duration when finished.
 */
@Singleton
public class PageImpressionManager {

    private final CimTrackerEventClient cimTrackerEventClient;
    private final DeviceMetadata deviceMetadata;
    /**
     * Weak keys: if an activity is collected without finishPageImpression, its entry disappears
     * and no event is sent for it.
     */
    private final Map<Activity, Impression> impressions = new WeakHashMap<>();

    @Inject
    public PageImpressionManager(CimTrackerEventClient cimTrackerEventClient, DeviceMetadata deviceMetadata) {
        this.cimTrackerEventClient = cimTrackerEventClient;
        this.deviceMetadata = deviceMetadata;
    }

    public boolean hasPageImpression(Activity activity) {
        return impressions.containsKey(activity);
    }

    public void startPageImpression(Activity activity) {
        // Sends any impression still open for this activity, so it is reported rather than
        // overwritten.
        finishPageImpression(activity);
        impressions.put(activity, new Impression(activity.getClass().getSimpleName()));
    }

    public void updatePageImpression(Activity activity, String type, String context, String self) {
        final Impression impression = impressions.get(activity);
        // Updates for an activity with no started impression are ignored.
        if (impression == null) return;
        // A null type keeps the previous one (at first the class simple name), while context and
        // self are overwritten even with null.
        if (type != null) impression.type = type;
        impression.context = context;
        impression.self = self;
    }

    public void replacePageImpression(Activity activity, String type, String context, String self) {
        startPageImpression(activity);
        updatePageImpression(activity, type, context, self);
    }

    public void finishPageImpression(Activity activity) {
        final Impression impression = impressions.remove(activity);
        if (impression == null) return;
        // Whole seconds, truncated: 2999 ms elapsed gives 1999 ms... no, gives 2, and 999 ms gives
        // 0.
        final long duration = (System.currentTimeMillis() - impression.startedAt) / 1000;
        // The last argument joins the duration and the metadata, e.g. 12 seconds gives
        // "duration:12," followed by getPITrackingMetadata(); Locale.ENGLISH keeps the digits
        // ASCII on any device locale.
        cimTrackerEventClient.trackSystemEvent("PAGE_IMPRESSION", impression.type, impression.context,
                impression.self, String.format(Locale.ENGLISH, "duration:%d,%s", duration,
                        deviceMetadata.getPITrackingMetadata()));
    }

    /**
     * Mutable record of one open impression; startedAt is fixed when startPageImpression
     * constructs it.
     */
    private static final class Impression {
        final long startedAt = System.currentTimeMillis();
        String type;
        String context;
        String self;

        Impression(String type) {
            this.type = type;
        }
    }
}
