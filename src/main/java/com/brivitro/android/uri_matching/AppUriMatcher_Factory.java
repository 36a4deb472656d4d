/*
 * Dagger factory for AppUriMatcher: get calls the context provider's get and passes the result to
 * newInstance, which calls the constructor, so every get call returns a new matcher.
 */
package com.brivitro.android.uri_matching;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUriMatcher_Factory implements Factory<AppUriMatcher> {
  private final Provider<Context> contextProvider;

  public AppUriMatcher_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUriMatcher get() {
    return newInstance(contextProvider.get());
  }

  public static AppUriMatcher_Factory create(Provider<Context> contextProvider) {
    return new AppUriMatcher_Factory(contextProvider);
  }

  public static AppUriMatcher newInstance(Context context) {
    return new AppUriMatcher(context);
  }
}
