/*
 * Creates the SuggestionRepository by passing the SuggestionsService to
 * ApplicationModule.suggestionRepository. Unlike the store and product factories, both types come
 * from the app's own repository and rest packages.
 */
package com.brivitro.android.dagger.modules;

import com.brivitro.android.repository.SuggestionRepository;
import com.brivitro.android.rest.SuggestionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SuggestionRepositoryFactory implements Factory<SuggestionRepository> {
  private final Provider<SuggestionsService> suggestionsServiceProvider;

  public ApplicationModule_SuggestionRepositoryFactory(
      Provider<SuggestionsService> suggestionsServiceProvider) {
    this.suggestionsServiceProvider = suggestionsServiceProvider;
  }

  @Override
  public SuggestionRepository get() {
    // The service is taken from its provider on each call, and the repository returned is not
    // remembered by this factory.
    return suggestionRepository(suggestionsServiceProvider.get());
  }

  public static ApplicationModule_SuggestionRepositoryFactory create(
      Provider<SuggestionsService> suggestionsServiceProvider) {
    return new ApplicationModule_SuggestionRepositoryFactory(suggestionsServiceProvider);
  }

  /** Proxies {@link ApplicationModule#suggestionRepository(SuggestionsService)}. */
  public static SuggestionRepository suggestionRepository(SuggestionsService suggestionsService) {
    // When the module method returns null, this throws a NullPointerException, so consumers of
    // SuggestionRepository never see null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.suggestionRepository(suggestionsService));
  }
}
