package com.galratra.di.module;

import com.galratra.GalraTraActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Lets the dispatching injector inject GalraTraActivity.Model members through this
 * subcomponent's factory.
 */
@Subcomponent
public interface GalraTraInjectorModule_GalraTraActivityModel$ModelSubcomponent extends AndroidInjector<GalraTraActivity.Model> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GalraTraActivity.Model> {}
}
