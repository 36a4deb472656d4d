/*
 * Shows one brochure, or a swipeable run of brochures when the hosting activity holds a
 * next-brochure manager and the swipe toggle is on. A child-fragment container is swapped between
 * a pager, a page overview and a store map, and web clickouts are stacked on top of it.
 * onViewCreated calls loadBrochure, which either reuses offers the manager already holds, fetches
 * the current brochure's detail, or asks BrochureViewModel for data. Results return through
 * onBrochuresResult, which routes errors, single brochures and offer pages (FIRST, NEXT or PRE).
 * Each loaded brochure is pushed into brochureBehaviorSubject, which the title, company id and
 * page impressions read later. Every hasNextSwipe check chooses between the vertical pager and the
 * segment pager, so both branches must stay in step.
 */
package com.brivitro.android.brochure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brivitro.android.App;
import com.brivitro.android.R;
import com.brivitro.android.brochure.BrochureViewModel.Result;
import com.brivitro.android.databinding.FragmentBrochureBinding;
import com.brivitro.android.misc.NextBrochureManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.view_models.ViewModelFactory;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.BrochureBadgeType;
import com.sybelix.misc.SessionTimer;
import com.sybelix.misc.Settings;
import com.sybelix.misc.utils.CommonUtils;
import com.sybelix.misc.utils.NextBrochureUtils;
import com.sybelix.misc.utils.ToasterUtils;
import com.sybelix.misc.utils.WebViewFragmentUtils;
import com.sybelix.storage.BrochureHistory;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.tracking.Track;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.webview.VideoWebViewFragment;
import com.sybelix.webview.WebViewFragment;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * The host must implement ActivityCallbacks, because getActivityCallbacks throws otherwise. It
 * must also be a BrochureActivity, because getNextBrochureManager casts getActivity() to that
 * class.
 */
public class BrochureFragment extends Fragment implements OnBackPressListener {
	/**
	 * Keys read from requireArguments(). A brochure is identified by ARG_BROCHURE or, failing
	 * that, by a non-negative ARG_BROCHURE_ID. ARG_START_PAGE is removed the first time
	 * showBrochure consumes it.
	 */
	public static final String ARG_BROCHURE_ID = "brochure_id";
	public static final String ARG_START_PAGE = "start_page";
	public static final String ARG_WAIT_FOR_SHARED_ELEMENT = "wait_for_shared_element";
	public static final String ARG_COMPANY_ID = "company_id";
	public static final String ARG_PREVIEW = "preview";
	public static final String ARG_RECORD_MISSED_BROCHURE = "record_missed_brochure";
	public static final String ARG_BROCHURE = "brochure";
	public static final String ARG_PREVIOUS_BROCHURES = "previous_brochures";
	public static final String ARG_SKIP_OFFER_COLLECTION = "skip_offer_collection";
	public static final String ARG_BROCHURE_BADGE_TYPE = "brochure_badge_type";

	/**
	 * Keys for onSaveInstanceState. A child-fragment key is written only when that child was in
	 * the child manager at save time, so getFragment falls back to the field's fresh instance when
	 * the key is absent.
	 */
	private static final String STATE_CLICKOUT_MODE = "clickout_mode";
	private static final String STATE_TRACKED_CLICK = "tracked_click";
	private static final String STATE_LAST_PAGE = "last_page";
	private static final String STATE_SEGMENT_PAGER = "segment_pager";
	private static final String STATE_VERTICAL_SEGMENT_PAGER = "vertical_segment_pager";
	private static final String STATE_STOREMAP = "storemap";
	private static final String STATE_OVERVIEW = "overview";

	@Nullable private Toolbar toolbar;
	@Nullable private View toolbarFrame;
	@Nullable private BrochureTabbar tabbar;
	@Nullable private RelativeLayout progress_bar;

	private FragmentBrochureBinding binding;
	/**
	 * True while a web or video clickout covers the content. It hides the toolbar and tabbar
	 * through updateUiVisibility, and is reset by switchTo and onBackPressed.
	 */
	private boolean clickoutMode = false;
	/**
	 * Set only together with clickoutMode, by showVideoClickout. While it is set, onPause pops the
	 * clickout and onResume still records a page impression.
	 */
	private boolean videoClickoutMode = false;
	/**
	 * Holds the most recently loaded or selected brochure. getCompanyId and updateToolBarTitle
	 * read its current value, and onResume waits for its first value before updating the
	 * impression.
	 */
	private final BehaviorSubject<Brochure> brochureBehaviorSubject = BehaviorSubject.create();
	private final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Measures how long the page in currentBrochurePageViewTrack is shown. Both are started in
	 * startBrochurePageShow and reported when a matching stop arrives.
	 */
	private final SessionTimer brochurePageViewTimer = new SessionTimer();
	private Track currentBrochurePageViewTrack;
	/**
	 * Brochure ids already reported as clicks. The list is saved in instance state so a recreated
	 * fragment does not report them again.
	 */
	private ArrayList<Long> trackedIds = new ArrayList<>();
	/**
	 * Page to refocus when the pages tab is chosen again. It comes from ARG_START_PAGE on first
	 * creation and from saved state after that, and updateLastPage only overwrites it with
	 * positive values.
	 */
	private int lastPage = 0;
	private boolean recordMissedBrochure = false;
	/**
	 * Set by focusPage and consumed by the next shouldStartBrochurePageShow call.
	 */
	private PdfBrochurePage focusedPdfPage;

	/**
	 * Fresh default children. onCreate replaces them with the instances the child manager
	 * restored, so every later call configures the fragment that is actually shown.
	 */
	private BrochureViewSegmentPager segmentPager = new BrochureViewSegmentPager();
	private BrochuresVerticalPagerFragment brochuresVerticalPagerFragment = new BrochuresVerticalPagerFragment();
	private BrochureStoremap brochureStoremap = new BrochureStoremap();
	private BrochureOverview brochureOverview = new BrochureOverview();
	private BrochureViewModel brochureViewModel;
	private NextRelatedBrochureViewModel nextRelatedBrochureViewModel;
	/**
	 * Latest related brochure from the view model. onDestroyView records it as missed unless
	 * launchBrochure opened this same instance, which clears recordMissedBrochure.
	 */
	private Brochure nextRelatedBrochure;
	BrochureBadgeType brochureBadgeType;
	/**
	 * ARG_BROCHURE_ID read at view creation, or -1 when the argument is absent.
	 */
	Long firstBrochureId;

