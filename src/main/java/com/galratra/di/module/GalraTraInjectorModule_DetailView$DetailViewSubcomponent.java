/*
 * Declares the subcomponent whose factory builds the injector that fills a DetailView's injected
 * members.
 */
package com.galratra.di.module;

import com.galratra.DetailView;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GalraTraInjectorModule_DetailView$DetailViewSubcomponent extends AndroidInjector<DetailView> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DetailView> {}
}
