/*
 * Wraps one SharedPreferences instance as the app's settings store. String key constants name the
 * entries, and DEFAULTS supplies the value the typed getters return for keys never written; the
 * typed setters write through apply. The constructor installs the resource-based default,
 * registers a listener that tells the BackupManager when a key in BACKUP_KEYS changes, and then
 * removes or migrates old keys. As a BackupHelper, performBackup turns the listed keys into typed
 * byte entities, and restoreEntity decodes them again, choosing the decoding from the type of each
 * key's DEFAULTS entry. The user UUID and visitor ID are resolved lazily, cached in fields under
 * idLock, and stored on first generation.
 */
package com.sybelix.misc;

import android.annotation.SuppressLint;
import android.app.backup.BackupDataInputStream;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupHelper;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.sybelix.R;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * All instances share the static DEFAULTS and BACKUP_KEYS tables; only the preference handle,
 * listener, context and cached IDs belong to an instance.
 */
public class Settings implements BackupHelper {

    //DO NOT use for new settings!
    private static final String USER_DEVICE_ID = "de.marktjagd.android.Settings.USER_DEVICE_ID";
    /**
     * This key, RUN_COUNT and USER_DEVICE_ID are referenced only by cleanUp, which removes them
     * from storage when present.
     */
    private static final String NAVIGATION_DRAWER_LEARNED = "de.marktjagd.android.Settings.NAVIGATION_DRAWER_LEARNED";
    private static final String RUN_COUNT = "de.marktjagd.android.Settings.RUN_COUNT";
    /**
     * Both GCM keys are read only by cleanUp, which copies their values into FCM_TOKEN and
     * LAST_FCM_REGISTRATION_FAILED and then removes them.
     */
    private static final String GCM_TOKEN = "de.marktjagd.android.Settings.GCM_TOKEN";
    private static final String GCM_TOKEN_SENT_TO_SERVER = "de.marktjagd.android.Settings.GCM_TOKEN_SENT_TO_SERVER";
    /**
     * VISITOR_ID has no DEFAULTS entry and is read with an explicit null default, yet it is listed
     * in BACKUP_KEYS, so a restore decodes it as a String.
     */
    private static final String VISITOR_ID = "de.marktjagd.android.Settings.VISITOR_ID";

    // general settings

