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
    private volatile BehaviorSubject<String> uuid = BehaviorSubject.create();

    @Inject
    public UserRegister(Settings settings, UserRepository userRepository) {
        this.settings = Preconditions.checkNotNull(settings);
        this.userRepository = Preconditions.checkNotNull(userRepository);
    }

    @SuppressLint("CheckResult")
    public Single<String> ensureRegistered() {
        // While a registration is in flight, callers wait on the same subject instead of posting
        // again. It is read once: a failed attempt swaps in a fresh subject.
        final BehaviorSubject<String> current = uuid;
        if (current.hasValue() || registering.get()) {
            return current.firstOrError();
        }

        // Only the caller that flips the flag starts the work; a racing caller falls through and
        // waits.
        if (registering.compareAndSet(false, true)) {
            // A failed attempt swaps the subject before it clears the flag, so this is the
            // subject of this attempt; its error goes to the callers that wait on it.
            final BehaviorSubject<String> target = uuid;
            if (settings.getBoolean("USER_IS_REGISTERED")) {
                uuid.onNext(settings.getUserUuidInRFCFormat());
            } else {
                Long userId = settings.getUserId();
                // A stored id of zero means none, so it is sent as null.
                if (userId == 0L) {
                    userId = null;
                }
                // On failure the waiting callers receive the error, and a fresh subject lets a later
                // call try again.
                userRepository.postUser(new User(settings.getUserUuidInRFCFormat(), userId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            uuid.onNext(user.getUuid());
                            settings.setBoolean("USER_IS_REGISTERED", true);
                            registering.set(false);
                        }, e -> {
                            uuid = BehaviorSubject.create();
                            registering.set(false);
                            target.onError(e);
                        });
            }
            return target.firstOrError();
        }
        return uuid.firstOrError();
    }
}