	@Inject RuntimeToggles runtimeToggles;
	@Inject MissedBrochures missedBrochures;
	@Inject PageImpressionManager pageImpressionManager;
	@Inject LocationManager locationManager;
	@Inject BrochureUseCase brochureUseCase;
	@Inject Settings settings;
	@Inject Tracker tracker;
	@Inject DatabaseHelper databaseHelper;
	@Inject ActivityLauncher activityLauncher;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Injection runs before onCreate, which already reads runtimeToggles through hasNextSwipe.
		AndroidSupportInjection.inject(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		recordMissedBrochure = requireArguments().getBoolean(ARG_RECORD_MISSED_BROCHURE, false);

		// Only one pager key is looked up, chosen by the current mode, so a saved pager of the
		// other mode is not restored.
		if (savedInstanceState != null) {
			if (hasNextSwipe(runtimeToggles)) {
				brochuresVerticalPagerFragment = getFragment(savedInstanceState,STATE_VERTICAL_SEGMENT_PAGER,brochuresVerticalPagerFragment);
			} else {
				segmentPager = getFragment(savedInstanceState, STATE_SEGMENT_PAGER, segmentPager);
			}
			brochureStoremap = getFragment(savedInstanceState, STATE_STOREMAP, brochureStoremap);
			brochureOverview = getFragment(savedInstanceState, STATE_OVERVIEW, brochureOverview);
		}
		setBrochureBadgeType();
		// On first creation the pager for the current mode becomes the content. After recreation
		// the child manager has already restored whichever child was shown.
		if (savedInstanceState == null) {
			if (hasNextSwipe(runtimeToggles)) {
				switchTo(brochuresVerticalPagerFragment);
			} else {
				switchTo(segmentPager);
			}
			lastPage = requireArguments().getInt(ARG_START_PAGE, lastPage);
		} else {
			clickoutMode = savedInstanceState.getBoolean(STATE_CLICKOUT_MODE, false);
			// Unchecked cast of the ArrayList that onSaveInstanceState stored with
			// putSerializable.
			trackedIds = (ArrayList<Long>) savedInstanceState.getSerializable(STATE_TRACKED_CLICK);
			lastPage = savedInstanceState.getInt(STATE_LAST_PAGE, lastPage);
		}

		SharedBrochurePreview preview = requireArguments().getParcelable(ARG_PREVIEW);
		// The preview image applies only to the segment pager. It waits for a shared-element
		// transition only on first creation and only when ARG_WAIT_FOR_SHARED_ELEMENT is set.
		if(!hasNextSwipe(runtimeToggles))
			segmentPager.setPreviewImageUrl(preview != null ? preview.cachedImageUrl : null,
				savedInstanceState == null && requireArguments().getBoolean(ARG_WAIT_FOR_SHARED_ELEMENT, false),getBrochureId());
	}

	/**
	 * The id is resolved in this order: the manager's current brochure in swipe mode with offers,
	 * then ARG_BROCHURE, then a non-negative ARG_BROCHURE_ID. With no brochure argument and
	 * ARG_BROCHURE_ID 42 outside swipe mode, it returns 42. With neither argument it throws.
	 */
	public long getBrochureId() {
		if (hasNextSwipe(runtimeToggles) && !getNextBrochureManager().getOffers().isEmpty()) {
			Brochure currentBrochure = getNextBrochureManager().getCurrentBrochure();
			if (currentBrochure != null) {
				return currentBrochure.getId();
			}
		}
		Brochure brochure = requireArguments().getParcelable(ARG_BROCHURE);
		long brochureId = requireArguments().getLong(ARG_BROCHURE_ID, -1L);
		if (brochure != null) {
			return brochure.getId();
		} else if (brochureId >= 0L) {
			return brochureId;
		} else {
			throw new IllegalArgumentException("No brochure given");
		}
	}

