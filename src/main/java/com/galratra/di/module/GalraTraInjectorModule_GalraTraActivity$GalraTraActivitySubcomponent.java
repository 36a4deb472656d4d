package com.galratra.di.module;

import com.galratra.GalraTraActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Lets the dispatching injector inject GalraTraActivity members through this subcomponent's
 * factory.
 */
@Subcomponent
public interface GalraTraInjectorModule_GalraTraActivity$GalraTraActivitySubcomponent extends AndroidInjector<GalraTraActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GalraTraActivity> {}
}
