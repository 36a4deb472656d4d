/*
 * Declares the subcomponent whose factory the dispatching injector uses to inject members into an
 * ImageSlider instance.
 */
package com.galratra.di.module;

import com.galratra.imageslider.ImageSlider;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GalraTraInjectorModule_ImageSliderView$ImageSliderSubcomponent extends AndroidInjector<ImageSlider> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ImageSlider> {}
}
