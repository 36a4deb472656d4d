/*
 * Keeps one process-wide provider whose dispatching injector fills the @Inject members of views
 * and view models. getInstance builds it lazily under INSTANCE_LOCK, and the static helpers fetch
 * it and pass their target to androidInjector. setAndroidInjector has to run before either helper,
 * because androidInjector starts out null and calling inject on it would throw.
 */
package com.galratra.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModel;

import dagger.android.DispatchingAndroidInjector;

public class GalraTraComponentProvider {

    private static final Object INSTANCE_LOCK = new Object();

    private static GalraTraComponentProvider instance;

    DispatchingAndroidInjector<Object> androidInjector;

    private final Context appContext;

    private final Application application;

    /**
     * Only the first caller's context builds the instance, and later contexts are ignored. The
     * second null check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static GalraTraComponentProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new GalraTraComponentProvider(context);
                }
            }
        }

        return instance;
    }

    @SuppressWarnings("unused")
    public static void injectView(Context context, View view) {
        final GalraTraComponentProvider instance = GalraTraComponentProvider.getInstance(context);
        instance.androidInjector.inject(view);
    }

    @SuppressWarnings("unused")
    public static void injectViewModel(Context context, ViewModel viewModel) {
        final GalraTraComponentProvider instance = GalraTraComponentProvider.getInstance(context);
        instance.androidInjector.inject(viewModel);
    }

    private GalraTraComponentProvider(Context context) {
        appContext = context.getApplicationContext();
        // Takes the Application from a Service or Activity, uses the context itself if it is one,
        // otherwise falls back to the application context, and ends at null if none of these is an
        // Application.
        application = context instanceof Service
                ? ((Service) context).getApplication()
                : context instanceof Activity
                ? ((Activity) context).getApplication()
                : context instanceof Application
                ? ((Application) context)
                : appContext instanceof Application
                ? ((Application) appContext)
                : null;
    }

    public void setAndroidInjector(DispatchingAndroidInjector<Object> injector) {
        this.androidInjector = injector;
    }
}
