package com.brivitro.android.user_registration;

import android.annotation.SuppressLint;

import com.brivitro.android.entity.User;
import com.brivitro.android.repository.UserRepository;
import com.sybelix.misc.Preconditions;
import com.sybelix.misc.Settings;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Registers the user once and shares the resulting UUID with all callers through a replaying
 * subject.
 */
@Singleton
public final class UserRegister {

    private final Settings settings;
    private final UserRepository userRepository;
    private final AtomicBoolean registering = new AtomicBoolean(false);
    private final BehaviorSubject<String> uuid = BehaviorSubject.create();

    @Inject
    public UserRegister(Settings settings, UserRepository userRepository) {
        this.settings = Preconditions.checkNotNull(settings);
        this.userRepository = Preconditions.checkNotNull(userRepository);
    }

    @SuppressLint("CheckResult")
    public Single<String> ensureRegistered() {
        // While a registration is in flight, callers wait on the same subject instead of posting
        // again.
        if (uuid.hasValue() || registering.get()) {
            return uuid.firstOrError();
        }

        // Only the caller that flips the flag starts the work; a racing caller falls through and
        // waits.
        if (registering.compareAndSet(false, true)) {
            if (settings.getBoolean("USER_IS_REGISTERED")) {
                uuid.onNext(settings.getUserUuidInRFCFormat());
            } else {
                Long userId = settings.getUserId();
                // A stored id of zero means none, so it is sent as null.
                if (userId == 0L) {
                    userId = null;
                }
                // On failure the subject ends in error, so later calls receive that same error.
                userRepository.postUser(new User(settings.getUserUuidInRFCFormat(), userId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            uuid.onNext(user.getUuid());
                            settings.setBoolean("USER_IS_REGISTERED", true);
                            registering.set(false);
                        }, e -> uuid.onError(e));
            }
        }
        return uuid.firstOrError();
    }
}
