/*
 * Shows one of several predefined offer lists as swipeable pages. The intent's mode key picks a
 * Mode, and each of its Pages becomes one OffersGridView in a ViewPager. onCreate resolves the
 * store, industry and related-product ids, builds a view model per page through the mode's
 * viewModelBuilder and observes its offer list. onPageLoaded then attaches an adapter and
 * presenter and fills the grid the first time. A single-choice dialog on the filter selector
 * switches pages, and the FilterSelectorBar follows scrolling of the shown page only. The selected
 * page index and per-page scroll states are written in onSaveInstanceState and read back in
 * onCreate.
 */
package com.brivitro.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.arch.core.util.Function;
import androidx.core.util.Supplier;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.ActivityOfferListBinding;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.offers.BrochureFavoritesBookmarkController;
import com.brivitro.android.offers.BrochureViewModel;
import com.brivitro.android.offers.FavoriteOffersViewModel;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.offers.OffersBaseViewModel;
import com.brivitro.android.offers.OffersGridView;
import com.brivitro.android.offers.OffersGridViewPresenter;
import com.brivitro.android.offers.OffersViewModel;
import com.brivitro.android.offers.ProductViewModel;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.IndustryUseCase;
import com.brivitro.android.view_models.ViewModelFactory;
import com.brivitro.android.widget.FilterSelectorBar;
import com.brivitro.android.widget.StaticPagerAdapter;
import com.sybelix.entity.Industry;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.ProductUseCase;
import com.sybelix.use_case.StoreUseCase;

import dagger.android.AndroidInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

public class OfferListActivity extends SimpleActivity {

	/**
	 * Bundle keys for instance state; STATE_SCROLL_STATES holds one layout-manager Parcelable per
	 * page, indexed in the same order as mode.pages.
	 */
	private static final String STATE_SELECTED_PAGE = "selected_page";
	private static final String STATE_SCROLL_STATES = "scroll_states";

	/**
	 * Accepted values for ARG_MODE; each one is a key in the map built by defineModes, and any
	 * other value makes onCreate throw.
	 */
	public static final String MODE_STORE_OFFERS = "store_offers";
	public static final String MODE_ALL_OFFERS = "all_offers";
	public static final String MODE_FAVORITE_STORES = "favorite_stores";
	public static final String MODE_PRODUCTS = "products";
	public static final String MODE_BROCHURES = "brochures";

	/**
	 * Holds a page id (one of the PAGE_ constants), not a position; onCreate turns it into the
	 * page's position within the current mode.
	 */
	public static final String ARG_SELECTED_PAGE = "selected_page";

	public static final String ARG_MODE                = "mode";
	public static final String ARG_STORE               = "store";
	public static final String ARG_INDUSTRY            = "industry";
	public static final String ARG_RELATED_PRODUCT     = "related_product";

	/**
	 * Id alternatives to the parcelable extras above; each is read only when the matching
	 * parcelable is absent, and -1 stands for "not given".
	 */
	public static final String ARG_STORE_ID            = "store_id";
	public static final String ARG_INDUSTRY_ID         = "industry_id";
	public static final String ARG_RELATED_PRODUCT_ID  = "related_product_id";

	public static final String ARG_SOURCE              = "source";

	/**
	 * Page ids. Modes contain different subsets in different orders, so an id is not a pager
	 * position: in MODE_STORE_OFFERS, PAGE_BROCHURES sits at position 3.
	 */
	public static final int PAGE_ALL = 0;
	public static final int PAGE_POPULAR = 1;
	public static final int PAGE_BROCHURES = 2;
	public static final int PAGE_NEW = 3;
	public static final int PAGE_PRODUCTS = 4;
	public static final int PAGE_PRICE_ASC = 5;
	public static final int PAGE_PRICE_DESC = 6;
	public static final int PAGE_BROCHURES_NEW = 7;

