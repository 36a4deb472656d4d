/*
 * Declares the subcomponent whose factory lets the dispatching injector fill the injected members
 * of a WebViewFragment instance.
 */
package com.galratra.di.module;

import com.sybelix.webview.WebViewFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GalraTraInjectorModule_WebViewFragment$WebViewFragmentSubcomponent extends AndroidInjector<WebViewFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebViewFragment> {}
}