    public static final String FIRST_RUN = "de.marktjagd.android.Settings.FIRST_RUN";
    public static final String NOTIFICATIONS_SENT = "de.marktjagd.android.Settings.NOTIFICATIONS_SENT";
    public static final String POPUP_DAY_RATING_REMINDER = "de.marktjagd.android.Settings.POPUP_DAY_RATING_REMINDER";
    public static final String RATING_REMINDER_ENABLED = "de.marktjagd.android.Settings.RATING_REMINDER_ENABLED";
    /**
     * Some keys have no prefix, so the stored key is exactly this bare string; changing any of
     * these string values makes existing stored data unreachable and the getters fall back to
     * defaults.
     */
    public static final String SHOULD_SHOW_LANGUAGE_POPUP = "SHOULD_SHOW_LANGUAGE_POPUP";
    public static final String RATING_REMINDER_SNOOZE_COUNT = "de.marktjagd.android.Settings.RATING_REMINDER_SNOOZE_COUNT";
    public static final String VERSION_CODE = "de.marktjagd.android.Settings.VERSION_CODE";
    public static final String USER_ID = "de.marktjagd.android.Settings.USER_ID";
    /**
     * The constant name and the stored string differ here and on the next key; existing stored
     * data is keyed by the string, so that is what must stay unchanged.
     */
    public static final String EXCLUSIVE_OFFERS_NOTIFICATIONS_ENABLED = "de.marktjagd.android.Settings.MESSAGING_GENERAL_ENABLED";
    public static final String FAVORITE_STORES_NOTIFICATIONS_ENABLED = "de.marktjagd.android.Settings.MESSAGING_FAVORITE_STORES_ENABLED";
    public static final String HAS_SEEN_LOCATION_REQUEST = "HAS_SEEN_LOCATION_REQUEST";
    public static final String HAS_SEEN_CAMERA_REQUEST = "HAS_SEEN_CAMERA_REQUEST";
    /**
     * The FCM constants keep the older GCM-named strings as their stored keys, so values written
     * under those strings stay readable.
     */
    public static final String FCM_TOKEN = "GCM_REGISTRATION_ID";
    public static final String FCM_APP_VERSION = "GCM_APP_VERSION";
    public static final String LAST_FCM_REGISTRATION_FAILED = "LAST_GCM_REGISTRATION_FAILED";
    public static final String GCF_ACTION_CAP_ENABLED = "GCF_ACTION_CAP_ENABLED";
    public static final String NOTIFICATIONS_DOWNLOAD_TS = "NOTIFICATIONS_DOWNLOAD_TS";
    public static final String ADVERTISING_ID_HASH = "REINTRODUCED_ADVERTISING_ID_HASH";
    public static final String PAUSE_TIMESTAMP = "pause_timestamp";
    public static final String BASEURL = "server_base";
    public static final String ENDPOINT_OVERRIDES = "endpoint_overrides";
    public static final String CIM_USER_UUID = "uuid";
    public static final String BEACON_DEFINITIONS_TS = "BEACON_DEFINITIONS_TS";
    public static final String NOTIFICATIONS_READ_TS = "NOTIFICATIONS_READ_TS";
    public static final String NOTIFICATIONS_FEED_JSON = "NOTIFICATIONS_FEED_JSON";
    public static final String NOTIFICATIONS_URL = "NOTIFICATIONS_URL";
    public static final String TRACKING_SUBMISSION_ATTEMPTS = "TRACKING_SUBMISSION_ATTEMPTS";
    public static final String APP_STARTED = "APP_STARTED";
    public static final String GEOSERVER_DEFINITIONS_BASE = "GEOSERVER_DEFINITIONS_BASE";
    public static final String TOOLBAR_SCAN_BUTTON_HINT_SHOWN = "TOOLBAR_SCAN_BUTTON_HINT_SHOWN";
    public static final String SCAN_HISTORY_MIGRATED = "SCAN_HISTORY_MIGRATED";
    public static final String ONBOARDING_COMPLETED = "MJ_ONBOARDING_COMPLETED";
    public static final String ONBOARDING_STARTED = "MJ_ONBOARDING_STARTED";
    public static final String STARTSCREEN_ONBOARDING_SHOWN = "STARTSCREEN_ONBOARDING_SHOWN";
    public static final String NEXT_BROCHURE_ONBOARDING_SHOWN = "NEXT_BROCHURE_ONBOARDING_SHOWN";
    public static final String PRODUCT_STACK_VIEW_ONBOARDING_SHOWN = "PRODUCT_STACK_VIEW_ONBOARDING_SHOWN";
    public static final String NEXT_BROCHURE_SWIPEUP_ONBOARDING_SHOWN = "NEXT_BROCHURE_SWIPEUP_ONBOARDING_SHOWN";
    public static final String NEXT_BROCHURE_HIGHLIGHT_POPUP_SHOWN = "NEXT_BROCHURE_HIGHLIGHT_POPUP_SHOWN";
    public static final String DAILY_AUTO_PUSH_LIMIT_ONBOARDING_SHOWN = "DAILY_AUTO_PUSH_LIMIT_ONBOARDING_SHOWN";
    public static final String PRODUCT_LOWER_LIMIT = "PRODUCT_LOWER_LIMIT";
    public static final String PRODUCT_LAST_SEEN_DATE = "PRODUCT_LAST_SEEN_DATE";
    public static final String STOREFILTER_STARTSCREEN_LAST_ACTIVE_STORE = "STOREFILTER_STARTSCREEN_LAST_ACTIVE_STORE";
    public static final String PREFERRED_LANGUAGE = "PREFERRED_LANGUAGE";
    public static final String PREFERRED_DAILY_AUTO_PUSH_LIMIT = "PREFERRED_DAILY_AUTO_PUSH_LIMIT";
    public static final String NOTIFICATIONS_READ_STATUS_MIGRATED = "NOTIFICATIONS_READ_STATUS_MIGRATED";
    public static final String BROCHURE_CLICKOUTS_OVERLAY_INITIALLY_SHOWN = "BROCHURE_CLICKOUTS_OVERLAY_INITIALLY_SHOWN";
    public static final String BROCHURE_CLICKOUT_PAGES_SHOWN = "BROCHURE_CLICKOUT_PAGES_SHOWN";
    public static final String GDPR_NOTICE_ACCEPTED = "GDPR_NOTICE_ACCEPTED";
    public static final String WGW_MIGRATION_FINISHED = "WGW_MIGRATION_FINISHED";
    public static final String WGW_SEARCH_AGENT_MIGRATION_ID = "WGW_SEARCH_AGENT_MIGRATION_ID";
    public static final String USER_IS_REGISTERED = "USER_IS_REGISTERED";
    public static final String NOTIFICATION_REMINDER_DISMISSED_AT = "NOTIFICATION_REMINDER_DISMISSED_AT";
    public static final String MISSED_BROCHURES = "MISSED_BROCHURES";
    public static final String MISSED_BROCHURES_SUBMISSION_HOUR = "MISSED_BROCHURES_SUBMISSION_HOUR";
    public static final String LEGACY_SHOPPING_LIST_MIGRATED = "LEGACY_SHOPPING_LIST_MIGRATED";
    public static final String OFFER_COLLECTION_SWIPE_ONBOARDING_SHOWN = "OFFER_COLLECTION_SWIPE_ONBOARDING_SHOWN";
    public static final String BACKGROUND_LOCATION_POPUP_STATUS = "BACKGROUND_LOCATION_POPUP_STATUS";
    public static final String FOREGROUND_LOCATION_POPUP_STATUS = "FOREGROUND_LOCATION_POPUP_STATUS";
    public static final String IS_BACKGROUND_LOCATION_POPUP_NOT_REQUIRED="IS_BACKGROUND_LOCATION_POPUP_NOT_REQUIRED";
    public static final String IS_STORE_LIKE_NOTIFICATION_POPUP_REQUIRED = "IS_STORE_LIKE_NOTIFICATION_POPUP_REQUIRED";

    // popup status values
    public static final int POPUP_NOT_SHOWN_YET = 0;
    public static final int POPUP_NOT_CLOSED_BY_USER = 1;
    public static final int POPUP_CLOSED_BY_USER = 2;

