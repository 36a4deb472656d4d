package com.galratra.di.module;

import com.galratra.GalraTraProductView;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Lets the dispatching injector inject GalraTraProductView members through this
 * subcomponent's factory.
 */
@Subcomponent
public interface GalraTraInjectorModule_BaseProduct$GalraTraProductViewSubcomponent extends AndroidInjector<GalraTraProductView> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GalraTraProductView> {}
}
