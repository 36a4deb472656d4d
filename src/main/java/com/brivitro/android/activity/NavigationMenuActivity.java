/*
 * Abstract base activity that wraps subclass layouts in a shared frame: a toolbar, a content area,
 * and a bottom navigation bar with a "more" menu. onCreate injects dependencies, inflates the
 * frame through onSetContentView and looks up its views. After that, setContentView calls from
 * subclasses place their views inside the content container instead of replacing the frame. The
 * show_menu intent extra decides whether the bar is shown. When it is, the content and any
 * floating action buttons are lifted by the bar's height. Location availability and more-menu
 * visibility survive recreation through the saved-state bundle. A local broadcast keeps the
 * unread-notifications badge current until onDestroy.
 */
package com.brivitro.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brivitro.android.R;
import com.brivitro.android.dagger.components.CimBackendScope;
import com.brivitro.android.notifications.NotificationsManager;
import com.brivitro.android.widget.BottomNavigation;
import com.brivitro.android.widget.FABMenu;
import com.sybelix.location.LocationManager;

import dagger.android.AndroidInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public abstract class NavigationMenuActivity extends BaseActivity {
    /**
     * Intent extra read once in onCreate, defaulting to true when absent. Passing false hides the
     * bottom bar and turns the toolbar's home button into an up arrow.
     */
    public static final String ARG_SHOW_MENU = "show_menu";
    private static final String STATE_HAS_LOCATION = "has_location";
    private static final String STATE_MORE_MENU_VISIBLE = "more_menu_visible";

    /**
     * View tag key under which toggleFabVisibility stores a FAB's visibility before hiding it, so
     * that visibility can be restored later.
     */
    private static final int TAG_VISIBILITY = R.id.visibility;

    private Toolbar toolbar;
    /**
     * Overwritten in onCreate, either from the saved bundle or from locationManager. It also
     * decides whether the offers entry in the bottom bar is accessible.
     */
    private boolean hasLocation = true;
    private boolean showMenu = true;
    private ViewGroup content;
    private BottomNavigation bottomNavigation;
    private View moreMenu;
    /**
     * Each updateNotificationsBadge call adds one subscription here. onDestroy disposes all of
     * them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private BroadcastReceiver notificationsUpdatedReceiver;

    @Inject
    @CimBackendScope
    NotificationsManager notificationsManager;

    @Inject
    protected LocationManager locationManager;

    @Inject
    LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, as dagger.android expects. This way the injected fields are
        // set before fragments are restored and before the code below uses locationManager,
        // localBroadcastManager and notificationsManager.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        // content is still null here, so the overridden setContentView passes the frame layout to
        // the window. Every findViewById call below depends on this layout, including any a
        // subclass supplies by overriding onSetContentView.
        onSetContentView();

        showMenu = getIntent().getBooleanExtra(ARG_SHOW_MENU, true);

        toolbar = findViewById(R.id.toolbar);
        this.content = findViewById(R.id.content);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        moreMenu = findViewById(R.id.more_menu);
        this.bottomNavigation = new BottomNavigation(this, bottomNavigationView, moreMenu);
        // When the more menu opens, both FAB variants are hidden. When it closes, they return to
        // the visibility they had before.
        bottomNavigation.addMoreMenuVisibilityChangedListener(visible -> {
            toggleFabVisibility(findViewById(R.id.fab), !visible);
            toggleFabVisibility(findViewById(R.id.fab_menu), !visible);
        });

        // On recreation, the saved location flag is used instead of querying locationManager
        // again, and the more menu's saved visibility is applied to the view directly. A missing
        // key reads as false.
        if (savedInstanceState != null) {
            hasLocation = savedInstanceState.getBoolean(STATE_HAS_LOCATION);
            moreMenu.setVisibility(savedInstanceState.getBoolean(STATE_MORE_MENU_VISIBLE)
                    ? View.VISIBLE : View.GONE);
        } else {
            hasLocation = locationManager.hasLocation();
        }

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is shown only when the bottom bar is hidden.
            actionBar.setDisplayHomeAsUpEnabled(!showMenu);
            actionBar.setHomeButtonEnabled(true);
        }

        // show nav menu
        if (showMenu) {
            bottomNavigationView.setVisibility(View.VISIBLE);
            // add bottom margin to content as high as the nav menu
            MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
            // Uses the bar's layout height directly, so the bar needs a fixed height. WRAP_CONTENT
            // and MATCH_PARENT are negative constants and would produce a negative margin. For
            // example, a 56dp bar gives the content a 56dp bottom margin.
            params.bottomMargin = bottomNavigationView.getLayoutParams().height;
            content.setLayoutParams(params);

            // find fab, if any, and raise its bottom margin by the nav menu height
            View fab = findViewById(R.id.fab);
            if (fab != null) {
                params = (MarginLayoutParams) fab.getLayoutParams();
                // Added on top of the FAB's own margin. For example, a 16dp margin with a 56dp bar
                // becomes 72dp, so the button stays above the bar.
                params.bottomMargin += bottomNavigationView.getLayoutParams().height;
                fab.setLayoutParams(params);
            }

            fab = findViewById(R.id.fab_menu);
            if (fab != null) {
                params = (MarginLayoutParams) fab.getLayoutParams();
                params.bottomMargin += bottomNavigationView.getLayoutParams().height;
                fab.setLayoutParams(params);
            }
        }

        // Offers can be reached only while a location is known. This runs after hasLocation is
        // resolved from the bundle or the manager.
        bottomNavigation.setOffersAccessible(hasLocation);
        // Subclass hook. It runs only after the bar, the more menu and the offers state are fully
        // set up.
        setActiveNavigationMenuItem(bottomNavigation);

        // On each "notifications-json-updated" broadcast, the unread count is read again. Because
        // it is registered on LocalBroadcastManager, only broadcasts from inside this app reach
        // it.
        notificationsUpdatedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateNotificationsBadge();
            }
        };
        localBroadcastManager.registerReceiver(notificationsUpdatedReceiver,
                new IntentFilter("notifications-json-updated"));

        // Fills the badge right away instead of waiting for the first broadcast.
        updateNotificationsBadge();
    }

    /**
     * A null view is ignored, so layouts without one or both FABs still work. A FABMenu is
     * collapsed whether it is being hidden or shown. Hiding stores the current visibility in the
     * tag. Showing restores the stored value only if a tag exists, so a FAB that was never hidden
     * is left as it is. For example, an INVISIBLE FAB becomes GONE and later returns to INVISIBLE
     * rather than VISIBLE.
     */
    private void toggleFabVisibility(View fab, boolean visible) {
        if (fab == null) return;

        if (fab instanceof FABMenu) {
            // collapse the menu first
            ((FABMenu) fab).hide();
        }

        if (!visible) {
            fab.setTag(TAG_VISIBILITY, fab.getVisibility());
            fab.setVisibility(View.GONE);
        } else {
            Object tag = fab.getTag(TAG_VISIBILITY);

            if (tag != null) {
                // The tag holds the boxed int that getVisibility returned when the view was
                // hidden.
                int visibility = (int) tag;

                fab.setVisibility(visibility);
            }
        }
    }

    protected abstract void setActiveNavigationMenuItem(BottomNavigation bottomNavigation);

    protected void onSetContentView() {
        setContentView(R.layout.activity_navigation_menu);
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    protected boolean shouldShowMenu() {
        return showMenu;
    }

    protected ViewGroup getContentView() {
        return content;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate. When the saved flag is false, it also asks bottomNavigation to hide
        // the more menu, on top of the direct visibility change onCreate already made.
        if (!savedInstanceState.getBoolean(STATE_MORE_MENU_VISIBLE)) {
            bottomNavigation.hideMoreMenu();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate and onRestoreInstanceState.
        outState.putBoolean(STATE_HAS_LOCATION, hasLocation);
        outState.putBoolean(STATE_MORE_MENU_VISIBLE, moreMenu.getVisibility() == View.VISIBLE);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate. Disposing stops pending badge updates from
        // touching bottomNavigation after the activity is gone.
        localBroadcastManager.unregisterReceiver(notificationsUpdatedReceiver);
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The first call (from onSetContentView()) happens before content is set
        if (content == null) {
            super.setContentView(layoutResID);
        } else {
            getLayoutInflater().inflate(layoutResID, content);
        }
    }

    @Override
    public void setContentView(View view) {
        // The first call happens before content is set
        if (content == null) {
            super.setContentView(view);
        } else {
            // Replaces whatever content held, so only the given view remains.
            content.removeAllViews();
            content.addView(view);
        }
    }

    /**
     * Only updates the field that is saved with the instance state. It does not change whether
     * bottomNavigation allows access to offers.
     */
    protected void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }

    protected boolean hasLocation() {
        return hasLocation;
    }

    protected BottomNavigation getBottomNavigation() {
        return bottomNavigation;
    }

    private void updateNotificationsBadge() {
        // Switches to the main thread because setUnreadNotificationsCount updates views. Each call
        // creates a new subscription that is kept until onDestroy.
        disposables.add(notificationsManager.getUnreadCount().observeOn(AndroidSchedulers.mainThread())
                .subscribe(bottomNavigation::setUnreadNotificationsCount));
    }
}
