package com.brivitro.android.dagger.modules;

import com.brivitro.android.dagger.components.FragmentScope;

import dagger.android.AndroidInjector;

/** Module is implemented in {@link ActivityModule}. */
public abstract class ActivityModule_NewFavoriteStoreBrochureFragment {
  /**
   * Private constructor. This class only holds the binding and the subcomponent and is never
   * instantiated.
   */
  private ActivityModule_NewFavoriteStoreBrochureFragment() {}

  /**
   * Maps the subcomponent's factory to the AndroidInjector.Factory used for this fragment type.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FavoriteStoreBrochureFragmentSubcomponent.Factory builder);

  /**
   * FragmentScope bindings inside this subcomponent are created once per injected fragment
   * instance.
   */
  @FragmentScope
  public interface FavoriteStoreBrochureFragmentSubcomponent extends AndroidInjector<Object> {
    public interface Factory extends AndroidInjector.Factory<Object> {}
  }
}