    public static final String PREVIOUS_EXCLUSIVE_OFFERS_NOTIFICATIONS_STATUS = "PREVIOUS_EXCLUSIVE_OFFERS_NOTIFICATIONS_STATUS";
    public static final String PREVIOUS_FAVORITE_STORES_NOTIFICATIONS_STATUS = "PREVIOUS_FAVORITE_STORES_NOTIFICATIONS_STATUS";

    /**
     * Names both a separate preferences file and the key inside it; getLegacyUserId reads the ID
     * from there, not from sharedPreferences.
     */
    private static final String PREF_UNIQUE_DEVICE_ID = "PREF_UNIQUE_DEVICE_ID";

    // we need to deal with various uuid representations...
    private static final Pattern USER_UUID_PATTERN = Pattern.compile("([0-9a-f]{8})-?([0-9a-f]{4})-?([0-9a-f]{4})-?([0-9a-f]{4})-?([0-9a-f]{12})");

    /**
     * Mutable static map from key to boxed default. Besides serving the getters, the runtime type
     * of each value selects the decoding in restoreEntity, and setDefaultValues overwrites one
     * entry at runtime.
     */
    public static final Map<String, Object> DEFAULTS = new ArrayMap<>();

    static {
        DEFAULTS.put(FIRST_RUN, true);
        DEFAULTS.put(NOTIFICATIONS_SENT, 0L);
        DEFAULTS.put(POPUP_DAY_RATING_REMINDER, 0L);
        DEFAULTS.put(RATING_REMINDER_ENABLED, true);
        DEFAULTS.put(SHOULD_SHOW_LANGUAGE_POPUP, false);
        DEFAULTS.put(RATING_REMINDER_SNOOZE_COUNT, 0L);
        DEFAULTS.put(VERSION_CODE, 0L);
        DEFAULTS.put(USER_ID, 0L);
        DEFAULTS.put(EXCLUSIVE_OFFERS_NOTIFICATIONS_ENABLED, true);
        DEFAULTS.put(FAVORITE_STORES_NOTIFICATIONS_ENABLED, true);
        DEFAULTS.put(HAS_SEEN_LOCATION_REQUEST, false);
        DEFAULTS.put(HAS_SEEN_CAMERA_REQUEST, false);
        DEFAULTS.put(FCM_TOKEN, "");
        // Integer, not Long, so this key must be read with getInt; the same holds for
        // PRODUCT_LOWER_LIMIT, TRACKING_SUBMISSION_ATTEMPTS, MISSED_BROCHURES_SUBMISSION_HOUR and
        // the two popup status keys.
        DEFAULTS.put(FCM_APP_VERSION, 0);
        DEFAULTS.put(LAST_FCM_REGISTRATION_FAILED, false);
        DEFAULTS.put(GCF_ACTION_CAP_ENABLED, true);
        DEFAULTS.put(NOTIFICATIONS_DOWNLOAD_TS, 0L);
        DEFAULTS.put(ADVERTISING_ID_HASH, "");
        DEFAULTS.put(PAUSE_TIMESTAMP, 0L);
        DEFAULTS.put(BASEURL, "https://www.shop-server.example");
        DEFAULTS.put(ENDPOINT_OVERRIDES, "");
        DEFAULTS.put(CIM_USER_UUID, "");
        DEFAULTS.put(BEACON_DEFINITIONS_TS, 0L);
        DEFAULTS.put(NOTIFICATIONS_READ_TS, 0L);
        DEFAULTS.put(NOTIFICATIONS_FEED_JSON, "");
        DEFAULTS.put(APP_STARTED, false);
        DEFAULTS.put(GEOSERVER_DEFINITIONS_BASE, "https://geoserver.shop-server.example");
        DEFAULTS.put(TOOLBAR_SCAN_BUTTON_HINT_SHOWN, false);
        DEFAULTS.put(SCAN_HISTORY_MIGRATED, false);
        DEFAULTS.put(ONBOARDING_COMPLETED, false);
        DEFAULTS.put(ONBOARDING_STARTED, false);
        DEFAULTS.put(STARTSCREEN_ONBOARDING_SHOWN, false);
        DEFAULTS.put(NEXT_BROCHURE_ONBOARDING_SHOWN, false);
        DEFAULTS.put(PRODUCT_STACK_VIEW_ONBOARDING_SHOWN, false);
        DEFAULTS.put(NEXT_BROCHURE_SWIPEUP_ONBOARDING_SHOWN, false);
        DEFAULTS.put(NEXT_BROCHURE_HIGHLIGHT_POPUP_SHOWN, false);
        DEFAULTS.put(DAILY_AUTO_PUSH_LIMIT_ONBOARDING_SHOWN, false);
        DEFAULTS.put(PRODUCT_LOWER_LIMIT, 0);
        DEFAULTS.put(PRODUCT_LAST_SEEN_DATE, "");
        // A Long default of -1, so getLong returns -1 for this key until a value is stored.
        DEFAULTS.put(STOREFILTER_STARTSCREEN_LAST_ACTIVE_STORE, -1L);
        // A null default makes getString return null when nothing is stored; getCurrentLocale
        // relies on that to fall back to the system language. Reading such a key with getBoolean,
        // getLong or getInt unboxes null and throws.
        DEFAULTS.put(PREFERRED_LANGUAGE, null);
        DEFAULTS.put(PREFERRED_DAILY_AUTO_PUSH_LIMIT, ""); //set in setDefaultValues
        DEFAULTS.put(NOTIFICATIONS_URL, null);
        DEFAULTS.put(TRACKING_SUBMISSION_ATTEMPTS, 0);
        DEFAULTS.put(NOTIFICATIONS_READ_STATUS_MIGRATED, false);
        DEFAULTS.put(BROCHURE_CLICKOUTS_OVERLAY_INITIALLY_SHOWN, false);
        DEFAULTS.put(BROCHURE_CLICKOUT_PAGES_SHOWN, 0L);
        DEFAULTS.put(GDPR_NOTICE_ACCEPTED, false);
        DEFAULTS.put(WGW_MIGRATION_FINISHED, false);
        // Null default as well, so restoring this backed-up key goes through the String branch.
        DEFAULTS.put(WGW_SEARCH_AGENT_MIGRATION_ID, null);
        DEFAULTS.put(USER_IS_REGISTERED, false);
        DEFAULTS.put(NOTIFICATION_REMINDER_DISMISSED_AT, 0L);
        DEFAULTS.put(MISSED_BROCHURES, null);
        DEFAULTS.put(MISSED_BROCHURES_SUBMISSION_HOUR, 17);
        DEFAULTS.put(LEGACY_SHOPPING_LIST_MIGRATED, false);
        DEFAULTS.put(OFFER_COLLECTION_SWIPE_ONBOARDING_SHOWN, false);
        DEFAULTS.put(BACKGROUND_LOCATION_POPUP_STATUS,POPUP_NOT_SHOWN_YET);
        DEFAULTS.put(FOREGROUND_LOCATION_POPUP_STATUS,POPUP_NOT_SHOWN_YET);
        DEFAULTS.put(IS_BACKGROUND_LOCATION_POPUP_NOT_REQUIRED,false);
        DEFAULTS.put(IS_STORE_LIKE_NOTIFICATION_POPUP_REQUIRED, true);
        DEFAULTS.put(PREVIOUS_EXCLUSIVE_OFFERS_NOTIFICATIONS_STATUS, false);
        DEFAULTS.put(PREVIOUS_FAVORITE_STORES_NOTIFICATIONS_STATUS, false);
    }

