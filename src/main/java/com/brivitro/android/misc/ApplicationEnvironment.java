package com.brivitro.android.misc;

import io.reactivex.plugins.RxJavaPlugins;

import timber.log.Timber;

/**
 * Initializes the environment in which the app runs, e.g. the global RxJava error handler.
 */
public final class ApplicationEnvironment {

    private ApplicationEnvironment() {}

    public static void setup() {
        // Errors RxJava cannot deliver to a subscriber are logged instead of crashing the process.
        RxJavaPlugins.setErrorHandler(e -> Timber.e(e, "Unhandled exception:"));
    }

    public static void logAssemblyTrace(Throwable throwable) {
    }
}
