/*
 * Declares the subcomponent whose factory gives the dispatching injector a members injector for
 * FullScreenPlayer instances.
 */
package com.galratra.di.module;

import com.galratra.FullScreenPlayer;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GalraTraInjectorModule_FullScreenPlayer$FullScreenPlayerSubcomponent extends AndroidInjector<FullScreenPlayer> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FullScreenPlayer> {}
}