    /**
     * This list both filters what performBackup writes and decides which changes call dataChanged.
     * A key added here also needs a matching entry in DEFAULTS of its stored type; one with a null
     * default or no entry is restored as a String.
     */
    private static final Collection<String> BACKUP_KEYS = new ArrayList<>();

    static {
        // An ArrayList, so contains is a linear scan; it runs on every preference change and for
        // every stored entry during performBackup.
        BACKUP_KEYS.add(FIRST_RUN);
        BACKUP_KEYS.add(POPUP_DAY_RATING_REMINDER);
        BACKUP_KEYS.add(RATING_REMINDER_ENABLED);
        BACKUP_KEYS.add(RATING_REMINDER_SNOOZE_COUNT);
        BACKUP_KEYS.add(USER_ID);
        BACKUP_KEYS.add(EXCLUSIVE_OFFERS_NOTIFICATIONS_ENABLED);
        BACKUP_KEYS.add(FAVORITE_STORES_NOTIFICATIONS_ENABLED);
        BACKUP_KEYS.add(GCF_ACTION_CAP_ENABLED);
        BACKUP_KEYS.add(ADVERTISING_ID_HASH);
        BACKUP_KEYS.add(CIM_USER_UUID);
        BACKUP_KEYS.add(VISITOR_ID);
        BACKUP_KEYS.add(TOOLBAR_SCAN_BUTTON_HINT_SHOWN);
        BACKUP_KEYS.add(SCAN_HISTORY_MIGRATED);
        BACKUP_KEYS.add(ONBOARDING_COMPLETED);
        BACKUP_KEYS.add(ONBOARDING_STARTED);
        BACKUP_KEYS.add(STARTSCREEN_ONBOARDING_SHOWN);
        BACKUP_KEYS.add(NEXT_BROCHURE_ONBOARDING_SHOWN);
        BACKUP_KEYS.add(PRODUCT_STACK_VIEW_ONBOARDING_SHOWN);
        BACKUP_KEYS.add(NEXT_BROCHURE_SWIPEUP_ONBOARDING_SHOWN);
        BACKUP_KEYS.add(NEXT_BROCHURE_HIGHLIGHT_POPUP_SHOWN);
        BACKUP_KEYS.add(DAILY_AUTO_PUSH_LIMIT_ONBOARDING_SHOWN);
        BACKUP_KEYS.add(PRODUCT_LOWER_LIMIT);
        BACKUP_KEYS.add(PRODUCT_LAST_SEEN_DATE);
        // Its null default sends this key through the String branch on restore, matching how
        // setPreferredLanguage stores it.
        BACKUP_KEYS.add(PREFERRED_LANGUAGE);
        BACKUP_KEYS.add(PREFERRED_DAILY_AUTO_PUSH_LIMIT);
        BACKUP_KEYS.add(NOTIFICATIONS_READ_STATUS_MIGRATED);
        BACKUP_KEYS.add(BROCHURE_CLICKOUTS_OVERLAY_INITIALLY_SHOWN);
        BACKUP_KEYS.add(WGW_MIGRATION_FINISHED);
        BACKUP_KEYS.add(WGW_SEARCH_AGENT_MIGRATION_ID);
        BACKUP_KEYS.add(NOTIFICATION_REMINDER_DISMISSED_AT);
        BACKUP_KEYS.add(OFFER_COLLECTION_SWIPE_ONBOARDING_SHOWN);
    }

