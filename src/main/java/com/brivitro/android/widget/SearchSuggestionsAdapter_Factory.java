/*
 * Builds SearchSuggestionsAdapter instances for Dagger. Each get call pulls the repository,
 * location manager and toggles from their providers and passes them to the adapter's constructor.
 * create only bundles the three providers, while newInstance skips providers and takes ready
 * values.
 */
package com.brivitro.android.widget;

import com.brivitro.android.repository.SuggestionRepository;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchSuggestionsAdapter_Factory implements Factory<SearchSuggestionsAdapter> {
  private final Provider<SuggestionRepository> suggestionRepositoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  public SearchSuggestionsAdapter_Factory(
      Provider<SuggestionRepository> suggestionRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  @Override
  public SearchSuggestionsAdapter get() {
    // Reads all three providers on every call, so each get returns a new adapter.
    return newInstance(suggestionRepositoryProvider.get(), locationManagerProvider.get(), runtimeTogglesProvider.get());
  }

  /**
   * Stores the providers without reading them. Nothing is built until get is called.
   */
  public static SearchSuggestionsAdapter_Factory create(
      Provider<SuggestionRepository> suggestionRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    return new SearchSuggestionsAdapter_Factory(suggestionRepositoryProvider, locationManagerProvider, runtimeTogglesProvider);
  }

  /**
   * Goes straight to the injected constructor, in the same argument order.
   */
  public static SearchSuggestionsAdapter newInstance(SuggestionRepository suggestionRepository,
      LocationManager locationManager, RuntimeToggles runtimeToggles) {
    return new SearchSuggestionsAdapter(suggestionRepository, locationManager, runtimeToggles);
  }
}
