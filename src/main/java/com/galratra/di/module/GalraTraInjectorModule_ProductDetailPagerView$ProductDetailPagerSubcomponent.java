/*
 * Declares the subcomponent whose factory lets the dispatching injector fill the injected members
 * of a ProductDetailPager instance.
 */
package com.galratra.di.module;

import com.galratra.detail.ProductDetailPager;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GalraTraInjectorModule_ProductDetailPagerView$ProductDetailPagerSubcomponent extends AndroidInjector<ProductDetailPager> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductDetailPager> {}
}