	/**
	 * Without a manager every brochure counts as loaded. Otherwise the check is whether its detail
	 * was fetched and recorded in loadedBrochureIds.
	 */
	boolean checkAllBrochurePagesLoaded(Brochure brochure) {
		if (getNextBrochureManager() == null) {
			return true;
		}
		return getNextBrochureManager().loadedBrochureIds.contains(brochure.getId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentBrochureBinding.inflate(inflater, container, false);

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		toolbarFrame = binding.toolbarFrame;
		toolbar = binding.toolbar;
		tabbar = binding.tabbar;
		progress_bar = binding.progressBar;

		// Pads the toolbar frame by the status bar height so the toolbar sits below the status
		// bar.
		toolbarFrame.setPadding(0, CommonUtils.getStatusbarHeight(getResources()), 0, 0);

		toolbar.setNavigationOnClickListener(v -> getActivityCallbacks().finish());
		toolbar.setNavigationContentDescription(R.string.brochure_page_back_navigation_button_content_description);

		updateUiVisibility();
		// Tab selection stays off until onBrochureLoaded or onBrochuresLoaded enables it.
		tabbar.setEnabled(false);
		tabbar.setOnPagesSelectedListener(this::onPagesSelectedListener);
		tabbar.setOnStoremapSelectedListener(this::onStoremapSelectedListener);
		tabbar.setOnOverviewSelectedListener(this::onOverviewSelectedListener);
		tabbar.setRelatedSelectedListener(this::onRelatedSelectedListener);
		// Uses the manager state available before any load. handlingResultForFirstBrochure checks
		// it again after the first offers arrive.
		checkNextButtonVisibility();
		tabbar.setNextSelectedListener(this::onNextButtonSelectedListener);

		setInteractionListener(getOnInteractionListener());

		firstBrochureId =  requireArguments().getLong(BrochureFragment.ARG_BROCHURE_ID,-1L);

		nextRelatedBrochureViewModel = getNextRelatedBrochureViewModel();
		// Related-brochure results reach setNextBrochure only while the view exists, because the
		// observer is bound to the view lifecycle owner.
		nextRelatedBrochureViewModel.getBrochureData().observe(getViewLifecycleOwner(),this::setNextBrochure);
		loadBrochure();

		// In swipe mode, related brochures are requested per selected brochure from
		// madeUpdatesForSelectedBrochure instead of once here.
		if(!hasNextSwipe(runtimeToggles)) {
			loadNextRelatedBrochure();
		}
	}

	/**
	 * ViewModelProvider asks the factory only when this fragment's store has no
	 * NextRelatedBrochureViewModel yet, so an existing instance, with its data, survives
	 * recreation.
	 */
	private NextRelatedBrochureViewModel getNextRelatedBrochureViewModel() {
		return new ViewModelProvider(this,
				new ViewModelFactory<>(new NextRelatedBrochureViewModel(brochureUseCase)))
				.get(NextRelatedBrochureViewModel.class);
	}

	/**
	 * Called with null from onDestroyView to drop the listener from the pager that is in use.
	 */
	private void setInteractionListener(BrochureViewSegmentPager.OnInteractionListener interactionListener) {
		if (hasNextSwipe(runtimeToggles))
			brochuresVerticalPagerFragment.setInteractionListener(interactionListener);
		else
			segmentPager.setInteractionListener(interactionListener);
	}

	/**
	 * A tap brings the tabbar back, and a zoom or drag hides it so the page gets the full screen.
	 */
	private BrochureViewSegmentPager.OnInteractionListener getOnInteractionListener() {
		return new BrochureViewSegmentPager.OnInteractionListener() {
			@Override
			public void onTap() {
				tabbar.show();
			}

			@Override
			public void onZoom() {
				tabbar.hide();
			}

			@Override
			public void onDrag() {
				tabbar.hide();
			}
		};
	}

	/**
	 * Does nothing without a manager or without offers.
	 */
	private void onNextButtonSelectedListener() {
		if (getNextBrochureManager() == null || getNextBrochureManager().getOffers().isEmpty()) {
			return;
		}
		//if the loaded offers are the final ones or are equal to total offers then we should not load next page
		if (getNextBrochureManager().getOffers().size() == getNextBrochureManager().getOffers().getTotal()) {
			return;
		}
		// At the load-more point the next offer page is fetched, and
		// handleResultForButtonNextBrochure launches its first brochure. Otherwise the position
		// advances within offers already held.
		if (getNextBrochureManager().isLoadMore()) {
			if (getNextBrochureManager().hasMoreOffers()) {
				loadNextPage();
			}
		} else {
			getNextBrochureManager().moveToNextPosition();
			launchNextBrochure(getNextBrochureManager().getCurrentBrochure());
		}
	}

	private void onRelatedSelectedListener() {
		tracker.setNextReferrerElement("brochure.relatedbrochuresclick");
		// Stores the current page first so the pages tab can return to it.
		updateLastPage();
		if (hasNextSwipe(runtimeToggles)) {
			brochuresVerticalPagerFragment.showRelated();
			switchTo(brochuresVerticalPagerFragment);
		} else {
			segmentPager.showRelated();
			switchTo(segmentPager);
		}
	}

	private void onOverviewSelectedListener() {
		// The overview is told which page the active pager shows.
		int currentPage = hasNextSwipe(runtimeToggles) ? brochuresVerticalPagerFragment.getCurrentBrochurePage() : segmentPager.getCurrentBrochurePage();
		brochureOverview.setCurrentPage(currentPage);
		updateLastPage();
		switchTo(brochureOverview);
	}

	private void onStoremapSelectedListener() {
		updateLastPage();
		switchTo(brochureStoremap);
	}

	private void onPagesSelectedListener() {
		if (hasNextSwipe(runtimeToggles)) {
			brochuresVerticalPagerFragment.showPager();
			// Returns to lastPage as it was saved when another tab was chosen.
			brochuresVerticalPagerFragment.focusPage(lastPage);
			switchTo(brochuresVerticalPagerFragment);
		} else {
			segmentPager.showPager();
			segmentPager.focusPage(lastPage);
			switchTo(segmentPager);
		}
	}

	private void onBrochuresResult(final BrochureViewModel.Result brochuresResult) {
		// The progress bar is hidden for every result, including ones ignored below.
		progress_bar.setVisibility(View.GONE);

		// Results that arrive while the fragment is being removed or the activity is finishing are
		// dropped, so no activity is launched and no view is touched.
		if (isRemoving() || getActivity() == null || getActivity().isFinishing() || brochuresResult == null) {
			return;
		}
		if(brochuresResult.isError()) {
			onHandlingBrochuresResultError(brochuresResult);
		} else if (brochuresResult.getBrochure() != null) {
			onBrochureLoaded(brochuresResult.getBrochure());
		} else {
			onNextBrochureResult(brochuresResult);
		}
	}

	/**
	 * When a company id is known, the company's current brochure is tried instead. Otherwise the
	 * error screen opens with removed set for 4xx codes: 404 gives true, while 503 or an error
	 * without an HttpException gives false.
	 */
	private void onHandlingBrochuresResultError(Result brochuresResult) {
		Long companyId = getCompanyId();
		if (companyId != null) {
			fetchCompanyFallback(companyId);
		} else {
			HttpException httpException = ToasterUtils.findHttpError(brochuresResult.getError());
			boolean clientError = false;
			if (httpException != null) {
				int statusCode = httpException.code();
				clientError = statusCode >= 400 && statusCode < 500;
			}
			launchBrochureLoadErrorActivity(clientError);
		}
	}

	/**
	 * The next button is visible only when there is a manager, the button toggle is on and the
	 * manager reports a next brochure.
	 */
	private void checkNextButtonVisibility() {
		if (getNextBrochureManager() == null || !NextBrochureUtils.hasNextButton(runtimeToggles) ||
				!getNextBrochureManager().isNextBrochureExist()) {
			tabbar.next.setVisibility(View.GONE);
		} else {
			tabbar.next.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Chooses a path. Without a manager, fetch with a null request. In swipe mode with offers,
	 * show the current offer. With the button toggle, offers and ARG_BROCHURE, show it if its
	 * detail was fetched, otherwise fetch the detail. In any other case, fetch a FIRST offer page.
	 */
	private void loadBrochure() {
		NextBrochureManager nextBrochureManager =getNextBrochureManager();
		Brochure currentBrochure = requireArguments().getParcelable(ARG_BROCHURE);
		if (nextBrochureManager == null) {
			fetchBrochures(null);
			return;
		}
		if (hasNextSwipe(runtimeToggles) && !getNextBrochureManager().getOffers().isEmpty()) {
			onBrochuresLoaded(getNextBrochureManager().getCurrentBrochure());
			return;
		}
		if (NextBrochureUtils.hasNextButton(runtimeToggles) && getNextBrochureManager() != null && currentBrochure != null && !getNextBrochureManager().getOffers().isEmpty()) {
			if (getNextBrochureManager().loadedBrochureIds.contains(currentBrochure.getId())) {
				onBrochureLoaded(currentBrochure);
			} else {
				fetchCurrentBrochureDetail(currentBrochure);
			}
		} else {
			// The FIRST request carries the highest page loaded so far, taken from the manager.
			fetchBrochures(new NextBrochureManager.NextBrochureRequest(getNextBrochureManager().getSortBy(),
					NextBrochureManager.LoadingType.FIRST,
					getNextBrochureManager().getMaximumPageLoaded()));
		}
	}

	/**
	 * The subscription sits in disposables, so onDestroyView clears it if the view goes away
	 * before the result arrives.
	 */
	private void fetchCurrentBrochureDetail(Brochure currentBrochure) {
		if (brochureViewModel == null) {
			initBrochureViewModel();
		}
		disposables.add(brochureViewModel.loadBrochure(currentBrochure.getId())
			.subscribe(brochure -> {
				if (getNextBrochureManager() != null) {
					// Marking the id as loaded lets later loadBrochure and first-page handling
					// skip a second detail fetch.
					getNextBrochureManager().loadedBrochureIds.add(currentBrochure.getId());
					getNextBrochureManager().updateCurrentBrochure(brochure);
				}
				// Writes the detailed brochure back into the arguments so a recreated fragment
				// starts from it.
				requireArguments().putParcelable(ARG_BROCHURE, brochure);
				onBrochureLoaded(brochure);
			}, err -> {
				Utils.logThrowable(err, "Failed to fetch brochure");
				HttpException httpException = ToasterUtils.findHttpError(err);
				// Same 4xx rule for the removed flag as in onHandlingBrochuresResultError.
				launchBrochureLoadErrorActivity(httpException != null && httpException.code() >= 400 && httpException.code() < 500);
			}));
		}

	/**
	 * May return null, which callers treat as the next-brochure feature being off. The cast needs
	 * an attached BrochureActivity host.
	 */
	public NextBrochureManager getNextBrochureManager() {
		return ((BrochureActivity)getActivity()).nextBrochureManager;
	}

	private void initBrochureViewModel() {
		// The animated-brochure toggle value is fixed when the view model is first created.
		brochureViewModel = new ViewModelProvider(this,
				new ViewModelFactory<>(new BrochureViewModel(brochureUseCase, locationManager, runtimeToggles.getAbHasAnimatedBrochure())))
				.get(BrochureViewModel.class);
	}

	private void setBrochureViewModelObserver() {
		if (brochureViewModel == null) {
			return;
		}
		// Registers against the view lifecycle, so results stop reaching onBrochuresResult after
		// onDestroyView.
		brochureViewModel.getResult().observe(getViewLifecycleOwner(), this::onBrochuresResult);
	}

	/**
	 * Creates the model on demand and observes it before the fetch starts, so the result is not
	 * missed. The request is null when there is no manager.
	 */
	private void fetchBrochures(NextBrochureManager.NextBrochureRequest nextBrochureRequest) {
		if (brochureViewModel == null) {
			initBrochureViewModel();
		}
		setBrochureViewModelObserver();
		brochureViewModel.fetchBrochuresData(nextBrochureRequest, getBrochureId());
	}

	private void handlingResultForNextBrochure(Result brochuresResult) {
		// The manager's next-page count is advanced before the offers are handled.
		getNextBrochureManager().incrementNextPageLoaded();
		if (hasNextSwipe(runtimeToggles)) {
			handleResultForSwipeNextBrochure(brochuresResult);
		} else {
			handleResultForButtonNextBrochure(brochuresResult);
		}
	}

	/**
	 * An empty page keeps fetching while the manager reports more offers; once it reports none,
	 * the next button is hidden. A non-empty page is appended, position 0 is selected and the
	 * brochure there is launched.
	 */
	private void handleResultForButtonNextBrochure(Result brochuresResult) {
		if (brochuresResult.getOfferResult().getOffers().isEmpty()) {
			if (getNextBrochureManager().hasMoreOffers()) {
				loadNextPage();
			} else {
				tabbar.next.setVisibility(View.GONE);
			}
		} else {
			getNextBrochureManager().addOffers(brochuresResult.getOfferResult().getOffers());
			getNextBrochureManager().setCurrentPosition(0);
			launchNextBrochure(getNextBrochureManager().getCurrentBrochure());
		}
	}

	/**
	 * The swipe variant replaces the offers, refreshes the vertical pager and then loads an
	 * earlier page if the manager has a preload pending, so NEXT and PRE loads chain.
	 */
	private void handleResultForSwipeNextBrochure(Result brochuresResult) {
		if (brochuresResult.getOfferResult().getOffers().isEmpty()) {
			if (getNextBrochureManager().hasMoreOffers()) {
				loadNextPage();
			} else if (getNextBrochureManager().hasPreLoad()){
				loadPreviousPage();
			}
		} else {
			getNextBrochureManager().updateOffers(brochuresResult.getOfferResult().getOffers());
			brochuresVerticalPagerFragment.updateBrochures();
			if (getNextBrochureManager().hasPreLoad()){
				loadPreviousPage();
			}
		}
	}

	/**
	 * An empty PRE page keeps stepping backwards while a preload is pending. A non-empty one is
	 * prepended, and the position becomes its size, which is the first previously held offer: with
	 * 5 prepended offers the position becomes 5.
	 */
	private void handlingResultForPreBrochure(Result brochuresResult) {
		getNextBrochureManager().decrementPreviousPageLoaded();
		if (brochuresResult.getOfferResult().getOffers().isEmpty()) {
			if (getNextBrochureManager().hasPreLoad()) {
				loadPreviousPage();
			}
		} else {
			getNextBrochureManager().addPreOffers(brochuresResult.getOfferResult().getOffers());
			getNextBrochureManager().setCurrentPosition(brochuresResult.getOfferResult().getOffers().size());
			brochuresVerticalPagerFragment.updateBrochuresForPre(brochuresResult.getOfferResult().getOffers().size());
		}
	}

	/**
	 * Finds ARG_BROCHURE's position among the first offers. In the button branch its id is read
	 * directly, so that branch expects the argument to be present.
	 */
	private void handlingResultForFirstBrochure(Result brochuresResult) {
		Brochure currentBrochure = requireArguments().getParcelable(ARG_BROCHURE);
		if (hasNextSwipe(runtimeToggles)) {
			getNextBrochureManager().updateOffers(brochuresResult.getOfferResult().getOffers());
			getNextBrochureManager().setCurrentPosition(NextBrochureUtils.getBrochurePosition(currentBrochure,getNextBrochureManager().getOffers()));
			onBrochuresLoaded((Brochure) getNextBrochureManager().getOffers().get(getNextBrochureManager().getCurrentPosition()));
		} else {
			getNextBrochureManager().addOffers(brochuresResult.getOfferResult().getOffers());
			getNextBrochureManager().setCurrentPosition(NextBrochureUtils.getBrochurePosition(currentBrochure,getNextBrochureManager().getOffers()));
			checkNextButtonVisibility();
			// The brochure detail is fetched at most once per id. If it is already loaded, the
			// offer at the current position is shown directly.
			if (!getNextBrochureManager().loadedBrochureIds.contains(currentBrochure.getId())) {
				fetchCurrentBrochureDetail(currentBrochure);
			} else {
				onBrochureLoaded((Brochure) getNextBrochureManager().getOffers().get(getNextBrochureManager().getCurrentPosition()));
			}
		}
	}

	private void onNextBrochureResult(Result brochuresResult) {
		// skipallDiscoverAndTitleOuts runs on every offer page before routing. Any loading type
		// other than NEXT or PRE is handled as FIRST.
		getNextBrochureManager().skipallDiscoverAndTitleOuts(brochuresResult.getOfferResult().getOffers() , runtimeToggles.hasGalraTra());
		if (brochuresResult.getNextBrochureRequest().getLoadingType().equals(NextBrochureManager.LoadingType.NEXT)) {
			handlingResultForNextBrochure(brochuresResult);
		} else if (brochuresResult.getNextBrochureRequest().getLoadingType().equals(NextBrochureManager.LoadingType.PRE)) {
			handlingResultForPreBrochure(brochuresResult);
		} else {
			handlingResultForFirstBrochure(brochuresResult);
		}
	}

	/**
	 * The page requested is one past the highest page loaded. loadPreviousPage asks for one below
	 * the lowest, so with pages 2 to 4 loaded, NEXT asks for 5 and PRE asks for 1.
	 */
	public void loadNextPage() {
		loadPage(getNextBrochureManager().getMaximumPageLoaded() + 1, NextBrochureManager.LoadingType.NEXT);
	}

	public void loadPage(int pageNo, NextBrochureManager.LoadingType loadType) {

		// Shown here and hidden again when onBrochuresResult receives the result.
		progress_bar.setVisibility(View.VISIBLE);

		NextBrochureManager.NextBrochureRequest nextBrochureRequest =
				new NextBrochureManager.NextBrochureRequest(getNextBrochureManager().getSortBy(), loadType, pageNo);

		// An existing model already has its observer, so only the request is sent. Otherwise a new
		// model is reset and fetchBrochures attaches the observer before fetching.
		if (brochureViewModel != null) {
			brochureViewModel.loadBrochures(nextBrochureRequest);
		} else {
			initBrochureViewModel();
			brochureViewModel.reset();
			fetchBrochures(nextBrochureRequest);
		}
	}

	public void loadPreviousPage() {
		loadPage(getNextBrochureManager().getMinimumPageLoaded() - 1, NextBrochureManager.LoadingType.PRE);
	}

	private void launchNextBrochure(Brochure newBrochure) {
		// The click event is sent before the null check, so it is counted even when no brochure
		// can be opened.
		tracker.userAppEvent("brochure.nextbrochurebutton.click");
		if (newBrochure == null) {
			Timber.w("Failed to load as brochure is null");
			return;
		}
		// Opens the brochure without a preview or back-stack entry and with the next-button flag
		// set.
		getActivityCallbacks().showBrochure(newBrochure, null,
			false, false, false, true);
	}

	public void launchBrochure(Brochure brochure, SharedBrochurePreview preview) {
		launchBrochure(brochure, preview, false);
	}

	public void launchBrochure(Brochure brochure, SharedBrochurePreview preview, boolean isHorizontalSwipe) {
		// Compares by reference. Opening the exact related brochure that was offered means it is
		// no longer recorded as missed.
		if (brochure == nextRelatedBrochure) {
			recordMissedBrochure = false;
		}
		getActivityCallbacks().showBrochure(brochure, preview, true, false, isHorizontalSwipe, false);
	}

	// walks up the parent chain until a BrochureFragment is found
	public static BrochureFragment findAsParent(Fragment fragment) {
		while (fragment != null && !(fragment instanceof BrochureFragment)) {
			fragment = fragment.getParentFragment();
		}
		// Returns null when no ancestor is a BrochureFragment.
		return (BrochureFragment)fragment;
	}

	public void focusPage(PdfBrochurePage page) {
		// The stored page gates page-view tracking, so only this page's show starts a new view.
		focusedPdfPage = page;
		if (tabbar != null) {
			tabbar.selectPages();
		}
		if (hasNextSwipe(runtimeToggles)) {
			// The focus runs as a commit callback, after the pager is in the container.
			switchTo(brochuresVerticalPagerFragment, () -> brochuresVerticalPagerFragment.focusPage(page));
			return;
		}
		switchTo(segmentPager, () -> segmentPager.focusPage(page));
	}

	/**
	 * Acts only when the segment pager is the content, selecting the pages or related tab to match
	 * what it shows.
	 */
	public void updateTabbar() {
		Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content);
		if (fragment instanceof BrochureViewSegmentPager) {
			if (((BrochureViewSegmentPager) fragment).isShowingPager()) {
				tabbar.selectPages();
			} else {
				tabbar.selectRelated();
			}
		}
	}

	// a pending focused page only lets its own page start tracking; the focus is consumed either way
	private boolean shouldStartBrochurePageShow(long brochureId, int pageNumber) {
		boolean shouldStart = focusedPdfPage == null
				|| brochureId == focusedPdfPage.getBrochureId() && pageNumber == focusedPdfPage.getPage().getNumber();
		// Example: with a pending focus on brochure 7, page 3, a show of page 1 returns false and
		// clears the focus, so a later show of page 3 starts tracking normally.
		focusedPdfPage = null;
		return shouldStart;
	}

	public void startBrochurePageShow(PdfBrochurePage page) {
		if (!shouldStartBrochurePageShow(page.getBrochureId(), page.getPage().getNumber())) {
			return;
		}
		// Ends any running view first, so each page view reports one duration.
		stopBrochurePageShow();
		currentBrochurePageViewTrack = tracker.brochurePageView(page.getBrochureId(), page.getPage().getNumber());
		brochurePageViewTimer.restartTimer();
	}

	public void stopBrochurePageShow(long brochureId, int pageNumber) {
		// Stops that do not match the running track's brochure and page, such as late ones from
		// earlier pages, are ignored.
		if (!shouldStopBrochurePageShow(brochureId, pageNumber)) {
			return;
		}
		tracker.brochurePageDuration(currentBrochurePageViewTrack, brochurePageViewTimer.getDuration());
		brochurePageViewTimer.stopTimer();
	}

	private boolean shouldStopBrochurePageShow(long brochureId, int pageNumber) {
		// The properties are read back from the Track and unboxed for comparison, so the track
		// must carry "objectId" as Long and "brochurePage" as Integer.
		return currentBrochurePageViewTrack != null
				&& ((Long) currentBrochurePageViewTrack.getProperty("objectId")) == brochureId
				&& ((Integer) currentBrochurePageViewTrack.getProperty("brochurePage")) == pageNumber
				&& brochurePageViewTimer.isRunning();
	}

	@Override
	public void onResume() {
		super.onResume();

		// No impression is recorded while a web clickout is in front, but one is recorded for a
		// video clickout.
		if (!clickoutMode || videoClickoutMode) {
			// For brochure 42, self is "brochure_id:42". caller is "company_id:" plus the id, or
			// null when no company id is known yet.
			String self = String.format(Locale.ENGLISH, "brochure_id:%d", getBrochureId());
			@Nullable String caller = getCompanyId() != null ? String.format("company_id:%s", getCompanyId()) : null;
			pageImpressionManager.replacePageImpression(requireActivity(), "BROCHURE", caller, self);
			// firstElement emits at once if a brochure is already loaded. Otherwise the impression
			// is updated once the first brochure arrives, when the company id is known.
			disposables.add(brochureBehaviorSubject.firstElement().subscribe(brochure ->
				pageImpressionManager.updatePageImpression(requireActivity(), "BROCHURE", String.format("company_id:%s", getCompanyId()), self)
			));
		}
		// Reapplies the current child's toolbar subtitle and menu.
		runCurrentPageCallbacks();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Leaving while a video plays closes the clickout, so the brochure shows on return.
		if (videoClickoutMode) {
			onBackPressed();
		}
		// Matches replacePageImpression in onResume.
		pageImpressionManager.finishPageImpression(requireActivity());
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		outState.putBoolean(STATE_CLICKOUT_MODE, clickoutMode);
		outState.putSerializable(STATE_TRACKED_CLICK, trackedIds);
		outState.putInt(STATE_LAST_PAGE, lastPage);

		// Only children present in the child manager are saved. The others are recreated fresh by
		// onCreate.
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if (fragments.contains(brochuresVerticalPagerFragment)) {
			getChildFragmentManager().putFragment(outState, STATE_VERTICAL_SEGMENT_PAGER, brochuresVerticalPagerFragment);
		}
		if (fragments.contains(segmentPager)) {
			getChildFragmentManager().putFragment(outState, STATE_SEGMENT_PAGER, segmentPager);
		}
		if (fragments.contains(brochureStoremap)) {
			getChildFragmentManager().putFragment(outState, STATE_STOREMAP, brochureStoremap);
		}
		if (fragments.contains(brochureOverview)) {
			getChildFragmentManager().putFragment(outState, STATE_OVERVIEW, brochureOverview);
		}
	}

	@Override
	public void onDestroyView() {
		// clear disposes pending work but, unlike dispose, keeps the container usable when the
		// view is created again.
		disposables.clear();
		binding = null;
		setInteractionListener(null);
		// A related brochure that was offered but not opened is recorded as missed when the view
		// goes away.
		if (recordMissedBrochure && nextRelatedBrochure != null) {
			missedBrochures.record(nextRelatedBrochure);
		}
		super.onDestroyView();
	}

	@Override
	public boolean onBackPressed() {
		// The child gets the first chance. Otherwise an open clickout is popped and the bars
		// reappear. Returning false lets the activity handle back.
		Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content);
		if (fragment instanceof OnBackPressListener && ((OnBackPressListener) fragment).onBackPressed()) {
			return true;
		} else if (clickoutMode) {
			getChildFragmentManager().popBackStack();
			clickoutMode = false;
			videoClickoutMode = false;
			updateUiVisibility();
			return true;
		}
		return false;
	}

	private void stopBrochurePageShow() {
		if (currentBrochurePageViewTrack != null && brochurePageViewTimer.isRunning()) {
			tracker.brochurePageDuration(currentBrochurePageViewTrack, brochurePageViewTimer.getDuration());
			brochurePageViewTimer.stopTimer();
		}
	}

	private void updateLastPage() {
		int page = 0;
		if (hasNextSwipe(runtimeToggles)) {
			page = brochuresVerticalPagerFragment.getCurrentBrochurePage();
		} else {
			page = segmentPager.getCurrentBrochurePage();
		}
		// A page of 0 or less leaves the stored lastPage unchanged.
		if (page > 0) {
			lastPage = page;
		}
	}

	/**
	 * Returns the restored child for the tag, or the fallback when the tag was not saved. The cast
	 * is unchecked.
	 */
	private <T extends Fragment> T getFragment(Bundle savedInstanceState, String tag, T fallback) {
		return savedInstanceState.containsKey(tag)
			? (T) getChildFragmentManager().getFragment(savedInstanceState, tag)
			: fallback;
	}

	/**
	 * Prefers the loaded brochure's company. Before any load it uses ARG_COMPANY_ID, with -1 and
	 * any negative value mapped to null, so an argument of 15 gives 15 and a missing one gives
	 * null.
	 */
	private Long getCompanyId() {
		if (brochureBehaviorSubject.getValue() != null) {
			return brochureBehaviorSubject.getValue().getCompany().id;
		}
		long companyId = requireArguments().getLong(ARG_COMPANY_ID, -1L);
		return companyId >= 0L ? companyId : null;
	}

	private void setBrochureBadgeType() {
		// The key is checked on the activity's intent, but the value is read from this fragment's
		// arguments.
		if (getActivity().getIntent().hasExtra(ARG_BROCHURE_BADGE_TYPE)) {
			brochureBadgeType = (BrochureBadgeType)requireArguments().getSerializable(ARG_BROCHURE_BADGE_TYPE);
		}
	}

	/**
	 * Requires both the toggle and a manager on the host, and is evaluated again on every call.
	 */
	public boolean hasNextSwipe(RuntimeToggles runtimeToggles) {
		return  NextBrochureUtils.hasNextSwipe(runtimeToggles) && getNextBrochureManager() != null;
	}

	public void showClickout(String targetUrl) {
		// URLs that WebViewFragmentUtils excludes open through an ACTION_VIEW intent and leave
		// clickoutMode untouched.
		if (WebViewFragmentUtils.shouldNotUseWebView(targetUrl)) {
			startActivity(
					new Intent(Intent.ACTION_VIEW)
							.setData(Uri.parse(targetUrl)));
		} else {
			clickoutMode = true;
			updateUiVisibility();

			WebViewFragment webViewFragment = new WebViewFragment();
			webViewFragment.setUpNavigationListener(this::onBackPressed);
			Bundle bundle = new Bundle();
			bundle.putString("url", targetUrl);
			bundle.putString("tracking_feature", "brochureclickout");
			webViewFragment.setArguments(bundle);
			// The web view is added over the current child rather than replacing it, and put on
			// the back stack so onBackPressed can pop it.
			getChildFragmentManager().beginTransaction()
					.add(R.id.content, webViewFragment)
					.addToBackStack(null)
					.commit();
		}
	}

	/**
	 * Sets both flags, so the video closes in onPause and still gets a page impression in
	 * onResume.
	 */
	public void showVideoClickout(String videoUrl) {
		clickoutMode = true;
		videoClickoutMode = true;
		updateUiVisibility();


		VideoWebViewFragment webViewFragment = VideoWebViewFragment.makeInstance(videoUrl);
		getChildFragmentManager().beginTransaction()
				.add(R.id.content, webViewFragment)
				.addToBackStack(null)
				.commit();
	}

	/**
	 * Reports each brochure id at most once per fragment state.
	 */
	private void trackBrochureClick(Brochure brochure) {
		if (trackedIds.contains(brochure.getId())) {
			return;
		}
		tracker.brochureClick(brochure);
		trackedIds.add(brochure.getId());
	}

	public void updateToolBarTitle(int pageType) {
		// An additional brochure page shows no title. Every other page type shows the validity
		// text of the current brochure.
		if (pageType == PdfBrochurePage.ADDITIONAL_BROCHURE_PAGE) {
			setToolbarTitle("");
		} else {
			setToolbarTitle(getTitle(brochureBehaviorSubject.getValue()));
		}
	}

	/**
	 * The swipe variant reports the click on every call but records the id only once.
	 */
	private void trackSwipedBrochureClick(Brochure brochure) {
		tracker.brochureClick(brochure);
		if (trackedIds.contains(brochure.getId())) {
			return;
		}
		trackedIds.add(brochure.getId());
	}

	/**
	 * Reports each additional brochure id once, in the same list as normal brochure clicks.
	 */
	public void trackAdditionalBrochureClick(long brochureId) {
		if (trackedIds.contains(brochureId)) {
			return;
		}
		tracker.additionalBrochureClick(brochureId);
		trackedIds.add(brochureId);
	}

	private void showOnBoardingSwipeUp() {
		// Shown at most once. The flag is stored only when the confirm button is tapped.
		if (settings.getBoolean("NEXT_BROCHURE_SWIPEUP_ONBOARDING_SHOWN")) {
			return;
		}

		App.isNextBrochureHighlightPopupSession = false;

		BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.OnBoardingBottomSheetDialogTheme);
		bottomSheetDialog.setContentView(R.layout.swipeup_onboarding_bottom_sheet);
		// The sheet opens expanded and can be closed neither by an outside tap nor by dragging, so
		// only the button dismisses it.
		bottomSheetDialog.setCanceledOnTouchOutside(false);
		bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
		bottomSheetDialog.getBehavior().setDraggable(false);

		TextView button = bottomSheetDialog.findViewById(R.id.swipeup_onboarding_all_right);
		button.setOnClickListener(v -> {
			settings.setBoolean("NEXT_BROCHURE_SWIPEUP_ONBOARDING_SHOWN", true);
			bottomSheetDialog.cancel();
		});
		bottomSheetDialog.show();
	}

