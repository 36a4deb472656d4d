/*
 * A Dagger factory for SystemNotificationsManager that holds one Provider for each of the
 * manager's eleven constructor dependencies. On every call, get() takes one value from each
 * provider, in constructor order, and passes them to newInstance, which builds a new manager.
 * Whether dependencies are shared between managers depends on how each provider is scoped. create
 * builds the factory from its providers, and newInstance builds a manager from ready values
 * without any providers.
 */
package com.brivitro.android.notifications;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.WorkManager;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.brivitro.android.uri_matching.SilentCallbackUriMatcherListenerFactory;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Because Dagger's Factory extends Provider, this class can be used anywhere a
 * Provider<SystemNotificationsManager> is expected.
 */
public final class SystemNotificationsManager_Factory implements Factory<SystemNotificationsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManagerCompat> compatManagerProvider;

  private final Provider<NotificationManager> managerProvider;

  /**
   * Supplies the NotificationsManager passed as the fourth constructor argument.
   */
  private final Provider<NotificationsManager> bncManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<AppUriMatcher> uriMatcherProvider;

  private final Provider<SilentCallbackUriMatcherListenerFactory> silentCallbackUriMatcherListenerFactoryProvider;

  /**
   * The constructor only stores the providers. No dependency is resolved until get() is called.
   */
  public SystemNotificationsManager_Factory(Provider<Context> contextProvider,
      Provider<NotificationManagerCompat> compatManagerProvider,
      Provider<NotificationManager> managerProvider,
      Provider<NotificationsManager> bncManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Settings> settingsProvider,
      Provider<WorkManager> workManagerProvider, Provider<Tracker> trackerProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<AppUriMatcher> uriMatcherProvider,
      Provider<SilentCallbackUriMatcherListenerFactory> silentCallbackUriMatcherListenerFactoryProvider) {
    this.contextProvider = contextProvider;
    this.compatManagerProvider = compatManagerProvider;
    this.managerProvider = managerProvider;
    this.bncManagerProvider = bncManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.settingsProvider = settingsProvider;
    this.workManagerProvider = workManagerProvider;
    this.trackerProvider = trackerProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.uriMatcherProvider = uriMatcherProvider;
    this.silentCallbackUriMatcherListenerFactoryProvider = silentCallbackUriMatcherListenerFactoryProvider;
  }

  @Override
  public SystemNotificationsManager get() {
    // Each provider's get() runs once per call. The eleven parameter types are all different, so
    // passing values in the wrong order would not compile.
    return newInstance(contextProvider.get(), compatManagerProvider.get(), managerProvider.get(), bncManagerProvider.get(), okHttpClientProvider.get(), settingsProvider.get(), workManagerProvider.get(), trackerProvider.get(), cimTrackerEventClientProvider.get(), uriMatcherProvider.get(), silentCallbackUriMatcherListenerFactoryProvider.get());
  }

  /**
   * A static entry point that does the same thing as the constructor.
   */
  public static SystemNotificationsManager_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManagerCompat> compatManagerProvider,
      Provider<NotificationManager> managerProvider,
      Provider<NotificationsManager> bncManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Settings> settingsProvider,
      Provider<WorkManager> workManagerProvider, Provider<Tracker> trackerProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<AppUriMatcher> uriMatcherProvider,
      Provider<SilentCallbackUriMatcherListenerFactory> silentCallbackUriMatcherListenerFactoryProvider) {
    return new SystemNotificationsManager_Factory(contextProvider, compatManagerProvider, managerProvider, bncManagerProvider, okHttpClientProvider, settingsProvider, workManagerProvider, trackerProvider, cimTrackerEventClientProvider, uriMatcherProvider, silentCallbackUriMatcherListenerFactoryProvider);
  }

  /**
   * Forwards its arguments unchanged to the SystemNotificationsManager constructor and does no
   * checks of its own.
   */
  public static SystemNotificationsManager newInstance(Context context,
      NotificationManagerCompat compatManager, NotificationManager manager,
      NotificationsManager bncManager, OkHttpClient okHttpClient, Settings settings,
      WorkManager workManager, Tracker tracker, CimTrackerEventClient cimTrackerEventClient,
      AppUriMatcher uriMatcher,
      SilentCallbackUriMatcherListenerFactory silentCallbackUriMatcherListenerFactory) {
    return new SystemNotificationsManager(context, compatManager, manager, bncManager, okHttpClient, settings, workManager, tracker, cimTrackerEventClient, uriMatcher, silentCallbackUriMatcherListenerFactory);
  }
}
