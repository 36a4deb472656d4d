/*
 * Downloads the remote settings JSON, parses it with LoganSquare and copies the values into the
 * runtime toggles and the local Settings store. fetch blocks its caller for up to five seconds.
 * Once the download ends, whether it succeeded or failed, later calls return at once. Failures are
 * logged and swallowed, so callers never see an error.
 */
package com.brivitro.android.misc;

import android.annotation.SuppressLint;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brivitro.android.dagger.components.CimBackendScope;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.Settings;
import com.sybelix.repository.SettingRepository;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import timber.log.Timber;

import javax.inject.Inject;

@CimBackendScope
public class RemoteSettings {
    private final SettingRepository settingRepository;
    private final Settings settings;
    private final RuntimeToggles runtimeToggles;

    private Completable fetchRequest;

    /**
     * Set after a success and after either kind of failure, so a failed fetch is not retried by
     * later calls.
     */
    private boolean fetched = false;

    @Inject
    public RemoteSettings(SettingRepository settingRepository, Settings settings, RuntimeToggles runtimeToggles) {
        this.settingRepository = settingRepository;
        this.settings = settings;
        this.runtimeToggles = runtimeToggles;
    }

    /**
     * Fetches remote settings and applies them and blocks up to 5 seconds.
     */
    @SuppressLint("CheckResult")
    public void fetch() {
        if (fetched) {
            return;
        }

        // Built once and cached, so repeated or overlapping callers wait on one download. The
        // 2-second timeout lies inside the 5-second wait, so a slow server ends as a logged
        // timeout that onErrorComplete turns into completion.
        if (fetchRequest == null) {
            fetchRequest = settingRepository.getSettings()
                    .subscribeOn(Schedulers.io())
                    .map(ResponseBody::string)
                    .timeout(2, TimeUnit.SECONDS)
                    .doOnError(throwable -> {
                        fetchRequest = null;
                        fetched = true;
                        Utils.logThrowable(throwable, "Failed to fetch remote settings");
                    })
                    .flatMapCompletable(json -> Completable.fromAction(() -> {
                        fetched = true;
                        parseRemoteSettings(json);
                    }).doOnError(throwable -> {
                        fetched = true;
                        fetchRequest = null;
                        Utils.logThrowable(throwable, String.format("Failed to parse remote settings: %s", json));
                    }).onErrorComplete())
                    .onErrorComplete()
                    .cache();
        }

        // block for at most 5 seconds
        fetchRequest.blockingAwait(5, TimeUnit.SECONDS);
    }

    /**
     * Throws IOException on JSON it cannot parse; the caller logs the raw JSON and swallows the
     * error.
     */
    private void parseRemoteSettings(final String json) throws IOException {
        Timber.v("JSON: %s", json);
        com.sybelix.entity.cim.Settings remoteSettings = LoganSquare.parse(json, com.sybelix.entity.cim.Settings.class);

        runtimeToggles.setFromRemoteSettings(remoteSettings);
        setupNotificationsToggles(remoteSettings);

        settings.setString("NOTIFICATIONS_URL", remoteSettings.NOTIFICATIONS_URL);
        settings.setInt("MISSED_BROCHURES_SUBMISSION_HOUR", remoteSettings.MISSED_BROCHURES_SUBMISSION_HOUR);
    }

    private void setupNotificationsToggles(com.sybelix.entity.cim.Settings remoteSettings) {
        settings.setBoolean("de.marktjagd.android.Settings.MESSAGING_FAVORITE_STORES_ENABLED", remoteSettings.SUBSCRIBED_TO_STORE_NOTIFICATIONS);
        settings.setBoolean("de.marktjagd.android.Settings.MESSAGING_GENERAL_ENABLED", remoteSettings.SUBSCRIBED_TO_MANUAL_NOTIFICATIONS);
    }
}