	/**
	 * Runs only with a manager and a visible next button, and only until the onboarding flag is
	 * stored.
	 */
	private void showOnBoarding() {
		if (getNextBrochureManager() == null ) {
			return;
		}
		if (tabbar.next.getVisibility() != View.VISIBLE) {
			return;
		}
		if (!settings.getBoolean("NEXT_BROCHURE_ONBOARDING_SHOWN")) {

			new Handler().postDelayed(() -> {
				// The check runs one second later, so it skips when the fragment was detached or
				// its view destroyed in between.
				if (getActivity() == null || binding == null) {
					return;
				}

				int[] bottomBarLocation = new int[2];
				tabbar.next.getLocationOnScreen(bottomBarLocation);
				tabbar.showHard();

				((BrochureActivity) getActivity()).showOnBoard(
					bottomBarLocation[0] + tabbar.next.getWidth() / 2,
					bottomBarLocation[1] + tabbar.next.getHeight() / 2,
					() -> {
						tabbar.hide();
						// The flag is stored only after the onboarding callback runs, so an
						// interrupted onboarding is shown again.
						settings.setBoolean("NEXT_BROCHURE_ONBOARDING_SHOWN", true);
					}
				);
			}, 1000);
		}
	}

	private void onBrochureLoaded(Brochure brochure) {
		// When offer collection is not skipped, the brochure has a layout and hasGalraTra is on, a
		// brochure activity with the start page and company takes over and this activity finishes.
		if (!requireArguments().getBoolean(ARG_SKIP_OFFER_COLLECTION, false)
			&& brochure.hasLayout() && runtimeToggles.hasGalraTra()) {
			activityLauncher
				.brochureActivity(brochure, requireArguments().getInt(ARG_START_PAGE, 0), getCompanyId())
				.start();
			Activity activity = getActivity();
			if (activity != null) {
				activity.finish();
			}
		} else {
			showOnBoarding();
			// The brochure is pushed to the subject before the title and pages are set, so
			// getCompanyId and the impression update see it.
			brochureBehaviorSubject.onNext(brochure);
			tabbar.setEnabled(true);
			setToolbarTitle(getTitle(brochure));
			showBrochure(brochure);
			trackBrochureClick(brochure);
			rememberBrochureVisit(brochure);
		}
	}

