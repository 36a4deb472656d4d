/*
 * Hosts the settings screen: the activity only installs SettingsFragment, which builds the
 * preference tree from XML and wires single preferences to presenters, toggles and stored
 * settings. The fragment injects its dependencies and creates its view model before the tree is
 * built, because building happens inside super.onCreate. Every shared-preference change is
 * reported to the Android backup service. The language and daily push limit sections are kept or
 * removed by feature toggles, and repeated toolbar taps open a debug screen.
 */
package com.brivitro.android.activity;

import android.app.backup.BackupManager;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.brivitro.android.R;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.preference.DailyAutoPushLimitPreference;
import com.brivitro.android.preference.ExclusiveOffersNotificationsCheckBoxPreference;
import com.brivitro.android.preference.FavoriteStoresNotificationsCheckBoxPreference;
import com.brivitro.android.preference.LanguageSelectPreference;
import com.brivitro.android.presenter.ExclusiveOffersMessagingPresenter;
import com.brivitro.android.presenter.FavoriteStoresMessagingPresenter;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.view_models.SettingsViewModel;
import com.brivitro.android.widget.LeftPaddingRemovingPreferenceFragment;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.repository.NotificationRepository;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.android.support.AndroidSupportInjection;

import kotlin.Unit;

public class SettingsActivity extends SimpleActivity {


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new SettingsFragment());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the referrer kept for the next settings screen view once this screen is gone.
        tracker.setNextSettingScreenViewReferrer(null);
    }

    /**
     * Listens to its own shared preferences so that any change can trigger a backup; the listener
     * is registered in onCreatePreferences and removed in onDestroy.
     */
    public static class SettingsFragment extends LeftPaddingRemovingPreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Inject Toggles toggles;
        @Inject FavoriteStoresMessagingPresenter favoriteStoresMessagingPresenter;
        @Inject ExclusiveOffersMessagingPresenter exclusiveOffersMessagingPresenter;
        @Inject Settings settings;
        @Inject NotificationRepository notificationRepository;
        @Inject Tracker tracker;
        @Inject ActivityLauncher activityLauncher;
        @Inject Toaster toaster;
        @Inject RuntimeToggles runtimeToggles;
        @Inject @Named("userUUID") String userUuid;

        private BackupManager backupManager;
        private Toolbar toolbar;
        private SettingsViewModel settingsViewModel;
        /**
         * Counts toolbar taps for the fragment's whole life and is never reset, so the debug
         * screen opens at taps 10, 20, 30 and so on.
         */
        private int toolbarClickCount = 0;

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            // Injection and view model creation must come before super.onCreate, because
            // PreferenceFragmentCompat calls onCreatePreferences from there and the init methods
            // read these fields.
            AndroidSupportInjection.inject(this);

            SettingsViewModel.ViewModelFactory factory = new SettingsViewModel.ViewModelFactory(new SettingsViewModel(notificationRepository, userUuid, settings));
            // A ViewModelProvider scoped to this fragment hands back an already stored
            // SettingsViewModel, for example after a configuration change.
            settingsViewModel = new ViewModelProvider(this, factory).get(SettingsViewModel.class);

            super.onCreate(savedInstanceState);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preferences);
            backupManager = new BackupManager(getContext());

            // Looked up in the host activity before initDebugScreenHook runs, which returns early
            // when no view with this id exists.
            toolbar = getActivity().findViewById(R.id.toolbar);

            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            initDebugScreenHook();
            initFavoriteStoresMessagingPreference();
            initExclusiveOffersMessagingPreference();
            initLanguageSelect();
            initDailyAutoPushLimit();
        }

        private void initExclusiveOffersMessagingPreference() {
            // The preference found under this key becomes the view that the presenter drives.
            ExclusiveOffersNotificationsCheckBoxPreference mgExclusiveOffersPref = findPreference("de.marktjagd.android.Settings.MESSAGING_GENERAL_ENABLED");
            exclusiveOffersMessagingPresenter.attachView(mgExclusiveOffersPref);
        }

        @Override
        public void onResume() {
            super.onResume();
            tracker.screenView("settings");
            // Runs on every resume, not only at creation, so both messaging preferences are
            // brought in line with the current notification permission each time the screen comes
            // back.
            exclusiveOffersMessagingPresenter.toggleStateAsPerNotificationPermission();
            favoriteStoresMessagingPresenter.toggleStateAsPerNotificationPermission();
        }

        @Override
        public void onDestroy() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                String key) {
            // Any key change, whatever preference caused it, tells BackupManager that app data
            // changed so the system can schedule a backup.
            backupManager.dataChanged();
        }

        private void initDebugScreenHook() {
            if (toolbar == null) {
                return;
            }
            // Every tenth tap on the toolbar opens the debug screen
            toolbar.setOnClickListener(v -> {
                // The pre-increment counts the tap before the test: taps 1 to 9 do nothing, and
                // tap 10 gives 10 % 10 == 0 and launches.
                if (++toolbarClickCount % 10 == 0) {
                    activityLauncher.debugActivity().start();
                }
            });
        }

        private void initFavoriteStoresMessagingPreference() {
            FavoriteStoresNotificationsCheckBoxPreference pref = findPreference("de.marktjagd.android.Settings.MESSAGING_FAVORITE_STORES_ENABLED");
            favoriteStoresMessagingPresenter.attachView(pref);
        }

        private void initLanguageSelect() {
            final PreferenceCategory preferenceCategory = findPreference(getString(R.string.pref_category_languages_key));
            if (toggles.hasLanguageSwitcher()) {
                // Assumes the category's first child is a LanguageSelectPreference; the cast
                // throws ClassCastException otherwise.
                final LanguageSelectPreference languageSelectPreference = (LanguageSelectPreference) preferenceCategory.getPreference(0);
                if (toggles.hasEnglishSupport()) {
                    languageSelectPreference.setLanguageLayout(true);
                } else {
                    languageSelectPreference.setLanguageLayout(false);
                }
                languageSelectPreference.setLanguageSelectedListener((String language) -> {
                    // The choice is saved before the restart, so the restarted app reads the new
                    // language.
                    settings.setPreferredLanguage(language);
                    trackLanguageChanges(language);
                    Utils.restartApp(getContext(), settings);
                });
            } else {
                getPreferenceScreen().removePreference(preferenceCategory);
            }
        }

        private void initDailyAutoPushLimit() {
            final PreferenceCategory preferenceCategory = findPreference(getString(R.string.pref_category_daily_limit_key));
            // Returns without changes if the category is absent or its first child is not the
            // expected type; only after both checks pass does the runtime toggle decide whether to
            // remove the category.
            if (preferenceCategory == null) {
                return;
            }
            final Preference dailyAutPushLimitPreference = preferenceCategory.getPreference(0);
            if (!(dailyAutPushLimitPreference instanceof DailyAutoPushLimitPreference)) {
                return;
            }
            if (!runtimeToggles.hasDailyAutoPushLimit()) {
                getPreferenceScreen().removePreference(preferenceCategory);
                return;
            }

            final DailyAutoPushLimitPreference pref = (DailyAutoPushLimitPreference) dailyAutPushLimitPreference;
            // Read once here; this same value is passed as previousLimit for every later selection
            // made while the fragment lives.
            final String currentLimit = settings.getString("PREFERRED_DAILY_AUTO_PUSH_LIMIT");
            pref.setCurrentLimit(currentLimit);
            pref.setDailyAutoPushLimitSelectedListener((String limit) ->
                onSaveDailyAutoPushLimit(limit, pref, currentLimit)
            );
        }

        private void onSaveDailyAutoPushLimit(String limit, DailyAutoPushLimitPreference dailyAutoPushLimitPreference, String previousLimit) {
            // The callback receives an error message and forwards it to onError; because it is a
            // Kotlin function type, it must return Unit.INSTANCE.
            settingsViewModel.updateDailyAutoPushLimit(limit, previousLimit, message -> {
                onError(dailyAutoPushLimitPreference, message);
                return Unit.INSTANCE;
            });
            // The new limit is stored locally right after the update call, without waiting for the
            // result of that call.
            settings.setPreferredDailyAutoPushLimit(limit);
        }

        private void onError(DailyAutoPushLimitPreference dailyAutoPushLimitPreference, String message) {
            // Skips the reset and the toast when the activity is gone, destroyed or finishing, so
            // no UI of a closed screen is touched.
            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
            dailyAutoPushLimitPreference.reset(message);
            toaster.showLong(R.string.notification_network_failure);
        }

        private void trackLanguageChanges(String languageKey) {
            if (toggles.hasEnglishSupport()) {
                // Matched case-insensitively, so "EN" or "De" count too; any other code goes
                // untracked, and nothing is tracked without English support.
                if (languageKey.equalsIgnoreCase("en")) {
                    tracker.userAppEvent("settings.english.toggle", "state", "selected");
                }
                if (languageKey.equalsIgnoreCase("de")) {
                    tracker.userAppEvent("settings.german.toggle", "state", "selected");
                }
            }
        }
    }
}