    /**
     * The store behind every getter, setter, backup and restore call in this class.
     */
    private final SharedPreferences sharedPreferences;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a listener
     * referenced solely by a local variable could be collected and stop reporting changes.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener backupListener;
    /**
     * Used for resources and for the legacy ID file; setDefaultValues tolerates null, but the ID
     * and locale methods call into it directly, so they need a non-null context.
     */
    private final Context context;

    /**
     * Guards userUuid and visitorId; fetchOrGenerateVisitorId calls getUserUuid while holding it,
     * which works because Java monitors are reentrant.
     */
    private final Object idLock = new Object();
    private String userUuid;
    /**
     * Hyphenated form of the user UUID, filled by getUserUuidInRFCFormat on its first matching
     * call.
     */
    private String userUuidInRFCFormat;
    /**
     * Cached visitor ID; after fetchOrGenerateVisitorId returns it holds no hyphens and at most 32
     * characters.
     */
    private String visitorId;

    /**
     * The resource default is installed before the listener exists, and cleanUp runs last; the
     * keys cleanUp removes or writes are not in BACKUP_KEYS, so its edit does not call
     * dataChanged.
     */
    public Settings(final Context context, final SharedPreferences sharedPreferences, final BackupManager backupManager) {
        this.context = context;
        this.sharedPreferences = Preconditions.checkNotNull(sharedPreferences);
        setDefaultValues();
        // Called with the key of each changed entry; only keys listed for backup mark backup data
        // as changed, so other writes do not schedule a backup.
        backupListener = (prefs, key) -> {
            if (BACKUP_KEYS.contains(key)) {
                backupManager.dataChanged();
            }
        };
        sharedPreferences.registerOnSharedPreferenceChangeListener(backupListener);

        cleanUp();
    }