	/**
	 * Swipe-mode counterpart of onBrochureLoaded, which fills the vertical pager instead of the
	 * segment pager.
	 */
	private void onBrochuresLoaded(Brochure brochure) {
		if(brochure==null){
			Timber.w("Failed to load as brochure is null");
			return;
		}
		PdfBrochureManager pdfBrochureManager = new PdfBrochureManager(brochure);
		showOnBoardingSwipeUp();
		brochureBehaviorSubject.onNext(brochure);
		showSlidingbrochures(pdfBrochureManager);
		tabbar.setEnabled(true);
		trackBrochureClick(brochure);
	}

	/**
	 * Expects a brochure already in the subject. A click is tracked only when the selection
	 * differs from that brochure.
	 */
	void madeUpdatesForSelectedBrochure(Brochure brochure) {
		if (brochure.getId()!=brochureBehaviorSubject.getValue().getId()) {
			trackSwipedBrochureClick(brochure);
			App.isNextBrochureHighlightPopupSession = false;
		}
		PdfBrochureManager pdfBrochureManager = new PdfBrochureManager(brochure);
		brochureBehaviorSubject.onNext(brochure);
		setToolbarTitle(getTitle(brochure));
		updatePagesOverView(pdfBrochureManager);
		updateStoreMap(brochure);
		rememberBrochureVisit(brochure);
		// Related brochures are looked up for the newly selected brochure, from the manager's
		// cache when possible.
		loadNextRelatedBrochure(brochure.getId());
	}

