/*
 * Declares the FragmentScope subcomponent that injects FavoriteBrochureStreamTabFragment and binds
 * its factory into the AndroidInjector.Factory map, keyed by that fragment's class, which is where
 * an injector for a fragment instance is looked up. The subcomponent installs
 * ActivityModule.FavoriteBrochurestreamTabFragmentModule, so inside it a plain Fragment resolves
 * to the fragment being injected.
 */
package com.brivitro.android.dagger.modules;

import com.brivitro.android.activity.startscreen.FavoriteBrochureStreamTabFragment;
import com.brivitro.android.dagger.components.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Module is implemented in {@link ActivityModule}. */
@Module(subcomponents = ActivityModule_FavoriteBrochurestreamTabFragment.FavoriteBrochureStreamTabFragmentSubcomponent.class)
public abstract class ActivityModule_FavoriteBrochurestreamTabFragment {
  private ActivityModule_FavoriteBrochurestreamTabFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FavoriteBrochureStreamTabFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FavoriteBrochureStreamTabFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = ActivityModule.FavoriteBrochurestreamTabFragmentModule.class)
  @FragmentScope
  public interface FavoriteBrochureStreamTabFragmentSubcomponent extends AndroidInjector<FavoriteBrochureStreamTabFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<FavoriteBrochureStreamTabFragment> {}
  }
}
