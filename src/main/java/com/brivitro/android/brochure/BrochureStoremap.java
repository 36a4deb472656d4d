/*
 * Shows a brochure's stores on a Google map inside a fragment, with a card below that describes
 * one selected store, says whether it is open today and offers a favorite toggle. Once the map is
 * ready it centers on the user, and each time the camera settles, stores around the camera target
 * are fetched, turned into pins and added as markers. The first result becomes the selected store
 * when none is chosen yet. Selecting a store, by a fetch or by a marker tap, runs
 * showCurrentStore, which swaps pin icons, frames user and store, fills the card and refreshes the
 * favorite state. All subscriptions go into one CompositeDisposable, which is cleared when the
 * brochure changes or the view is destroyed.
 */
package com.brivitro.android.brochure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.brivitro.android.R;
import com.brivitro.android.databinding.FragmentBrochureStoremapBinding;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.storemap.LocationMap;
import com.brivitro.android.storemap.ObservableLifoSet;
import com.brivitro.android.storemap.StoreMarker;
import com.brivitro.android.storemap.StorePinFactory;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.entity.Store;
import com.sybelix.entity.StoreResult;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.StoreUseCase;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class BrochureStoremap extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    /**
     * Handed to the markers set as its capacity; markers the set reports as removed are taken off
     * the map by the constructor's subscription.
     */
    private static final int MAX_MARKERS = 100;
    /**
     * In dp, converted to pixels in onAttach; it is the edge padding of both camera fits in
     * showCurrentStore.
     */
    private static final int MARKER_PADDING_DP = 16;
    /**
     * In dp; extra room added above and below the framed area in the second camera fit. For
     * example, 195 dp becomes 390 px at a density of 2.
     */
    private static final int TOP_MARKER_PADDING_DP = 195;
    /**
     * Monday-first order in which renderOpeningHours walks the week; only the entry equal to
     * today's DAY_OF_WEEK can produce an open or will-open sentence.
     */
    private static final int[] WEEKDAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
    /**
     * Matches an hour of one or two digits and a two-digit minute anywhere in the string, because
     * find() is used; "9:30" gives groups 9 and 30, and "18:05" gives 18 and 05.
     */
    private static final Pattern HOUR_PATTERN = Pattern.compile("([0-2]?\\d):([0-5]\\d)");
    /**
     * Key for the fab's boolean favored tag. View.setTag(int, Object) requires a resource id as
     * key, and this view id serves as one.
     */
    private static final int TAG_FAVORED = R.id.fab;

    @Inject LocationManager locationManager;

    @Inject StoreUseCase storeUsecase;

    @Inject FavoritesManager favoritesManager;

    @Inject Toaster toaster;

    @Inject Tracker tracker;

    @Inject ActivityLauncher activityLauncher;

    @Inject Settings settings;

    /**
     * Markers currently on the map, each paired with its store and unselected icon;
     * showCurrentStore walks this set to switch the selection.
     */
    private final ObservableLifoSet<StoreMarker> markers = new ObservableLifoSet<>(MAX_MARKERS);
    /**
     * Hands out marker positions per store in addStoreMarker; stores are removed from it when
     * their marker is removed.
     */
    private final LocationMap locationMap = new LocationMap();
    /**
     * Collects store fetches, pin builds and favorite calls so that setBrochure and onDestroyView
     * can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Last known location, read in onAttach. When it is null there is no user marker, no initial
     * camera move and no camera framing.
     */
    private @Nullable UserLocation userLocation;
    private StorePinFactory storePinFactory;
    private @Nullable GoogleMap map;

    /**
     * currentStore is the store shown in the card; lastStore is the one shown before, so a store
     * impression is tracked only when the shown store changes.
     */
    @Nullable
    private Store currentStore, lastStore;

    private int markerPadding;
    private int topMarkerPadding;
    private long brochureId;
    private long companyId;

    private FragmentBrochureStoremapBinding binding;

    /**
     * The latest favorite query or toggle; it is disposed before a new one starts, so an older
     * result cannot overwrite the fab state.
     */
    private @Nullable Disposable favoriteStoreDisposable;

    private View card;
    private View infos;
    private View fallback;
    private TextView storeTitle;
    private TextView companyTitle;
    private TextView storeAddress;
    private TextView storeOpeningHours;
    private @Nullable View moreInfos;
    private MapView mapView;
    private SwipeRefreshLayout refreshLayout;
    private ImageButton fab;

    @SuppressLint("CheckResult")
    public BrochureStoremap() {
        // Each marker the set reports as removed is dropped from locationMap and taken off the
        // map.
        markers.removed()
                .subscribe(marker -> {
                    locationMap.remove(marker.store);
                    marker.remove();
                });
    }

    /**
     * Switching to another brochure cancels running loads and forgets the selected store, so the
     * next camera idle picks a store from the new results; calling again with the same id only
     * updates companyId.
     */
    public void setBrochure(long brochureId, long companyId) {
        if (this.brochureId != brochureId) {
            disposables.clear();
            currentStore = null;
        }
        this.brochureId = brochureId;
        this.companyId = companyId;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, as AndroidSupportInjection expects, so
        // locationManager is already set for the lines below.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);

        userLocation = locationManager.getLastLocation();

        storePinFactory = new StorePinFactory(getResources());

        // Converts dp to pixels for the current density; at density 2, 16 dp gives 32 px.
        markerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARKER_PADDING_DP, getResources().getDisplayMetrics());
        topMarkerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TOP_MARKER_PADDING_DP, getResources().getDisplayMetrics());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBrochureStoremapBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = binding.refreshLayout;
        mapView = binding.map;
        card = binding.card;
        infos = binding.infos;
        companyTitle = binding.companyTitle;
        storeTitle = binding.storeTitle;
        storeAddress = binding.storeAddress;
        storeOpeningHours = binding.storeOpeningHours;
        fallback = binding.fallback;
        moreInfos = binding.moreInfos;
        fab = binding.fab;

        // The MapView must get onCreate before getMapAsync; onMapReady is called back once the map
        // is usable.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // The pull gesture is off, and the layout serves only as a loading spinner that shows
        // until the first store fetch ends.
        refreshLayout.setEnabled(false);
        refreshLayout.setColorSchemeResources(R.color.confetti_blue, R.color.confetti_green, R.color.confetti_red, R.color.confetti_yellow);
        refreshLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics()));
        refreshLayout.setRefreshing(true);

        // Toggles the selected store's favorite state, then passes the company title and the fab's
        // favored tag to the push-notification popup check.
        fab.setOnClickListener(Debounce.debounce(v -> {
            toggleFavoriteStatus();
            Utils.showEnablePushNotificationPopupIfRequired(getActivity(), settings, currentStore.getCompany().title, Boolean.TRUE.equals(fab.getTag(TAG_FAVORED)));
        }));
        moreInfos.setOnClickListener(Debounce.debounce(v -> showMoreInfos()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // MapView needs every lifecycle call of its host forwarded; the callbacks below do the
        // same for resume, pause, stop, destroy, state saving and low memory.
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        // Re-queries the favorite state of the selected store on every resume; this does nothing
        // when no store is selected.
        updateCurrentStoreFavoriteStatus();

        tracker.screenView("brochurestores");
    }

    @Override
    public void onPause() {
        super.onPause();
        // mapView is null after onDestroyView, so later pause and stop calls skip it.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels loads and favorite calls whose callbacks would touch views that are about to go.
        disposables.clear();

        if (mapView != null) {
            mapView.onDestroy();
            // Nulled so that onDestroy does not destroy the same MapView a second time.
            mapView = null;
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setIndoorEnabled(false);

        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(false);

        if (userLocation != null) {
            LatLng userPosition = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
            // The user's marker has no tag, so onMarkerClick ignores it; its z-index of 3 keeps it
            // above store markers, which start at 0 or 1.
            map.addMarker(new MarkerOptions()
                            .position(userPosition)
                            .zIndex(3)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

            // Zoom level 14 centered on the user; a store that was chosen before the map was ready
            // is then shown and framed.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(userPosition, 14));
            if (currentStore != null) {
                showCurrentStore(true);
            }
        }

        // The listeners are set last, so fetches and taps start only once the map is configured.
        map.setOnCameraIdleListener(this);
        map.setOnMarkerClickListener(this);
    }

    @Override
    public void onCameraIdle() {
        // A fetch needs a ready map, a brochure id other than 0 and a live view.
        if (map != null && brochureId != 0 && refreshLayout != null) {
            LatLng center = map.getCameraPosition().target;

            refreshLayout.setRefreshing(true);
            // Asks for the brochure's stores around the camera target within getVisibleRadius
            // meters. Each store becomes a pin and a marker through addStore, and toList waits for
            // all of them before the result handler runs.
            disposables.add(storeUsecase.getBrochureStores(brochureId, ApiUtils.getGeo(center.latitude, center.longitude, getVisibleRadius()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .flattenAsObservable(StoreResult::getStores)
                    .flatMapSingle(this::addStore)

                    .toList()
                    .subscribe(stores -> {
                        refreshLayout.setRefreshing(false);
                        if (!stores.isEmpty()) {
                            // A store is chosen only while none is selected, so loads after
                            // panning keep the current selection.
                            if (currentStore == null) {
                                currentStore = findNearestStore(stores);
                                showCurrentStore(true);
                            }
                        } else {
                            // When this area has no stores, camera idles stop fetching for good
                            // and the card shows the fallback.
                            map.setOnCameraIdleListener(null);
                            showFallback();
                        }
                    }, throwable -> {
                        refreshLayout.setRefreshing(false);
                        Utils.logThrowable(throwable, "Couldn't fetch stores");
                        // A failed load keeps the markers already shown and shows the fallback
                        // only when there are none.
                        if (markers.isEmpty()) {
                            showFallback();
                        }
                    })
            );
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps are ignored while a load runs and on the untagged user marker; tapping the store
        // that is already selected changes nothing.
        if (marker.getTag() != null && !refreshLayout.isRefreshing()) {
            Store store = (Store) marker.getTag();
            if (!store.equals(currentStore)) {
                currentStore = store;
                showCurrentStore(false);
            }
        }
        // Returning true consumes the tap, so the map skips its default marker behaviour of
        // centering and opening an info window.
        return true;
    }

    /**
     * Returns the longer diagonal of the visible region in meters, capped at 1000, which is used
     * as the search radius. For example, diagonals of 2400 m and 2380 m give 1000, and 820 m and
     * 790 m give 820.
     */
    private int getVisibleRadius() {
        if (map == null) {
            throw new IllegalStateException("Can't get visible radius without map being ready yet");
        }
        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();

        float[] firstDiagonal = new float[1];
        Location.distanceBetween(visibleRegion.farLeft.latitude, visibleRegion.farLeft.longitude, visibleRegion.nearRight.latitude, visibleRegion.nearRight.longitude, firstDiagonal);

        float[] secondDiagonal = new float[1];
        Location.distanceBetween(visibleRegion.farRight.latitude, visibleRegion.farRight.longitude, visibleRegion.nearLeft.latitude, visibleRegion.nearLeft.longitude, secondDiagonal);

        return (int) Math.min(Math.max(firstDiagonal[0],secondDiagonal[0]), 1000);
    }

    private Single<Store> addStore(Store store) {
        // The factory builds the pin bitmap, then the marker is added on the main thread, where
        // map calls must run; the store is passed on to toList.
        return storePinFactory.makePin(store)
                .observeOn(AndroidSchedulers.mainThread())
                .map(icon -> {
                    addStoreMarker(store, icon);
                    return store;
                });
    }

    private void addStoreMarker(Store store, BitmapDescriptor icon) {
        // The marker is placed at the position that locationMap hands back for this store.
        LatLng position = locationMap.addAndGetFreeSpot(store);
        // A marker for the selected store starts with the selected pin at z-index 1; its plain
        // icon is still kept in StoreMarker for when it is deselected.
        Marker marker = map.addMarker(new MarkerOptions()
                .position(position)
                .zIndex(store.equals(currentStore) ? 1 : 0)
                .icon(store.equals(currentStore) ? storePinFactory.getSelectedStorePin() : icon));
        marker.setTag(store);

        StoreMarker storeMarker = new StoreMarker(store, marker, icon);
        storeMarker.selected = store.equals(currentStore);
        markers.add(storeMarker);
    }

    private void showCurrentStore(boolean adjustCamera) {
        // With neither a location nor a store there is nothing to frame or describe.
        if (userLocation == null && currentStore == null) {
            showFallback();
            return;
        }

        card.setVisibility(View.VISIBLE);
        infos.setVisibility(View.VISIBLE);
        fallback.setVisibility(View.GONE);
        fab.setVisibility(View.VISIBLE);

        // Reached with a user location but no store: the card is opened, but it shows the
        // fallback.
        if (currentStore == null) {
            showFallback();
            return;
        }

        if (map != null) {
            boolean found = false;
            // Turns the current store's unselected marker into a selected one, one z-level higher,
            // and returns any marker that was already selected to its own icon and z-index.
            for (StoreMarker marker : markers) {
                if (marker.store.equals(currentStore) && !marker.selected) {
                    marker.selected = true;
                    marker.marker.setIcon(storePinFactory.getSelectedStorePin());
                    marker.marker.setZIndex(marker.marker.getZIndex() + 1);
                    found = true;
                } else if (marker.selected) {
                    marker.selected = false;
                    marker.marker.setIcon(marker.icon);
                    marker.marker.setZIndex(marker.marker.getZIndex() - 1);
                }
            }
            // If no marker was switched to selected, the store is added through addStore, and
            // addStoreMarker draws it with the selected pin.
            if (!found) {
                disposables.add(addStore(currentStore).subscribe());
            }
            // Two camera steps: first fit the user, the store and the store mirrored around the
            // user; then widen that fit so the markers clear the top edge and the card.
            if (adjustCamera && userLocation != null) {
                Projection projection = map.getProjection();
                LatLng userPosition = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
                LatLng storePosition = new LatLng(currentStore.getLatitude(), currentStore.getLongitude());
                Point userCenterPoint = projection.toScreenLocation(userPosition);
                Point storeCenterPoint = projection.toScreenLocation(storePosition);
                // store position mirrored at the user position, keeping the user in the center
                Point mirrored = new Point(
                        userCenterPoint.x + (userCenterPoint.x - storeCenterPoint.x),
                        userCenterPoint.y + (userCenterPoint.y - storeCenterPoint.y));
                // Example: a user at screen point (500, 800) and a store at (300, 600) give a
                // mirrored point of (700, 1000), and fitting all three keeps the user at the
                // center.
                LatLng mirroredPosition = projection.fromScreenLocation(mirrored);

                // The first fit is applied at once, so the projection read next describes the new
                // view.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                        .include(userPosition)
                        .include(storePosition)
                        .include(mirroredPosition)
                        .build(), markerPadding));

                projection = map.getProjection();
                Point topEdgePoint = projection.toScreenLocation(projection.getVisibleRegion().latLngBounds.northeast);
                // Moves the top edge topMarkerPadding pixels higher.
                topEdgePoint.y -= topMarkerPadding;
                Point bottomEdgePoint = projection.toScreenLocation(projection.getVisibleRegion().latLngBounds.southwest);
                // Moves the bottom edge down by the part of the map the card covers, plus the same
                // padding. With a map 1800 px tall, a card top at 1400 and a padding of 390, that
                // is 790 px.
                bottomEdgePoint.y += mapView.getMeasuredHeight() - card.getTop() + topMarkerPadding;
                // Animates to the widened box, so the framed markers end up between the top margin
                // and the card.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                        .include(projection.fromScreenLocation(topEdgePoint))
                        .include(userPosition)
                        .include(storePosition)
                        .include(mirroredPosition)
                        .include(projection.fromScreenLocation(bottomEdgePoint))
                        .build(), markerPadding));
            }
        }

        companyTitle.setText(currentStore.getCompany().title);

        // The store title is shown only when it differs from the company title.
        if (!currentStore.getTitle().equals(currentStore.getCompany().title)) {
            storeTitle.setText(currentStore.getTitle());
            storeTitle.setVisibility(View.VISIBLE);
        } else {
            storeTitle.setVisibility(View.GONE);
        }
        storeAddress.setText(currentStore.getFormattedAddress().getAddressLinesConcat("\n"));
        // renderHoursFormat hands the hours list and a format to renderOpeningHours.
        currentStore.renderHoursFormat(this::renderOpeningHours);

        updateCurrentStoreFavoriteStatus();

        // Impressions are tracked once per change of the shown store, not on every re-show.
        if (!currentStore.equals(lastStore)) {
            tracker.storeImpression(currentStore);
        }

        lastStore = currentStore;
    }

    private void updateCurrentStoreFavoriteStatus() {
        if (currentStore == null) {
            return;
        }

        // Cancels an earlier query or toggle, so only this latest result updates the fab.
        if (favoriteStoreDisposable != null) {
            favoriteStoreDisposable.dispose();
        }

        var disposable = favoritesManager.isFavored(currentStore)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isFavored -> {
                    fab.setTag(TAG_FAVORED, isFavored);
                    fab.setImageResource(isFavored
                            ? R.drawable.ic_favorite_white_24dp
                            : R.drawable.ic_favorite_outline_white_24dp);
                });

        favoriteStoreDisposable = disposable;
        // Also added to disposables, so it is cancelled together with the view.
        disposables.add(disposable);
    }

    @Nullable
    private static Store findNearestStore(List<Store> stores) {
        // Returns null for an empty list; onCameraIdle calls this only with at least one store.
        if (stores.isEmpty()) {
            return null;
        }
        // the first store is taken as the nearest one
        return stores.get(0);
    }

    private void showFallback() {
        // The card stays visible but shows the fallback content instead of the store details and
        // the favorite button.
        card.setVisibility(View.VISIBLE);
        fallback.setVisibility(View.VISIBLE);
        infos.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
    }

    /**
     * Builds one sentence for today: open now, opening later or closed. Slots of other days only
     * affect the closed flag, and a null or empty list hides the line.
     */
    private void renderOpeningHours(@Nullable List<Store.Hour> hours, String format) {
        Calendar day = new GregorianCalendar();
        Calendar now = new GregorianCalendar();
        String sentence = null;

        if (hours != null && !hours.isEmpty()) {
            for (int weekday : WEEKDAYS) {
                day.set(Calendar.DAY_OF_WEEK, weekday);
                boolean today = now.get(Calendar.DAY_OF_WEEK) == weekday;
                boolean closed = true;
                for (Store.Hour hour : hours) {
                    // Each entry starts from the current time, so the hour and minute set below
                    // keep today's date and now's seconds.
                    day.setTimeInMillis(now.getTimeInMillis());
                    // Skips entries for other days. A getWeekday of 1 maps to Calendar.MONDAY (2),
                    // and 0 or 7 map to Calendar.SUNDAY (1).
                    if (hour.getWeekday() % 7 + 1 != weekday) continue;
                    boolean nowOpen = false;
                    boolean willOpen = false;
                    for (Store.Hour.Time time : hour.getTimes()) {
                        // Only today's slots set a sentence.
                        if (today) {
                            Matcher matcher = HOUR_PATTERN.matcher(time.getFrom());
                            if (matcher.find()) {
                                day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(matcher.group(1)));
                                day.set(Calendar.MINUTE, Integer.parseInt(matcher.group(2)));

                                // At the exact opening minute, day equals now because it carries
                                // now's seconds, so the slot counts as already started.
                                if (now.before(day)) {
                                    // A slot that opens later is announced only if no earlier slot
                                    // is open now or opens later.
                                    if (!nowOpen && !willOpen) {
                                        sentence = getResources().getString(R.string.hour_will_open, time.getFrom());
                                        willOpen = true;
                                    }
                                } else {
                                    // A started slot is checked against its closing time: once
                                    // past it, the closed sentence is set unless a later opening
                                    // was already announced; otherwise the open sentence is set.
                                    matcher = HOUR_PATTERN.matcher(time.getTo());
                                    if (matcher.find()) {
                                        int closingHour = Integer.parseInt(matcher.group(1));
                                        // closing time past midnight
                                        if (closingHour < day.get(Calendar.HOUR_OF_DAY)) {
                                            day.add(Calendar.DAY_OF_YEAR, 1);
                                        }
                                        day.set(Calendar.HOUR_OF_DAY, closingHour);
                                        day.set(Calendar.MINUTE, Integer.parseInt(matcher.group(2)));

                                        // Example: with slots 09:00–13:00 and 15:00–19:00 at
                                        // 14:30, the first slot sets the closed sentence and the
                                        // second replaces it with the will-open sentence for
                                        // 15:00.
                                        if (now.after(day)) {
                                            if (!willOpen) {
                                                sentence = getResources().getString(R.string.hour_closed_sentence);
                                            }
                                        } else {
                                            sentence = getResources().getString(R.string.hour_now_open, time.getFrom(), time.getTo());
                                            nowOpen = true;
                                        }
                                    }
                                }
                            }
                        }
                        // Any slot listed for a weekday, even one whose times don't parse, marks
                        // that day as not closed.
                        closed = false;
                    }
                }
                // Today counts as closed when it has no entry or an entry without slots.
                if (closed && today) {
                    sentence = getResources().getString(R.string.hour_closed_sentence);
                }
            }
        }
        // The sentence stays null, and the line is hidden, when the hours are missing or today's
        // times don't match HOUR_PATTERN.
        if (sentence != null) {
            storeOpeningHours.setText(sentence);
            storeOpeningHours.setVisibility(View.VISIBLE);
        } else {
            storeOpeningHours.setVisibility(View.GONE);
        }
    }

    private void toggleFavoriteStatus() {
        if (currentStore == null) {
            return;
        }

        // Cancels any running favorite query, so it cannot overwrite the toggle's result.
        if (favoriteStoreDisposable != null) {
            favoriteStoreDisposable.dispose();
        }

        // The dimmed icon shows the current state while the request runs. A missing favored tag
        // counts as not favored.
        fab.setImageResource(Boolean.TRUE.equals(fab.getTag(TAG_FAVORED))
                ? R.drawable.ic_favorite_white50_24dp
                : R.drawable.ic_favorite_outline_white50_24dp);

        // The toggle result becomes the new favored tag and full icon, and a short toast reports
        // the new state.
        var disposable = favoritesManager.toggle(currentStore, userLocation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isFavored -> {
                    fab.setTag(TAG_FAVORED, isFavored);
                    fab.setImageResource((boolean) fab.getTag(TAG_FAVORED)
                            ? R.drawable.ic_favorite_white_24dp
                            : R.drawable.ic_favorite_outline_white_24dp);

                    if (isFavored) {
                        toaster.showShort(R.string.store_marked_favorite);
                    } else {
                        toaster.showShort(R.string.store_unmarked_favorite);
                    }
                },
                throwable -> {
                    // On failure the tag is still unchanged, so the icon goes back to the state
                    // from before the tap, and a long toast reports the network failure.
                    fab.setImageResource(Boolean.TRUE.equals(fab.getTag(TAG_FAVORED))
                            ? R.drawable.ic_favorite_white_24dp
                            : R.drawable.ic_favorite_outline_white_24dp);

                    Utils.logThrowable(throwable, "failed to switch favorite status");
                    toaster.showLong(R.string.fav_stores_network_failure);
                });

        favoriteStoreDisposable = disposable;
        disposables.add(disposable);
    }

    private void showMoreInfos() {
        // Opens the store page for the selected store, or else the company page when a company id
        // is set; with neither, the tap does nothing.
        if (currentStore != null) {
            activityLauncher.storeActivity(currentStore).start();
        } else if (companyId != 0) {
            activityLauncher.companyActivity(companyId).start();
        }
    }
}