	private void rememberBrochureVisit(final Brochure brochure) {
		// Runs on the io scheduler with errors swallowed by onErrorComplete. It is not in
		// disposables, so it finishes even if the view is destroyed.
		Completable.fromRunnable(() -> {
			BrochureHistory.remember(databaseHelper, brochure);
			BrochureHistory.cleanup(databaseHelper);
		}).onErrorComplete().subscribeOn(Schedulers.io()).subscribe();
	}

	public void loadNextRelatedBrochure() {
		long[] previousBrochures = requireArguments().getLongArray(ARG_PREVIOUS_BROCHURES);
		// Loads only while the LiveData has no value, so a view model that survived recreation is
		// not asked again.
		if (nextRelatedBrochureViewModel.getBrochureData().getValue() == null) {
			nextRelatedBrochureViewModel.loadBrochures(getBrochureId(), previousBrochures, locationManager, runtimeToggles);
		}
	}

	public void loadNextRelatedBrochure(Long brochureId) {
		if (!hasNextSwipe(runtimeToggles))
			return;
		// In swipe mode, related brochures are cached per brochure id in the manager, and a cached
		// entry is applied without a request.
		if (getNextBrochureManager().nextRelatedBrochures.containsKey(brochureId)) {
			setNextBrochure(getNextBrochureManager().nextRelatedBrochures.get(brochureId));
			return;
		}
		long[] previousBrochures = getNextBrochureManager().getPreviousbrochures();
		nextRelatedBrochureViewModel.loadBrochures(getBrochureId(),previousBrochures,  locationManager,runtimeToggles);
	}

