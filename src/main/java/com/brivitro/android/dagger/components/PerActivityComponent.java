/*
 * Dagger subcomponent built through its Builder, which binds the given Activity into the graph for
 * ActivityModule's bindings; it fills the injected fields of BaseBottomNavigation.
 */
package com.brivitro.android.dagger.components;

import android.app.Activity;

import com.brivitro.android.dagger.modules.ActivityModule;
import com.brivitro.android.widget.BaseBottomNavigation;

import dagger.BindsInstance;
import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = ActivityModule.class)
public interface PerActivityComponent {
    void inject(BaseBottomNavigation bottomNavigation);

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        Builder activity(Activity activity);

        PerActivityComponent build();
    }
}
