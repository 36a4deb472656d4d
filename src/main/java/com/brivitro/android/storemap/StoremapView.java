/*
 * Shows stores as pins on a Google map inside a pull-to-refresh layout, with a draggable
 * three-state bottom sheet that acts as a store card. setPresenter wires every click, filter and
 * sheet event to the presenter and asks for the map asynchronously. Once the map arrives,
 * onMapReadyCallback keeps it and forwards marker clicks, camera stops, map taps and gesture
 * moves. Pins live in a capped marker set; a subscription to its removals frees each store's spot
 * in locationMap and takes the pin off the map. The sheet's slide offset drives the fading of the
 * header, tabs and buttons, while BottomSheetPresenterBridge reports only settled states.
 * getMapCenter and getVisibleRadius throw until the map callback has run.
 */
package com.brivitro.android.storemap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.tabs.TabLayout;
import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.StoremapViewBinding;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.widget.StaticPagerAdapter;
import com.brivitro.android.widget.ThreeStatesBottomSheetBehavior;
import com.sybelix.entity.OfferResult;
import com.sybelix.entity.Store;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.utils.CommonUtils;

import javax.inject.Inject;
import javax.inject.Named;

import io.reactivex.Completable;

/**
 * Silences the lint warning about missing standard view constructors, since this view is only
 * built from code with a Context.
 */
@SuppressLint("ViewConstructor")
public class StoremapView extends SwipeRefreshLayout implements StoremapPresenter.View {
    /**
     * Capacity of the marker set; entries it drops arrive through removed() and are then taken off
     * the map.
     */
    private static final int MAX_MARKERS = 100;
    /**
     * A resource id reused as a view-tag key that holds the Boolean favored state of the current
     * store.
     */
    private static final int TAG_IS_FAVORED = R.id.store_favorite;

    /**
     * Dialog labels in this order; the position picked in the dialog is the index passed to
     * presenter.onFilterSelected.
     */
    private final CharSequence[] filterItems;
    private final int actionBarHeight;
    private final int statusBarHeight;
    /**
     * Supplies the map position for each store's pin; a store is removed from it when its marker
     * leaves the set.
     */
    private final LocationMap locationMap = new LocationMap();
    /**
     * Registered on the sheet only while a presenter is set, and unregistered when setPresenter
     * gets null.
     */
    private final BottomSheetPresenterBridge bottomSheetPresenterBridge = new BottomSheetPresenterBridge();
    private final ThreeStatesBottomSheetBehavior<View> bottomSheetBehavior;
    @Inject @Named("application")
    ActivityLauncher activityLauncher;
    @Inject
    LocationManager locationManager;
    @Inject
    Settings settings;
    @Inject
    Permissions permissions;
    private CoordinatorLayout coordinatorLayout;
    private MapView mapView;
    private View actionbarBackdrop;
    private final StorePinFactory storePinFactory;
    /**
     * Keeps at most MAX_MARKERS pins, each pairing a store with its map marker and normal icon.
     */
    private final ObservableLifoSet<StoreMarker> markers = new ObservableLifoSet<>(MAX_MARKERS);
    private GoogleMap map;
    /**
     * Both flags are applied by setupMapUi when the map arrives and by updateMapUi afterwards, so
     * states chosen before the map is ready are kept.
     */
    private boolean myLocationButtonVisible = true;
    private boolean mapIsUsable = true;
    private View bottomSheet;
    private View bottomSheetContent;
    private View moreStoreInfos;
    private TabLayout storeTabs;
    private ViewPager storeTabsPager;
    private TextView companyTitle;
    private TextView storeTitle;
    private TextView storeAddress;
    private ImageButton storeFavorite;
    private OnFilterSelectedListener filterSelectedListener;
    private OnStorecardSlideListener storecardSlideListener;
    private final StorecardOffersTabView storecardOffersTabView;
    private final StorecardInfosTabView storecardInfosTabView;