	/**
	 * Three outcomes: a brochure opens it without a back-stack entry and finishes this activity,
	 * an error opens the error screen without removed, and an empty completion opens it with
	 * removed.
	 */
	private void fetchCompanyFallback(long companyId) {
		disposables.add(
			brochureUseCase
				.getBrochureByCompanyId(companyId, ApiUtils.getGeo(locationManager.getLastLocation()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(brochure -> {
					getActivityCallbacks().showBrochure(brochure, null, false, true);
					getActivityCallbacks().finish();
				}, err -> {
					Utils.logThrowable(err, "Failed to fetch company fallback");
					launchBrochureLoadErrorActivity(false);
				}, () -> launchBrochureLoadErrorActivity(true)));
	}

	private void showBrochure(Brochure brochure) {
		int startPage;
		// The start page applies once. It is removed from the arguments, so a start page of 3
		// gives 3 on the first show and 0 on any later reload.
		if (requireArguments().containsKey(ARG_START_PAGE)) {
			startPage = requireArguments().getInt(ARG_START_PAGE);
			requireArguments().remove(ARG_START_PAGE);
		} else {
			startPage = 0;
		}
		PdfBrochureManager pdfBrochureManager = new PdfBrochureManager(brochure);
		segmentPager.setBrochure(pdfBrochureManager, startPage);
		brochureOverview.setPdfBrochurePages(pdfBrochureManager.getPdfBrochurePages());
		brochureStoremap.setBrochure(brochure.getId(), brochure.getCompany().id);
	}

	/**
	 * Swipe-mode setup: the vertical pager shows the brochures, and the overview and store map
	 * follow the current brochure.
	 */
	void showSlidingbrochures(PdfBrochureManager pdfBrochureManager) {
		brochuresVerticalPagerFragment.showBrochures();
		updatePagesOverView(pdfBrochureManager);
		updateStoreMap(pdfBrochureManager.getBrochure());
	}

	public void updateStoreMap(Brochure brochure) {
		brochureStoremap.setBrochure(brochure.getId(), brochure.getCompany().id);
	}

	public void updatePagesOverView(PdfBrochureManager pdfBrochureManager) {
		brochureOverview.setPdfBrochurePages(pdfBrochureManager.getPdfBrochurePages());
	}

	private void setNextBrochure(Brochure brochure) {
		nextRelatedBrochure = brochure;
		// In swipe mode the result is cached under the current brochure id for
		// loadNextRelatedBrochure(Long) to reuse.
		if (hasNextSwipe(runtimeToggles)) {
			getNextBrochureManager().nextRelatedBrochures.put(getBrochureId(),nextRelatedBrochure);
			brochuresVerticalPagerFragment.setNextRelatedBrochure(brochure);
		} else {
			segmentPager.setNextRelatedBrochure(brochure);
		}
	}

	/**
	 * Opens the error screen for the current brochure id and finishes the host.
	 */
	private void launchBrochureLoadErrorActivity(boolean removed) {
		activityLauncher.brochureLoadErrorActivity(getBrochureId(), removed).start();
		getActivityCallbacks().finish();
	}

	public void setToolbarTitle(String title) {
		if (toolbar == null) {
			return;
		}
		toolbar.setTitle(title);
	}

	public void setToolbarSubtitle(String subtitle) {
		if (toolbar != null) {
			toolbar.setSubtitle(subtitle);
		}
	}

	/**
	 * Neither date gives currently valid. A start date in the future, or a start date with no end
	 * date, gives valid after the start date. Otherwise the end date is shown, including when only
	 * the end date is set.
	 */
	private String getTitle(Brochure brochure) {
		if (brochure == null) {
			return "";
		}
		SimpleDateFormat sdfMonth = new SimpleDateFormat(getString(R.string.date_format_dd_mm), settings.getCurrentLocale());
		String brochureTitle = "";
		if (brochure.getValidFrom() == null && brochure.getValidTo() == null) {
			brochureTitle = getString(R.string.currently_valid);
		} else if (brochure.getValidFrom() != null && (brochure.getValidFrom().after(new Date()) || brochure.getValidTo() == null)) {
			brochureTitle = getString(R.string.valid_after, sdfMonth.format(brochure.getValidFrom()));
		} else {
			brochureTitle = getString(R.string.valid_until, sdfMonth.format(brochure.getValidTo()));
		}
		return brochureTitle;
	}

	private void switchTo(Fragment f) {
		switchTo(f, null);
	}

	private void switchTo(Fragment fragment, Runnable action) {
		// Committing after the state is saved would throw, so the switch is skipped then.
		if (getChildFragmentManager().isStateSaved()) {
			return;
		}
		// Any clickout is dropped from the UI flags, and the bars are shown again.
		clickoutMode = false;
		videoClickoutMode = false;
		updateUiVisibility();
		Fragment oldFragment = getChildFragmentManager().findFragmentById(R.id.content);
		if (oldFragment != fragment) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			if (oldFragment != null) {
				// The old child is detached rather than removed, so it stays in the child manager.
				transaction.detach(oldFragment);
			}
			transaction.add(R.id.content, fragment)
				.attach(fragment)
				.runOnCommit(this::runCurrentPageCallbacks);
			if (action != null) {
				transaction.runOnCommit(action);
			}
			transaction.commit();
		} else {
			// When the fragment is already shown, only the toolbar is refreshed.
			runCurrentPageCallbacks();
		}
	}

	private void updateUiVisibility() {
		// The null check is needed because switchTo can run from onCreate, before the views are
		// bound.
		if (tabbar != null && toolbar != null) {
			tabbar.setVisibility(clickoutMode ? View.GONE : View.VISIBLE);
			toolbar.setVisibility(clickoutMode ? View.GONE : View.VISIBLE);
		}
	}

	public void runCurrentPageCallbacks() {
		Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content);
		if (fragment == null) {
			return;
		}

		// A child implementing ToolbarCallbacks sets its own subtitle. Any other child clears it.
		if (fragment instanceof ToolbarCallbacks) {
			((ToolbarCallbacks)fragment).onSetToolbarSubtitle(this);
		} else {
			setToolbarSubtitle(null); /* no subtitle selected */
		}

		// The menu is rebuilt on every call, so a previous child's items never remain.
		toolbar.getMenu().clear();
		if (fragment instanceof MenuCallbacks) {
			MenuInflater inflater = new MenuInflater(getContext());
			MenuCallbacks callbacks = (MenuCallbacks)fragment;
			callbacks.onCreateOptionsMenu(inflater, toolbar.getMenu());
			toolbar.setOnMenuItemClickListener(item -> callbacks.onOptionsMenuItemSelected(item));
		}
	}

