/*
 * Combines a non-interactive map, a top search field, and a bottom sheet that holds a second
 * search field and a suggestions list; a presenter drives it through its View interface. The
 * GoogleMap arrives asynchronously into a BehaviorSubject, so map changes requested before it is
 * ready run once it arrives. Those subscriptions are collected in a CompositeDisposable that is
 * cleared on detach. Both search fields filter through the shared autocomplete adapter, and the
 * list swaps between that adapter and the history adapter. The bottom sheet's state, the map
 * padding and the list height are changed together so the list fits the visible part of the sheet.
 * User actions reach the presenter only after setPresenter.
 */
package com.brivitro.android.location;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.brivitro.android.R;
import com.brivitro.android.databinding.LocationMapViewBinding;
import com.sybelix.location.LocationHistory;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Settings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * The constructor takes injected objects instead of the usual XML attributes, so this view can
 * only be created in code.
 */
@SuppressLint("ViewConstructor")
public class LocationMapView extends FrameLayout implements LocationMapViewPresenter.View {
    /**
     * Share of the screen height used as the half-screen peek. For example, an 800dp-tall screen
     * gives 480dp, which is then converted to pixels.
     */
    private static final float WEIGHT_BOTTOM_PANEL_HALF_SCREEN = 0.6f;
    private static final int TIME_ANIMATE_TOP_LOCATION_SEARCH = 400;

    /**
     * Replays the latest map to each new subscriber, so every map update below runs whether the
     * map is ready yet or not.
     */
    private final Subject<GoogleMap> googleMap = BehaviorSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();

    // Holds the margin of the CardView of the top location search.
    // Necessary to animate the margin of top location search.
    private final CoordinatorLayout.LayoutParams topLocationSearchLayoutParams;

    /**
     * Put back on the top card whenever its margin is not zero.
     */
    private final float cardViewCornerRadius;

    private final BottomSheetBehavior<View> bottomPanelBehaviour;
    /**
     * Peek height in pixels, also used as the map's bottom padding and the base for the list
     * height.
     */
    private final int bottomPanelPeekHeight;
    private final int topLocationSearchMargin;

    private final CardView topLocationSearchWrapper;
    private final CardView bottomLocationSearchWrapper;

    /**
     * Given to the bottom search card only while the sheet is expanded, and removed at
     * half-screen.
     */
    private final int cardViewElevation;

    private final View rootLayout;
    private final MapView map;
    private final LocationSearchView topLocationSearch;
    private final LocationSearchView bottomLocationSearch;

    private final FloatingActionButton locateMeButton;
    private final View activateLocationButton;
    private final RecyclerView locationSuggestions;
    private final View bottomPanel;

    private final Settings settings;

    private final LocationHistoryAdapter historyAdapter;
    private final AddressAutocompleteAdapter addressAutocompleteAdapter;

    public LocationMapView(Context context, AddressAutocompleteAdapter addressAutocompleteAdapter, Settings settings) {
        super(context, null);

        LocationMapViewBinding binding = LocationMapViewBinding.inflate(LayoutInflater.from(context), this, true);

        rootLayout = binding.locationMapViewRoot;
        topLocationSearchWrapper = binding.topLocationSearchWrapper;
        bottomLocationSearchWrapper = binding.bottomLocationSearchWrapper;
        topLocationSearch = binding.topLocationSearch;
        bottomLocationSearch = binding.bottomLocationSearch;
        locateMeButton = binding.locateMeButton;
        map = binding.map;
        locationSuggestions = binding.listLocationSuggestions;
        bottomPanel = binding.bottomPanel;
        activateLocationButton = binding.activateLocationButton;

        this.settings = settings;

        // This one params object is changed in place by setTopLocationSearchMargin, so the
        // animator updates the same instance on every frame.
        topLocationSearchLayoutParams = (CoordinatorLayout.LayoutParams) topLocationSearchWrapper.getLayoutParams();
        topLocationSearchMargin = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        setTopLocationSearchMargin(topLocationSearchMargin);
        bottomPanelBehaviour = BottomSheetBehavior.from(bottomPanel);
        // applyDimension turns the dp value into pixels for this display; the cast truncates any
        // fraction.
        bottomPanelPeekHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                WEIGHT_BOTTOM_PANEL_HALF_SCREEN * getResources().getConfiguration().screenHeightDp,
                getResources().getDisplayMetrics()
        );
        cardViewElevation = getResources().getDimensionPixelSize(R.dimen.cardview_edit_text_elevation);
        cardViewCornerRadius = getDefaultCardViewCornerRadius();