	/**
	 * String resource ids for banner ad units; buildAdapter resolves them to strings, and only
	 * when the hasDfpBanners toggle is on.
	 */
	public static final int[] DFP_BANNERS_POPULAR_BROCHURES = {
		R.string.dfp_banner_popular_brochures_list_1,
		R.string.dfp_banner_popular_brochures_list_2,
		R.string.dfp_banner_popular_brochures_list_3};
	public static final int[] DFP_BANNERS_NEW_BROCHURES = {
		R.string.dfp_banner_new_brochures_list_1,
		R.string.dfp_banner_new_brochures_list_2,
		R.string.dfp_banner_new_brochures_list_3};

	@Inject OfferUseCase offerUsecase;
	@Inject ProductUseCase productUsecase;
	@Inject IndustryUseCase industryUsecase;
	@Inject BrochureUseCase brochureUsecase;
	@Inject StoreUseCase storeUsecase;
	@Inject FavoritesManager favoritesManager;
	@Inject LocationManager locationManager;
	@Inject Toaster toaster;
	@Inject RuntimeToggles runtimeToggles;
	@Inject Tracker tracker;
	@Inject ShoppingListManager shoppingListManager;

	/**
	 * Holds the title lookups and next-page loads so onDestroy can cancel them together.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();
	private ArrayMap<String, Mode> modes;
	/**
	 * Null when no store was given; read by the view-model lambdas when they run, and sent to the
	 * tracker in onResume.
	 */
	private Long storeId;
	/**
	 * Wraps industryId in a one-element array for the OffersViewModel used by MODE_ALL_OFFERS;
	 * null when no industry was given.
	 */
	private long[] industryIds;
	private Long industryId;
	private Long relatedProductId;
	private Mode mode;
	private FilterSelectorBar filterSelectorBar;
	private ActivityOfferListBinding binding;
	/**
	 * Created only by setUpBrochureFavoritesBookmarkController; otherwise it stays null.
	 */
	private BrochureFavoritesBookmarkController brochureFavoritesBookmarkController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs first so every injected field is set before anything below reads it.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);

		// The modes must exist before the mode key is checked. The view-model lambdas inside read
		// storeId, industryIds and relatedProductId only when applied, which happens after those
		// fields are assigned below.
		defineModes();

		final String modeKey = getIntent().getStringExtra(ARG_MODE);
		Store store = getIntent().getParcelableExtra(ARG_STORE);
		Industry industry = getIntent().getParcelableExtra(ARG_INDUSTRY);
		Product relatedProduct = getIntent().getParcelableExtra(ARG_RELATED_PRODUCT);

		// The parcelable entity's id wins; otherwise the long extra is used, with -1 as the
		// default when it is missing.
		storeId          = store          != null ? store.getId()          : getIntent().getLongExtra(ARG_STORE_ID,           -1);
		// -1 becomes null so the null checks below and the view models see "no store".
		storeId          = storeId        == -1   ? null                   : storeId;

		industryId       = industry       != null ? industry.getId()       : getIntent().getLongExtra(ARG_INDUSTRY_ID,        -1);
		industryId       = industryId     == -1   ? null                   : industryId;
		industryIds      = industryId     != null ? new long[]{industryId} : null;

		relatedProductId = relatedProduct != null ? relatedProduct.getId() : getIntent().getLongExtra(ARG_RELATED_PRODUCT_ID, -1);
		relatedProductId = relatedProductId == -1 ? null                   : relatedProductId;

		// -1 means no page was requested, which keeps the first page selected.
		int selectedPageKey = getIntent().getIntExtra(ARG_SELECTED_PAGE, -1);

		// A missing or unknown mode key fails at once instead of leaving mode null.
		if (!modes.containsKey(modeKey)) {
			throw new IllegalArgumentException("Illegal OfferListActivity mode: " + modeKey);
		}
		// The favorites view model takes no store, so a store parcelable cannot be combined with
		// this mode.
		if (MODE_FAVORITE_STORES.equals(modeKey) && store != null) {
			throw new IllegalArgumentException("Can't filter the favorite offers list by a store!");
		}

		mode = modes.get(modeKey);

		binding = ActivityOfferListBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// The mode title is the default; the branches below may replace it with the store title or
		// the related-offers title.
		setTitle(this.mode.title);

		final ActionBar actionBar = getSupportActionBar();

		// The first match among store, store id, industry, industry id, related product and
		// related product id decides the title and subtitle. The id-only branches load on the io
		// scheduler and update the bar on the main thread.
		if (actionBar != null) {
			if (store != null) {
				setTitle(store.getTitle());
				actionBar.setSubtitle(store.getFormattedAddress().toString());
			} else if (storeId != null) {
				disposables.add(storeUsecase.getStoreById(storeId)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
						storeById -> {
							setTitle(storeById.getTitle());
							actionBar.setSubtitle(storeById.getFormattedAddress().toString());
						},
						e -> Utils.logThrowable(e, "Failed to fetch store")
					));
			} else if (industry != null) {
				actionBar.setSubtitle(industry.getTitle());
			} else if (industryId != null) {
				// observeOn and subscribeOn are in the other order here, but subscribeOn acts on
				// the source wherever it appears, so the threading matches the other lookups.
				disposables.add(industryUsecase.getIndustryTitleByIndustryId(industryId)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe(
						title -> actionBar.setSubtitle(title),
						e -> Utils.logThrowable(e, "Failed to fetch industry")
					));
			} else if (relatedProduct != null) {
				setTitle(R.string.related_offers);
				actionBar.setSubtitle(relatedProduct.getTitle());
			} else if (relatedProductId != null) {
				setTitle(R.string.related_offers);
				disposables.add(productUsecase.getProductTitleByProductId(relatedProductId)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
						title -> actionBar.setSubtitle(title),
						e -> Utils.logThrowable(e, "Failed to fetch related product")
					));
			}
		}

		// Example: PAGE_NEW requested in MODE_BROCHURES, whose pages are [POPULAR, NEW]. At i=0
		// there is no match and the index is set to -1; at i=1 there is a match and the index
		// becomes 1. If nothing matches, -1 remains and the check below throws.
		int preselectedPageIndex = 0;
		if (selectedPageKey != -1) {
			for (int i = 0; i < this.mode.pages.length; i++) {
				if (this.mode.pages[i].id == selectedPageKey) {
					preselectedPageIndex = i;
					break;
				}
				preselectedPageIndex = -1;
			}
		}
		if (preselectedPageIndex < 0) {
			throw new IllegalArgumentException("Invalid preselected page " + selectedPageKey + " given for " + this.mode.id + " mode!");
		}

		// getContent creates each page's grid view here, so the pager shows the same instances
		// that later receive adapters, offers and scroll state.
		binding.viewPager.setAdapter(new StaticPagerAdapter(map(this.mode.pages, new View[this.mode.pages.length], page -> page.getContent())));
		binding.viewPager.setCurrentItem(preselectedPageIndex);

		// Saved scroll states are indexed by page position; the intent is unchanged on recreation,
		// so the same mode and page count apply.
		Parcelable[] scrollStates = savedInstanceState != null ? savedInstanceState.getParcelableArray(STATE_SCROLL_STATES) : null;
		for (int i = 0; i < this.mode.pages.length; i++) {
			final Page page = this.mode.pages[i];
			// Kept on the page until its offers arrive; onPageLoaded applies it and then clears
			// it.
			page.scrollState = scrollStates != null ? scrollStates[i] : null;
			// The ViewModelProvider key is the page id, so each page gets its own view model
			// within this activity's store.
			final OffersBaseViewModel viewModel = this.mode.viewModelBuilder.apply(page);
			viewModel.loadOffers();
			// Registered with this activity as lifecycle owner, so onPageLoaded runs only while
			// the activity is active and stops after destruction.
			viewModel.getOffersList().observe(this, (offerList -> onPageLoaded(viewModel, offerList, page)));
		}

		// The controller is set up before any LiveData delivery, because those deliveries build
		// the adapters that receive it.
		setUpBrochureFavoritesBookmarkController(mode);

		// A saved index takes precedence over the intent's preselection; here it only decides the
		// selector label.
		final int selectedPage = savedInstanceState != null ? savedInstanceState.getInt(STATE_SELECTED_PAGE, preselectedPageIndex) : preselectedPageIndex;

		filterSelectorBar = new FilterSelectorBar(this, binding.filterSelectorBar);
		// Adds one scroll listener per page so the filter bar reacts to whichever page is shown.
		animateFilterBar();

		binding.filterSelector.setText(this.mode.pages[selectedPage].title);
		// Titles are listed in pager order and the checked item is the current pager position, so
		// the chosen index n is directly a pager position.
		binding.filterSelector.setOnClickListener(v -> {
			final CharSequence[] titles = map(this.mode.pages, new CharSequence[this.mode.pages.length], page -> page.title);

			new AlertDialog.Builder(this)
				.setSingleChoiceItems(titles, binding.viewPager.getCurrentItem(), (dialog, n) -> {
					onPageSelected(n);
					dialog.cancel();
				})
				.show();
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any of the ids may be null when they were not given.
		tracker.screenView("offerlist", "storeid", storeId,  "industryid", industryId, "singleofferid", relatedProductId);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_PAGE, binding.viewPager.getCurrentItem());
		// Saves each page's RecyclerView layout state in page order, matching the index-based loop
		// in onCreate that reads them back.
		outState.putParcelableArray(STATE_SCROLL_STATES, map(this.mode.pages, new Parcelable[this.mode.pages.length], page -> page.getContent().getRecyclerView().getLayoutManager().onSaveInstanceState()));
	}

	@Override
	protected void onDestroy() {
		// Disposing pending subscriptions keeps late results from touching views after
		// destruction.
		disposables.clear();
		super.onDestroy();
	}

	/**
	 * Runs only for the BARCOO_POPULAR_BROCHURES source with the favorite-and-bookmark toggle on.
	 * buildAdapter applies the same source check before handing the controller to adapters.
	 */
	private void setUpBrochureFavoritesBookmarkController(Mode mode) {
		if (!fromBarcooPopularBrochures()) {
			return;
		}
		if (!runtimeToggles.hasFavoriteStoreAndBookmark()) {
			return;
		}
		brochureFavoritesBookmarkController =
			new BrochureFavoritesBookmarkController(shoppingListManager,
													favoritesManager,
													locationManager,
													tracker,
													settings,
													toaster,
													() -> {
														updateAdapter(mode);
														return Unit.INSTANCE;
													});

		// Registered as a lifecycle observer so it follows this activity's lifecycle.
		getLifecycle().addObserver(brochureFavoritesBookmarkController);
	}

	private void updateAdapter(Mode mode) {
		if (mode == null) {
			return;
		}
		if (mode.pages == null) {
			return;
		}
		for (int i = 0; i < mode.pages.length; i++) {
			// getContent builds the grid view if needed; the adapter is null until that page has
			// loaded, which the overload below skips.
			updateAdapter(mode.pages[i].getContent().getAdapter());
		}
	}

	private void updateAdapter(OffersAdapter adapter) {
		if (adapter == null) {
			return;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Switches without animation, updates the label and filter bar for the newly shown list, and
	 * logs the sort and offer type of the chosen page.
	 */
	private void onPageSelected(int page) {
		binding.viewPager.setCurrentItem(page, false);
		binding.filterSelector.setText(this.mode.pages[page].title);
		filterSelectorBar.update(this.mode.pages[page].getContent().getRecyclerView());

		tracker.userAppEvent("offerlist.mode.click", "sort", this.mode.pages[page].trackingSort, "offertype", this.mode.pages[page].trackingType);
	}

	private void onPageLoaded(OffersBaseViewModel viewModel, OfferList offerList, Page page) {
		// A null list while offline counts as a failed request: the user is told and the page
		// stays without an adapter, so a later emission can still set it up. A null list while
		// online goes on and is passed to setOffers.
		if (offerList == null && !Utils.isOnline(getApplicationContext())) {
			toaster.informUserOfRequestError();
			return;
		}
		// setPageAdapter does nothing once an adapter exists, but setPresenter attaches a fresh
		// presenter on every emission.
		setPageAdapter(viewModel, page);
		setPresenter(page);
		// Only the first delivered list fills the grid; later pages arrive through
		// adapter.addOffers in buildAdapter.
		if (!page.getContent().hasOffers()) {
			page.getContent().setOffers(offerList);
		}
		// Scroll state is restored only after the offers are set, then cleared so later emissions
		// do not jump back to it.
		if (page.scrollState != null) {
			page.getContent().getRecyclerView().getLayoutManager().onRestoreInstanceState(page.scrollState);
			// The filter bar follows only the page at the pager's current position.
			if (page.id == this.mode.pages[binding.viewPager.getCurrentItem()].id) {
				filterSelectorBar.update(page.getContent().getRecyclerView());
			}
			page.scrollState = null;
		}
	}

	private void animateFilterBar() {
		for (final Page page : mode.pages) {
			page.content.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// Page ids are compared to tell whether this listener's list is the one
					// currently shown in the pager.
					if (page.id == mode.pages[OfferListActivity.this.binding.viewPager.getCurrentItem()].id) {
						filterSelectorBar.update(recyclerView);
					}
				}
			});
		}
	}

	private void setPageAdapter(OffersBaseViewModel viewModel, Page page) {
		if (page.getContent().hasAdapter()) {
			return;
		}
		// Pages without setDfpBanners pass null here and get no banners.
		final OffersAdapter adapter = buildAdapter(viewModel, page.dfpBanners);
		page.getContent().setOfferAdapter(adapter);
	}

	/**
	 * Reads the launching intent on each call; both the controller setup and buildAdapter depend
	 * on it.
	 */
	private boolean fromBarcooPopularBrochures() {
		return
			getIntent().hasExtra(ARG_SOURCE) &&
			getIntent().getStringExtra(ARG_SOURCE).equals("BARCOO_POPULAR_BROCHURES");
	}

	private OffersAdapter buildAdapter(OffersBaseViewModel viewModel, int[] dfpBanners) {
		OffersAdapter adapter = new OffersAdapter();

		// Every adapter built here uses the new tiles with the same flags, whatever the mode.
		adapter.setUseNewTiles(true, false);
		if (fromBarcooPopularBrochures()) {
			adapter.hasTaggedBrochures(runtimeToggles.hasTaggedBrochures());
			adapter.hasFavoriteStoreAndBookmark(runtimeToggles.hasFavoriteStoreAndBookmark());
			adapter.setBrochureFavoritesBookmarkController(brochureFavoritesBookmarkController);
		}
		// When the adapter reaches its load-more threshold, the view model's next page is fetched
		// and appended. Errors are logged and shown. No subscribeOn is applied, so loadNextPage
		// decides which thread does the work.
		adapter.setLoadMoreThresholdReachedListener((position) -> disposables.add(viewModel.loadNextPage()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				adapter::addOffers,
				e -> {
					Utils.logThrowable(e, "Failed to fetch more offers");
					toaster.informUserOfRequestError(e);
				}
			)));
		adapter.setOfferImpressionListener(tracker::offerImpression);
		// Example: DFP_BANNERS_NEW_BROCHURES has three resource ids and becomes three ad-unit
		// strings in the same order.
		if (runtimeToggles.hasDfpBanners() && dfpBanners != null) {
			String[] dfpBannerAdUnits = new String[dfpBanners.length];
			for (int i = 0; i < dfpBanners.length; i++) {
				dfpBannerAdUnits[i] = getString(dfpBanners[i]);
			}
			adapter.setDfpBannerAdUnits(dfpBannerAdUnits);
		}

		return adapter;
	}

	private void setPresenter(Page page) {
		// A new presenter is attached to the page's grid view, and the activity keeps no reference
		// to it.
		OffersGridViewPresenter presenter = new OffersGridViewPresenter();
		presenter.attachView(page.getContent());
	}

	private void defineModes() {
		// Repeated calls keep the first map, along with its lambdas and lazily built views.
		if (this.modes != null) {
			return;
		}
		this.modes = new ModeListBuilder(this)
			.defineMode(MODE_BROCHURES)
				.setTitle(R.string.brochures)
				.setViewModelBuilder(page -> {
					// A page without a sort field or order passes null for it; PAGE_POPULAR sets
					// neither.
					final BrochureViewModel viewModel = new BrochureViewModel(brochureUsecase, locationManager, storeId, page.sortField, page.sortOrder);
					return new ViewModelProvider(
						this,
						new ViewModelFactory(viewModel)
					).get(String.valueOf(page.id), BrochureViewModel.class);
				})
				.definePage(PAGE_POPULAR)
					.setTitle(R.string.popular)
					.setTrackingType("brochures")
					.setDfpBanners(DFP_BANNERS_POPULAR_BROCHURES)
					.buildPage()
				.definePage(PAGE_NEW)
					.setTitle(R.string.newest)
					.setSortField("visible_from")
					.setTrackingType("brochures")
					.setTrackingSort("new")
					.setDfpBanners(DFP_BANNERS_NEW_BROCHURES)
					.buildPage()
				.buildMode()

			.defineMode(MODE_PRODUCTS)
				.setTitle(R.string.products)
				.setViewModelBuilder(page -> new ViewModelProvider(
					this,
					new ViewModelFactory(new ProductViewModel(productUsecase, locationManager,
						storeId, page.sortField, page.sortOrder))
				).get(String.valueOf(page.id), ProductViewModel.class))
				.definePage(PAGE_POPULAR)
					.setTitle(R.string.popular)
					.setTrackingType("single_offers")
					.buildPage()
				.definePage(PAGE_NEW)
					.setTitle(R.string.newest)
					.setSortField("visible_from")
					.setTrackingType("single_offers")
					.setTrackingSort("new")
					.buildPage()
				.definePage(PAGE_PRICE_ASC)
					.setTitle(R.string.products_price_asc)
					.setSortField("price")
					.setSortOrder("asc")
					.setTrackingType("single_offers")
					.setTrackingSort("price_asc")
					.buildPage()
				.definePage(PAGE_PRICE_DESC)
					.setTitle(R.string.products_price_desc)
					.setSortField("price")
					.setSortOrder("desc")
					.setTrackingType("single_offers")
					.setTrackingSort("price_desc")
					.buildPage()
				.buildMode()

			.defineMode(MODE_FAVORITE_STORES)
				.setTitle(R.string.favorite_offers)
				.setViewModelBuilder(page -> new ViewModelProvider(
					this,
					new ViewModelFactory(new FavoriteOffersViewModel(offerUsecase, locationManager,
						page.sortField, page.sortOrder, favoritesManager, page.offerType))
				).get(String.valueOf(page.id), FavoriteOffersViewModel.class))
				.definePage(PAGE_BROCHURES)
					.setTitle(R.string.brochures)
					.setOfferType("brochure")
					.setTrackingType("favorite_brochures")
					.buildPage()
				.definePage(PAGE_PRODUCTS)
					.setTitle(R.string.products)
					.setOfferType("product")
					.setTrackingType("favorite_single_offers")
					.buildPage()
				.buildMode()

			.defineMode(MODE_ALL_OFFERS)
				.setTitle(R.string.offers)
				.setViewModelBuilder(page -> new ViewModelProvider(
					this,
					new ViewModelFactory(new OffersViewModel(null, storeId, industryIds, relatedProductId, page.offerType, null, null, offerUsecase,
						locationManager, page.sortField, page.sortOrder))
				).get(String.valueOf(page.id), OffersViewModel.class))
				.definePage(PAGE_ALL)
					.setTitle(R.string.all_offers)
					.setTrackingType("both")
					.buildPage()
				.definePage(PAGE_PRODUCTS)
					.setTitle(R.string.popular_products)
					.setOfferType("product")
					.setTrackingType("single_offers")
					.buildPage()
                .definePage(PAGE_BROCHURES)
                    .setTitle(R.string.popular_brochures)
					.setTrackingType("brochures")
                    .setOfferType("brochure")
                    .buildPage()
				.definePage(PAGE_NEW)
					.setTitle(R.string.brochures_new)
					.setOfferType("brochure")
					.setSortField("visible_from")
					.setTrackingType("brochures")
					.setTrackingSort("new")
					.buildPage()
				.buildMode()

			.defineMode(MODE_STORE_OFFERS)
				.setTitle(R.string.offers)
				.setViewModelBuilder(page -> new ViewModelProvider(
					this,
					new ViewModelFactory(new OffersViewModel(null, storeId, null, null, page.offerType, null, null,
						offerUsecase, locationManager, page.sortField, page.sortOrder))
				).get(String.valueOf(page.id), OffersViewModel.class))
				.definePage(PAGE_ALL)
					.setTitle(R.string.offers_popular)
					.setTrackingType("both")
					.buildPage()
				.definePage(PAGE_PRODUCTS)
					.setTitle(R.string.popular_products)
					.setOfferType("product")
					.setTrackingType("single_offers")
					.buildPage()
				.definePage(PAGE_NEW)
					.setTitle(R.string.offers_new)
					.setSortField("visible_from")
					.setTrackingType("both")
					.setTrackingSort("new")
					.buildPage()
                .definePage(PAGE_BROCHURES)
                    .setTitle(R.string.popular_brochures)
                    .setOfferType("brochure")
					.setTrackingType("brochures")
                    .buildPage()
                .definePage(PAGE_BROCHURES_NEW)
                    .setTitle(R.string.brochures_new)
                    .setOfferType("brochure")
                    .setSortField("visible_from")
					.setTrackingType("brochures")
					.setTrackingSort("new")
					.buildPage()
				.buildMode()

			.build();
	}

	/**
	 * Fills out in place and returns it, so callers choose the array type. Example: three pages
	 * and new CharSequence[3] give the three page titles in page order. Arrays of unequal length
	 * throw.
	 */
	private static <T, R> R[] map(final T[] in, final R[] out, final Function<T,R> mapper) {
		if (in.length != out.length) {
			throw new IllegalArgumentException("source and destination array have to have the same length!");
		}

		for (int i = 0; i < in.length; i++) {
			out[i] = mapper.apply(in[i]);
		}

		return out;
	}

	/**
	 * Root of the fluent chain. defineMode returns a Mode.Builder whose buildMode registers the
	 * mode here and returns this builder, so the next defineMode can follow. build returns the
	 * accumulated map.
	 */
	private static class ModeListBuilder {
		private final ArrayMap<String, Mode> modes = new ArrayMap<>();
		private final Context context;

		private ModeListBuilder(final Context context) {
			this.context = context;
		}

		public Mode.Builder defineMode(final String id) {
			return new Mode.Builder(this, context, id);
		}

		public ArrayMap<String, Mode> build() {
			return modes;
		}

		private void addMode(final Mode mode) {
			// A second mode with the same id replaces the first.
			modes.put(mode.id, mode);
		}
	}

	private static class Mode {
		public final String id;
		public final String title;
		public final Page[] pages;
		/**
		 * Applied once per page in onCreate to create that page's view model.
		 */
		public final Function<Page,OffersBaseViewModel> viewModelBuilder;

		Mode(final String id, final String title, final Page[] pages,
		     final Function<Page, OffersBaseViewModel> viewModelBuilder) {
			this.id = id;
			this.title = title;
			this.pages = pages;
			this.viewModelBuilder = viewModelBuilder;
		}

		/**
		 * Collects title, view-model builder and pages. Page.Builder.buildPage adds a page and
		 * returns here, so pages are kept in definition order.
		 */
		public static class Builder {
			private final ModeListBuilder listBuilder;
			private final Context context;
			private final String id;

			private final List<Page> pages = new ArrayList<>();
			private String title;
			private Function<Page,OffersBaseViewModel> viewModelBuilder;

			public Builder(final ModeListBuilder listBuilder, final Context context, final String id) {
				this.listBuilder = listBuilder;
				this.context = context;
				this.id = id;
			}

			public Builder setTitle(final String title) {
				this.title = title;
				return this;
			}

			public Builder setTitle(final @StringRes int res) {
				return setTitle(context.getString(res));
			}

			public Builder setViewModelBuilder(final Function<Page, OffersBaseViewModel> viewModelBuilder) {
				this.viewModelBuilder = viewModelBuilder;
				return this;
			}

			public Page.Builder definePage(final int id) {
				return new Page.Builder(this, context, id);
			}

			public ModeListBuilder buildMode() {
				// Definition order becomes pager order, which is also the index space for saved
				// scroll states and the selection dialog.
				listBuilder.addMode(new Mode(id, title, pages.toArray(new Page[0]), viewModelBuilder));
				return listBuilder;
			}

			private void addPage(final Page page) {
				pages.add(page);
			}
		}
	}

	/**
	 * Holds one page's query and tracking settings together with its lazily created grid view and
	 * any pending scroll state.
	 */
	private static class Page {
		public final int id;
		public final String title;
		public final String offerType;
		public final String sortField;
		public final String sortOrder;
		public final int[] dfpBanners;
		public final String trackingSort;
		public final String trackingType;

		private final Supplier<OffersGridView> contentBuilder;
		private OffersGridView content;
		/**
		 * Set in onCreate from saved state; onPageLoaded applies it and then sets it back to null.
		 */
		public Parcelable scrollState;

		Page(final int id, final String title, final String offerType, final String sortField,
		     final String sortOrder, String trackingSort, String trackingType, final int[] dfpBanners, final Supplier<OffersGridView> contentBuilder) {
			this.id = id;
			this.title = title;
			this.offerType = offerType;
			this.sortField = sortField;
			this.sortOrder = sortOrder;
			this.trackingSort = trackingSort;
			this.trackingType = trackingType;
			this.dfpBanners = dfpBanners;
			this.contentBuilder = contentBuilder;
		}

		/**
		 * Creates the grid view on first use and caches it, so the pager, adapters, presenters and
		 * scroll listeners all work on one instance per page.
		 */
		public OffersGridView getContent() {
			if (content == null) {
				content = contentBuilder.get();
			}
			return content;
		}

		/**
		 * Fields left unset stay null, and the view models receive them that way.
		 */
		public static class Builder {
			private final Mode.Builder modeBuilder;
			private final Context context;
			private final int id;

			private String title;
			private String offerType;
			private String sortField;
			private String sortOrder;
			private String trackingSort;
			private String trackingType;
			private int[] dfpBanners;

			public Builder(final Mode.Builder modeBuilder, final Context context, final int id) {
				this.modeBuilder = modeBuilder;
				this.context = context;
				this.id = id;
			}

			public Builder setTitle(final String title) {
				this.title = title;
				return this;
			}

			public Builder setTitle(final @StringRes int res) {
				return setTitle(context.getString(res));
			}

			public Builder setOfferType(final String offerType) {
				this.offerType = offerType;
				return this;
			}

			public Builder setSortField(final String sortField) {
				this.sortField = sortField;
				return this;
			}

			public Builder setSortOrder(final String sortOrder) {
				this.sortOrder = sortOrder;
				return this;
			}

			public Builder setTrackingSort(final String trackingSort) {
				this.trackingSort = trackingSort;
				return this;
			}

			public Builder setTrackingType(String trackingType) {
				this.trackingType = trackingType;
				return this;
			}

			public Builder setDfpBanners(int[] dfpBanners) {
				this.dfpBanners = dfpBanners;
				return this;
			}

			public Mode.Builder buildPage() {
				// Each page gets a supplier that builds an OffersGridView with the activity
				// context; getContent calls it at most once.
				modeBuilder.addPage(new Page(id, title, offerType, sortField, sortOrder, trackingSort, trackingType,
					dfpBanners, () -> new OffersGridView(context, null)));
				return modeBuilder;
			}
		}
	}
}