    public StoremapView(Context context) {
        super(context, null);
        // Injection runs first so the injected fields are set before anything else in the
        // constructor.
        ComponentProvider.injectView(context, this);

        filterItems = new CharSequence[]{
                context.getString(R.string.stores_near_by),
                context.getString(R.string.popular),
                context.getString(R.string.stores_now_open),
                context.getString(R.string.stores_with_offers)
        };

        actionBarHeight = getActionBarHeight(context, new TypedValue());
        statusBarHeight = CommonUtils.getStatusbarHeight(getResources());

        // Places the refresh spinner below the action bar; with swiping disabled, the spinner only
        // shows through startLoading and stopLoading.
        setProgressViewOffset(true, 0, actionBarHeight * 2);
        setColorSchemeResources(R.color.confetti_blue, R.color.confetti_green, R.color.confetti_red, R.color.confetti_yellow);
        setEnabled(false);

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final StoremapViewBinding binding = StoremapViewBinding.inflate(layoutInflater, this);
        coordinatorLayout = binding.coordinatorLayout;
        mapView = binding.map;
        actionbarBackdrop = binding.actionbarBackdrop;
        bottomSheet = binding.bottomSheet;
        bottomSheetContent = binding.bottomSheetContent;
        storeTabs = binding.storeTabs;
        storeTabsPager = binding.storePager;
        moreStoreInfos = binding.storeMoreInfos;
        companyTitle = binding.companyTitle;
        storeTitle = binding.storeTitle;
        storeAddress = binding.storeAddress;
        storeFavorite = binding.storeFavorite;

        final LinearLayout.LayoutParams companyTitleLayoutParams = (LinearLayout.LayoutParams) companyTitle.getLayoutParams();

        bottomSheetBehavior = ThreeStatesBottomSheetBehavior.from(bottomSheet);
        {
            // allow for collapsing the sheet for enough to just show the header
            // (company title, store title and address)
            bottomSheetBehavior.setOvershoot(companyTitleLayoutParams.height + companyTitleLayoutParams.topMargin + storeTitle.getLayoutParams().height + storeAddress.getLayoutParams().height - actionBarHeight - statusBarHeight);
        }
        // This callback drives the visuals for the whole life of the view; the presenter bridge is
        // added separately in setPresenter.
        bottomSheetBehavior.addBottomSheetCallback(getBottomSheetCallback());

        storePinFactory = new StorePinFactory(getResources());
        // Each marker the set drops is removed from locationMap as well as from the map.
        markers.removed().subscribe(marker -> {
            locationMap.remove(marker.store);
            marker.remove();
        });

        storecardOffersTabView = new StorecardOffersTabView(context);
        storecardInfosTabView = new StorecardInfosTabView(context);

        final StaticPagerAdapter storeTabsPagerAdapter = new StaticPagerAdapter(
                new View[]{storecardOffersTabView, storecardInfosTabView},
                new String[]{getResources().getString(R.string.offers), getResources().getString(R.string.infos)}
        );
        // The pager holds two fixed pages, offers first and infos second; other code resets the
        // card to page 0, the offers tab.
        storeTabsPager.setAdapter(storeTabsPagerAdapter);
        storeTabs.setupWithViewPager(storeTabsPager);

        // Lets the sheet behaviour work with the store tabs pager.
        ThreeStatesBottomSheetBehavior.setupViewPager(storeTabsPager);
    }