        historyAdapter = new LocationHistoryAdapter();

        this.addressAutocompleteAdapter = addressAutocompleteAdapter;

        initHistory();
        initMap();
        initSearchListeners();
        initBottomPanel();
    }

    /**
     * Reads the theme's CardView corner radius, with 0 if it is not set; the TypedArray must be
     * recycled after use.
     */
    private float getDefaultCardViewCornerRadius() {
        TypedArray attr = getContext().obtainStyledAttributes(R.styleable.CardView);

        float cornerRadius = attr.getDimension(R.styleable.CardView_cardCornerRadius, 0);
        attr.recycle();

        return cornerRadius;
    }

    /**
     * Connects clicks, focus changes and list touches to the presenter; nothing is forwarded
     * before this call.
     */
    @Override
    public void setPresenter(LocationMapViewPresenter presenter) {
        locateMeButton.setOnClickListener(Debounce.debounce(v -> presenter.onLocateMe()));
        activateLocationButton.setOnClickListener(Debounce.debounce(v -> presenter.onActivateLocation()));
        historyAdapter.setLocationSelectedListener(presenter::onLocationSelectedFromHistory);
        addressAutocompleteAdapter.setLocationSelectedListener(presenter::onLocationSelectedFromSuggestions);

        topLocationSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) presenter.onTopLocationSearchFocused();
            else presenter.onTopLocationSearchFocusLost();
        });

        bottomLocationSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) presenter.onBottomLocationSearchFocused();
            else presenter.onBottomLocationSearchFocusLost();
        });

        // Returns false so the RecyclerView still receives the touch and can scroll; the presenter
        // is only told about it.
        locationSuggestions.setOnTouchListener((view, touchEvent) -> {
            presenter.onLocationSuggestionsTouched();
            hideKeyboard();
            return false;
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() disposes pending map callbacks but keeps the container usable, so the view can
        // add subscriptions again if it is reattached.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public void setHistory(LocationHistory history) {
        // Each history emission replaces the history adapter's rows on the main thread.
        history.changes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(historyAdapter);
    }

    @Override
    public void setBottomLocationSearchVisibility(boolean visible) {
        bottomLocationSearchWrapper.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTopLocationSearchVisibility(boolean visible) {
        topLocationSearchWrapper.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void retractTopLocationSearch() {
        // Animates only when the card is not already at full margin. The start is always 0,
        // whatever the current margin is.
        if (topLocationSearchLayoutParams.topMargin < topLocationSearchMargin) {
            animateTopLocationSearchMargin(0, topLocationSearchMargin);
        }
    }

    @Override
    public void expandTopLocationSearch() {
        // Animates only when some margin is left, starting from the full margin and ending flush
        // at 0.
        if (topLocationSearchLayoutParams.topMargin > 0) {
            animateTopLocationSearchMargin(topLocationSearchMargin, 0);
        }
    }

    @Override
    public void updateLocateMeButton(boolean locationAvailable) {
        // Both icons are loaded and tinted on every call, and only the one matching
        // `locationAvailable` is shown.
        final Drawable locationFound = ContextCompat.getDrawable(getContext(), R.drawable.ic_location_found_24dp);
        locationFound.setTint(ContextCompat.getColor(getContext(), R.color.ci_primary));
        final Drawable locationNotFound = ContextCompat.getDrawable(getContext(), R.drawable.ic_location_not_found_24dp);
        locationNotFound.setTint(ContextCompat.getColor(getContext(), R.color.ci_primary));
        Drawable iconLocateMe = locationAvailable ? locationFound : locationNotFound;
        locateMeButton.setImageDrawable(iconLocateMe);
    }

    @Override
    public void hideBottomPanel() {
        // The sheet is hidden, so the map's bottom padding is removed to use the full height
        // again.
        disposables.add(googleMap.observeOn(AndroidSchedulers.mainThread()).subscribe(gm -> gm.setPadding(0, 0, 0, 0)));
        map.setVisibility(VISIBLE);
        bottomPanelBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void showBottomPanelOnHalfScreen() {
        // Bottom padding equal to the peek height keeps the map's centre and controls above the
        // sheet.
        disposables.add(googleMap.observeOn(AndroidSchedulers.mainThread()).subscribe(gm -> gm.setPadding(0, 0, 0, bottomPanelPeekHeight)));
        map.setVisibility(VISIBLE);
        bottomPanelBehaviour.setPeekHeight(bottomPanelPeekHeight);
        bottomPanelBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomLocationSearchWrapper.setCardElevation(0);
        // Fits the list under the bottom search and the optional button. For example, a 1200px
        // peek minus a 150px search field minus a visible 120px button leaves 930px.
        int reducedHeight = bottomPanelPeekHeight - bottomLocationSearch.getHeight() - (activateLocationButton.getVisibility() == VISIBLE ? activateLocationButton.getHeight() : 0);
        setLocationSuggestionsHeight(reducedHeight);
    }

    @Override
    public void showBottomPanelOnFullScreen(boolean settled) {
        // Once settled, the peek becomes the view height minus the top search, so a collapsed
        // sheet fills everything below it. Otherwise the sheet is expanded and the bottom card is
        // raised.
        if (settled) {
            bottomPanelBehaviour.setPeekHeight(getHeight() - topLocationSearch.getHeight());
            bottomPanelBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomPanelBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomLocationSearchWrapper.setCardElevation(cardViewElevation);
        }

        // MATCH_PARENT also tells setActivateLocationButtonVisibility that the list height is no
        // longer a computed value.
        setLocationSuggestionsHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        map.setVisibility(GONE);
        disposables.add(googleMap.observeOn(AndroidSchedulers.mainThread()).subscribe(gm -> gm.setPadding(0, 0, 0, 0)));
    }

    @Override
    public void setActivateLocationButtonVisibility(boolean visibility) {
        activateLocationButton.setVisibility(visibility ? VISIBLE : GONE);
        // If the layout params have not been changed, they don't need adaption.
        // A height of `MATCH_PARENT` indicates that the params have not been edited.
        if (locationSuggestions.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
            // Adjusts the computed height by the button's measured height. For example, a 930px
            // list with a 120px button becomes 810px when the button is shown and 1050px when it
            // is hidden.
            if (visibility)
                setLocationSuggestionsHeight(locationSuggestions.getHeight() - activateLocationButton.getHeight());
            else
                setLocationSuggestionsHeight(locationSuggestions.getHeight() + activateLocationButton.getHeight());
        }
    }

    @Override
    public void setLocateMeButtonVisibility(boolean visibility) {
        locateMeButton.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void setLocationSearchText(UserLocation userLocation) {
        topLocationSearch.setText(userLocation.toString());
        bottomLocationSearch.setText(userLocation.toString());
    }

    @Override
    public void suggestAutoCompletions() {
        locationSuggestions.setAdapter(addressAutocompleteAdapter);
    }

    @Override
    public void suggestLocationHistory() {
        locationSuggestions.setAdapter(historyAdapter);
    }

    @Override
    public void hideKeyboard() {
        final InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public void dismissSearchFocus() {
        topLocationSearch.clearFocus();
        bottomLocationSearch.clearFocus();
    }

    @Override
    public void showLocationOnMap(UserLocation userLocation, boolean recenterOnCurrentLocation) {
        // Clears every earlier marker, places a single red marker and frames it at zoom 15,
        // animating only when recentering.
        disposables.add(googleMap.observeOn(AndroidSchedulers.mainThread()).subscribe(gm -> {
            // Clear the marker created by the user's previous search.
            gm.clear();

            final LatLng searchLocation = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
            final MarkerOptions marker = new MarkerOptions();
            marker.position(searchLocation);
            marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            gm.addMarker(marker);

            final CameraPosition.Builder cameraPosition = new CameraPosition.Builder();
            cameraPosition.zoom(15);
            cameraPosition.target(searchLocation);

            final CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition.build());
            if (recenterOnCurrentLocation) gm.animateCamera(cameraUpdate);
            else gm.moveCamera(cameraUpdate);
        }));
    }

    @Override
    public void showSnackBar(int message) {
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showSnackbarOutOfLocation() {
        // The format string receives the current locale's country name twice.
        String errorMessage = rootLayout.getResources().getString(
                R.string.location_outside_valid_country,
                settings.getCurrentLocale().getDisplayCountry(),
                settings.getCurrentLocale().getDisplayCountry()
        );

        final Snackbar snackbar = Snackbar.make(rootLayout, errorMessage, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public MapView getMap() {
        return map;
    }

    @Keep
    public void setTopLocationSearchMargin(int margin) {
        // Remove the CardView's corner radius if the CardView should be
        // positioned at the top of its parent.
        if (margin == 0)
            topLocationSearchWrapper.setRadius(0);
        else
            topLocationSearchWrapper.setRadius(cardViewCornerRadius);

        // The same params object goes back to the view, so the margins written just after this are
        // the ones the requested layout reads. The top, left and right margins all follow the one
        // value.
        topLocationSearchWrapper.setLayoutParams(topLocationSearchLayoutParams);
        topLocationSearchLayoutParams.topMargin = margin;
        topLocationSearchLayoutParams.leftMargin = margin;
        topLocationSearchLayoutParams.rightMargin = margin;
    }

    private void initHistory() {
        locationSuggestions.setAdapter(historyAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        locationSuggestions.setLayoutManager(layoutManager);

        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(locationSuggestions.getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(divider);
        locationSuggestions.addItemDecoration(dividerItemDecoration);

        locationSuggestions.setVisibility(View.VISIBLE);
    }

    private void initMap() {
        // The map-ready callback pushes the map into the subject, which releases any queued map
        // updates.
        map.getMapAsync(googleMap::onNext);
        map.setClickable(false);
        // Turns off gestures and the map toolbar, and the view is made non-clickable, so the map
        // only ever shows what the code sets.
        disposables.add(googleMap.observeOn(AndroidSchedulers.mainThread()).subscribe(googleMap -> {
            googleMap.setPadding(0, 0, 0, 0);
            UiSettings uiSettings = googleMap.getUiSettings();
            uiSettings.setMapToolbarEnabled(false);
            uiSettings.setAllGesturesEnabled(false);
        }));
    }

    private void initSearchListeners() {
        // Each call returns a new Filter, but both filters update the same adapter's predictions
        // and flag.
        topLocationSearch.setFilter(addressAutocompleteAdapter.getFilter());
        bottomLocationSearch.setFilter(addressAutocompleteAdapter.getFilter());

        // Pressing accept in either field autocompletes the adapter's first prediction.
        topLocationSearch.setAcceptSuggestionListener(addressAutocompleteAdapter);
        bottomLocationSearch.setAcceptSuggestionListener(addressAutocompleteAdapter);
    }

    private void initBottomPanel() {
        // The sheet starts hidden, with the half-screen peek height already set.
        bottomPanelBehaviour.setPeekHeight(bottomPanelPeekHeight);
        bottomPanelBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void setLocationSuggestionsHeight(int height) {
        final ViewGroup.LayoutParams params = locationSuggestions.getLayoutParams();
        params.height = height;
        locationSuggestions.setLayoutParams(params);
    }

    /**
     * A linear animation lasting TIME_ANIMATE_TOP_LOCATION_SEARCH ms that calls
     * setTopLocationSearchMargin on each frame, which also sets the corner radius when the
     * animation reaches 0.
     */
    private void animateTopLocationSearchMargin(int from, int to) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "topLocationSearchMargin", from, to);
        animator.setDuration(TIME_ANIMATE_TOP_LOCATION_SEARCH);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
