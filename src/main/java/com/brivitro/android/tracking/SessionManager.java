package com.brivitro.android.tracking;

import com.sybelix.misc.Settings;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;

/**
 * Keeps the id of the current app session. A new session starts when the app comes back after
 * more than SESSION_TIMEOUT in the background.
 */
@Singleton
public class SessionManager {

    private static final long SESSION_TIMEOUT = TimeUnit.MINUTES.toMillis(30);

    private final Settings settings;
    private volatile String sessionId = UUID.randomUUID().toString();

    @Inject
    public SessionManager(Settings settings) {
        this.settings = settings;
    }

    public void onAppForeground() {
        if (System.currentTimeMillis() - settings.getLong(Settings.PAUSE_TIMESTAMP) > SESSION_TIMEOUT) {
            sessionId = UUID.randomUUID().toString();
        }
    }

    public void onAppBackground() {
        settings.setLong(Settings.PAUSE_TIMESTAMP, System.currentTimeMillis());
    }

    public Observable<String> getAllIds() {
        return Observable.just(sessionId);
    }
}
