/*
 * Keeps one process-wide holder for the Dagger graph: an application component built lazily, and a
 * backend subcomponent created from it. The static inject helpers route services, receivers,
 * views, view models and workers through the backend component's dispatching injector.
 * setCimBaseUrl swaps in a fresh backend subcomponent after changing the base URL, so objects
 * injected afterwards get the new graph while earlier ones keep theirs. setCimBaseUrl expects
 * getApplicationComponent to have built the application component already.
 */
package com.brivitro.android.dagger;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.work.Worker;

import com.galratra.di.GalraTraComponentProvider;
import com.brivitro.android.App;
import com.brivitro.android.dagger.components.ApplicationComponent;
import com.brivitro.android.dagger.components.CimBackendComponent;
import com.brivitro.android.dagger.components.DaggerApplicationComponent;
import com.brivitro.android.dagger.modules.ApplicationModule;

public class ComponentProvider {
    private static final Object INSTANCE_LOCK = new Object();
    private static ComponentProvider instance;

    private ApplicationComponent applicationComponent;
    private CimBackendComponent cimBackendComponent;
    private final Application application;
    private final Context appContext;

    /**
     * Double-checked locking around the first creation; the first context passed wins, and later
     * contexts are ignored.
     */
    public static ComponentProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new ComponentProvider(context);
                }
            }
        }

        return instance;
    }

    public static void injectService(Service service) {
        getInstance(service).getCimBackendComponent()
                .getAndroidInjector()
                .inject(service);
    }

    public static void injectReceiver(Context context, BroadcastReceiver receiver) {
        getInstance(context).getCimBackendComponent()
                .getAndroidInjector()
                .inject(receiver);
    }

    public static void injectView(Context context, View view) {
        getInstance(context).getCimBackendComponent()
                .getAndroidInjector()
                .inject(view);
    }

    public static void injectViewModel(Context context, ViewModel viewModel) {
        getInstance(context).getCimBackendComponent()
                .getAndroidInjector()
                .inject(viewModel);
    }

    public static void injectWorker(Worker worker) {
        getInstance(worker.getApplicationContext()).getCimBackendComponent()
                .getAndroidInjector()
                .inject(worker);
    }

    /**
     * Stores only the application context, so no activity or service outlives its lifecycle
     * through this singleton.
     */
    private ComponentProvider(Context context) {
        this.appContext = context.getApplicationContext();
        // Tries the context's own Application first, then the application context; if none is an
        // Application, getApplication returns null.
        this.application =
                context instanceof Service ? ((Service) context).getApplication() :
                context instanceof Activity ? ((Activity) context).getApplication() :
                context instanceof Application ? (Application) context :
                appContext instanceof Application ? (Application) appContext : null;
    }

    public Context getApplicationContext() {
        return appContext;
    }

    public Application getApplication() {
        return application;
    }

    public void setCimBaseUrl(String baseUrl) {
        applicationComponent.getAppSettings()
                .setBaseUrl(baseUrl);
        // Replaces the cached subcomponent, so later getCimBackendComponent calls and inject
        // helpers use the new graph.
        cimBackendComponent = applicationComponent.createCimBackendComponent();
        // Hands the same injector to the GalraTra provider so both injection paths stay on one
        // backend graph.
        GalraTraComponentProvider.getInstance(appContext).setAndroidInjector(cimBackendComponent.getAndroidInjector());
        if (application instanceof App) {
            cimBackendComponent.inject((App) application);
        }
        // These calls run against the new component, so their results use objects built for the
        // new base URL.
        cimBackendComponent.getRemoteSettings()
                .fetch();
        cimBackendComponent.getFcmManager()
                .resendFCMToken();
        cimBackendComponent.getNotificationsManager()
                .requestNotifications();
    }

    public ApplicationComponent getApplicationComponent() {
        // Lazy creation without a lock, unlike getInstance.
        if (applicationComponent == null) {
            applicationComponent = DaggerApplicationComponent.builder()
                    .appModule(new ApplicationModule.AppModule(this))
                    .build();
        }

        return applicationComponent;
    }

    public CimBackendComponent getCimBackendComponent() {
        // Created from the application component on first use, unless setCimBaseUrl already
        // installed one.
        if (cimBackendComponent == null) {
            cimBackendComponent = getApplicationComponent().createCimBackendComponent();
        }

        return cimBackendComponent;
    }
}
