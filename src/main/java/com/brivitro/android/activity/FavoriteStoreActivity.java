/*
 * Shows the favourite-store screen by hosting a StorefilterFragment beneath the bottom navigation,
 * with the favorites item highlighted, and records a screen view every time the activity resumes.
 */
package com.brivitro.android.activity;

import android.os.Bundle;

import com.brivitro.android.R;
import com.brivitro.android.activity.startscreen.StorefilterFragment;
import com.brivitro.android.widget.BottomNavigation;

import dagger.android.AndroidInjection;

public class FavoriteStoreActivity extends NavigationMenuActivity {
    private StorefilterFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // important: Dagger injection happens before super.onCreate()
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorite_store);

        // Only a fresh start creates the fragment; after recreation the restored one is looked up
        // instead, so the field may be null if none was restored.
        if (savedInstanceState == null) {
            fragment = StorefilterFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        } else {
            // the fragment was restored by the fragment manager
            fragment = (StorefilterFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        addTracking();
    }

    private void addTracking() {
        // An open more menu takes precedence over the fragment's screen name. With no fragment
        // nothing is tracked, and edit mode picks favoritesedit over favorites.
        if (getBottomNavigation().isMoreMenuVisible()) {
            tracker.screenView(getBottomNavigation().getMoreTrackerScreenViewId());
            return;
        } else if (fragment == null) {
            return;
        }

        tracker.screenView(fragment.isInEditMode() ? "favoritesedit" : "favorites");
    }

    @Override
    protected void setActiveNavigationMenuItem(BottomNavigation bottomNavigation) {
        bottomNavigation.setCurrentItem(R.id.action_favorites);
    }
}
