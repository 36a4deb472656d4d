/*
 * Drives a bottom navigation bar together with a separate "more" panel view. The constructor
 * injects dependencies, fills the bar from getMenuEntries followed by a trailing more item, and
 * builds the panel's top and bottom sections as row views made from menu resources. Taps on the
 * bar and on panel rows both reach onNavigationItemSelected. It either closes the panel when the
 * current main item is tapped again, or starts an activity: main items replace the current
 * activity, while panel items are started on top of it. setCurrentItem records the current main
 * item and the location target, which handleHidingMoreMenu and startLocationActivity read later;
 * setOffersAccessible gates the items that need offers.
 */
package com.brivitro.android.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.primitives.Ints;
import com.brivitro.android.R;
import com.brivitro.android.activity.AboutActivity;
import com.brivitro.android.activity.FavoriteStoreListActivity;
import com.brivitro.android.activity.LocationActivity;
import com.brivitro.android.activity.SettingsActivity;
import com.brivitro.android.activity.startscreen.StartScreenActivity;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.industry.IndustriesActivity;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.notifications.NotificationsActivity;
import com.brivitro.android.product_stack.ProductStackActivity;
import com.brivitro.android.product_stack.ProductStackManager;
import com.brivitro.android.shoppinglist.ShoppingListActivity;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.storemap.StoremapActivity;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Debounce;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BaseBottomNavigation {

    /**
     * Listeners are called from setMoreMenuVisible only when the panel's visibility actually
     * changes.
     */
    public interface OnMoreMenuVisibilityChangedListener {
        void onVisibilityChanged(boolean menuIsVisible);
    }

    /**
     * Checked in buildMenu; the trailing more item is not counted. getMenuEntries here always
     * returns exactly four entries.
     */
    private final static int MAX_MENU_ENTRIES = 4;

    /**
     * Set by setCurrentItem and passed to the location activity launcher; it keeps its previous
     * value for ids that setCurrentItem does not map.
     */
    protected int locationTargetActivity;

    @Inject LocationManager locationManager;
    @Inject Tracker tracker;
    @Inject ActivityLauncher activityLauncher;
    @Inject ProductStackManager productStackManager;
    @Inject RuntimeToggles runtimeToggles;
    @Inject Toggles toggles;

    private final List<OnMoreMenuVisibilityChangedListener> moreMenuVisibilityChangedListeners =
            new ArrayList<>();

    private final Activity activity;
    private final View moreMenu;
    private final BottomNavigationView navigationView;

    /**
     * Indicator variants are swapped in for the plain icons when there is something new; each
     * constructor cast requires the resource to be a layer-list, otherwise a ClassCastException is
     * thrown.
     */
    private final Drawable notificationIconWithIndicator;
    private final Drawable moreIconWithIndicator;
    private final Drawable productStackIconWithIndicator;

    /**
     * Set by buildMenu, which must run before getMoreMenuTopEntries reads it.
     */
    private int[] menuEntries;
    private boolean offersAccessible = true;
    private int currentMainItem = R.id.action_offers;
    /**
     * The tracker referrer captured when the panel opens, reported again when the panel closes.
     */
    private String previousScreenId;

    public BaseBottomNavigation(Activity activity,
                                BottomNavigationView navigationView,
                                View moreMenu) {
        this.activity = activity;
        this.navigationView = navigationView;
        this.moreMenu = moreMenu;

        notificationIconWithIndicator = new SelectiveTintLayerDrawable(
                (LayerDrawable) ContextCompat.getDrawable(activity,
                        R.drawable.ic_notification_with_indicator_24dp));

        moreIconWithIndicator = new SelectiveTintLayerDrawable(
                (LayerDrawable) ContextCompat.getDrawable(activity,
                                R.drawable.ic_more_with_indicator_24dp));

        productStackIconWithIndicator = new SelectiveTintLayerDrawable(
                (LayerDrawable) ContextCompat.getDrawable(activity,
                                R.drawable.ic_product_stack_with_indicator_24dp));

        // Injection must come before buildMenu, because getMenuEntries reads runtimeToggles and
        // toggles, and before the locationManager check below.
        ComponentProvider.getInstance(activity)
                .getCimBackendComponent()
                .perActivityComponent()
                .activity(activity)
                .build()
                .inject(this);

        navigationView.setOnItemSelectedListener(this::onNavigationItemSelected);

        buildMenu();
        navigationView.setItemIconSize(-2);

        if (locationManager.hasLocation()
                && runtimeToggles.hasProductStack()) {
            // Set up only if both conditions hold at construction time; later changes are not
            // picked up. The activity must be a LifecycleOwner, and findItem returns null when
            // product stack is not in the bar.
            productStackManager.getHasNewProduct().observe((LifecycleOwner) activity, hasNewProduct -> {
                MenuItem productStack = navigationView.getMenu().findItem(R.id.action_product_stack);
                if (productStack != null) {
                    if (hasNewProduct) {
                        productStack.setIcon(productStackIconWithIndicator);
                    } else {
                        productStack.setIcon(R.drawable.ic_product_stack);
                    }
                }
            });
        }
    }

    public void addMoreMenuVisibilityChangedListener(OnMoreMenuVisibilityChangedListener onMoreMenuVisibilityChangedListener) {
        moreMenuVisibilityChangedListeners.add(onMoreMenuVisibilityChangedListener);
    }

    public void setVisible(boolean visible) {
        navigationView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only these five items are gated, in both the bar and the panel. The stored flag is also
     * checked by startMainItem and startMoreItem, so blocked items stay inert even if tapped.
     */
    public void setOffersAccessible(boolean offersAccessible) {
        this.offersAccessible = offersAccessible;
        setItemEnabled(R.id.action_favorites, offersAccessible);
        setItemEnabled(R.id.action_map, offersAccessible);
        setItemEnabled(R.id.action_industries, offersAccessible);
        setItemEnabled(R.id.action_shopping_list, offersAccessible);
        setItemEnabled(R.id.action_product_stack, offersAccessible);
    }

    /**
     * When notifications is not a bar item, the unread indicator moves to the more item and to the
     * notifications row in the panel. Only zero clears the indicator; any other count shows it.
     */
    public void setUnreadNotificationsCount(int unreads) {
        MenuItem notifications = navigationView.getMenu().findItem(R.id.action_notifications);
        if (notifications == null) {
            updateMoreMenuIcon(unreads);
            return;
        }

        if (unreads == 0) {
            notifications.setIcon(R.drawable.ic_notification_24dp);
        } else {
            notifications.setIcon(notificationIconWithIndicator);
        }
    }

    /**
     * Nothing changes unless the bar has a more item and the panel's top section has a
     * notifications row with an icon child.
     */
    private void updateMoreMenuIcon(int unreads) {
        final MenuItem more = navigationView.getMenu().findItem(R.id.action_more);
        final View notificationsView = moreMenu
                .findViewById(R.id.top_menu)
                .findViewById(R.id.action_notifications);
        if (more != null && notificationsView != null) {
            final ImageView notificationsIcon = notificationsView.findViewById(R.id.icon);
            if (notificationsIcon == null) {
                return;
            }

            if (unreads == 0) {
                more.setIcon(R.drawable.ic_more_24dp);
                notificationsIcon.setImageDrawable(ContextCompat.getDrawable(this.activity,
                        R.drawable.ic_notification_24dp));
            } else {
                more.setIcon(moreIconWithIndicator);
                notificationsIcon.setImageDrawable(notificationIconWithIndicator);
            }
        }
    }

    /**
     * Slot 2 is overwritten in order (industries, then product stack, then shopping list), so the
     * bookmark toggle wins over product stack. Favorites then takes slot 3 (replacing
     * notifications) if either toggle is on, otherwise slot 2. Example: product stack on, bookmark
     * off, storefilter start screen off gives offers, map, product stack, favorites.
     */
    protected int[] getMenuEntries() {
        final int[] entries = new int[]{
                R.menu.action_offers,
                R.menu.action_map,
                R.menu.action_industries,
                R.menu.action_notifications,
        };

        if (runtimeToggles.hasProductStack()) {
            entries[2] = R.menu.action_product_stack;
        }

        if (runtimeToggles.hasNavBarBookMarkIcon()) {
            entries[2] = R.menu.action_shopping_list;
        }


        if (!toggles.hasStorefilterStartscreen()) {
            if (runtimeToggles.hasProductStack() || runtimeToggles.hasNavBarBookMarkIcon()) {
                entries[3] = R.menu.action_favorites;
            } else {
                entries[2] = R.menu.action_favorites;
            }
        }

        return entries;
    }

    /**
     * Fixed order: industries, notifications and shopping list, each added only if the bar lacks
     * it. In the example above, all three end up in the panel.
     */
    protected int[] getMoreMenuTopEntries() {
        final List<Integer> barEntries = Ints.asList(menuEntries);
        final List<Integer> entries = new ArrayList<>(3);
        if (!barEntries.contains(R.menu.action_industries)) {
            entries.add(R.menu.action_industries);
        }
        if (!barEntries.contains(R.menu.action_notifications)) {
            entries.add(R.menu.action_notifications);
        }
        if (!barEntries.contains(R.menu.action_shopping_list)) {
            entries.add(R.menu.action_shopping_list);
        }

        return Utils.convertIntegers(entries);
    }

    protected int[] getMoreMenuBottomEntries() {
        return new int[]{
                R.menu.action_settings,
                R.menu.action_location,
                R.menu.action_about
        };
    }

    /**
     * Panel rows call this same method with their own MenuItem, so bar and panel share ids. An
     * unknown id returns false. The boolean passed to each start method says whether the item
     * needs offers.
     */
    protected boolean onNavigationItemSelected(MenuItem item) {
        if (handleHidingMoreMenu(item)) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_favorites:
                startMainItem(FavoriteStoreListActivity.class, true);
                return true;
            case R.id.action_industries:
                // Industries, notifications and shopping list can sit in either place; a row in
                // the panel's top section means it is started on top, otherwise it replaces the
                // current screen.
                if (isContainByMoreMenu(moreMenu, R.id.action_industries)) {
                    startMoreItem(IndustriesActivity.class, true);
                } else {
                    startMainItem(IndustriesActivity.class, true);
                }
                return true;
            case R.id.action_map:
                startMainItem(StoremapActivity.class, true);
                return true;
            case R.id.action_offers:
                startMainItem(StartScreenActivity.class, false);
                return true;
            case R.id.action_notifications:
                if (isContainByMoreMenu(moreMenu, R.id.action_notifications)) {
                    startMoreItem(NotificationsActivity.class, false);
                } else {
                    startMainItem(NotificationsActivity.class, false);
                }
                return true;
            case R.id.action_shopping_list:
                if (isContainByMoreMenu(moreMenu, R.id.action_shopping_list)) {
                    startMoreItem(ShoppingListActivity.class, true);
                } else {
                    startMainItem(ShoppingListActivity.class, true);
                }
                return true;
            case R.id.action_product_stack:
                // The tracking event is recorded before the activity is launched.
                productStackManager.addUserEventTrack("startscreen.productstack.click");
                startMainItem(ProductStackActivity.class, true);
                return true;
            case R.id.action_about:
                startMoreItem(AboutActivity.class, false);
                return true;
            case R.id.action_settings:
                startMoreItem(SettingsActivity.class, false);
                return true;
            case R.id.action_location:
                startLocationActivity();
                return true;
            case R.id.action_more:
                setMoreMenuVisible(true);
                return true;
        }
        return false;
    }

    private boolean isContainByMoreMenu(View container, int id) {
        return container.findViewById(R.id.top_menu).findViewById(id) != null;
    }

    /**
     * Tapping the current main item never restarts it. This also returns true while the panel is
     * hidden, in which case setMoreMenuVisible(false) does nothing.
     */
    protected boolean handleHidingMoreMenu(MenuItem item) {
        if (currentMainItem == item.getItemId()) {
            // we are trying to switch to the currently selected main item -> close more-menu
            setMoreMenuVisible(false);
            return true;
        }

        return false;
    }

    protected void startMainItem(Class<? extends Activity> activityClass, boolean withOffersAccessible) {
        startMainItem(activityClass, withOffersAccessible, false);
    }

    /*
    When withStartScreen, the StartScreen is put below the new activity in the task stack.
    This allows to get back to the StartScreen by pressing the back button on this new activity.
     */
    protected void startMainItem(Class<? extends Activity> activityClass, boolean withOffersAccessible,
                                 boolean withStartScreen) {
        // When offers are blocked and the item needs them, nothing happens and the user gets no
        // feedback.
        if (!withOffersAccessible || offersAccessible) {
            final Intent intent = new Intent(activity, activityClass);
            final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(activity);

            if (withStartScreen) {
                taskStackBuilder.addNextIntent(new Intent(activity, StartScreenActivity.class));
            }

            // addNextIntentWithParentStack inserts the target's declared parent activities before
            // it, above the optional start screen.
            taskStackBuilder
                    .addNextIntentWithParentStack(intent)
                    .startActivities();

            // The current activity is finished so main items replace it; overridePendingTransition
            // is called after startActivities and finish, with no enter animation and a fade-out
            // exit.
            activity.finish();
            activity.overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    /*
    The more entries are started on top of the current activity, as the last step in the history.
    This way, the back button takes the user to the origin.
     */
    protected void startMoreItem(Class<? extends Activity> activityClass, boolean requiresOffers) {
        if (!requiresOffers || offersAccessible) {
            final Intent intent = new Intent(activity, activityClass);
            // The extra is set to false for the started activity. The current activity is not
            // finished, so pressing back returns to it.
            intent.putExtra("show_menu", false);

            activity.startActivity(intent);
        }
    }

    public void setCurrentItem(int id) {
        this.currentMainItem = id;
        // The listener is removed while selecting programmatically; otherwise setSelectedItemId
        // would call onNavigationItemSelected and launch an activity.
        navigationView.setOnItemSelectedListener(null);
        navigationView.setSelectedItemId(id);
        navigationView.setOnItemSelectedListener(this::onNavigationItemSelected);

        // Ids not listed here, such as product stack or more, leave locationTargetActivity
        // unchanged.
        switch (id) {
            case R.id.action_offers:
                locationTargetActivity = LocationActivity.TARGET_ACTIVITY_STARTSCREEN;
                break;
            case R.id.action_favorites:
                locationTargetActivity = LocationActivity.TARGET_ACTIVITY_FAVORITE_STORES;
                break;
            case R.id.action_industries:
                locationTargetActivity = LocationActivity.TARGET_ACTIVITY_INDUSTRIES;
                break;
            case R.id.action_shopping_list:
                locationTargetActivity = LocationActivity.TARGET_ACTIVITY_SHOPPING_LIST;
                break;
            case R.id.action_map:
                locationTargetActivity = LocationActivity.TARGET_ACTIVITY_STOREMAP;
                break;
            case R.id.action_notifications:
                locationTargetActivity = LocationActivity.TARGET_ACTIVITY_NOTIFICATIONS;
                break;
        }
    }

    public void hideMoreMenu() {
        // Visibility is set directly rather than through setMoreMenuVisible, so listeners and the
        // tracker are not notified.
        this.moreMenu.setVisibility(View.GONE);
        // The bar's selection is put back on the current main item, since tapping more selected
        // the more item in the bar.
        setCurrentItem(currentMainItem);
    }

    private void startLocationActivity() {
        activityLauncher.locationActivity(locationTargetActivity)
                .start();
    }

    private void buildMenu() {
        menuEntries = getMenuEntries();
        if (menuEntries.length > MAX_MENU_ENTRIES) {
            throw new IllegalArgumentException("Cannot have more than " + MAX_MENU_ENTRIES + " menu entries!");
        }

        for (int menuEntry : menuEntries) {
            navigationView.inflateMenu(menuEntry);
        }

        // The more item is inflated after the entries, so it is always the last item in the bar.
        navigationView.inflateMenu(R.menu.action_more);
        buildMoreMenu(moreMenu.findViewById(R.id.top_menu), getMoreMenuTopEntries());
        buildMoreMenu(moreMenu.findViewById(R.id.bottom_menu), getMoreMenuBottomEntries());
    }

    /**
     * Each row gets the menu item's id, which is what setItemEnabled, updateMoreMenuIcon and
     * isContainByMoreMenu find with findViewById.
     */
    private void buildMoreMenu(ViewGroup parent, int[] menuResIds) {
        final LayoutInflater inflater = activity.getLayoutInflater();

        Menu menu = parseMenuEntries(menuResIds);

        for(int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            final String resourceName = activity.getResources().getResourceName(item.getItemId());
            // Android resource names have the form package:type/entry, so index 1 is the entry
            // name; the about title is replaced with a string that includes the app name.
            if (resourceName.split("\\/")[1].equals("action_about")) {
                item.setTitle(activity.getResources().getString(
                        R.string.about_app, Utils.appName(activity)));
            }

            int id = item.getItemId();
            CharSequence title = item.getTitle();
            Drawable icon = item.getIcon();

            final View view = inflater.inflate(R.layout.item_more_menu, parent, false);
            final ImageView iconView = view.findViewById(R.id.icon);
            final TextView labelView = view.findViewById(R.id.label);

            view.setId(id);
            iconView.setImageDrawable(icon);
            labelView.setText(title);
            // Debounce wraps the click, and the row's MenuItem is passed to the shared selection
            // handler.
            view.setOnClickListener(Debounce.debounce((v) -> onNavigationItemSelected(item)));
            parent.addView(view);
        }
    }

    private Menu parseMenuEntries(int[] menuResIds) {
        final MenuInflater inflater = activity.getMenuInflater();

        // PopupMenu is only used to obtain an empty Menu instance.
        final Menu menu = new PopupMenu(activity, null).getMenu();

        // All resources are inflated into one Menu, so the rows keep the order of menuResIds.
        for (int resId : menuResIds) {
            inflater.inflate(resId, menu);
        }

        return menu;
    }

    /**
     * The item may be in the bar, in the panel, in both or in neither; each place is null-checked
     * separately. Panel rows are expected to have icon and label children.
     */
    private void setItemEnabled(int itemId, boolean accessible) {
        final MenuItem item = navigationView.getMenu().findItem(itemId);
        if (item != null) {
            item.setEnabled(accessible);
        }

        final View view = moreMenu.findViewById(itemId);
        if (view != null) {
            view.setEnabled(accessible);
            view.findViewById(R.id.icon).setEnabled(accessible);
            view.findViewById(R.id.label).setEnabled(accessible);
        }
    }

    public boolean isMoreMenuVisible() {
        return moreMenu.getVisibility() == View.VISIBLE;
    }

    private void setMoreMenuVisible(boolean visible) {
        // This no-op guard ensures that listeners and the tracker see only real changes.
        if ((moreMenu.getVisibility() == View.VISIBLE) == visible) {
            // current visibility == desired visibility
            return;
        }
        moreMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        for (OnMoreMenuVisibilityChangedListener listener : moreMenuVisibilityChangedListeners) {
            listener.onVisibilityChanged(visible);
        }
        // On showing, the current referrer is saved before the panel's own screen view is
        // reported. On hiding, the saved id is reported again, if one was saved.
        if (visible) {
            // the more menu is displayed
            previousScreenId = tracker.getCurrentReferrer();
            tracker.screenView("more");
        } else {
            // the more menu was hidden
            if (previousScreenId != null) {
                tracker.screenView(previousScreenId);
            }
        }
    }

    /**
     * Gets the screen view identifier for tracking events in the more menu.
     *
     * @return the screen view identifier
     */
    public String getMoreTrackerScreenViewId() {
        // Same screen id that setMoreMenuVisible reports when the panel opens.
        return "more";
    }
}
