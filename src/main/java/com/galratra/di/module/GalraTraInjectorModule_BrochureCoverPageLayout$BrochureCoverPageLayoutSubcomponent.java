/*
 * Declares the subcomponent whose factory lets the dispatching injector fill
 * BrochureCoverPageLayout members, which that view's constructor requests through injectView.
 */
package com.galratra.di.module;

import com.galratra.ui.BrochureCoverPageLayout;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GalraTraInjectorModule_BrochureCoverPageLayout$BrochureCoverPageLayoutSubcomponent extends AndroidInjector<BrochureCoverPageLayout> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BrochureCoverPageLayout> {}
}
