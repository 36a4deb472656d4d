/*
 * Hosts a debug preference screen that shows identifiers, library versions and the backend
 * endpoint. It offers actions such as copying IDs, editing the user UUID, opening a backend debug
 * page, forcing queued tracking events out and opening the ads debug menu. DebugActivity only adds
 * SettingsFragment once and initializes the ads SDK; all other behaviour lives in the fragment.
 * The fragment is injected before its preferences are built and wires each preference's listener
 * in onCreatePreferences. It also listens to shared preference changes to refresh the endpoint
 * summary and to tell the backup service that data changed.
 */
package com.brivitro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.checkitmobile.cimTracker.VersionInfo;
import com.checkitmobile.geocampaignframework.Geo;
import com.google.android.gms.ads.MobileAds;
import com.brivitro.android.R;
import com.brivitro.android.brochure.MissedBrochures;
import com.brivitro.android.dagger.components.CimBackendScope;
import com.brivitro.android.fcm.FcmManager;
import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.preference.ChangeBackendEndpointPreference;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.rest.CimService;
import com.sybelix.storage.DatabaseHelper;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class DebugActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager has already restored the fragment into R.id.content,
        // so adding it only when it is absent avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new SettingsFragment())
                    .commit();
        }

        Utils.withoutStrictMode(() -> MobileAds.initialize(this));
    }

    public static class SettingsFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener,
            PreferenceFragmentCompat.OnPreferenceStartScreenCallback {
        @Inject ActivityLauncher activityLauncher;
        @Inject AppSettings appSettings;
        /**
         * Created in onCreatePreferences and used by onSharedPreferenceChanged; it stays null
         * until the preferences are built.
         */
        private BackupManager backupManager;
        @Inject @CimBackendScope
        CimService cimService;
        @Inject CimTrackerEventClient cimTrackerEventClient;
        @Inject DatabaseHelper databaseHelper;
        @Inject MissedBrochures missedBrochures;
        @Inject Settings settings;
        @Inject Toaster toaster;
        @Inject Toggles toggles;
        @Inject Tracker tracker;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Injection must come before super.onCreate, because PreferenceFragmentCompat.onCreate
            // calls onCreatePreferences, which reads settings, toaster and the other injected
            // fields at once.
            AndroidSupportInjection.inject(this);

            super.onCreate(savedInstanceState);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            backupManager = new BackupManager(getContext());
            // The listener is registered only after backupManager is assigned, since every change
            // callback calls backupManager.dataChanged().
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

            setPreferencesFromResource(R.xml.pref_debug, rootKey);

            // Returning false reports the click as not consumed by this listener.
            findPreference("go_to_gcf_debug_button").setOnPreferenceClickListener(preference -> {
                activityLauncher.geoDebugActivity().start();
                return false;
            });

            // The summary shows the geo SDK opt-in state as the text true or false, read once when
            // the screen is built.
            findPreference("geo_sdk_status").setSummary(String.valueOf(Geo.instance().hasOptedIn()));

            final EditTextPreference geoserverDefBase = findPreference("geoserver_definitions_base");
            final String baseUrlString = settings.getString("GEOSERVER_DEFINITIONS_BASE");
            geoserverDefBase.setSummary(baseUrlString);
            geoserverDefBase.setText(baseUrlString);
            // Returning false tells the preference framework not to store the value itself; the
            // value is saved through settings, and the summary and text are updated by hand
            // instead.
            geoserverDefBase.setOnPreferenceChangeListener((preference, newValue) -> {
                settings.setString("GEOSERVER_DEFINITIONS_BASE", (String) newValue);
                geoserverDefBase.setSummary((String) newValue);
                geoserverDefBase.setText((String) newValue);
                return false;
            });

            final EditTextPreference editUuid = findPreference("edit_uuid_field");
            final String uuid = settings.getUserUuid();
            editUuid.setSummary(uuid);
            editUuid.setText(uuid);

            // The new UUID is written to settings first, then a dialog offers a restart; Cancel
            // keeps the new UUID stored without restarting.
            editUuid.setOnPreferenceChangeListener((preference, newValue) -> {
                settings.setUserUuid((String) newValue);
                new AlertDialog.Builder(getActivity())
                        .setMessage("Restart app?")
                        .setPositiveButton("OK", (dialog, which) -> Utils.restartApp(getContext(), settings))
                        .setNegativeButton("Cancel", null)
                        .show();
                return false;
            });

            // The three copy actions below capture their value when the screen is built, so a
            // later change to the stored value is not reflected until the fragment is recreated.
            final Preference visitorIdPreference = findPreference("visitor_id");
            final String visitorId = settings.getVisitorId();
            visitorIdPreference.setSummary(visitorId);
            visitorIdPreference.setOnPreferenceClickListener(preference -> {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("visitorId", visitorId);
                clipboardManager.setPrimaryClip(clip);
                toaster.showShort("VisitorId has been copied to the clipboard!");
                return true;
            });

            final Preference userIdPreference = findPreference("user_id");
            final String userId = String.valueOf(settings.getUserId());
            userIdPreference.setSummary(userId);
            userIdPreference.setOnPreferenceClickListener(preference -> {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("User ID", userId);
                clipboardManager.setPrimaryClip(clip);
                toaster.showShort("User ID has been copied to the clipboard!");
                return true;
            });

            final Preference fcmTokenPreference = findPreference("fcm_token");
            final String fcmToken = settings.getString("GCM_REGISTRATION_ID");
            fcmTokenPreference.setSummary(fcmToken);
            fcmTokenPreference.setOnPreferenceClickListener(preference -> {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("fcm token", fcmToken);
                clipboardManager.setPrimaryClip(clip);
                toaster.showShort("FCM token has been copied to the clipboard!");
                return true;
            });

            // Version summaries come from a fixed string and from each library's own version call;
            // endpoint_url starts from the stored server_base and is kept current by
            // onSharedPreferenceChanged.
            findPreference("app_version").setSummary("53 (23834)");
            findPreference("tracking_version").setSummary(VersionInfo.getLibraryVersion());
            findPreference("notifications_version").setSummary(FcmManager.getLibraryVersion());
            findPreference("gcf_version").setSummary(Geo.version());
            findPreference("endpoint_url").setSummary(settings.getString("server_base"));

            findPreference("barcoo_debug").setOnPreferenceClickListener(preference -> {
                // The debug URL keeps the scheme, host and any query of server_base, but path
                // replaces its path with /debug before the query parameters are appended.
                Uri.Builder uriBuilder = Uri.parse(settings.getString("server_base"))
                    .buildUpon();
                uriBuilder.path("/debug")
                    .appendQueryParameter("uuid", settings.getUserUuid())
                    .appendQueryParameter("platform", "android")
                    .appendQueryParameter("revision", appSettings.getAppVersionNumber())
                    .appendQueryParameter("locale", Utils.languageTag(settings.getCurrentLocale()))
                    .appendQueryParameter("app_key", "prospecto_hu")
                    .appendQueryParameter("build_type", "release")
                    .appendQueryParameter("os", String.valueOf(Build.VERSION.SDK_INT));
                // ACTION_VIEW with the built URI lets the system choose an app to view it.
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uriBuilder.build());
                startActivity(intent);
                return true;
            });

            Preference flushTracksNow = findPreference("flush_tracks_now");
            flushTracksNow.setOnPreferenceClickListener(preference -> {
                // Order matters: queued CIM events are submitted and pending tracks flushed inside
                // one action, and the missed-brochure upload runs only if that completes; the
                // whole chain is subscribed on the io scheduler. sendMissedBrochures() itself is
                // called when the click is handled, but its Completable is subscribed only after
                // the first action succeeds.
                Completable.fromAction(() -> {
                    cimTrackerEventClient.submitEventsImmediately();
                    tracker.flushPendingTracks();
                })
                        .andThen(missedBrochures.sendMissedBrochures())
                        .subscribeOn(Schedulers.io())
                        .doOnError(throwable -> {
                            toaster.informUserOfRequestError(throwable);
                            Utils.logThrowable(throwable, "Failed to force flush tracks!");
                        })
                        .onErrorComplete()
                        .subscribe();
                return true;
            });

            PreferenceScreen dfpDebug = findPreference("dfp_debug");
            // Each child of the dfp_debug screen opens the ads debug menu with its own title as
            // the ad unit id, so those titles must hold ad unit ids.
            for (int i = 0; i < dfpDebug.getPreferenceCount(); i++) {
                dfpDebug.getPreference(i).setOnPreferenceClickListener(preference -> {
                    MobileAds.openDebugMenu(getContext(), preference.getTitle().toString());
                    return true;
                });
            }
        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            // ChangeBackendEndpointPreference gets its own dialog fragment, and setTargetFragment
            // lets that dialog reach back to this fragment; every other preference type falls back
            // to the default dialog handling.
            if (preference instanceof ChangeBackendEndpointPreference) {
                ChangeBackendEndpointPreference.ChangeBackendEndpointPreferenceFragment fragment = ChangeBackendEndpointPreference.ChangeBackendEndpointPreferenceFragment.newInstance(preference);
                fragment.setTargetFragment(this, 0);
                fragment.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Pairs with the unregister in onPause, so change callbacks stop while the screen is
            // paused and resume when it returns.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onDestroy() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // A changed backend base re-runs injection so the injected fields are reassigned from
            // the component. The summary then shows the new value, falling back to
            // appSettings.getBaseUrl() when the key has been removed.
            if ("server_base".equals(key)) {
                AndroidSupportInjection.inject(this);
                findPreference("endpoint_url").setSummary(sharedPreferences.getString("server_base", appSettings.getBaseUrl()));
            }
            // Every key change, not only server_base, tells the backup service that app data
            // changed.
            backupManager.dataChanged();
        }

        @Override
        public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
            // Nested screens are shown by swapping this fragment's root screen in place instead of
            // opening a new fragment; returning true marks the request as handled.
            caller.setPreferenceScreen(pref);
            return true;
        }

        @Override
        public Fragment getCallbackFragment() {
            return this;
        }
    }
}
