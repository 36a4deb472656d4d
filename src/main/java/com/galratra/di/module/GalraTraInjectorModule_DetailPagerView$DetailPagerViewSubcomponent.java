/*
 * Declares the subcomponent whose factory the dispatching injector uses to inject members into a
 * DetailPagerView.
 */
package com.galratra.di.module;

import com.galratra.DetailPagerView;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GalraTraInjectorModule_DetailPagerView$DetailPagerViewSubcomponent extends AndroidInjector<DetailPagerView> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DetailPagerView> {}
}
