/*
 * Shows a product summary screen with a header, a loading screen and two swipeable pages (prices
 * and infos), fetched through a view model from the PI, PINS and COUNTRY intent extras. onCreate
 * wires the views, the view model and the top-level ActivityPresenter. When the view model emits a
 * non-null summary, onLoadFinished pushes it into the BehaviorSubject that ActivityPresenter holds
 * and builds the header and per-tab presenters. A reload from either tab tears those presenters
 * down in onReset and loads again with the same extras. Programmatic tab switches set
 * suppressUserTabEvent so they don't reach the presenter as user taps.
 */
package com.brivitro.android.product_summary;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivitro.android.R;
import com.brivitro.android.activity.SimpleActivity;
import com.brivitro.android.databinding.ActivityProductSummaryBinding;
import com.brivitro.android.location.LocationPermissionsPresenter;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.view_models.ViewModelFactory;
import com.brivitro.android.widget.StaticPagerAdapter;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Preconditions;
import com.sybelix.misc.Toaster;
import com.sybelix.product_summary.ProductSummary;
import com.sybelix.repository.ProductSummaryRepository;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.ProductUseCase;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

import io.reactivex.subjects.BehaviorSubject;

public class ProductSummaryActivity extends SimpleActivity implements ActivityPresenter.View,
		TabLayout.OnTabSelectedListener, LocationPermissionsPresenter.PermissionRequestListener {
	/**
	 * Intent extra keys; onCreate needs all three, and reload reads them again from the same
	 * intent.
	 */
	public static final String ARG_PI = "PI";
	public static final String ARG_PINS = "PINS";
	public static final String ARG_COUNTRY = "COUNTRY";

	/**
	 * The same index selects both the tab button and the pager page, so these must match the
	 * layout's tab order and the order of the page array given to StaticPagerAdapter.
	 */
	private final static int PRICES_TAB_INDEX = 0;
	private final static int INFOS_TAB_INDEX = 1;

	/**
	 * Read in onCreateOptionsMenu to decide whether the scan menu is shown.
	 */
	@Inject
	Toggles toggles;

	@Inject
	RuntimeToggles runtimeToggles;

	@Inject
	Tracker tracker;

	@Inject
	ProductSummaryRepository productSummaryRepository;

	@Inject
	BrochureUseCase brochureUsecase;

	@Inject
	ProductUseCase productUsecase;

	@Inject
	Toaster toaster;

	/**
	 * Passed into each loadProductSummary call, both the first one and every reload.
	 */
	@Inject
	LocationManager locationManager;

	@Inject
	ActivityPresenterFactory presenterFactory;

	@Inject
	HeaderPresenterFactory headerPresenterFactory;

	@Inject
	PricesTabPresenterFactory pricesTabPresenterFactory;

	@Inject
	InfosTabPresenterFactory infosTabPresenterFactory;

	/**
	 * Obtained through ViewModelProvider, so the factory is only consulted when this activity's
	 * store has no instance yet; otherwise the existing view model is returned.
	 */
	ProductSummaryViewModel productSummaryViewModel;

	/**
	 * Carries each loaded summary to ActivityPresenter; as a BehaviorSubject it replays the latest
	 * value to a subscriber that arrives after onNext.
	 */
	private final BehaviorSubject<ProductSummary> product = BehaviorSubject.create();

	/**
	 * The header and tab presenters stay null until the first summary arrives and are rebuilt on
	 * each load; only this top-level presenter exists from onCreate on.
	 */
	private ActivityPresenter presenter;
	private HeaderPresenter headerPresenter;
	private InfosTabPresenter infosTabPresenter;

	private Header header;
	private TabLayout tabs;
	private TabLayout.Tab pricesTabButton;
	private TabLayout.Tab infosTabButton;
	private ViewPager tabPager;
	private PricesTabPresenter pricesTabPresenter;
	private View loadingScreen;
	private InfosTab infosTab;
	private PricesTab pricesTab;
	/**
	 * Set just before a programmatic select() so the next onTabSelected callback is swallowed
	 * instead of being reported as a user choice; that callback clears it again.
	 */
	private boolean suppressUserTabEvent = false;


	/**
	 * Both launchers forward only the result code to pricesTabPresenter, read when the result
	 * arrives, so whichever presenter is current at that moment receives it.
	 */
	private ActivityResultLauncher<IntentSenderRequest> enableLocationProviderLauncher;
	private ActivityResultLauncher<IntentSenderRequest> resolvePlayServicesErrorLauncher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// inject dependencies
		AndroidInjection.inject(this);

		// Fields are injected before super.onCreate, so base-class setup and everything below
		// already sees them.
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		// All three extras serve as keys both for the view model load and for ActivityPresenter.
		String pi = Preconditions.checkNotNull(intent.getStringExtra(ARG_PI));
		String pins = Preconditions.checkNotNull(intent.getStringExtra(ARG_PINS));
		String country = Preconditions.checkNotNull(intent.getStringExtra(ARG_COUNTRY));

		ActivityProductSummaryBinding binding = ActivityProductSummaryBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		header = binding.productHeader;
		tabs = binding.tabLayout;
		tabPager = binding.tabPager;
		loadingScreen = binding.productSummaryLoadingScreenView.loadingScreen;

		if (!intent.hasExtra(ARG_PI)) throw new RuntimeException("No PI in intent extras!");
		if (!intent.hasExtra(ARG_PINS)) throw new RuntimeException("No PINS in intent extras!");
		if (!intent.hasExtra(ARG_COUNTRY)) throw new RuntimeException("No country in intent extras!");

		// Both pages are created up front and passed to the adapter in index order; their
		// presenters are attached later in onLoadFinished.
		pricesTab = new PricesTab(this);
		infosTab = new InfosTab(this);

		// Keeping these references lets onTabSelected compare tabs by identity.
		pricesTabButton = tabs.getTabAt(PRICES_TAB_INDEX);
		infosTabButton = tabs.getTabAt(INFOS_TAB_INDEX);

		tabPager.setAdapter(new StaticPagerAdapter(new View[]{pricesTab, infosTab}));
		tabs.addOnTabSelectedListener(this);
		// Starts on the infos page without animation. The tab listener is already registered while
		// presenter is still null, so a select() here sets suppressUserTabEvent to keep the
		// resulting onTabSelected from calling into it.
		switchToInfosTab(false);

		ViewModelFactory vmFactory = new ViewModelFactory(new ProductSummaryViewModel(productSummaryRepository, brochureUsecase, productUsecase, toaster));
		productSummaryViewModel = new ViewModelProvider(this, vmFactory).get(ProductSummaryViewModel.class);

		// Each emitted summary is handled by onLoadFinished, which ignores null.
		productSummaryViewModel.loadProductSummary(pi, pins, country, locationManager);
		productSummaryViewModel.getProductSummary().observe(this, this::onLoadFinished);

		// The presenter gets the shared subject rather than a summary, so it also sees the values
		// pushed after each reload.
		presenter = presenterFactory.create(product, pi, pins, country);
		presenter.attachView(this);

		// Cleared again in onDestroy.
		header.setPriceRangeClickListener(presenter::onPriceRangeClicked);

		// Offer impressions from the prices page go straight to the tracker, not through a
		// presenter.
		pricesTab.setOfferImpressionListener(tracker::offerImpression);

		// ActivityResult registration has to be done already in onCreate (ahead of onResume).
		enableLocationProviderLauncher = registerForActivityResult(
				new ActivityResultContracts.StartIntentSenderForResult(),
				(ActivityResult result) -> pricesTabPresenter.onEnableLocationProvider(result.getResultCode())
		);

		resolvePlayServicesErrorLauncher = registerForActivityResult(
				new ActivityResultContracts.StartIntentSenderForResult(),
				(ActivityResult result) -> pricesTabPresenter.onResolvePlayServiceError(result.getResultCode())
		);
	}

	@Override
	protected void onDestroy() {
		// Unhooks the header from the presenter before the presenter detaches its view.
		header.setPriceRangeClickListener(null);

		presenter.detachView();

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		// The scan menu is inflated only when the scanner toggle is on.
		if (toggles.hasScanner()) {
			menuInflater.inflate(R.menu.scan, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// in case the prices subtabs have already been initialized
		if (pricesTabPresenter != null) {
			pricesTabPresenter.onResume();
		}

		// The infos presenter likewise exists only after the first load.
		if (infosTabPresenter != null) {
			infosTabPresenter.onResume();
		}

		// The top-level presenter is created in onCreate, so it is called without a check.
		presenter.onResume();
	}

	@Override
	protected void onPause() {
		// Paused before super.onPause, the mirror of onResume, where it is resumed after
		// super.onResume.
		presenter.onPause();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results go to the prices presenter, which asked for the permission through
		// onRequestLocationPermission.
		pricesTabPresenter.onRequestPermissionResult(requestCode, grantResults);
	}

	// LocationPermissionsPresenter.PermissionRequestListener
	@Override
	public void onRequestLocationPermission(int requestCode) {
		LocationManager.requestLocationPermission(this, requestCode);
	}

	// LocationPermissionsPresenter.PermissionRequestListener
	@Override
	public void onEnableLocationProviders(PendingIntent resolution) {
		// Wraps the resolution's IntentSender for the launcher registered in onCreate; the result
		// code comes back through pricesTabPresenter.onEnableLocationProvider.
		enableLocationProviderLauncher.launch(new IntentSenderRequest.Builder(resolution.getIntentSender()).build());
	}

	// LocationPermissionsPresenter.PermissionRequestListener
	@Override
	public void onResolvePlayServicesError(PendingIntent resolution) {
		resolvePlayServicesErrorLauncher.launch(new IntentSenderRequest.Builder(resolution.getIntentSender()).build());
	}

	// TabLayout.OnTabSelectedListener
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Consumes the one callback caused by a programmatic select(), then resets so later user
		// taps reach the presenter.
		if (suppressUserTabEvent) {
			suppressUserTabEvent = false;
			return;
		}

		if (tab == pricesTabButton) {
			presenter.onPricesTabSelected();
		} else if (tab == infosTabButton) {
			presenter.onInfosTabSelected();
		}
	}

	// TabLayout.OnTabSelectedListener
	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	// TabLayout.OnTabSelectedListener
	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	// ActivityPresenter.View
	@Override
	public void switchToLoadingState() {
		// Loading hides header, tabs and pager; switchToDisplayState is its exact inverse.
		loadingScreen.setVisibility(View.VISIBLE);
		header.setVisibility(View.GONE);
		tabs.setVisibility(View.GONE);
		tabPager.setVisibility(View.GONE);
	}

	// ActivityPresenter.View
	@Override
	public void switchToDisplayState() {
		loadingScreen.setVisibility(View.GONE);
		header.setVisibility(View.VISIBLE);
		tabs.setVisibility(View.VISIBLE);
		tabPager.setVisibility(View.VISIBLE);
	}

	// ActivityPresenter.View
	@Override
	public void setPricesTabTitleToOffers() {
		pricesTabButton.setText(R.string.offers);
	}

	// ActivityPresenter.View
	@Override
	public void setPricesTabTitleToPrices() {
		pricesTabButton.setText(R.string.prices);
	}

	// ActivityPresenter.View
	@Override
	public void switchToPricesTab() {
		// This variant animates the pager; switchToPricesTabImmediately jumps without animation.
		switchToPricesTab(true);
	}

	// ActivityPresenter.View
	@Override
	public void switchToPricesTabImmediately() {
		switchToPricesTab(false);
	}

	// ActivityPresenter.View
	@Override
	public void switchToInfosTab() {
		switchToInfosTab(true);
	}

	private void onLoadFinished(ProductSummary productSummary) {
		// Only a real summary builds presenters; null emissions change nothing.
		if (productSummary == null) return;

		product.onNext(productSummary); // managed by ActivityPresenter (top-level presenter)

		headerPresenter = headerPresenterFactory.create(productSummary); // managed by this view (Activity class)
		headerPresenter.attachView(header);

		// Each load builds fresh tab presenters for the new summary. On reload, onReset has
		// already cleared the old ones. The prices presenter gets this activity as its permission
		// listener, which the permission result and both launchers rely on.
		pricesTabPresenter = pricesTabPresenterFactory.create(productSummary);
		pricesTabPresenter.setPermissionRequestListener(this);
		// Either tab can ask for a reload, which re-reads the intent extras and starts over.
		pricesTabPresenter.setReloadListener(this::reload);
		pricesTabPresenter.attachView(pricesTab);

		infosTabPresenter = infosTabPresenterFactory.create(productSummary);
		infosTabPresenter.setReloadListener(this::reload);
		infosTabPresenter.attachView(infosTab);
	}

	private void onReset() {
		// Clears the view model's state, then detaches each presenter from onLoadFinished,
		// removing listeners first so a detached presenter can no longer call back into this
		// activity.
		productSummaryViewModel.reset();

		if (headerPresenter != null) {
			headerPresenter.detachView();
			headerPresenter = null;
		}

		if (pricesTabPresenter != null) {
			pricesTabPresenter.setPermissionRequestListener(null);
			pricesTabPresenter.setReloadListener(null);
			pricesTabPresenter.detachView();
			pricesTabPresenter = null;
		}

		if (infosTabPresenter != null) {
			infosTabPresenter.setReloadListener(null);
			infosTabPresenter.detachView();
		}
	}

	private void switchToPricesTab(boolean animate) {
		// select() is only called when needed: selecting an already-selected tab fires
		// onTabReselected, not onTabSelected, which would leave suppressUserTabEvent set and
		// swallow the next user tap.
		if (!pricesTabButton.isSelected()) {
			suppressUserTabEvent = true;
			pricesTabButton.select();
		}

		// The pager is moved in every case, since tab button and page are kept in step by hand.
		tabPager.setCurrentItem(PRICES_TAB_INDEX, animate);
	}

	private void switchToInfosTab(boolean animate) {
		if (!infosTabButton.isSelected()) {
			suppressUserTabEvent = true;
			infosTabButton.select();
		}

		tabPager.setCurrentItem(INFOS_TAB_INDEX, animate);
	}

	private void reload() {
		// Extras are read again rather than cached; onCreate has already required them.
		String pi = getIntent().getStringExtra(ARG_PI);
		String pins = getIntent().getStringExtra(ARG_PINS);
		String country = getIntent().getStringExtra(ARG_COUNTRY);

		// Presenters are torn down before the new load, so onLoadFinished creates them from
		// scratch.
		onReset();

		productSummaryViewModel.loadProductSummary(pi, pins, country, locationManager);
	}

	public interface OnReloadListener {
		void onReload();
	}
}
