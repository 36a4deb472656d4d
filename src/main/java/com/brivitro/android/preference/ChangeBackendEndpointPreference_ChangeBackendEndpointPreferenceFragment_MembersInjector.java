/*
 * Sets the presenter and toaster fields of a ChangeBackendEndpointPreferenceFragment from two
 * Providers. injectMembers asks each provider for a value on every call and assigns the fields
 * directly, which works because they are package-visible and this class is in the same package.
 * The static inject methods each assign one field and can be used without an injector instance.
 */
package com.brivitro.android.preference;

import com.brivitro.android.presenter.ChangeBackendEndpointPresenter;
import com.sybelix.misc.Toaster;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeBackendEndpointPreference_ChangeBackendEndpointPreferenceFragment_MembersInjector implements MembersInjector<ChangeBackendEndpointPreference.ChangeBackendEndpointPreferenceFragment> {
  private final Provider<ChangeBackendEndpointPresenter> presenterProvider;

  private final Provider<Toaster> toasterProvider;

  public ChangeBackendEndpointPreference_ChangeBackendEndpointPreferenceFragment_MembersInjector(
      Provider<ChangeBackendEndpointPresenter> presenterProvider,
      Provider<Toaster> toasterProvider) {
    this.presenterProvider = presenterProvider;
    this.toasterProvider = toasterProvider;
  }

  public static MembersInjector<ChangeBackendEndpointPreference.ChangeBackendEndpointPreferenceFragment> create(
      Provider<ChangeBackendEndpointPresenter> presenterProvider, Provider<Toaster> toasterProvider) {
    return new ChangeBackendEndpointPreference_ChangeBackendEndpointPreferenceFragment_MembersInjector(presenterProvider, toasterProvider);
  }

  @Override
  public void injectMembers(
      ChangeBackendEndpointPreference.ChangeBackendEndpointPreferenceFragment instance) {
    // get() is called on each provider once per injected fragment, so whether fragments share a
    // presenter depends on how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectToaster(instance, toasterProvider.get());
  }

  public static void injectPresenter(
      ChangeBackendEndpointPreference.ChangeBackendEndpointPreferenceFragment instance,
      ChangeBackendEndpointPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectToaster(
      ChangeBackendEndpointPreference.ChangeBackendEndpointPreferenceFragment instance,
      Toaster toaster) {
    instance.toaster = toaster;
  }
}
