/*
 * Shows saved brochures and products in two swipeable tabs, each a TabView that owns a list
 * adapter and switches between loading, list, empty fallback and retry views. Data flows from the
 * manager's observables, observed on the main thread, into each tab's adapter, and the adapter's
 * change observer then picks the view to show. Edit mode is activity state that both tabs follow:
 * the menu toggles it, the FAB switches from opening the offer list to deleting the selection, and
 * the title shows the selected count. Edit mode and each tab's scroll position and selection
 * survive recreation; a tab's restore waits until the tab has finished loading.
 */
package com.brivitro.android.shoppinglist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivitro.android.R;
import com.brivitro.android.activity.NavigationMenuActivity;
import com.brivitro.android.databinding.ShoppingListTabViewBinding;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.BottomNavigation;
import com.brivitro.android.widget.StaticPagerAdapter;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Preconditions;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import dagger.android.AndroidInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class ShoppingListActivity extends NavigationMenuActivity {
    private static final String STATE_EDIT_MODE = "editMode";
    private static final String STATE_BROCHURES = "brochures";
    private static final String STATE_PRODUCTS = "products";
    private static final int TAB_BROCHURES = 0;

    @Inject Tracker tracker;
    @Inject ShoppingListManager manager;
    @Inject ActivityLauncher activityLauncher;
    @Inject Toaster toaster;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ViewPager pager;
    private TabView brochures;
    private TabView products;
    private ImageView fab;
    private MenuItem editItem;
    private MenuItem selectAllItem;
    private MenuItem doneItem;
    private boolean editMode = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so every injected field is filled before any
        // lifecycle code uses it. This includes the base-class fields set by
        // ShoppingListActivity_MembersInjector.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        // The restored flag must be read before the tabs are built, because each TabView
        // constructor passes editMode to its adapter.
        if(savedInstanceState != null) {
            editMode = savedInstanceState.getBoolean(STATE_EDIT_MODE);
        }

        setContentView(R.layout.activity_shopping_list);

        pager = findViewById(R.id.pager);

        // fab must be assigned before the tabs are created, because TabView's constructor calls
        // showLoading, which hides it.
        fab = Preconditions.checkNotNull(Utils.findFAB(getContentView()));
        fab.setOnClickListener(Debounce.debounce(this::onFabClick));

        brochures = new TabView();
        products = new TabView();
        // Only the products tab gets its own empty-state text; the brochures tab keeps the text
        // from its layout.
        products.fallbackText.setText(R.string.no_shopping_list_products);

        pager.setAdapter(new StaticPagerAdapter(
            new View[] { brochures.root, products.root },
            new String[] { getString(R.string.brochures), getString(R.string.products) }
        ));
        // Switching pages refreshes the title and the FAB from the newly shown tab. In edit mode
        // they follow its selected count; otherwise the FAB follows whether the tab shows a list
        // or its fallback.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
            if(editMode) {
                setSelectedItemsCount(getCurrentTabView().selectedItemsCount);
            } else {
                fab.setVisibility(getCurrentTabView().getFABVisibility());
            }

            triggerScreenView();
            updateMenuItems();
            }
        });
        // A restored edit mode also gives the FAB its delete icon.
        if(editMode) fab.setImageResource(R.drawable.ic_delete_white_24dp);

        // Both tabs start loading at once. Each stays in its loading state until its data or an
        // error arrives.
        load();
    }

    @Override
    protected void setActiveNavigationMenuItem(final BottomNavigation navigationMenu) {
        navigationMenu.setCurrentItem(R.id.action_shopping_list);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The three items are kept so updateMenuItems can toggle them; they stay null until this
        // runs.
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
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // This runs after onCreate has started loading. A tab that is still loading stores the
        // bundle and applies it later in showItems.
        brochures.restoreInstanceState(savedInstanceState.getBundle(STATE_BROCHURES));
        products.restoreInstanceState(savedInstanceState.getBundle(STATE_PRODUCTS));
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        triggerScreenView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Done and edit log the same toggle event and differ only in the mode they set.
            case R.id.action_done:
                tracker.userAppEvent("bookmarklist.edit.toggle");
                setEditMode(false);
                return true;
            case R.id.action_edit:
                tracker.userAppEvent("bookmarklist.edit.toggle");
                setEditMode(true);
                return true;
            case R.id.action_select_all:
                tracker.userAppEvent("bookmarklist.markall.toggle");
                // Select all acts only on the tab currently shown.
                getCurrentTabView().adapter.toggleSelectAll();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBundle(STATE_BROCHURES, brochures.saveInstanceState());
        outState.putBundle(STATE_PRODUCTS, products.saveInstanceState());
        // These key names must match the ones read in onCreate and onRestoreInstanceState.
        outState.putBoolean(STATE_EDIT_MODE, editMode);
    }

    @Override
    protected void onDestroy() {
        // Disposing the load subscriptions stops their callbacks from touching this activity's
        // views after it is destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    private TabView getCurrentTabView() {
        // Any page other than 0 counts as the products tab.
        return pager.getCurrentItem() == TAB_BROCHURES ? brochures : products;
    }

    private void triggerScreenView() {
        tracker.screenView("bookmarklist", "tab", pager.getCurrentItem() == TAB_BROCHURES ? "brochures" : "products");
    }

    private void load() {
        loadBrochures();
        loadProducts();
    }

    /**
     * On success the items go to the adapter, and the data observer registered in TabView then
     * shows the list or the fallback. On failure the tab shows retry and the error is reported and
     * logged.
     */
    private void loadBrochures() {
        disposables.add(manager.getBrochures()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(brochures.adapter::setItems, t -> {
                brochures.showRetry();
                toaster.informUserOfRequestError(t);
                Utils.logThrowable(t, "Failed to fetch bookmarked brochures");
            })
        );
    }

    private void loadProducts() {
        disposables.add(manager.getProducts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(products.adapter::setItems, t -> {
                products.showRetry();
                toaster.informUserOfRequestError(t);
                Utils.logThrowable(t, "Failed to fetch bookmarked products");
            })
        );
    }

    private void updateMenuItems() {
        if(editItem != null) {
            // Edit is offered only outside edit mode and only while the current tab shows its
            // list, not while it is loading, empty or failed. The null checks cover calls made
            // before onCreateOptionsMenu, including the ones TabView makes during onCreate.
            editItem.setVisible(!editMode && getCurrentTabView().groups.getVisibility() == View.VISIBLE);
        }

        if(selectAllItem != null) {
            selectAllItem.setVisible(editMode);
        }

        if(doneItem != null) {
            doneItem.setVisible(editMode);
        }
    }

    @SuppressLint("CheckResult")
    private void onFabClick(final View view) {
        if(editMode) {
            // The adapter is captured now, so the delete acts on the tab that was current when the
            // FAB was tapped.
            final ShoppingListTabAdapter adapter = getCurrentTabView().adapter;
            final int selectedCount = adapter.getSelectedItemsCount();

            new AlertDialog.Builder(this)
                    .setTitle(getResources().getQuantityString(R.plurals.delete_items, selectedCount, selectedCount))
                    .setMessage(getResources().getQuantityString(R.plurals.delete_are_you_sure, selectedCount))
                    .setPositiveButton(R.string.delete, (dialogInterface, which) -> {
                        // Edit mode is left as soon as the request is made, without waiting for
                        // its result. Only a failure reports back, with a toast and a log entry.
                        manager.delete(adapter.getSelectedItems())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> {}, t -> {
                                    toaster.showLong(R.string.request_error_try_again);
                                    Utils.logThrowable(t, "Failed to delete shopping list items");
                                });
                        setEditMode(false);
                        tracker.userAppEvent("bookmarklist.offer.remove");
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton(R.string.button_cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                    .show();
        } else {
            // Outside edit mode the FAB opens the offer list instead of deleting.
            activityLauncher.offerListActivity().start();
        }
    }

    private void setEditMode(final boolean editMode) {
        // The field is set first because setSelectedItemsCount does nothing unless editMode is
        // true. It is reached from here and from TabView.setEditMode.
        this.editMode = editMode;
        updateMenuItems();
        brochures.setEditMode(editMode);
        products.setEditMode(editMode);

        if(editMode) {
            fab.setImageResource(R.drawable.ic_delete_white_24dp);
            // Entering with zero selected makes the title use the zero plural and hides the FAB
            // until something is picked.
            setSelectedItemsCount(0);
        } else {
            fab.setImageResource(R.drawable.ic_add_24dp);
            // On leaving edit mode, the FAB reappears only if the current tab displays its list or
            // its fallback.
            fab.setVisibility(getCurrentTabView().getFABVisibility());
            setTitle(R.string.my_shopping_list);
        }
    }

    private void setSelectedItemsCount(final int count) {
        if(editMode) {
            setTitle(getResources().getQuantityString(R.plurals.selected, count, count));
            // With count 3 the title uses the plural for 3 and the FAB shows. At 0 the FAB hides,
            // so delete cannot be tapped with nothing selected.
            fab.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * An inner class, so it reads and drives the activity's fab, editMode, manager, menu and load.
     * selectedItemsCount tracks this tab's selection. savedInstanceState holds a restore bundle
     * that arrived while the tab was loading.
     */
    class TabView {
        private final ShoppingListTabAdapter adapter = new ShoppingListTabAdapter();
        private final ViewGroup root;
        private RecyclerView groups;
        private int selectedItemsCount = 0;
        private View loading;
        private View fallback;
        private TextView fallbackText;
        private View retry;
        private Bundle savedInstanceState;

        public TabView() {
            final ShoppingListTabViewBinding binding = ShoppingListTabViewBinding.inflate(getLayoutInflater());

            root = binding.getRoot();
            groups = binding.groups;
            loading = binding.loading;
            fallback = binding.fallback;
            fallbackText = binding.fallbackText;
            retry = binding.retry.failureContent;

            groups.setLayoutManager(new LinearLayoutManager(groups.getContext(), LinearLayoutManager.VERTICAL, false));
            groups.setAdapter(adapter);

            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Any reported change ends loading and picks the list or the fallback by item
                    // count.
                    loading.setVisibility(View.GONE);

                    if(adapter.getItemCount() > 0) {
                        showItems();
                    } else {
                        showFallback();
                    }
                }
            });
            adapter.setEditMode(editMode);
            adapter.setItemSelectionChangedListener(this::itemSelectionChanged);
            // Retry puts this tab back into loading, refreshes the manager, and reloads both tabs
            // through load.
            retry.setOnClickListener(Debounce.debounce(it -> {
                showLoading();
                manager.refresh();
                load();
            }));

            // Starting in loading is what makes restoreInstanceState wait until data arrives.
            showLoading();
        }

        void showLoading() {
            groups.setVisibility(View.GONE);
            fallback.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            updateMenuItems();
        }

        void showItems() {
            loading.setVisibility(View.GONE);
            fallback.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            fab.setVisibility(View.VISIBLE);
            groups.setVisibility(View.VISIBLE);
            updateMenuItems();

            // apply state that arrived while the tab was still loading
            if(savedInstanceState != null) {
                final Bundle bundle = savedInstanceState;
                // The field is cleared first so the bundle is applied only once. Loading is now
                // hidden, so restoreInstanceState applies the bundle instead of storing it again.
                savedInstanceState = null;
                restoreInstanceState(bundle);
            }
        }

        void showFallback() {
            loading.setVisibility(View.GONE);
            groups.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            fallback.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
            // Outside edit mode the fallback resets the FAB to the add icon; in edit mode, as after
            // a rotation, it keeps the delete icon.
            if(!editMode) fab.setImageResource(R.drawable.ic_add_24dp);
            updateMenuItems();
        }

        void showRetry() {
            loading.setVisibility(View.GONE);
            groups.setVisibility(View.GONE);
            fallback.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            retry.setVisibility(View.VISIBLE);
            updateMenuItems();
        }

        void setEditMode(final boolean editMode) {
            adapter.setEditMode(editMode);

            if(!editMode) {
                // Leaving edit mode resets this tab's count. The setSelectedItemsCount call does
                // nothing when the activity's editMode is already false.
                selectedItemsCount = 0;
                setSelectedItemsCount(0);
            }
        }

        int getFABVisibility() {
            // The FAB goes with the list or the fallback; it is hidden while the tab is loading or
            // showing retry.
            return fallback.getVisibility() == View.VISIBLE || groups.getVisibility() == View.VISIBLE
                    ? View.VISIBLE : View.GONE;
        }

        void restoreInstanceState(final Bundle savedInstanceState) {
            if(loading.getVisibility() == View.VISIBLE) {
                this.savedInstanceState = savedInstanceState;
                return;
            }

            if(groups.getLayoutManager() != null) {
                groups.getLayoutManager().onRestoreInstanceState(savedInstanceState.getParcelable("recycler"));
                // Restores the scroll position and the selection flags, then recounts the
                // selection from the adapter rather than keeping the old counter.
                adapter.restoreSelectedItems(savedInstanceState.getBooleanArray("selected"));
                selectedItemsCount = adapter.getSelectedItemsCount();
                setSelectedItemsCount(selectedItemsCount);
            }
        }

        Bundle saveInstanceState() {
            final Bundle bundle = new Bundle();

            if(groups.getLayoutManager() != null) {
                // The keys recycler and selected must match the ones read in restoreInstanceState.
                bundle.putParcelable("recycler", groups.getLayoutManager().onSaveInstanceState());
                bundle.putBooleanArray("selected", adapter.saveSelectedItems());
            }

            return bundle;
        }

        private void itemSelectionChanged(final ShoppingListManager.Item item, final boolean selected) {
            // The count moves by one per change and is clamped at 0: starting from 1, two
            // deselections give 0, not -1.
            selectedItemsCount = Math.max(0, selectedItemsCount + (selected ? 1 : -1));
            setSelectedItemsCount(selectedItemsCount);
        }
    }
}