    private ThreeStatesBottomSheetBehavior.BottomSheetCallback getBottomSheetCallback() {
        return new ThreeStatesBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                onBottomSheetStateChanged(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                onBottomSheetSlide(slideOffset);
            }
        };
    }

    /**
     * Only the expanded and collapsed states trigger a new layout of the coordinator; other states
     * are ignored.
     */
    private void onBottomSheetStateChanged(int newState) {
        switch (newState) {
            case ThreeStatesBottomSheetBehavior.STATE_EXPANDED:
            case ThreeStatesBottomSheetBehavior.STATE_COLLAPSED:
                // wait for the bottom sheet to finish it's animation
                post(() -> coordinatorLayout.requestLayout());
        }
    }

    /**
     * Going by these checks, offsets below 0 lie under the collapsed state, 0 to 1 run from
     * collapsed to expanded, and above 1 move toward fullscreen.
     */
    private void onBottomSheetSlide(float slideOffset) {
        if (slideOffset >= 0 && slideOffset < 1) {
            storeFavorite.setVisibility(VISIBLE);
            // At 0.25 the more button is at alpha 0.75 and the tabs at 0.25, so the two cross-fade
            // as the sheet opens.
            updateMoreButton(slideOffset);
        }

        if (slideOffset >= 1) {
            // Fullscreen progress is rebased to 0..1; for example, 1.5 gives updateDetails(0.5).
            updateDetails(slideOffset - 1);
        } else if (slideOffset <= -0.9f) {
            storeFavorite.setVisibility(View.GONE);
        }

        // The listener gets the offset mapped into 0..1 within its band plus two flags; for
        // example, 1.3 gives (0.3, true, false) and -0.4 gives (0.6, false, true).
        if (storecardSlideListener != null) {
            storecardSlideListener.onSlide(
                    getSliderOffset(slideOffset),
                    slideOffset > 1,
                    slideOffset < 0
            );
        }
    }

    private void updateMoreButton(float progress) {
        moreStoreInfos.setAlpha(1 - progress);
        storeTabs.setAlpha(progress);
        // Views below 0.01 alpha are set to GONE, so a nearly transparent button or tab strip
        // drops out of the layout.
        moreStoreInfos.setVisibility(1 - progress > 0.01 ? View.VISIBLE : View.GONE);
        storeTabs.setVisibility(progress > 0.01 ? View.VISIBLE : View.GONE);
    }

    private void updateDetails(float slideProgress) {
        // The fourth power keeps the header nearly opaque until late; at progress 0.5 alpha is 1 -
        // 0.0625 = 0.9375, while smallAlpha is already 0 and the favorite button is gone.
        float alpha = (float) (1 - Math.pow(slideProgress, 4));
        float smallAlpha = 1 - Math.max(0, Math.min(slideProgress * 2, 1));

        companyTitle.setAlpha(alpha);
        storeTitle.setAlpha(alpha);
        storeAddress.setAlpha(alpha);
        storeFavorite.setAlpha(smallAlpha);

        // INVISIBLE keeps the header's space in the layout, unlike the favorite button, which is
        // set to GONE.
        companyTitle.setVisibility(alpha > 0.01f ? View.VISIBLE : View.INVISIBLE);
        storeTitle.setVisibility(alpha > 0.01f ? View.VISIBLE : View.INVISIBLE);
        storeAddress.setVisibility(alpha > 0.01f ? View.VISIBLE : View.INVISIBLE);
        storeFavorite.setVisibility(smallAlpha > 0.01f ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the theme's actionBarSize in pixels, or 48 dp converted to pixels when the attribute
     * does not resolve.
     */
    private int getActionBarHeight(Context context, TypedValue tv) {
        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        } else {
            // fallback value in dp
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        }
    }

    public MapView getMap() {
        return mapView;
    }

    /**
     * Expects a 0..1 fraction: 0 hides the backdrop and larger values fade it in.
     */
    public void setActionbarBackdropVisibility(float percentage) {
        actionbarBackdrop.setVisibility(percentage > 0 ? VISIBLE : GONE);
        actionbarBackdrop.setAlpha(percentage);
    }

    public void setStorecardSlideListener(OnStorecardSlideListener storecardSlideListener) {
        this.storecardSlideListener = storecardSlideListener;
    }

    /**
     * The listeners capture the presenter given here; setPresenter(null) clears them again.
     */
    private void onMapReadyCallback(GoogleMap googleMap, StoremapPresenter presenter) {
        this.map = googleMap;
        showUserLocationOnMap();

        // UI settings
        setupMapUi();

        // listeners
        map.setOnMarkerClickListener(marker -> {
            Object tag = marker.getTag();
            // Only store markers carry a Store tag; the untagged user-location marker falls
            // through to the map's default handling.
            if (tag == null) return false; // not for us

            // ignore store clicks while loading
            if (isRefreshing()) return true;

            // Returning true consumes the click, so the map does not run its default marker
            // behaviour.
            presenter.onStoreClick((Store) tag);
            return true;
        });
        // Each time the camera settles, the presenter gets the new centre, zoom and visible
        // distance.
        map.setOnCameraIdleListener(() -> {
            // The position can be null
            final CameraPosition position = map.getCameraPosition();
            if (position == null) {
                return;
            }

            presenter.onNewCameraPosition(position.target, position.zoom, getVisibleRadius());
        });
        map.setOnMapClickListener(latLng -> presenter.onMapClick());
        map.setOnCameraMoveStartedListener(reason -> {
            // Only user gestures count, so camera moves from setMapCenter or setStoreFocusPoint do
            // not trigger onMapMove.
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                presenter.onMapMove();
            }
        });

        // Called last, after the listeners and UI settings are in place.
        presenter.onMapReady();
    }

    /*
     * MVP code
     */
    @Override
    public void setPresenter(final StoremapPresenter presenter) {
        // A null presenter detaches every listener wired below; map listeners are cleared only if
        // the map has already arrived.
        if (presenter != null) {
            filterSelectedListener = new OnFilterSelectedListener() {
                @Override
                public void onFilterSelected(int index) {
                    presenter.onFilterSelected(index);
                }
            };

            mapView.getMapAsync(googleMap -> onMapReadyCallback(googleMap, presenter));
            bottomSheetPresenterBridge.setPresenter(presenter);
            // Adding the bridge pairs with its removal in the null branch.
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetPresenterBridge);

            moreStoreInfos.setOnClickListener(Debounce.debounce(view -> presenter.onStoreCardMoreInfos()));
            storeFavorite.setOnClickListener(Debounce.debounce(v -> {
                presenter.onToggleStoreFavorite();
                // Reads the favored state that setStoreFavored last stored and passes it, together
                // with the company title, to the push-notification popup check.
                Boolean isCurrentlyFavored = (Boolean) storeFavorite.getTag(TAG_IS_FAVORED);

                Utils.showEnablePushNotificationPopupIfRequired(
                        getContext(),
                        settings,
                        presenter.currentStore.getCompany().title,
                        isCurrentlyFavored
                );
            }));

            storecardOffersTabView.setMoreBrochuresClickListener(presenter::onMoreBrochures);
            storecardOffersTabView.setMoreSingleOffersClickListener(presenter::onMoreSingleOffers);

        } else {
            filterSelectedListener = null;

            if (map != null) { // unregister currently registered listeners
                map.setOnMarkerClickListener(null);
                map.setOnCameraIdleListener(null);
                map.setOnMapClickListener(null);
                map.setOnCameraMoveStartedListener(null);
            }
            bottomSheetPresenterBridge.setPresenter(null);
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetPresenterBridge);
            moreStoreInfos.setOnClickListener(null);
            storeFavorite.setOnClickListener(null);
            storecardOffersTabView.setMoreBrochuresClickListener(null);
            storecardOffersTabView.setMoreSingleOffersClickListener(null);
        }
    }

    @Override
    public void showFilterDialog(int currentFilter) {
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(filterItems, currentFilter, (dialog, index) -> {
                    // Read once, so the null check and the call see the same listener; the dialog
                    // closes after any choice.
                    final OnFilterSelectedListener listener = filterSelectedListener;
                    if (listener != null) {
                        listener.onFilterSelected(index);
                    }

                    dialog.cancel();
                })
                .show();
    }

    @Override
    public boolean isMapReady() {
        return map != null;
    }

    @Override
    public LatLng getMapCenter() {
        // Needs the map from the async callback; before that it throws instead of returning a
        // value.
        if (map == null) {
            throw new IllegalStateException("Can't get map center without map being ready yet");
        }

        return map.getCameraPosition().target;
    }

    @Override
    public void setMapCenter(LatLng latLng, boolean animated) {
        CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);
        if (animated) {
            map.animateCamera(update);
        } else {
            map.moveCamera(update);
        }
    }

    @Override
    public void setStoreFocusPoint(LatLng latLng, boolean animated) {
        // Does nothing before the map is ready; the pin is placed above the view's centre by half
        // the gap between view height and sheet anchor.
        if (map != null) {
            final float offset = getMeasuredHeight() / 2f - bottomSheetBehavior.getAnchorPoint() / 2f;
            final Point centerPoint = map.getProjection().toScreenLocation(latLng);
            centerPoint.set(centerPoint.x, (int) (centerPoint.y + offset));
            // For example, with height 2000 and anchor 800 the offset is 600, so a pin at screen y
            // 1000 ends up at y 400 once the camera centres on the point 600 px below it.
            final LatLng centerLatLng = map.getProjection().fromScreenLocation(centerPoint);
            CameraUpdate update = CameraUpdateFactory.newLatLng(centerLatLng);
            if (animated) {
                map.animateCamera(update);
            } else {
                map.moveCamera(update);
            }
        }
    }

    @Override
    public int getVisibleRadius() {
        if (map == null) {
            throw new IllegalStateException("Can't get visible radius without map being ready yet");
        }

        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();

        float[] distanceLeft = new float[1];
        Location.distanceBetween(visibleRegion.farLeft.latitude, visibleRegion.farLeft.longitude,
                visibleRegion.nearRight.latitude, visibleRegion.nearRight.longitude, distanceLeft);

        float[] distanceRight = new float[1];
        Location.distanceBetween(visibleRegion.farRight.latitude, visibleRegion.farRight.longitude,
                visibleRegion.nearLeft.latitude, visibleRegion.nearLeft.longitude, distanceRight);

        return (int) Math.max(distanceLeft[0], distanceRight[0]);
    }

    @Override
    public Completable addStore(Store store) {
        // The probe holds only the store, so this lookup finds an existing pin only if StoreMarker
        // equality looks at the store.
        if (markers.contains(new StoreMarker(store, null, null))) {
            // The marker already exists in the set, skip!
            return Completable.complete();
        }

        // The pin bitmap is built asynchronously and the marker added on success; the Completable
        // carries no value, and a failure from makePin reaches the caller as an error.
        return storePinFactory.makePin(store)
                .doOnSuccess(bitmapDescriptor -> addStoreMarker(store, bitmapDescriptor))
                .ignoreElement();
    }

    @Override
    public void clearStores() {
        markers.clear();
    }

    @Override
    public void showStore(final Store store) {
        // Fills the card header; the store title is blank when it matches the company title.
        companyTitle.setText(store.getCompany().title);
        storeTitle.setText(getStoreTitle(store));
        storeAddress.setText(store.getFormattedAddress().getAddressLinesConcat("\n"));

        storecardInfosTabView.setStore(store);

        // find the marker of the store and the currently selected marker
        StoreMarker newMarker = null;
        StoreMarker oldMarker = null;
        // One pass that stops once both are found; either may stay null if no marker matches.
        for (StoreMarker marker : markers) {
            if (newMarker == null && marker.store.equals(store)) {
                newMarker = marker;
            }
            if (oldMarker == null && marker.selected) {
                oldMarker = marker;
            }
            if (newMarker != null && oldMarker != null) {
                break;
            }
        }

        // True when the same store is shown again, or when neither a matching nor a selected
        // marker exists.
        if (oldMarker == newMarker) return; // nothing to change

        if (newMarker != null) {
            // sort new marker on top
            newMarker.marker.setZIndex(newMarker.marker.getZIndex() + 1);
            newMarker.selected = true;
            // style new marker
            newMarker.marker.setIcon(storePinFactory.getSelectedStorePin());
            setStoreFocusPoint(newMarker.marker.getPosition(), true);
            // Jumps back to the offers tab only when switching from another selected store.
            if (oldMarker != null) {
                storeTabsPager.setCurrentItem(0);
            }
        }

        if (oldMarker != null) {
            // sort old marker below everything
            oldMarker.marker.setZIndex(oldMarker.marker.getZIndex() - 1);
            oldMarker.selected = false;
            // reset old marker style
            oldMarker.marker.setIcon(oldMarker.icon);
        }
    }

    @NonNull
    private String getStoreTitle(Store store) {
        // Returns an empty title when the store title equals the company title, so the name is not
        // shown twice.
        return !store.getTitle().equals(store.getCompany().title) ? store.getTitle() : "";
    }

    @Override
    public void startLoading() {
        setRefreshing(true);
    }

    @Override
    public void stopLoading() {
        setRefreshing(false);
    }

    @Override
    public void showFullmap() {
        // Going back to the full map brings back the my-location button and turns gestures on
        // again.
        myLocationButtonVisible = true;
        mapIsUsable = true;
        updateMapUi();

        // The selected marker gets its icon, selected flag and z-index back as before showStore.
        for (StoreMarker marker : markers) {
            if (marker.selected) {
                marker.marker.setIcon(marker.icon);
                marker.marker.setZIndex(marker.marker.getZIndex() - 1);
                marker.selected = false;
                // showStore only turns to the first tab when it finds an old selected marker.
                storeTabsPager.setCurrentItem(0);
            }
        }

        storeFavorite.setVisibility(View.GONE);

        // Hideable is switched on before asking for STATE_HIDDEN; every other show method turns it
        // off so the card cannot be swiped away.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(ThreeStatesBottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void showStoreCollapsed() {
        myLocationButtonVisible = false;
        mapIsUsable = true;
        updateMapUi();

        // Sets up the collapsed look outright, matching slide offset 0: more button shown, tabs
        // hidden, header fully opaque.
        storeTabs.setVisibility(View.GONE);
        moreStoreInfos.setVisibility(View.VISIBLE);
        moreStoreInfos.setAlpha(1);
        storeFavorite.setVisibility(View.VISIBLE);
        companyTitle.setVisibility(View.VISIBLE);
        companyTitle.setAlpha(1);
        storeTitle.setVisibility(View.VISIBLE);
        storeTitle.setAlpha(1);
        storeAddress.setVisibility(View.VISIBLE);
        storeAddress.setAlpha(1);

        // Nested scrolling of the sheet content is enabled only in fullscreen.
        bottomSheetContent.setNestedScrollingEnabled(false);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(ThreeStatesBottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void showStoreExpanded() {
        myLocationButtonVisible = false;
        mapIsUsable = true;
        updateMapUi();

        // Sets up the expanded look, matching slide offset 1: tabs shown, more button gone.
        storeTabs.setVisibility(View.VISIBLE);
        storeTabs.setAlpha(1);
        moreStoreInfos.setVisibility(View.GONE);
        storeFavorite.setVisibility(View.VISIBLE);
        companyTitle.setVisibility(View.VISIBLE);
        companyTitle.setAlpha(1);
        storeTitle.setVisibility(View.VISIBLE);
        storeTitle.setAlpha(1);
        storeAddress.setVisibility(View.VISIBLE);
        storeAddress.setAlpha(1);

        bottomSheetContent.setNestedScrollingEnabled(false);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(ThreeStatesBottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void showStoreFullscreen() {
        // Fullscreen turns map gestures off but leaves myLocationButtonVisible as it was.
        mapIsUsable = false;
        updateMapUi();

        storeTabs.setVisibility(View.VISIBLE);
        storeTabs.setAlpha(1);
        moreStoreInfos.setVisibility(View.GONE);
        // Hides the header, as updateDetails does at full progress.
        companyTitle.setVisibility(View.INVISIBLE);
        storeTitle.setVisibility(View.INVISIBLE);
        storeAddress.setVisibility(View.INVISIBLE);
        storeFavorite.setVisibility(View.GONE);

        bottomSheetContent.setNestedScrollingEnabled(true);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(ThreeStatesBottomSheetBehavior.STATE_FULLSCREEN);
    }

    @Override
    public void setStoreFavored(boolean favored) {
        // Also stores the state in the view tag and re-enables the button that
        // setStoreFavoriteUpdating may have disabled.
        storeFavorite.setImageResource(favored ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_outline_white_24dp);
        storeFavorite.setTag(TAG_IS_FAVORED, favored);
        storeFavorite.setEnabled(true);
    }

    @Override
    public void setStoreFavoriteUpdating(boolean updating) {
        // Requires setStoreFavored to have run for the current store, since the stored tag is
        // unboxed here.
        boolean isFavored = (Boolean)storeFavorite.getTag(TAG_IS_FAVORED);

        storeFavorite.setEnabled(!updating);

        if (updating) {
            // While an update runs, the button is disabled and shows a dimmed icon; when it ends,
            // setStoreFavored restores the normal icon.
            storeFavorite.setImageResource(isFavored ? R.drawable.ic_favorite_white50_24dp : R.drawable.ic_favorite_outline_white50_24dp);
        } else {
            setStoreFavored(isFavored);
        }
    }

    @Override
    public void setStorecardOffers(final Pair<OfferResult, OfferResult> result) {
        storecardOffersTabView.setOffers(result);
        storecardOffersTabView.showOffers();
    }

    @Override
    public void showContent() {
        storecardOffersTabView.showOffers();
    }

    @Override
    public void showMoreSingleOffers(final Store store) {
        activityLauncher.offerListActivityForNewStoreSingleOffers(store)
                .start();
    }

    @Override
    public void showMoreBrochures(final Store store) {
        activityLauncher.offerListActivityForNewStoreBrochures(store)
                .start();
    }

    @Override
    public void removeOffers() {
        storecardOffersTabView.removeOffers();
    }

    @Override
    public void setStorecardOffersLoading() {
        storecardOffersTabView.showLoadingStubs();
    }

    /*
     * private methods
     */

    private void addStoreMarker(final Store store, final BitmapDescriptor bitmapDescriptor) {
        // The pin goes where locationMap says, and the store is recorded there at the same time.
        final LatLng freeSpot = locationMap.addAndGetFreeSpot(store);

        final Marker marker = map.addMarker(new MarkerOptions()
                .position(freeSpot)
                .icon(bitmapDescriptor)
        );
        // The Store tag is what the marker click listener reads back and passes to
        // presenter.onStoreClick.
        marker.setTag(store);

        markers.add(new StoreMarker(store, marker, bitmapDescriptor));
    }

    private void showUserLocationOnMap() {
        // With permission and enabled providers the map draws its own location layer; a
        // SecurityException is swallowed and the layer stays off.
        if (permissions.hasLocationPermission() && permissions.hasLocationProvidersEnabled()) {
            try {
                map.setMyLocationEnabled(true);
            } catch (SecurityException ignore) {
            }
        } else {
            // Otherwise a red marker at the last known location stands in; it has no tag, so
            // clicks on it are not handled as store clicks.
            UserLocation location = locationManager.getLastLocation();
            if (location == null) {
                // Reaching this screen without any last known location is treated as a broken
                // precondition and throws.
                throw new IllegalStateException("This mapView should not be shown without a user location!");
            } else {
                map.addMarker(new MarkerOptions()
                        .position(new LatLng(
                                location.getLatitude(),
                                location.getLongitude())
                        ).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
            }
        }
    }

    private void setupMapUi() {
        map.setIndoorEnabled(false);

        UiSettings uiSettings = map.getUiSettings();
        // Top padding keeps map controls and the camera centre clear of the status bar and action
        // bar.
        map.setPadding(0, actionBarHeight + statusBarHeight, 0, 0);
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(myLocationButtonVisible);
        uiSettings.setCompassEnabled(true);
        uiSettings.setIndoorLevelPickerEnabled(false);
    }

    private void updateMapUi() {
        // Does nothing before the map arrives; setupMapUi applies the button flag once it does.
        if (map != null) {
            map.setPadding(0, actionBarHeight + statusBarHeight, 0, 0);
            map.getUiSettings().setMyLocationButtonEnabled(myLocationButtonVisible);
            map.getUiSettings().setAllGesturesEnabled(mapIsUsable);
        }
    }

    private float getSliderOffset(float offset) {
        // Maps each band into 0..1: 1.4 becomes 0.4, -0.3 becomes 0.7, and values from 0 to 1 stay
        // as they are.
        return offset > 1 ? offset - 1 : offset < 0 ? offset + 1 : offset;
    }

    private interface OnFilterSelectedListener {
        void onFilterSelected(int index);
    }

    public interface OnStorecardSlideListener {
        /**
         * The two flags tell which band the offset came from: beyond expanded is above 1, beyond
         * collapsed is below 0.
         */
        void onSlide(float offset, boolean sliderBeyondExpandedState, boolean sliderBeyondCollapsedState);
    }

    /**
     * Reports only the collapsed, expanded and fullscreen states to the presenter; other states
     * and slide events are ignored here.
     */
    private static class BottomSheetPresenterBridge extends ThreeStatesBottomSheetBehavior.BottomSheetCallback {
        private StoremapPresenter presenter;

        public void setPresenter(StoremapPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // The presenter field is set before this callback is added and cleared only after it
            // is removed in setPresenter.
            if (newState == ThreeStatesBottomSheetBehavior.STATE_COLLAPSED) {
                presenter.onStoreCardCollapsed();
            } else if (newState == ThreeStatesBottomSheetBehavior.STATE_EXPANDED) {
                presenter.onStoreCardExpanded();
            } else if (newState == ThreeStatesBottomSheetBehavior.STATE_FULLSCREEN) {
                presenter.onStoreCardFullscreen();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    }
}
