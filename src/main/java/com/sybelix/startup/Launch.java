/*
 * Wraps an Android activity start so it can be built once and fired later in one of three ways:
 * from the stored context, from a given activity, or as a new task. forIntent keeps a fixed intent
 * and turns its options into a Bundle right away. forLaunch keeps a Single that yields another
 * Launch, and forwards the same call to it on the main thread. none ignores every call, and
 * failures of a deferred Single are logged instead of reaching the caller.
 */
package com.sybelix.startup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * A prepared activity start: an intent with options, a launch decided later by a Single, or
 * nothing at all.
 */
public abstract class Launch {
    public static Launch forIntent(Context context, Intent intent, @Nullable ActivityOptionsCompat options) {
        // A null options object becomes a null Bundle, which startActivity treats as no options.
        return new IntentLaunch(context, intent, options != null ? options.toBundle() : null);
    }

    public static Launch forLaunch(Context context, Single<Launch> launch) {
        // Nothing runs here. Each start call subscribes to the Single again, so a cold Single
        // repeats its work on every call.
        return new DeferredLaunch(launch);
    }

    public static Launch none(Context context) {
        return new Launch() {
            @Override
            public void start() {
            }

            @Override
            public void start(Activity activity) {
            }

            @Override
            public void startNewTask() {
            }
        };
    }

    public abstract void start();

    public abstract void start(Activity activity);

    public abstract void startNewTask();

    private static final class IntentLaunch extends Launch {
        private final Context context;
        private final Intent intent;
        private final Bundle options;

        IntentLaunch(Context context, Intent intent, Bundle options) {
            this.context = context;
            this.intent = intent;
            this.options = options;
        }

        @Override
        public void start() {
            // A non-Activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to
            // start an activity. The flag goes on a copy, so the stored intent stays unflagged for
            // later calls.
            context.startActivity(context instanceof Activity ? intent : new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options);
        }

        @Override
        public void start(Activity activity) {
            // The stored context is ignored here, and the activity opens in the task of the given
            // activity.
            activity.startActivity(intent, options);
        }

        @Override
        public void startNewTask() {
            // The flag goes on a copy of the intent, so a later start() or start(Activity) does
            // not inherit it.
            context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options);
        }
    }

    private static final class DeferredLaunch extends Launch {
        private final Single<Launch> launch;

        DeferredLaunch(Single<Launch> launch) {
            this.launch = launch;
        }

        @Override
        public void start() {
            whenReady(Launch::start);
        }

        @Override
        public void start(Activity activity) {
            whenReady(l -> l.start(activity));
        }

        @Override
        public void startNewTask() {
            whenReady(Launch::startNewTask);
        }

        @SuppressLint("CheckResult")
        private void whenReady(Consumer<Launch> starter) {
            // The resolved Launch starts on the main thread. The returned Disposable is dropped,
            // so a pending start cannot be cancelled through this object.
            launch.observeOn(AndroidSchedulers.mainThread()).subscribe(starter, e -> Timber.w(e, "Failed to launch"));
        }
    }
}
