/*
 * Declares the FragmentScope subcomponent that injects FavoriteStoreBrochureFragment. It installs
 * ActivityModule.FavoriteStoreBrochureFragmentModule, so a Fragment dependency there resolves to
 * the fragment being injected.
 */
package com.brivitro.android.dagger.modules;

import com.brivitro.android.activity.startscreen.FavoriteStoreBrochureFragment;
import com.brivitro.android.dagger.components.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Module is implemented in {@link ActivityModule}. */
@Module(subcomponents = ActivityModule_NewFavoriteStoreBrochureFragment.FavoriteStoreBrochureFragmentSubcomponent.class)
public abstract class ActivityModule_NewFavoriteStoreBrochureFragment {
  private ActivityModule_NewFavoriteStoreBrochureFragment() {}

  /**
   * The factory is found by the exact runtime class of the fragment, so only
   * FavoriteStoreBrochureFragment itself matches this ClassKey entry; a subclass instance would
   * need its own entry.
   */
  @Binds
  @IntoMap
  @ClassKey(FavoriteStoreBrochureFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FavoriteStoreBrochureFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = ActivityModule.FavoriteStoreBrochureFragmentModule.class)
  @FragmentScope
  public interface FavoriteStoreBrochureFragmentSubcomponent extends AndroidInjector<FavoriteStoreBrochureFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<FavoriteStoreBrochureFragment> {}
  }
}