    // the default push limit comes from the string resources
    private void setDefaultValues() {
        if (context == null) {
            return;
        }
        if (context.getResources() == null) {
            return;
        }
        DEFAULTS.put(Settings.PREFERRED_DAILY_AUTO_PUSH_LIMIT, context.getResources().getString(R.string.daily_limit_moderate));
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Returns the stored value or the key's default; a key whose default is not a String or null
     * throws ClassCastException at the cast, even when a String is stored.
     */
    public String getString(@Key final String key) {
        return sharedPreferences.getString(key, (String) DEFAULTS.get(key));
    }

    /**
     * The default is unboxed before the lookup, so a key without a Boolean default throws even
     * when a value is stored; getLong and getInt follow the same rule.
     */
    public boolean getBoolean(@Key final String key) {
        return sharedPreferences.getBoolean(key, (Boolean) DEFAULTS.get(key));
    }

    public long getLong(@Key final String key) {
        return sharedPreferences.getLong(key, (Long) DEFAULTS.get(key));
    }

    /**
     * Keys with Integer defaults must use this getter; calling getLong on them fails at the Long
     * cast.
     */
    public int getInt(@Key final String key) {
        return sharedPreferences.getInt(key, (Integer) DEFAULTS.get(key));
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a later get
     * sees the value immediately. A null value removes the entry, so the getter returns the
     * default again.
     */
    public void setString(@Key final String key, final String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void setBoolean(@Key final String key, final boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void setLong(@Key final String key, final long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public void setInt(@Key final String key, final int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Each call takes idLock and may write a normalised value back to storage.
     */
    public String getVisitorId() {
        return fetchOrGenerateVisitorId();
    }

    /**
     * Resolution order: cached field, then stored CIM_USER_UUID, then a new ID from
     * getLegacyUserId or GlobalId.createCompactId, chosen by a boolean resource, which is stored
     * at once. Holding the lock makes concurrent first calls agree on one ID.
     */
    public String getUserUuid() {
        synchronized (idLock) {
            String retVal = userUuid;
            if (retVal == null) {
                retVal = getString(CIM_USER_UUID);
                // isEmpty covers both null and the empty-string default, so an empty stored value
                // also leads to a new ID.
                if (TextUtils.isEmpty(retVal)) {
                    if (context.getResources().getBoolean(CommonResource.INSTANCE.getBoolHasSupportLegacyUUID())) {
                        retVal = getLegacyUserId(context);
                    } else {
                        retVal = GlobalId.createCompactId(context);
                    }

                    setString(CIM_USER_UUID, retVal);
                }
                // The chained assignment fills the cache and keeps the same value as the result.
                retVal = this.userUuid = retVal;
            }
            return retVal;
        }
    }

    /**
     * For 32 lowercase hex digits, with or without the four hyphens, returns the 8-4-4-4-12 form;
     * 0123456789abcdef0123456789abcdef becomes 01234567-89ab-cdef-0123-456789abcdef. Uppercase
     * digits do not match the pattern.
     */
    public String getUserUuidInRFCFormat() {
        if (userUuidInRFCFormat != null) {
            return userUuidInRFCFormat;
        }
        final String userUuid = getUserUuid();
        final Matcher matcher = USER_UUID_PATTERN.matcher(userUuid);
        if (matcher.matches()) {
            return userUuidInRFCFormat = String.format("%s-%s-%s-%s-%s", matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4), matcher.group(5));
        }

        // Without a match, legacy support returns the raw ID unformatted and uncached; otherwise
        // the call throws.
        if (context.getResources().getBoolean(CommonResource.INSTANCE.getBoolHasSupportLegacyUUID())) {
            return userUuid;
        } else {
            throw new IllegalStateException("userUuid does not look like a UUID!");
        }
    }

    /**
     * Reads the separate preference file and falls back to a random UUID when no ID is stored
     * there; either way hyphens are stripped, so a random UUID yields 32 lowercase hex digits. The
     * random fallback is not written back to that file; getUserUuid stores it under CIM_USER_UUID
     * instead.
     */
    public String getLegacyUserId(Context context) {
        String userId = context.getSharedPreferences(PREF_UNIQUE_DEVICE_ID, Context.MODE_PRIVATE).getString(PREF_UNIQUE_DEVICE_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
        }
        return userId.replace("-", "");
    }

    /**
     * The field is set under the lock and the store write happens after it is released. Passing
     * null clears both, so the next getUserUuid generates and stores a new ID; visitorId is not
     * changed here.
     */
    public void setUserUuid(final String uuid) {
        synchronized (idLock) {
            userUuid = uuid;
        }
        setString(CIM_USER_UUID, uuid);
    }

    @Deprecated
    public long getUserId() {
        // Reads the Long USER_ID, which is 0 while never stored.
        return getLong(Settings.USER_ID);
    }

    public boolean hasSeenLocationRequest() {
        return getBoolean(Settings.HAS_SEEN_LOCATION_REQUEST);
    }

    /**
     * These flags are set only to true; nothing in this class resets them.
     */
    public void setHasSeenLocationRequest() {
        setBoolean(Settings.HAS_SEEN_LOCATION_REQUEST, true);
    }

    public boolean hasSeenCameraRequest() {
        return getBoolean(Settings.HAS_SEEN_CAMERA_REQUEST);
    }

    public void setHasSeenCameraRequest() {
        setBoolean(Settings.HAS_SEEN_CAMERA_REQUEST, true);
    }

    /**
     * True if either notification category is enabled; both default to true, so with nothing
     * stored this returns true.
     */
    public boolean isAllowingNotifications() {
        return getBoolean(Settings.EXCLUSIVE_OFFERS_NOTIFICATIONS_ENABLED) || getBoolean(Settings.FAVORITE_STORES_NOTIFICATIONS_ENABLED);
    }

    /**
     * Resolution: stored preference, then the first system language if supported, then the first
     * supported language. A value with a hyphen such as de-AT is parsed with forLanguageTag; a
     * bare code such as fr is paired with the configured country code.
     */
    public Locale getCurrentLocale() {

        String language = getString(PREFERRED_LANGUAGE);

        if (language == null) {

            Resources resources = context.getResources();
            // The Android class is written with its package because Configuration here refers to
            // the app's own configuration object.
            android.content.res.Configuration systemConfig = resources != null ? resources.getConfiguration() : null;

            if (systemConfig != null) {
                // From API 24 only the first entry of the locale list is checked; later languages
                // in the user's list are not considered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList systemLocales = systemConfig.getLocales();
                    if (!systemLocales.isEmpty()) {
                        String primarySystemLanguage = systemLocales.get(0).getLanguage();
                        if (Configuration.INSTANCE.getSupportedLanguages().contains(primarySystemLanguage)) {
                            language = primarySystemLanguage;
                        } else if (hasWgwGerman(primarySystemLanguage)) {
                            //for wgw a plain "de" system language maps to the dedicated "de-AT" locale
                            language = "de-AT";
                        }
                    }
                } else {
                    // Before API 24 only the single configuration locale exists, and the
                    // flavor-specific German mapping is not applied in this branch.
                    Locale systemLocale = systemConfig.locale;
                    if (systemLocale != null) {
                        if (Configuration.INSTANCE.getSupportedLanguages().contains(systemLocale.getLanguage())) {
                            language = systemLocale.getLanguage();
                        }
                    }
                }
            }
            // Also reached when resources or configuration are null; get(0) requires the supported
            // list to be non-empty.
            if (language == null) {
                //if language isn't supported, use first (default) supported language.
                language = Configuration.INSTANCE.getSupportedLanguages().get(0);
            }
        }

        //tags with a region part are parsed as language tags
        return language.contains("-") ?
                Locale.forLanguageTag(language) : new Locale(language, Configuration.INSTANCE.getCountryCode());
    }

    /**
     * Null clears the preference so getCurrentLocale follows the system again; supported codes are
     * stored as given; plain German under the matching flavor is stored as de-AT; anything else
     * throws without touching storage.
     */
    public void setPreferredLanguage(String language) {
        if (language == null) {
            setString(PREFERRED_LANGUAGE, null);
        } else if (Configuration.INSTANCE.getSupportedLanguages().contains(language)) {
            setString(PREFERRED_LANGUAGE, language);
        } else if (hasWgwGerman(language)) {
            setString(PREFERRED_LANGUAGE, "de-AT");
        } else {
            throw new IllegalArgumentException("Unsupported language: " + language);
        }
    }

    /**
     * Both comparisons ignore case, so DE is treated like de.
     */
    private boolean hasWgwGerman(String language) {
        return language.equalsIgnoreCase("de") && Configuration.INSTANCE.getFlavor().equalsIgnoreCase("wogibtswas");
    }

    /**
     * Null is ignored rather than clearing the entry, so this method can't reset the limit to its
     * default.
     */
    public void setPreferredDailyAutoPushLimit(String limit) {
        if (limit == null) {
            return;
        }
        setString(PREFERRED_DAILY_AUTO_PUSH_LIMIT, limit);
    }


    public void increment(@Key final String key) {
        increment(key, 1);
    }

    /**
     * Synchronized on this instance so concurrent increments run in turn and none is lost; since
     * apply updates memory at once, the next getLong already sees the new value. The key needs a
     * Long default: NOTIFICATIONS_SENT at 0 becomes 1 after increment(key).
     */
    public synchronized void increment(@Key final String key, final int step) {
        final long current = getLong(key);
        setLong(key, current + step);
    }

    /**
     * Writes one entity per stored key found in BACKUP_KEYS: a header with the byte length, then
     * the bytes. Keys never written exist only as defaults and are not backed up, and oldState is
     * not consulted, so every run writes the full set.
     */
    @Override
    public void performBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
                              ParcelFileDescriptor newState) {

        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            String key = entry.getKey();
            if (!BACKUP_KEYS.contains(key)) {
                continue;
            }
            Object value = entry.getValue();
            Timber.d("Backing up shared setting %s, value: %s", key, value);

            try {
                //sorry for the if chain but # of supported types is pretty limited anyway
                if (value instanceof Boolean) {
                    Boolean booleanValue = (Boolean) value;
                    // Booleans take one byte, 1 for true and 0 for false, which restoreEntity
                    // compares against 1.
                    data.writeEntityHeader(key, 1);
                    data.writeEntityData(booleanValue ? new byte[]{1} : new byte[]{0}, 1);

                } else if (value instanceof Float) {
                    Float floatValue = (Float) value;
                    data.writeEntityHeader(key, 4);
                    data.writeEntityData(ByteBuffer.allocateDirect(4).putFloat(floatValue).array(), 4);

                } else if (value instanceof Integer) {
                    Integer intValue = (Integer) value;
                    data.writeEntityHeader(key, 4);
                    // ByteBuffer is big-endian by default, as is the ByteBuffer.wrap read in
                    // restoreEntity; 17 is written as 00 00 00 11.
                    data.writeEntityData(ByteBuffer.allocate(4).putInt(intValue).array(), 4);

                } else if (value instanceof Long) {
                    Long longValue = (Long) value;
                    data.writeEntityHeader(key, 8);
                    // Eight big-endian bytes; -1 becomes eight 0xFF bytes.
                    data.writeEntityData(ByteBuffer.allocate(8).putLong(longValue).array(), 8);

                } else if (value instanceof String) {
                    // Encoded with the platform default charset, which new String(bytes) in
                    // restoreEntity also uses; the header carries the byte count, not the
                    // character count.
                    byte[] bytes = ((String) value).getBytes();
                    data.writeEntityHeader(key, bytes.length);
                    data.writeEntityData(bytes, bytes.length);

                } else if (value instanceof Set) {
                    Set<?> setValue = (Set<?>) value;
                    // Each string gets a 4-byte length prefix, so the size is 4 per element plus
                    // the encoded bytes; {"ab", "c"} needs 4 + 2 + 4 + 1 = 11 bytes.
                    int length = setValue.size() * 4;
                    for (Object o : setValue) {
                        if (o instanceof String) {
                            byte[] bytes = ((String) o).getBytes();
                            length += bytes.length;
                        }
                    }
                    ByteBuffer bb = ByteBuffer.allocateDirect(length);
                    for (Object o : setValue) {
                        if (o instanceof String) {
                            byte[] bytes = ((String) o).getBytes();
                            bb.putInt(bytes.length);
                            bb.put(bytes);
                        }
                    }
                    data.writeEntityHeader(key, length);
                    data.writeEntityData(bb.array(), length);
                }
            } catch (IOException ex) {
                Timber.w(ex, "Couldn't backup shared setting %s", key);
            }
        }
    }

    /**
     * The decoding is chosen by the type of the key's entry in DEFAULTS, not by the stored bytes.
     * A restored non-String key therefore needs a default of the same type it was backed up with.
     * Backed-up keys with a null default or no entry are decoded as a String; other such keys go
     * to the skip branch and keep their current value.
     * Writes use commit so the value is on disk before the next entity is handled.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void restoreEntity(BackupDataInputStream data) {
        // No BACKUP_KEYS check here, so any key in the restore data with a typed default is
        // written.
        String key = data.getKey();
        Object value = DEFAULTS.get(key);
        try {
            //sorry for the if chain but # of supported types is pretty limited anyway
            if (value instanceof Boolean) {
                // Reads a single byte; any other value, including -1 at end of stream, gives
                // false.
                boolean b = data.read() == 1;
                sharedPreferences.edit().putBoolean(key, b).commit();

            } else if (value instanceof Float) {
                byte[] bytes = new byte[4];
                // A short read writes nothing and keeps the current value.
                if (data.read(bytes) == 4) {
                    sharedPreferences.edit().putFloat(key, ByteBuffer.wrap(bytes).getFloat()).apply();
                }

            } else if (value instanceof Integer) {
                byte[] bytes = new byte[4];
                if (data.read(bytes) == 4) {
                    sharedPreferences.edit().putInt(key, ByteBuffer.wrap(bytes).getInt()).commit();
                }

            } else if (value instanceof Long) {
                byte[] bytes = new byte[8];
                if (data.read(bytes) == 8) {
                    sharedPreferences.edit().putLong(key, ByteBuffer.wrap(bytes).getLong()).commit();
                }

            } else if (value instanceof String || (value == null && BACKUP_KEYS.contains(key))) {
                // data.size() is the entity length from the header, so the whole payload is read
                // into one buffer; a short read writes nothing.
                byte[] bytes = new byte[data.size()];
                if (data.read(bytes) == bytes.length) {
                    sharedPreferences.edit().putString(key, new String(bytes)).commit();
                }

            } else if (value instanceof Set) {
                ArraySet<String> set = new ArraySet<>();
                // bytesRemaining starts at the entity size and drops by 4 per length prefix plus
                // the bytes read; a short read returns at once and no set is written.
                for (int bytesRemaining = data.size(); bytesRemaining > 0; ) {
                    int stringLength = data.read();
                    bytesRemaining -= 4;
                    byte[] bytes = new byte[stringLength];
                    int read = data.read(bytes);
                    if (read != stringLength) {
                        return;
                    }
                    bytesRemaining -= read;
                    set.add(new String(bytes));
                }
                sharedPreferences.edit().putStringSet(key, set).commit();
            } else {
                //unknown target type
                data.skip(data.size());
                // The entity bytes were skipped, so nothing is written and any stored value stays.
                Timber.w("Failed to restore %s: can't determine target type for %s", key, value);
            }
            // Logs whatever is stored afterwards, including after a skip or a short read.
            Timber.d("Restored shared setting %s to %s", key, sharedPreferences.getAll().get(key));
        } catch (IOException ex) {
            // Entities committed before the failure stay in place; only this key is not restored.
            Timber.w(ex, "Failed to restore shared setting for %s", key);
        }
    }

    /**
     * Source-only marker on key parameters; it has no runtime effect and does not limit which
     * strings can be passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Key {
    }

    /**
     * Resolution: cached field, then stored VISITOR_ID, then the user UUID. The result is
     * normalised by removing hyphens and cutting to 32 characters, and stored only if a step
     * changed it; a stored 01234567-89ab-cdef-0123-456789abcdef becomes
     * 0123456789abcdef0123456789abcdef and is written back.
     */
    private String fetchOrGenerateVisitorId() {
        synchronized (idLock) {
            if (visitorId == null) {
                visitorId = sharedPreferences.getString(Settings.VISITOR_ID, null);
            }
            boolean visitorIdUpdateNecessary = false;
            if (visitorId == null) {
                // getUserUuid locks idLock again; reentrancy lets the nested block proceed on the
                // same thread.
                visitorId = getUserUuid();
                visitorIdUpdateNecessary = true;
            }

            if (visitorId.contains("-")) {
                visitorId = visitorId.replace("-", "");
                visitorIdUpdateNecessary = true;
            }

            // Applied after hyphen removal, so a 36-character hyphenated UUID ends at 32
            // characters without losing digits.
            if (visitorId.length() > 32) {
                visitorId = visitorId.substring(0, 32);
                visitorIdUpdateNecessary = true;
            }

            if (visitorIdUpdateNecessary) {
                sharedPreferences.edit().putString(Settings.VISITOR_ID, visitorId).apply();
            }

            return visitorId;
        }
    }

    /**
     * All removals and migrations share one editor that is applied once; when nothing matches, no
     * write happens.
     */
    private void cleanUp() {
        final SharedPreferences preferences = sharedPreferences;
        final SharedPreferences.Editor editor = preferences.edit();

        boolean changesMade = false;
        if (preferences.contains(NAVIGATION_DRAWER_LEARNED)) {
            changesMade = true;
            editor.remove(NAVIGATION_DRAWER_LEARNED);
        }
        if (preferences.contains(RUN_COUNT)) {
            changesMade = true;
            editor.remove(RUN_COUNT);
        }
        if (preferences.contains(USER_DEVICE_ID)) {
            changesMade = true;
            editor.remove(USER_DEVICE_ID);
        }

        if (preferences.contains(GCM_TOKEN)) {
            changesMade = true;
            // Copies the old token under the new key in the same edit that removes the old entry.
            editor.putString(FCM_TOKEN, preferences.getString(GCM_TOKEN, ""));
            editor.remove(GCM_TOKEN);
        }

        if (preferences.contains(GCM_TOKEN_SENT_TO_SERVER)) {
            changesMade = true;
            // The flag is inverted: a token marked as sent yields false for the failure flag, and
            // one not sent yields true.
            editor.putBoolean(LAST_FCM_REGISTRATION_FAILED, !preferences.getBoolean(GCM_TOKEN_SENT_TO_SERVER, false));
            editor.remove(GCM_TOKEN_SENT_TO_SERVER);
        }

        if (changesMade) {
            editor.apply();
        }
    }

    /**
     * Empty because performBackup ignores oldState and writes every listed key on each run,
     * leaving nothing to compare against.
     */
    @Override
    public void writeNewStateDescription(ParcelFileDescriptor newState) {
        // no state to write
    }
}
