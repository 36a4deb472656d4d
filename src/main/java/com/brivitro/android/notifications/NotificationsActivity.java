/*
 * Shows the notification centre and keeps its menu in step with a presenter. The activity builds a
 * NotificationsView, hands it to a presenter created with this activity as its callbacks, and
 * forwards menu taps and the back button to it. The presenter calls back through ActivityCallbacks
 * to offer edit, switch edit mode, and set the title or selection count. Menu visibility comes
 * from two flags, so callbacks arriving before the menu exists are applied once it is inflated.
 */
package com.brivitro.android.notifications;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.brivitro.android.R;
import com.brivitro.android.activity.NavigationMenuActivity;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.BottomNavigation;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * The notification centre: lists the notifications, opens one on tap and deletes the selected
 * ones in edit mode.
 */
public class NotificationsActivity extends NavigationMenuActivity implements NotificationsPresenter.ActivityCallbacks {
    @Inject NotificationsPresenterFactory presenterFactory;
    @Inject ViewUriFallbackAppUriListenerFactory listenerFactory;
    @Inject Tracker tracker;

    private NotificationsPresenter presenter;
    private MenuItem editItem;
    private MenuItem selectAllItem;
    private MenuItem doneItem;
    private boolean editVisible = false;
    private boolean editState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AndroidInjection runs before super.onCreate, the order dagger.android uses for
        // activities.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        resetTitle();

        NotificationsView view = new NotificationsView(this, listenerFactory);
        setContentView(view);

        // The presenter gets this activity as its callbacks; it is detached again in onDestroy.
        presenter = presenterFactory.create(this);
        presenter.attachView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.screenView("notificationcenter");
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void setActiveNavigationMenuItem(BottomNavigation bottomNavigation) {
        bottomNavigation.setCurrentItem(R.id.action_notifications);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All three items go into one menu; updateMenuItems then shows only those that fit the
        // current flags.
        getMenuInflater().inflate(R.menu.action_edit, menu);
        getMenuInflater().inflate(R.menu.action_select_all, menu);
        getMenuInflater().inflate(R.menu.action_done, menu);
        editItem = menu.findItem(R.id.action_edit);
        selectAllItem = menu.findItem(R.id.action_select_all);
        doneItem = menu.findItem(R.id.action_done);
        updateMenuItems();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Edit and done both toggle edit mode in the presenter.
            case R.id.action_edit:
            case R.id.action_done:
                presenter.onToggleEditState();
                return true;
            case R.id.action_select_all:
                presenter.onSelectAll();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does nothing here unless the presenter acts.
        presenter.onBackPressed();
    }

    @Override
    public void setEditVisibility(boolean visible) {
        editVisible = visible;
        updateMenuItems();
    }

    @Override
    public void setEditState(boolean inEditState) {
        editState = inEditState;
        updateMenuItems();
    }

    @Override
    public void resetTitle() {
        setTitle(R.string.notifications);
    }

    @Override
    public void setSelectionCount(int count) {
        // count chooses the plural form and fills it in.
        setTitle(getResources().getQuantityString(R.plurals.selected, count, count));
    }

    /**
     * The menu items are null until onCreateOptionsMenu runs; the flags keep the state until then.
     */
    private void updateMenuItems() {
        if (editItem != null) {
            // Edit shows only when offered and not already editing; select all and done show only
            // while editing.
            editItem.setVisible(editVisible && !editState);
        }
        if (selectAllItem != null) {
            selectAllItem.setVisible(editState);
        }
        if (doneItem != null) {
            doneItem.setVisible(editState);
        }
    }
}