	private ActivityCallbacks getActivityCallbacks() {
		if (!(getActivity() instanceof ActivityCallbacks)) {
			throw new IllegalStateException("Hosting activity must implement BrochureFragment.ActivityCallbacks");
		}
		return (ActivityCallbacks)getActivity();
	}

	/**
	 * The four-argument showBrochure is used by the company fallback. The six-argument one is used
	 * by launchBrochure and launchNextBrochure.
	 */
	public interface ActivityCallbacks {
		void showBrochure(Brochure brochure, @Nullable SharedBrochurePreview preview, boolean addToBackStack, boolean isTrackingFlow);
		void showBrochure(Brochure brochure, @Nullable SharedBrochurePreview preview, boolean addToBackStack, boolean isTrackingFlow, boolean isHorizontalSwipe, boolean isNextButton);
		void finish();
	}

	/**
	 * Implemented by a child fragment that wants toolbar items. runCurrentPageCallbacks inflates
	 * them and sends item clicks to it.
	 */
	public interface MenuCallbacks {
		void onCreateOptionsMenu(MenuInflater inflater, Menu menu);
		boolean onOptionsMenuItemSelected(MenuItem item);
	}

	/**
	 * Lets the shown child set the toolbar subtitle through setToolbarSubtitle.
	 */
	public interface ToolbarCallbacks {
		void onSetToolbarSubtitle(BrochureFragment fragment);
	}
}
