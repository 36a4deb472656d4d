/*
 * Declares the subcomponent whose factory gives the dispatching injector a members injector for
 * ProductDetail.
 */
package com.galratra.di.module;

import com.galratra.detail.ProductDetail;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GalraTraInjectorModule_ProductDetailView$ProductDetailSubcomponent extends AndroidInjector<ProductDetail> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductDetail> {}
}
