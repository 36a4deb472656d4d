/*
 * Shows one brochure as a vertical list of category blocks with a matching tab bar, opens products
 * in one of two detail pagers chosen by a runtime toggle, and reports views, impressions, clicks,
 * clickouts and video statistics through the tracker bridge. onCreate wires the views, the
 * BlocksAdapter and a BlockTrackingScrollListener, then gets a Model that loads the brochure, its
 * products, the next related brochure and the related brochures on the io scheduler and posts each
 * result as a Maybe to LiveData. onChanged fills the adapter, the tabs and the per-block product
 * counts once the collection arrives, and only then applies saved scroll state. Video players,
 * their view holders and played positions sit in static maps shared by all instances: a fresh
 * start swaps in empty maps while the Model keeps copies of the old ones, and onDestroy puts those
 * copies back when the activity really finishes.
 */
package com.galratra;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.galratra.detail.ProductDetailPager;
import com.galratra.di.GalraTraComponentProvider;
import com.galratra.tracking.ProductTracker;
import com.galratra.videoplayer.VideoPlayer;
import com.galratra.videoplayer.VideoPlayerEventEmitter;
import com.galratra.videoplayer.VideoPlayerListener;
import com.galratra.videoplayer.VideoPlayerTrack;
import com.galratra.videoplayer.VideoPlayerUtils;
import com.sybelix.base.SharedBaseActivity;
import com.sybelix.bridge.ActivityLauncherBridge;
import com.sybelix.bridge.Bridges;
import com.sybelix.brochure.RelatedBrochuresAdapter;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Company;
import com.sybelix.entity.Image;
import com.sybelix.entity.OfferResult;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.entity.StoreResult;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.BrochureBadgeType;
import com.sybelix.misc.Maybe;
import com.sybelix.misc.GalraTra;
import com.sybelix.misc.Preconditions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.utils.BrochureConstants;
import com.sybelix.misc.utils.ToasterUtils;
import com.sybelix.misc.utils.VideoWebViewFragmentUtils;
import com.sybelix.misc.utils.WebViewFragmentUtils;
import com.sybelix.storage.BrochureHistory;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.tracking.Track;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.StoreUseCase;
import com.sybelix.webview.VideoWebViewFragment;
import com.sybelix.webview.WebViewFragment;

import dagger.android.AndroidInjection;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Display a brochure's page collection.
 */
public class GalraTraActivity extends SharedBaseActivity implements Observer<Maybe<GalraTra>>,
        ModulesAdapter.OnBannerClickListener,
        ModulesAdapter.AnimationBannerListener,
        VideoPlayerListener {
    /**
     * Filled by AndroidInjection.inject at the top of onCreate, so these fields are set before any
     * view, tracker or pager setup below reads them.
     */
    @Inject DatabaseHelper databaseHelper;
    @Inject Settings settings;
    @Inject Toggles toggles;
    /**
     * Used in place of detailPager when runtimeToggles.getAbHasNewProductDetail() is true; most
     * pager calls in this class check that toggle and talk to just one of the two, while
     * onBackPressed and isProductDetailVisible look at both.
     */
    ProductDetailPager productDetailPager;
    /**
     * Starts as the optional "brochure" intent extra and may be null until onChanged replaces it
     * with the brochure of the loaded collection; tracking helpers read it for ids and layout
     * pages.
     */
    Brochure brochure;
    DetailPagerView detailPager;
    @Inject RuntimeToggles runtimeToggles;
    /**
     * Cleared by the first scrollToStart call, so the jump to the start page happens at most once
     * per instance.
     */
    private boolean scrollToStartPage = true;
    /**
     * Set at the end of onChanged; restore() does nothing before that, because a saved layout
     * position only means something once the adapter holds the blocks.
     */
    private boolean loaded = false;
    /**
     * Holds the current brochure id plus any ids from the "previous_brochures" extra; ArraySet
     * drops duplicates, and the set is handed as a long array to the Model's next-related query
     * and to every brochure this activity launches.
     */
    private final ArraySet<Long> previousBrochures = new ArraySet<>();
    private DetailImageView detailImage;
    /**
     * Built once in onCreate with the click, clickout and setup callbacks below; its blocks are
     * set in onChanged, and it maps block numbers to list positions for scrolling.
     */
    private BlocksAdapter adapter;
    /**
     * Not registered on the list in onCreate; onResume adds it and onPause removes it, and scroll
     * code detaches it while it moves the list programmatically.
     */
    private BlockTrackingScrollListener scrollShowTrackingListener;
    private BrochureBadgeType brochureBadgeType;
    private View frame;
    private ProductTracker productTracker;
    private Model model;
    /**
     * Stays -1 when neither the "brochure" extra nor "brochure_id" is given, in which case
     * setBrochureId throws.
     */
    private long brochureId;
    /**
     * Null until known: onCreate sets it from the "company_id" extra, mapping -1 to null, and
     * onChanged overwrites it with the loaded brochure's company id.
     */
    private Long companyId;
    private RecyclerView blocks;
    /**
     * Pixel value of the default margin dimension, truncated to int; it is the top offset when
     * scrolling to a block and is subtracted twice when aligning a product inside a block.
     */
    private int scrollGap;
    private RelatedBrochuresView relatedBrochures;
    private View loadingIndicator;
    private View webContent;
    private TabLayout tabbar;
    /**
     * Keys are productId + "$" + one-based block number, so product 163 in block index 0 becomes
     * "163$1"; true means the product's impression counts toward its block's total.
     */
    private Map<String, Boolean> productImpressionTrackingStates;
    /**
     * Number of products per one-based block number, filled in onChanged from the collection's
     * per-page counts; compared with the count of true entries in productImpressionTrackingStates.
     */
    private Map<Integer, Integer> productCount;
    /**
     * First and last product ids per one-based block number; trackCategoryImpression only acts
     * when a shown product is one of these two.
     */
    private Map<Integer, GalraTra.BlockFirstAndLastProduct> blockFirstAndLastProducts;
    /**
     * Layout page of each block in adapter order, indexed by zero-based block number; every
     * category title sent with tracking events comes from here, so it stays empty until onChanged
     * fills it.
     */
    private final List<Brochure.Layout.Page> blockPages = new ArrayList<>();
    /**
     * Non-null only when the activity is being recreated; set in onCreate and again in
     * onRestoreInstanceState, and it suppresses the start-page scroll.
     */
    private Bundle restoreState;
    /**
     * Copy of the static holders map as it stood before this instance swapped in a new one;
     * onDestroy writes it back into the static map on a real finish.
     */
    private Map<String, ModulesAdapter.ViewHolder> previousHolders;
    /**
     * Copy of the static players map taken before this instance replaced it; kept in the Model
     * across recreation and restored by resetPlayers.
     */
    private Map<String, VideoPlayer> previousPlayers;
    /**
     * Copy of the static played-duration map taken before this instance replaced it; restored by
     * resetVideoPlayedDuration.
     */
    private Map<String, Long> previousVideoPlayedDuration;
    /**
     * ExoPlayers handed over through onSetupCompleted; they belong to this instance only and are
     * released in every onDestroy, configuration change included.
     */
    private ArrayList<ExoPlayer> animationPlayers;
    /**
     * Registered in onCreate, which the Activity Result API needs to happen before the activity is
     * started; results arrive in onActivityResult.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Public and static, so it outlives any single instance; keyed by the same video position
     * string as players, and used to change a banner's play icon.
     */
    public static Map<String, ModulesAdapter.ViewHolder> holders;

    /**
     * Static map of video position key to VideoPlayer, shared with the recreated instance after a
     * configuration change and read by VideoPlayerUtils when checking for videos out of view.
     */
    public static Map<String, VideoPlayer> players;

    /**
     * Last playback position per video key, written in onStop only during a configuration change.
     */
    public static Map<String, Long> videoPlayedDuration;
    /**
     * Kept apart from eventDisposables so the delayed runnable in subscribeGalraTraEvent can
     * dispose this one subscription on its own.
     */
    private Disposable moduleListSetupEventDisposable;
    /**
     * Holds the emitter subscriptions made in onResume; onPause clears it, so each resume
     * subscribes exactly once more.
     */
    private final CompositeDisposable eventDisposables = new CompositeDisposable();
    @Inject VideoPlayerTrack videoPlayerTrack;
    /**
     * Only user tab picks should reach this listener: selectTab removes it before selecting a tab
     * in code, so scroll-driven tab changes do not scroll the list again.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The flag is raised before scrolling and lowered by the runnable that
            // scrollToBlock(…, true) posts, so the scroll listener sees the whole tab-driven
            // scroll with the flag set.
            scrollShowTrackingListener.setCategoryTabSelected(true);
            scrollToBlock(tab.getPosition(), true);
            trackCategoryClick(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Passed to BlocksAdapter as a method reference and forwards the link unchanged.
     */
    public void onClickoutClick(Brochure.PageList.Page.Link link) {
        onShowClickout(link);
    }

    /**
     * Opens the clickout link and tracks the page clickout.
     *
     * @param link The clickout link
     */
    public void onShowClickout(Brochure.PageList.Page.Link link) {
        // The same parsed Uri is launched and reported, so the tracked clickout URL is the parsed
        // form of link.getUrl().
        final Uri uri = Uri.parse(link.getUrl());
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            Bridges.INSTANCE.getActivityLauncherBridge().forUri(getClass(), this, uri).start();
        }
        if (Bridges.INSTANCE.getTrackerBridge() != null) {
            // The page number sent here is always 1, unlike showClickout, which reports
            // blockNumber + 1.
            Bridges.INSTANCE.getTrackerBridge().brochurePageClickout(brochure.getId(), 1, uri.toString());
        }
    }

    /**
     * Track category tab click event.
     *
     * @param tab TabLayout.Tab
     */
    void trackCategoryClick(TabLayout.Tab tab) {
        // The tag is the Boolean set in onChanged: true when the block's layout page has a title,
        // false when the tab shows the generated page-number text.
        Boolean hasCustomCategory = (Boolean) tab.getTag();

        Map<String, Object> props = new HashMap<>();
        props.put("brochureid", brochureId);
        props.put("companyid", companyId);
        // Three cases: for the third tab with a custom title, the toggle on sends pagenumber 3 and
        // categorytitle; the toggle off sends only categoryname; and a tab without a custom title
        // sends pagenumber 3.
        if (toggles.hasCategoryClickTrackType1()) {
            props.put("pagenumber", tab.getPosition() + 1);
            props.put("categorytitle", tab.getText());
        } else if (hasCustomCategory != null && hasCustomCategory) {
            props.put("categoryname", tab.getText());
        } else {
            props.put("pagenumber", tab.getPosition() + 1);
        }
        if (Bridges.INSTANCE.getTrackerBridge() != null) {
            Bridges.INSTANCE.getTrackerBridge().userAppEvent("offer_collection.pagetab.click", props);
        }
    }

    /**
     * Method fetches and sets the brochure badge type value from the incoming Intent.
     */
    private void setBrochureBadgeType() {
        Intent intent = getIntent();
        // Without an intent, or without the extra, brochureBadgeType stays null and
        // trackScreenView then leaves out the "tag" property.
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("brochure_badge_type")) {
            brochureBadgeType = (BrochureBadgeType) intent.getSerializableExtra("brochure_badge_type");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields exist before anything
        // started by the super call could reach them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_collection);
        setupToolbar();
        frame = findViewById(R.id.frame);
        loadingIndicator = findViewById(R.id.loading_indicator);
        tabbar = findViewById(R.id.tabbar);
        blocks = findViewById(R.id.blocks);
        detailPager = findViewById(R.id.detail_pager);
        productDetailPager = findViewById(R.id.product_detail_pager);
        detailImage = findViewById(R.id.detail_image_modal);
        relatedBrochures = findViewById(R.id.related_brochures);
        webContent = findViewById(R.id.web_content);
        // getDimension returns pixels as a float; the cast drops the fraction.
        scrollGap = (int) getResources().getDimension(R.dimen.default_ui_element_margin);
        // Resets the launcher bridge when this activity starts; onDestroy does the same on the way
        // out.
        resetActivityLauncher();
        brochure = getIntent().getParcelableExtra("brochure");
        setBrochureBadgeType();
        // Read after the "brochure" extra; setBrochureId below prefers the brochure's own id when
        // that extra is present.
        brochureId = getIntent().getLongExtra("brochure_id", -1);
        restoreState = savedInstanceState;
        // Only a fresh start swaps in new static maps. After a recreation the maps of the previous
        // instance stay in use. Every instance collects its own animation players.
        if (restoreState == null) {
            players = getPlayers();
            videoPlayedDuration = getVideoPlayedDuration();
            holders = getHolders();
        }
        // Each instance starts its own list, so onSetupCompleted always has somewhere to put
        // players and onDestroy releases only this instance's players.
        animationPlayers = new ArrayList<>();

        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onActivityResult
        );

        // Must run before setDetailPagerBrochureId, the previousBrochures.add call and the Model
        // factory, which all read brochureId; it throws if no id can be found.
        setBrochureId(brochure);
        setToolbarTitle(brochure);
        setDetailPagerBrochureId();
        // Tabs are still built in onChanged when the bar is hidden, because scroll tracking and
        // the video category lookups use tab positions and block pages.
        tabbar.setVisibility(runtimeToggles.hasGalraTraTabbar() ? View.VISIBLE : View.GONE);
        // Created before the Model delivers, since onChanged fills these maps and the visibility
        // listeners read them.
        productCount = new HashMap<>();
        productImpressionTrackingStates = new HashMap<>();
        // The current brochure is added first, so the array passed on always contains it.
        previousBrochures.add(brochureId);
        addPreviousBrochures();
        // The activity passes itself as the second argument; it also implements the banner and
        // video listener interfaces declared on this class.
        adapter = new BlocksAdapter(
                getItemClickListener(),
                this,
                getNextBrochureClickListener(),
                getNextRelatedBrochureClickListener(),
                this::onClickoutClick,
                this::onSetupCompleted,
                this::onProductClickoutClicked);
        blocks.setAdapter(adapter);

        SharedBrochurePreview brochurePreview = getIntent().getParcelableExtra("preview");
        // When a preview came with the launch, its image becomes the cover right away and the
        // shared element enter transition uses the brochure transition duration and interpolator.
        if (brochurePreview != null) {
            adapter.setCoverImage(brochurePreview.image, null);
            getWindow().setSharedElementEnterTransition(new ChangeBounds()
                    .setDuration(BrochureConstants.BROCHURE_TRANSITION_DURATION)
                    .setInterpolator(new FastOutLinearInInterpolator()));
        }

        // blockNumber is zero-based and pages are one-based: a block 0 shown for 5 seconds is
        // reported as a page view of page 1 with a duration of 5.
        BlockTrackingScrollListener.OnTrackBlockShowTimeListener trackBlockShowTimeListener = (blockNumber, seconds) -> {
            if (brochure != null && Bridges.INSTANCE.getTrackerBridge() != null) {
                Track track = Bridges.INSTANCE.getTrackerBridge().brochurePageView(brochure.getId(), blockNumber + 1);
                Bridges.INSTANCE.getTrackerBridge().brochurePageDuration(track, seconds);
            }
        };

        scrollShowTrackingListener = new BlockTrackingScrollListener(
                blocks,
                trackBlockShowTimeListener,
                getNextRelatedBrochureShownListener(),
                getLastProductShownListener(),
                this::selectTab,
                getBannerVisibleListener(),
                getProductVisibleListener(),
                getTrackBlockImpressionListener()
        );

        // Until onChanged arrives the adapter shows a placeholder and the list swallows all
        // touches; onChanged reverses both.
        adapter.setPlaceholderVisible(true);
        setBlocksScrollable(false);
        final Intent intent = getIntent();
        // A missing extra yields -1, which is stored as a null company id.
        final long companyId = intent.getLongExtra("company_id", -1);
        setCompanyId(companyId == -1 ? null : companyId);
        // Wires the pager listeners before the collection loads, so the active pager calls back
        // into scrollToItem, onProductVisible and showClickout once it has items.
        setDetailPagerListeners();

        // After a recreation the provider returns the Model already in the store, so the factory
        // arguments are ignored and nothing is loaded again.
        model = new ViewModelProvider(this, new Model.Factory(
                getApplication(),
                brochureId,
                brochure,
                getPreviousBrochures()
        )).get(Model.class);
        // On a fresh start the Model keeps this instance's copies of the old static maps; after
        // recreation the instance fields are gone, so they are read back from the Model that
        // survived.
        if (restoreState == null) {
            model.previousPlayers = previousPlayers;
            model.previousVideoPlayedDuration = previousVideoPlayedDuration;
            model.previousHolders = previousHolders;
        } else {
            previousPlayers = model.previousPlayers;
            previousVideoPlayedDuration = model.previousVideoPlayedDuration;
            previousHolders = model.previousHolders;
        }

        // LiveData hands its latest value to each new observer, so a recreated instance gets
        // onChanged again with the already loaded collection.
        model.collection.observe(this, this);
        model.relatedBrochures.observe(this, this::setRelatedBrochures);
        playVideoWhenDetailPagerHide();
        productTracker = new ProductTracker();
        // The next-product callbacks are wired only for the new product detail pager.
        if (runtimeToggles.getAbHasNewProductDetail()) {
            productDetailPager.setNextProductItemClickListener((newBlockNumber, newItem) -> {
                // A null next item is logged and ignored, leaving the current product on screen.
                if (newItem == null) {
                    Timber.w("Failed to set item click listener as next product item is null");
                    return;
                }
                // The order matters: the show tracking of the old product ends before the new
                // product is tracked, given its block and shown, and the list then follows it
                // while keeping its block tracking.
                productDetailPager.finishCurrentShowTracking();
                productDetailPager.collapseBottomSheet();
                trackProductClick(newItem);
                productDetailPager.setCurrentBlock(newBlockNumber);
                productDetailPager.show(newItem);
                scrollToItem(newItem, newBlockNumber, true);
            });
            // trackEventForDiscoverProduct already takes (productId, productName, blockNumber), so
            // it serves as the listener directly.
            productDetailPager.setNextProductVisibleListener(this::trackEventForDiscoverProduct);
        }
        // The video tracker gets the brochure id here and the company id in onChanged; both end up
        // in the full-screen intent.
        videoPlayerTrack.setBrochureId(brochureId);
    }

    /**
     * Add any brochure given as previous via intent extra.
     */
    private void addPreviousBrochures() {
        if (!getIntent().hasExtra("previous_brochures")) {
            return;
        }
        // Ids repeated in the extra, or equal to the current id, add nothing because
        // previousBrochures is a set.
        for (final long id :  getIntent().getLongArrayExtra("previous_brochures")) {
            previousBrochures.add(id);
        }
    }

    /**
     * Applies the seek position and watch time returned by the full screen player.
     *
     * @param result The activity result
     */
    private void onActivityResult(ActivityResult result) {
        // Only RESULT_OK is handled; a cancelled full-screen player leaves the inline player
        // untouched.
        if (result.getResultCode() == RESULT_OK) {
            final Bundle extras = result.getData().getExtras();
            long seekPosition = extras.getLong("seek_position");
            final String videoPosition = extras.getString("player_position");
            long videoWatchTime = extras.getLong("video_watchtime");
            // The "player_position" key from the result must still be present in the static
            // players map; otherwise the result is dropped.
            if (players == null || players.get(videoPosition) == null) {
                return;
            }
            Player player = players.get(videoPosition).getPlayer();
            if (player == null) {
                return;
            }
            // The watch time from the full-screen player is added to the inline total, then the
            // inline player jumps to where full screen stopped.
            setVideoWatchtime(videoPosition, videoWatchTime);
            player.seekTo(seekPosition);
        }
    }

    /**
     * Add to the video's total watch time.
     *
     * @param videoPosition Video position
     * @param videoWatchTime Watch time to add
     */
    private void setVideoWatchtime(String videoPosition, long videoWatchTime) {
        // Totals are in milliseconds, as getVideoWatchTime divides by 1000: 12000 plus a returned
        // 3000 gives 15000, later reported as 15 seconds.
        final VideoPlayer.VideoStats videoStats = players.get(videoPosition).videoStats;
        if (videoStats == null ) {
            return;
        }
        videoStats.setVideoTotalWatchTime(videoStats.getVideoTotalWatchTime() + videoWatchTime);
    }

    /**
     * getNextRelatedBrochureClickListener.
     *
     * @return OnRelatedBrocchuresClickListener
     */
    private BlocksAdapter.OnRelatedBrocchuresClickListener getNextRelatedBrochureClickListener() {
        // The related brochures view was filled by setRelatedBrochures; this only logs the click
        // and shows it.
        return () -> {
            if (Bridges.INSTANCE.getTrackerBridge() != null) {
                Bridges.INSTANCE.getTrackerBridge().userAppEvent("offer_collection.relatedbrochures.click");
            }
            relatedBrochures.show();
        };
    }

    /**
     * getNextBrochureClickListener.
     *
     * @return OnNextBrochureClickListener
     */
    private BlocksAdapter.OnNextBrochureClickListener getNextBrochureClickListener() {
        // The launched brochure receives the current previousBrochures array, so the chain of
        // visited brochures grows with each step.
        return (nextBrochure, preview) -> {
            if (Bridges.INSTANCE.getTrackerBridge() != null) {
                Bridges.INSTANCE.getTrackerBridge().setNextReferrerElement("offer_collection.nextbrochure");
            }
            if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
                Bridges.INSTANCE.getActivityLauncherBridge()
                        .brochureActivity(getClass(), this, nextBrochure, getPreviousBrochures(), preview, this)
                        .start();
            }
        };
    }

    /**
     * getItemClickListener.
     *
     * @return OnItemClickListener
     */
    private BlocksAdapter.OnItemClickListener getItemClickListener() {
        return (blockNumber, item) -> {
            // Items without a product ignore clicks entirely, with no tracking and no pager.
            if (item.product != null) {
                if (Bridges.INSTANCE.getTrackerBridge() != null) {
                    Bridges.INSTANCE.getTrackerBridge().userAppEvent("offer_collection.product.click",
                            "offercollectionitemid", item.product.getId(),
                            "offercollectionitemname", item.product.getTitle(),
                            "brochureid", brochureId,
                            "companyid", companyId);
                }

                // The block tracked before the click is captured first, because
                // ensureTrackedBlockIs may change it.
                int oldBlock = scrollShowTrackingListener.getCurrentlyTrackedBlock();
                scrollShowTrackingListener.ensureTrackedBlockIs(blockNumber);
                showDetailPager(blockNumber, item);
                // Playing videos are paused once the pager is up; closing the pager resumes the
                // first one paused.
                pauseCurrentlyPlayingVideo();

                // The list is only moved when the clicked item lies in another block than the one
                // being tracked.
                if (oldBlock != blockNumber) {
                    scrollToItem(item, blockNumber, true);
                }
            }
        };
    }

    /**
     * getNextRelatedBrochureShownListener.
     *
     * @return OnNextRelatedBrochureShownListener
     */
    private BlockTrackingScrollListener.OnNextRelatedBrochureShownListener getNextRelatedBrochureShownListener() {
        return () -> {
            if (Bridges.INSTANCE.getTrackerBridge() == null) {
                return;
            }
            // The flag lives in the Model, so it survives recreation: the first event of this
            // Model sends repeatedly=false and every later one true.
            Bridges.INSTANCE.getTrackerBridge().systemAppEvent("offer_collection.nextbrochure.show",
                    "repeatedly", model.repeatedNextBrochureShow,
                    "brochureid", brochureId,
                    "companyid", companyId);
            model.repeatedNextBrochureShow = true;
        };
    }

    /**
     * getLastProductShownListener.
     *
     * @return OnLastProductShownListener
     */
    private BlockTrackingScrollListener.OnLastProductShownListener getLastProductShownListener() {
        return () -> {
            if (Bridges.INSTANCE.getTrackerBridge() == null) {
                return;
            }
            // Same pattern as the next-brochure event: the first report per Model carries
            // repeatedly=false.
            Bridges.INSTANCE.getTrackerBridge().userAppEvent("offer_collection.lastproduct.reached",
                    "repeatedly", model.repeatedLastProductReached,
                    "brochureid", brochureId,
                    "companyid", companyId);
            model.repeatedLastProductReached = true;
        };
    }

    private BlockTrackingScrollListener.OnTrackBlockImpressionListener getTrackBlockImpressionListener() {
        return (index -> {
            // While a detail pager is open, impressions of the list behind it are not counted.
            if(!isProductDetailVisible()) {
                trackEventForDiscoverCategory(index);
                // After sending the category impression, the product flags of that block are
                // cleared if all its products had been counted, so a later pass counts afresh.
                resetDiscoverProductImpressionTrackingState(index);
            }
        });
    }

    private BlockTrackingScrollListener.OnProductVisibleListener getProductVisibleListener() {
        return (productId, productName, blockNumber) -> {
            if(!isProductDetailVisible()) {
                // Marks the product as counted for its block, then clears the block's flags once
                // every product of it has been counted.
                trackEventForDiscoverProduct(productId, productName, blockNumber);
                productImpressionTrackingStates.put(generateKey(productId, blockNumber), true);
                resetDiscoverProductImpressionTrackingState(blockNumber);
            }
        };
    }

    private BlockTrackingScrollListener.OnBannerVisibleListener getBannerVisibleListener() {
        return new BlockTrackingScrollListener.OnBannerVisibleListener(){
            @Override
            public void onBannerVisible(int position, int bannerPosition, String title) {
                if(!isProductDetailVisible()) {
                    // Banner impressions are system events; only clicks go out as user events.
                    trackEventForDiscoverBanners("offer_collection.imagebanner.shown", position, bannerPosition, title, false);
                }
            }

            @Override
            public void onInBrochureVideoBannerVisible(int position, int bannerPosition, String title) {
                if(!isProductDetailVisible()) {
                    trackEventForDiscoverBanners("offer_collection.videobanner.shown", position, bannerPosition, title,false);
                    // The shown count feeds trackVideoBannerStat, which reports watch time only
                    // for videos shown at least once.
                    incrementVideoShownCount(position, bannerPosition);
                }
            }

            @Override
            public void onAnimationBannerVisible(int position, int bannerPosition, String title) {
                if(!isProductDetailVisible()) {
                    trackEventForAnimationBanner("offer_collection.animatedbanner.shown", position, bannerPosition, title);
                }
            }
        };
    }

    private void setRelatedBrochures(Maybe<List<Brochure>> brochures) {
        // A Maybe with neither value nor error changes nothing.
        if (brochures.hasValue()) {
            // Each related brochure launched from the list also receives the previousBrochures
            // array.
            relatedBrochures.setBrochures(new RelatedBrochuresAdapter(brochures.value(), (brochure, preview) -> {
                if (Bridges.INSTANCE.getTrackerBridge() != null) {
                    Bridges.INSTANCE.getTrackerBridge().setNextReferrerElement("offer_collection.relatedbrochure");
                }
                if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
                    Bridges.INSTANCE.getActivityLauncherBridge()
                            .brochureActivity(getClass(), this, brochure, getPreviousBrochures(), preview, this)
                            .start();
                }
            }, toggles));
        } else if (brochures.hasError()) {
            if (Bridges.INSTANCE.getUtilsBridge() != null) {
                Bridges.INSTANCE.getUtilsBridge().logThrowable(brochures.error(), "Failed to fetch related brochures");
            }
        }
    }

    private void setBrochureId(final Brochure brochure) {
        // A given brochure always wins over the "brochure_id" extra; only when both are missing
        // does this throw.
        if (brochure != null) {
            brochureId = brochure.getId();
        } else if (brochureId == -1) {
            throw new IllegalArgumentException("Neither brochure nor brochure id given!");
        }
    }

    /**
     * Track product click event.
     *
     * @param item Module.Item
     */
    private void trackProductClick(GalraTra.Block.Module.Item item) {
        // Reports the same event and properties as the list item click, for products reached
        // through the next-product button.
        if (Bridges.INSTANCE.getTrackerBridge() != null) {
            Bridges.INSTANCE.getTrackerBridge().userAppEvent("offer_collection.product.click",
                    "offercollectionitemid", item.product.getId(),
                    "offercollectionitemname", item.product.getTitle(),
                    "brochureid", brochureId,
                    "companyid", companyId);
        }
    }

    private boolean isProductDetailVisible() {
        // Checks both pagers regardless of the toggle, so the unused one simply reports not
        // visible.
        return detailPager.isVisible() || productDetailPager.isVisible();
    }

    private void setDetailPagerListeners() {
        // Listeners go to the active pager only; both variants scroll the list to the item shown
        // and keep the current block tracking.
        if (runtimeToggles.getAbHasNewProductDetail()) {
            productDetailPager.setItemChangedListener((item, blockNumber) ->
                    scrollToItem(item, blockNumber, true)
            );
            productDetailPager.setOnProductVisibleListener(this::onProductVisible);
            productDetailPager.setOnImageClickListener(detailImage::show);
            productDetailPager.setOnClickoutClickListener(this::showClickout);
        } else {
            detailPager.setItemChangedListener((item, blockNumber) ->
                    scrollToItem(item, blockNumber, true)
            );
            detailPager.setOnProductVisibleListener(this::onProductVisible);
            detailPager.setOnImageClickListener(detailImage::show);
            detailPager.setOnClickoutClickListener(this::showClickout);
        }
    }

    private void showDetailPager(final int blockNumber, final GalraTra.Block.Module.Item item) {
        // The block is set before show so the pager can resolve the item inside the right block.
        if (runtimeToggles.getAbHasNewProductDetail()) {
            productDetailPager.setCurrentBlock(blockNumber);
            productDetailPager.show(item);
        } else {
            detailPager.setCurrentBlock(blockNumber);
            detailPager.show(item);
        }
    }

    private void setDetailPagerBrochureId() {
        if (runtimeToggles.getAbHasNewProductDetail()) {
            productDetailPager.setBrochureId(brochureId);
        } else {
            detailPager.setBrochureId(brochureId);
        }
    }

    private void onProductClickoutClicked(String url, int blockNumber, Product product) {
        // Module clickouts are tracked with the block number and product before the URL is opened.
        if (productTracker != null) {
            productTracker.trackModuleProductClickout(blockNumber, url, product, brochureId, companyId);
        }
        launchWebView(url);
    }

    private void launchWebView(String url) {
        final Uri uri = Uri.parse(url);
        // Without a launcher bridge the URL is not opened.
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            Bridges.INSTANCE.getActivityLauncherBridge().forUri(getClass(), this, uri).start();
        }
    }

    /**
     * Keep a copy of the current holders and return a new empty map.
     *
     * @return HashMap<String, ModulesAdapter.ViewHolder>
     */
    private HashMap<String, ModulesAdapter.ViewHolder> getHolders() {
        // The copy is taken before the static field is replaced: if the previous instance held two
        // holders, previousHolders gets those two and the new static map starts empty.
        if (holders != null) {
            previousHolders = new HashMap<>();
            previousHolders.putAll(holders);
        }
        return new HashMap<>();
    }

    /**
     * Keep a copy of the current video played durations and return a new empty map.
     *
     * @return HashMap<String, Long>
     */
    private HashMap<String, Long> getVideoPlayedDuration() {
        // Same copy-then-replace scheme as getHolders, for played positions.
        if (videoPlayedDuration != null) {
            previousVideoPlayedDuration = new HashMap<>();
            previousVideoPlayedDuration.putAll(videoPlayedDuration);
        }
        return new HashMap<>();
    }

    /**
     * Keep a copy of the current players and return a new empty map.
     *
     * @return HashMap<String, VideoPlayer>
     */
    private HashMap<String, VideoPlayer> getPlayers() {
        // Same copy-then-replace scheme as getHolders, for players.
        if (players != null) {
            previousPlayers = new HashMap<>();
            previousPlayers.putAll(players);
        }
        return new HashMap<>();
    }

    /**
     * playVideoWhenDetailPagerHide.
     */
    private void playVideoWhenDetailPagerHide() {
        if (runtimeToggles.getAbHasNewProductDetail()) {
            // The new pager resumes video on both its close button and its view close callback;
            // the old pager only on its close button.
            productDetailPager.setOnCloseClickListener(() -> {
                playPrevioulyRunningVideo();
            });
            productDetailPager.setViewCloseListener(() -> {
                playPrevioulyRunningVideo();
            });
        } else {
            detailPager.setOnCloseClickListener(() -> {
                playPrevioulyRunningVideo();
            });
        }
    }

    /**
     * reset discover product impression.
     *
     * @param blockNumber index of Product Page block in Offer Collection, starting with 0
     */
    private void resetDiscoverProductImpressionTrackingState(final int blockNumber) {
        // Converts the zero-based block index to the one-based key used in the maps: block 1
        // becomes category 2.
        final int categoryPageNumber = blockNumber + 1;

        // A null or empty productCount means onChanged has not run yet, so there is nothing to
        // compare against.
        if (productCount == null) {
            return;
        }
        if (productCount.isEmpty()) {
            return;
        }
        int trackedProductCount = getTrackedProductCount(categoryPageNumber);
        // Example: category 2 has 3 products and "11$2", "12$2", "13$2" are all true, so the count
        // 3 matches and all three are set back to false.
        if (productCount.get(categoryPageNumber) == trackedProductCount) {
            for (Map.Entry<String, Boolean> entry : productImpressionTrackingStates.entrySet()) {
                if ((categoryPageNumber == getBlockNumberFromKey(entry.getKey())) && (entry.getValue())) {
                    entry.setValue(false);
                }
            }
        }
    }

    /**
     * Return category page number from key.
     *
     * @param key Product id and page number combination,
     *            e.g. key = "163$1", 163: product id, 1: page number.
     * @return categoryPageNumber index of Product Page block in Offer Collection, starting with 1
     */
    private int getBlockNumberFromKey(final String key) {
        // split takes a regular expression, so "$" must be escaped: "163$1" splits into "163" and
        // "1", and 1 is returned.
        final List<String> stringList = Arrays.asList(key.split("\\$"));
        return Integer.parseInt(stringList.get(1));
    }

    /**
     * Track impression event.
     *
     * @param blockNumber index of Product Page block in Offer Collection, starting with 0
     */
    private void trackEventForDiscoverCategory(final int blockNumber) {

        Map<String, Object> params = new HashMap<>();
        params.put("brochureid", brochureId);
        params.put("companyid", companyId);
        params.put("pagenumber", blockNumber + 1);
        // The guard checks the brochure's layout pages, but the title itself is read from
        // blockPages at the zero-based block index.
        params.put("categorytitle",
                brochure != null
                    && brochure.getLayout() != null
                    && brochure.getLayout().getPages() != null
                    && !brochure.getLayout().getPages().isEmpty()
                        ? blockPages.get(blockNumber).getTitle() : "");
        if (Bridges.INSTANCE.getTrackerBridge() != null) {
            Bridges.INSTANCE.getTrackerBridge().userAppEvent("offer_collection.category.impression", params);
        }
    }

    /**
     * Track impression event.
     *
     * @param productId Product coming into viewport
     * @param productName Name of the product
     * @param blockNumber index of Product Page block in Offer Collection, starting with 0
     */
    private void trackEventForDiscoverProduct(final long productId, final String productName, final int blockNumber) {

        Map<String, Object> params = new HashMap<>();
        params.put("brochureid", brochureId);
        params.put("companyid", companyId);
        params.put("pagenumber", blockNumber + 1);
        // Same title lookup as the category event, plus the product's id and name.
        params.put("categorytitle",
                brochure != null
                    && brochure.getLayout() != null
                    && brochure.getLayout().getPages() != null
                    && !brochure.getLayout().getPages().isEmpty()
                        ? blockPages.get(blockNumber).getTitle() : "");
        params.put("offercollectionitemid", productId);
        params.put("offercollectionitemname", productName);
        if (Bridges.INSTANCE.getTrackerBridge() != null) {
            Bridges.INSTANCE.getTrackerBridge().userAppEvent("offer_collection.product.impression", params);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart; if the collection already arrived, restore applies the state now,
        // otherwise the restore call at the end of onChanged does.
        super.onRestoreInstanceState(savedInstanceState);
        restoreState = savedInstanceState;
        restore();
    }

    private void restore() {
        if (loaded && restoreState != null) {
            // The saved position is only applied after loading, since the layout manager needs the
            // blocks in the adapter.
            RecyclerView.LayoutManager layoutManager = blocks.getLayoutManager();
            Parcelable parcelable = restoreState.getParcelable("collection_position");
            if (layoutManager != null && parcelable != null) {
                // we remove our listener tracking while restoring state
                blocks.removeOnScrollListener(scrollShowTrackingListener);
                // With the scroll listener removed, jumping to the saved position does not count
                // as user browsing; the tracked block is then set directly from the saved value.
                layoutManager.onRestoreInstanceState(parcelable);
                int blockNumber = restoreState.getInt("tracking_scroll_listener");
                scrollShowTrackingListener.restore(blockNumber);
                blocks.addOnScrollListener(scrollShowTrackingListener);
            }

            // The pager, web content and related brochure overlays get back the visibility saved
            // in onSaveInstanceState.
            setDetailPagerVisibility();
            webContent.setVisibility(restoreState.getBoolean("webcontent_visible") ? View.VISIBLE : View.GONE);
            relatedBrochures.setVisibility(restoreState.getBoolean("related_brochures_visible") ? View.VISIBLE : View.GONE);
        }
    }

    private void setDetailPagerVisibility() {
        if (runtimeToggles.getAbHasNewProductDetail()) {
            productDetailPager.setVisibility(restoreState.getBoolean("pager_visible") ? View.VISIBLE : View.GONE);
        } else {
            detailPager.setVisibility(restoreState.getBoolean("pager_visible") ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onChanged(final Maybe<GalraTra> result) {
        // A failed load logs the error, opens the load error screen and finishes when the launcher
        // bridge exists.
        if (result.hasError()) {
            showError(result);
            return;
        }

        // Products that are null are filtered out first; the filtered collection is what the
        // checks below and the adapter see.
        final GalraTra collection = GalraTraUtils.INSTANCE.filterNullProducts(result.value());
        // Reported at most once per Model, even though onChanged runs again after recreation.
        if (collection.hasMissingProducts) {
            model.trackMissingProducts(collection.brochure);
        }
        // A zero-based brochure page to start at, 0 when absent; onChanged converts it to a block
        // index below.
        int startPage = getIntent().getIntExtra("start_page", 0);
        // With no blocks or no product left, the brochure opens in the plain viewer at the same
        // page and this activity finishes; without a launcher bridge it goes on and shows what it
        // has.
        if (collection.blocks.isEmpty() || collection.allProductsMissing) {
            if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
                Bridges.INSTANCE.getActivityLauncherBridge().brochureActivitySkippingGalraTra(getClass(), this, collection.brochure, startPage).start();
                finish();
                return;
            }
        }

        // Display setup starts only here, so the branches above can still leave without touching
        // the views.
        loadingIndicator.setVisibility(View.GONE);

        setCoverImage(collection, startPage);

        setToolbarTitle(collection.brochure);

        adapter.setPlaceholderVisible(false);
        setBlocksScrollable(true);

        // The brochure's customer identity colours the frame, the tab bar and its indicator and
        // text, and the active pager.
        final Brochure.Layout.CustomerIdentity customerIdentity = collection.brochure.getLayout().getCustomerIdentity();
        frame.setBackgroundColor(customerIdentity.getBrochureBackgroundColor(this));
        tabbar.setSelectedTabIndicatorColor(customerIdentity.getActiveObjectColor(this));
        tabbar.setBackgroundColor(customerIdentity.getInactiveObjectColor(this));
        tabbar.setTabTextColors(customerIdentity.getInactiveObjectTextColor(this), customerIdentity.getActiveObjectTextColor(this));
        setDetailPagerCustomerIdentity(customerIdentity);

        // The scroll listener needs the block count before any block can be tracked.
        scrollShowTrackingListener.setTotalBlocks(collection.blocks.size());

        // From here on the loaded brochure replaces the intent's copy, and its company id replaces
        // the one from the extra.
        brochure = collection.brochure;
        setCompanyId(brochure.getCompany().id);
        videoPlayerTrack.setCompanyId(brochure.getCompany().id);

        adapter.setBlocks(collection.blocks, collection.brochure);
        setDetailPagerItems(collection.blocks);

        // One tab per block, in the same order as the adapter, so a tab position is a zero-based
        // block number.
        for (int i = 0; i < collection.blocks.size(); ++i) {
            boolean hasCustomCategory = true;

            final String categoryTitle = collection.blocks.get(i).layoutPage.getTitle();
            String title = categoryTitle;
            // A block without a layout page title gets the page number string with i + 1, and its
            // tab is tagged false.
            if (categoryTitle == null) {
                title = getString(R.string.brochure_page_number, i + 1);
                hasCustomCategory = false;
            }

            tabbar.addTab(tabbar.newTab().setText(title).setTag(hasCustomCategory));
        }

        blockFirstAndLastProducts = new HashMap<>();
        int startBlock = 0;
        // For each block, page is the index of its layout page in the brochure's layout pages;
        // counts are looked up by page and first/last products by page + 1, and both are stored
        // under the one-based block number.
        for (int i = 0; i < collection.blocks.size(); ++i) {
            final int blockNumber = i + 1;
            blockPages.add(collection.blocks.get(i).layoutPage);
            final int page = collection.brochure.getLayout().getPages().indexOf(blockPages.get(i));
            productCount.put(blockNumber, collection.productCountByBlock.get(page));
            blockFirstAndLastProducts.put(blockNumber, collection.blockFirstAndLastProducts.get(page + 1));
            // startBlock ends as the last block whose page is not after startPage: pages 0, 2 and
            // 5 with startPage 3 give block 1.
            if (page <= startPage) startBlock = i;
        }
        // The first tab is selected before the listener is added, so this selection neither
        // scrolls nor tracks a category click.
        tabbar.getTabAt(0).select();
        tabbar.addOnTabSelectedListener(tabSelectedListener);

        updatePageImpression();
        // The brochure click is reported once per Model, and the visit is stored in the brochure
        // history in the background.
        model.trackClick(collection.brochure);
        rememberBrochureVisit(collection.brochure);
        scrollToStart(startBlock, collection);

        // loaded must be true before restore, which otherwise returns at once.
        loaded = true;
        restore();

        // Observed only after the blocks are set, so the adapter already has content when the next
        // related brochure arrives.
        model.nextRelatedBrochure.observe(this, nextRelatedBrochure -> {
            if (nextRelatedBrochure.hasValue()) {
                adapter.setNextRelatedBrochure(nextRelatedBrochure.value());
            } else if (nextRelatedBrochure.hasError()) {
                if (Bridges.INSTANCE.getUtilsBridge() != null) {
                    Bridges.INSTANCE.getUtilsBridge().logThrowable(nextRelatedBrochure.error(), "Failed to fetch next related brochure");
                }
            }
        });
    }

    /**
     * Scrolls once to the start page, unless the state is being restored.
     *
     * @param startPage the page to be scrolled to
     * @param collection the collection
     */
    private void scrollToStart(int startPage, final GalraTra collection) {
        // Skipped when restoring, where the saved scroll position is used instead, and after the
        // first call.
        if (restoreState == null && scrollToStartPage) {
            scrollToStartPage = false;
            if (startPage > 0) {
                // startPage here is a block index; the delayed call restarts tracking on that
                // block after the jump settles, 400 ms later.
                scrollToBlock(startPage, false);
                blocks.postDelayed(() -> scrollShowTrackingListener.discardCurrentAndTrack(startPage), 400);
            } else {
                // Posted so the list has laid out the new blocks before it is scrolled to the top.
                blocks.post(() -> blocks.scrollToPosition(0));
            }

            // A "focus_item" product id opens that product's detail, or its clickout, once the
            // start scroll is done.
            if (getIntent().hasExtra("focus_item")) {
                focusInitialItemInPager(collection, getIntent().getLongExtra("focus_item", -1));
            }
        }
    }

    private void showError(Maybe<GalraTra> result) {
        final Throwable error = result.error();
        if (Bridges.INSTANCE.getUtilsBridge() != null) {
            Bridges.INSTANCE.getUtilsBridge().logThrowable(error, "Failed to load offer collection");
        }
        // Only an HTTP error with a code from 400 to 499 counts as 4xx: 404 gives true, 500 gives
        // false, and an error without an HTTP response gives false.
        final HttpException httpError = ToasterUtils.findHttpError(error);
        final boolean is4xx = httpError != null && httpError.code() >= 400 && httpError.code() < 500;
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            Bridges.INSTANCE.getActivityLauncherBridge().brochureLoadErrorActivity(getClass(), this, brochureId, is4xx).start();
            finish();
        }
    }

    private void setDetailPagerItems(List<GalraTra.Block> blocks) {
        if (runtimeToggles.getAbHasNewProductDetail()) {
            productDetailPager.setItems(blocks);
        } else {
            detailPager.setItems(blocks);
        }
    }

    private void setDetailPagerCustomerIdentity(Brochure.Layout.CustomerIdentity customerIdentity) {
        if (runtimeToggles.getAbHasNewProductDetail()) {
            productDetailPager.setCustomerIdentity(customerIdentity);
        } else {
            detailPager.setCustomerIdentity(customerIdentity);
        }
    }

    /**
     * Sets the first brochure page as cover image. A first page with links is always set, together with the page.
     * Otherwise the image is only set if there is no preview or the collection does not start at the first page.
     *
     * @param collection The collection to display
     * @param startPage  The page to start
     */
    private void setCoverImage(GalraTra collection, int startPage) {
        // No page list, or an empty one, keeps whatever cover the preview set in onCreate.
        if (collection.brochure.getPages() == null) {
            return;
        }

        if (collection.brochure.getPages().getList().isEmpty()) {
            return;
        }

        List<Brochure.PageList.Page.Link> links = collection.brochure.getPages().getList().get(0).getLinks();
        Image pageCover = collection.brochure.getPages().getList().get(0).getImage();

        // Example: a first page without links, a "preview" extra and startPage 0 sets nothing, so
        // the preview image stays as the cover.
        if (links != null && !links.isEmpty()) {
            Brochure.PageList.Page page = collection.brochure.getPages().getList().get(0);
            adapter.setCoverImage(pageCover, page);
        } else if (!getIntent().hasExtra("preview") || startPage > 0) {
            adapter.setCoverImage(pageCover, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A detail pager left open when pausing restarts its show tracking.
        resumeShowTrackingForDetailPager();
        // A zero-distance scroll recomputes the visible blocks before the tracked block is
        // re-read.
        scrollShowTrackingListener.onScrolled(blocks, 0, 0);
        scrollShowTrackingListener.setCurrentlyTrackedBlock();
        // Removing first keeps the listener from being registered twice.
        blocks.removeOnScrollListener(scrollShowTrackingListener);
        blocks.addOnScrollListener(scrollShowTrackingListener);
        // While a clickout page covers the list, the brochure screen view and page impression are
        // not re-sent and videos stay paused.
        if (webContent.getVisibility() != View.VISIBLE) {
            trackScreenView();
            updatePageImpression();
        }
        if (webContent.getVisibility() != View.VISIBLE) {
            playPrevioulyRunningVideo();
            muteUnmuteVideos();
        }
        // Both subscriptions are undone in onPause by clearing eventDisposables.
        subscribeGalraTraEvent();
        subscribeVideoPlayerEvent();
    }

    /**
     * video full screen intent.
     *
     * @param videoUrl Video url
     * @param videoPostion video player current position
     * @param playerPosition Video player position
     * @param brochureId Brochure id
     * @param companyId Company id
     * @param categoryTitle Category title
     * @return Intent
     */
    private Intent getFullScreenIntent(String videoUrl, long videoPostion, String playerPosition, long brochureId, long companyId, String categoryTitle) {
        // The keys "seek_position" and "player_position" are the ones onActivityResult reads back
        // from the full-screen player's result.
        final Intent intent = new Intent(this, FullScreenPlayer.class);
        intent.putExtra("media_url", videoUrl);
        intent.putExtra("seek_position", videoPostion);
        intent.putExtra("player_position", playerPosition);
        intent.putExtra("brochure_id", brochureId);
        intent.putExtra("company_id", companyId);
        intent.putExtra("category_title", categoryTitle);
        return intent;
    }

    /**
     * Change the mute and unmute icon onResume.
     */
    private void muteUnmuteVideos() {
        // Applies the shared mute state to the icon and the mute state held by
        // ModulesAdapter.ViewHolder, since it may have changed in full screen.
        if (VideoPlayerUtils.INSTANCE.isMuted()) {
            ModulesAdapter.ViewHolder.changeMuteControlIcon(R.drawable.ic_mute);
        } else {
            ModulesAdapter.ViewHolder.changeMuteControlIcon(R.drawable.ic_unmute);
        }
        ModulesAdapter.ViewHolder.changeMuteState();
    }

    private void resumeShowTrackingForDetailPager() {
        if (runtimeToggles.getAbHasNewProductDetail()) {
            if (productDetailPager.isVisible()) {
                productDetailPager.resumeShowTracking();
            }
        } else {
            if (detailPager.isVisible()) {
                detailPager.resumeShowTracking();
            }
        }
    }

    /**
     * Resume the first video that was paused.
     */
    private void playPrevioulyRunningVideo() {
        // Needs both maps and at least one holder; otherwise there is no video to resume.
        if (players == null) {
            return;
        }
        if (holders == null) {
            return;
        }
        if (holders.isEmpty()) {
            return;
        }
        // Only the first paused player found is resumed, and the order in which a HashMap is
        // iterated is not specified; its icon changes to pause and its paused flag is cleared.
        for (Map.Entry<String, VideoPlayer> player : players.entrySet()) {
            if (player.getValue().getPlayer() != null) {
                if (player.getValue().getCurrentlyPaused()) {
                    player.getValue().getPlayer().play();
                    setIcon(R.drawable.ic_pause, player.getKey());
                    player.getValue().setCurrentlyPaused(false);
                    break;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Show and browse durations are recorded while the listener still knows the visible
        // blocks, then it is detached until onResume.
        finishShowTrackingForDetailPager();
        scrollShowTrackingListener.trackBrowseDurationForVisibleBlocks();
        blocks.removeOnScrollListener(scrollShowTrackingListener);
        super.onPause();
        // Paused players are flagged, so onResume and closing the pager can resume one of them.
        pauseCurrentlyPlayingVideo();
        // Clearing disposes the emitter subscriptions but keeps the container usable for the next
        // onResume.
        eventDisposables.clear();
    }

    private void finishShowTrackingForDetailPager() {
        if (runtimeToggles.getAbHasNewProductDetail()) {
            if (productDetailPager.isVisible()) {
                productDetailPager.finishCurrentShowTracking();
            }
        } else {
            if ( detailPager.isVisible()) {
                detailPager.finishCurrentShowTracking();
            }
        }
    }

    /**
     * Pause the video when app closed and also on detail pager shown.
     */
    private void pauseCurrentlyPlayingVideo() {
        // Without holders no video was set up, so nothing is paused.
        if (holders == null) {
            return;
        }
        if (holders.isEmpty()) {
            return;
        }
        if (players != null) {
            for (Map.Entry<String, VideoPlayer> player : players.entrySet()) {
                if (player.getValue().getPlayer() != null) {
                    // Only playing players are paused and flagged; players already stopped keep
                    // their flag as it was.
                    if (player.getValue().getPlayer().isPlaying()) {
                        player.getValue().getPlayer().pause();
                        setIcon(R.drawable.ic_play, player.getKey());
                        player.getValue().setCurrentlyPaused(true);
                    }
                }
            }
        }
    }

    /**
     * Change the icon while pausing and playing a VideoPlayer.
     *
     * @param drawable Icon drawable
     * @param key VideoPlayer position
     */
    private void setIcon(int drawable, String key) {
        // The holder for the key may be gone, in which case only the icon update is skipped.
        if (holders.get(key) != null && holders.get(key).itemView != null) {
            holders.get(key).itemView.findViewById(R.id.offer_collection_video_banner_play).setBackgroundResource(drawable);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys written here are the ones restore and setDetailPagerVisibility read.
        super.onSaveInstanceState(outState);
        RecyclerView.LayoutManager layoutManager = blocks.getLayoutManager();
        if (layoutManager != null) {
            outState.putParcelable("collection_position", layoutManager.onSaveInstanceState());
        }
        // The tracked block is saved so restore can hand it back to the scroll listener without
        // counting the jump as browsing.
        outState.putInt("tracking_scroll_listener", scrollShowTrackingListener.getCurrentlyTrackedBlock());
        setOutStateForDetailPager(outState);
        outState.putBoolean("webcontent_visible", webContent.getVisibility() == View.VISIBLE);
        outState.putBoolean("related_brochures_visible", relatedBrochures.isVisible());
    }

    private void setOutStateForDetailPager(Bundle outState) {
        if (runtimeToggles.getAbHasNewProductDetail()) {
            outState.putBoolean("pager_visible", productDetailPager.isVisible());
        } else {
            outState.putBoolean("pager_visible", detailPager.isVisible());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost layer first: clickout page, image, old pager, new pager, related
        // brochures, and only then leaves the activity.
        if (webContent.getVisibility() == View.VISIBLE) {
            hideClickout();
        } else if (detailImage.isVisible()) {
            detailImage.hide();
        } else if (detailPager.isVisible()) {
            // Closing a pager with back also resumes the first paused video, as the close buttons
            // do.
            detailPager.hide();
            playPrevioulyRunningVideo();
        } else if (productDetailPager.isVisible()) {
            productDetailPager.hide();
            playPrevioulyRunningVideo();
        } else if (relatedBrochures.isVisible()) {
            relatedBrochures.hide();
        } else {
            super.onBackPressed();
        }
    }

    private void setCompanyId(Long companyId) {
        // The company id is kept in step with the active detail pager.
        this.companyId = companyId;
        setDetailPagerCompanyId(companyId);
    }

    private void setDetailPagerCompanyId(Long companyId) {
        if (runtimeToggles.getAbHasNewProductDetail()) {
            productDetailPager.setCompanyId(companyId);
        } else {
            detailPager.setCompanyId(companyId);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setBlocksScrollable(boolean scrollable) {
        if (scrollable) {
            // A touch listener returning true consumes every touch, which keeps the list from
            // scrolling while it shows the placeholder.
            blocks.setOnTouchListener(null);
        } else {
            blocks.setOnTouchListener((v, event) -> true);
        }
    }

    private void setToolbarTitle(final Brochure brochure) {
        // Dates are formatted with the app's current locale; the string resources choose the
        // wording.
        final DateFormat dateFormat = new SimpleDateFormat(getString(R.string.date_format_dd_mm), settings.getCurrentLocale());
        // Null brochure or no dates gives the currently-valid title; validFrom tomorrow, or
        // validFrom with no validTo, gives valid-after; validFrom yesterday with validTo next
        // week, or only validTo, gives valid-until.
        if (brochure == null || (brochure.getValidFrom() == null && brochure.getValidTo() == null)) {
            setTitle(R.string.currently_valid);
        } else if (brochure.getValidFrom() != null && (brochure.getValidFrom().after(new Date()) || brochure.getValidTo() == null)) {
            setTitle(getString(R.string.valid_after, dateFormat.format(brochure.getValidFrom())));
        } else {
            setTitle(getString(R.string.valid_until, dateFormat.format(brochure.getValidTo())));
        }
    }

    private void rememberBrochureVisit(final Brochure brochure) {
        // Runs on the io scheduler; onErrorComplete swallows any database error, and the result is
        // never observed.
        Completable.fromRunnable(() -> {
            BrochureHistory.remember(databaseHelper, brochure);
            BrochureHistory.cleanup(databaseHelper);
        }).onErrorComplete().subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Send a screenview tracking event.
     */
    private void trackScreenView() {
        final Map<String, Object> props = new HashMap<>();
        props.put("brochureid", brochureId);
        props.put("companyid", companyId);
        props.put("offer_collection", true);

        // The badge tag is added only when the intent carried a badge type and the tagged brochure
        // bridge exists.
        if (brochureBadgeType != null && Bridges.INSTANCE.getTaggedBrochureUtilsBridge() != null) {
            props.put("tag", Bridges.INSTANCE.getTaggedBrochureUtilsBridge().getBrochureTrackerTagName(brochureBadgeType));
        }
        if (Bridges.INSTANCE.getTrackerBridge() != null) {
            Bridges.INSTANCE.getTrackerBridge().screenView("brochure", props);
        }
    }

    private void updatePageImpression() {
        // Without a brochure or its store no page impression update is sent.
        if (brochure == null || brochure.getStore() == null) {
            return;
        }
        final Store store = brochure.getStore();
        final Intent intent = getIntent();
        long companyId = intent.getLongExtra("company_id", -1);
        String impressionContext;
        if (store != null) {
            // Example: store 42 whose company is 7 gives the context "store_id:42,company_id:7";
            // the store's company overrides the "company_id" extra.
            impressionContext = String.format(Locale.ENGLISH, "store_id:%d", store.getId());
            final Company storeCompany = store.getCompany();
            if (storeCompany != null) {
                companyId = storeCompany.id;
            }
        } else {
            impressionContext = "offer_collection:true";
        }
        if (companyId != -1) {
            impressionContext = String.format("%s,company_id:%s", impressionContext, companyId);
        }
        // The update is sent only when a page impression already exists for this activity;
        // hideClickout starts one when it is missing.
        final String impressionSelf = String.format(Locale.ENGLISH, "brochure_id:%d", brochure.getId());
        if (Bridges.INSTANCE.getPageImpressionManagerBridge() != null && Bridges.INSTANCE.getPageImpressionManagerBridge().hasPageImpression(this)) {
            Bridges.INSTANCE.getPageImpressionManagerBridge().updatePageImpression(this, "BROCHURE", impressionContext, impressionSelf);
        }
    }

    private void showClickout(final GalraTra.Block.Module.Item item) {

        final String url = item.product.getUrl();
        // The adapter resolves the zero-based block of the item, and the clickout is reported for
        // page blockNumber + 1.
        int blockNumber = adapter.getBlockNumberForItem(item);
        if (Bridges.INSTANCE.getTrackerBridge() != null) {
            Bridges.INSTANCE.getTrackerBridge().brochurePageClickout(brochure.getId(), blockNumber + 1, url);
        }
        // Some URLs bypass the in-app web view and go to an ACTION_VIEW intent, leaving the list
        // visible.
        if (WebViewFragmentUtils.shouldNotUseWebView(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return;
        }
        final Fragment fragment;
        // Video URLs get the video web view fragment; other URLs get a WebViewFragment with the
        // URL and a tracking feature in its arguments.
        if (VideoWebViewFragmentUtils.isVideoUrl(url)) {
            fragment = VideoWebViewFragment.makeInstance(url);
        } else {
            fragment = new WebViewFragment();
            final Bundle params = new Bundle();
            params.putString("url", url);
            params.putString("tracking_feature", "brochureclickout");
            fragment.setArguments(params);
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.web_content, fragment)
                .commit();

        // The web content container is shown above the list; back or hideClickout removes it
        // again.
        webContent.setVisibility(View.VISIBLE);
    }

    private void hideClickout() {
        // The fragment may already be gone; the container is hidden and the screen view re-sent in
        // any case.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.web_content);
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commit();
        }
        webContent.setVisibility(View.GONE);
        trackScreenView();
        // A missing page impression is started again and then updated with this brochure's
        // context.
        if (Bridges.INSTANCE.getPageImpressionManagerBridge() != null && !Bridges.INSTANCE.getPageImpressionManagerBridge().hasPageImpression(this)) {
            Bridges.INSTANCE.getPageImpressionManagerBridge().startPageImpression(this);
            updatePageImpression();
        }
        // this is to make sure that the tracking is re-started
        scrollShowTrackingListener.ensureRunning();
    }

    private long[] getPreviousBrochures() {
        // Copies the set into a primitive array in the set's iteration order, unboxing each id.
        long[] previousBrochureArray = new long[previousBrochures.size()];
        int i = 0;
        for (Long id : previousBrochures) {
            previousBrochureArray[i++] = id;
        }
        return previousBrochureArray;
    }

    /**
     * Open up the detail pager for the item to be focused.
     *
     * @param collection The offer collection containing the item to be focused
     * @param focusedItemProductId The product id to be focused
     */
    private void focusInitialItemInPager(GalraTra collection, final long focusedItemProductId) {
        // Searches blocks and modules in order and acts on the first item whose product id
        // matches; modules without items are skipped, and no match does nothing.
        for (int blockNumber = 0; blockNumber < collection.blocks.size(); ++blockNumber) {
            final GalraTra.Block block = collection.blocks.get(blockNumber);
            for (GalraTra.Block.Module module : block.modules) {
                if (module.items == null) {
                    continue;
                }

                for (GalraTra.Block.Module.Item item : module.items) {
                    if (item.product != null && item.product.getId() == focusedItemProductId) {
                        handleProductDetailSkip(collection, blockNumber, item);
                        scrollToItemInDetailPager(blockNumber, item);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Handles the case if product detail should be skipped.
     *
     * @param collection Offer Collection.
     * @param blockNumber index of Product Page block in Offer Collection, starting with 0
     * @param item Module.Item
     */
    private void handleProductDetailSkip(GalraTra collection, int blockNumber, GalraTra.Block.Module.Item item) {
        Brochure.Layout brochureLayout = collection.brochure.getLayout();

        // Without a layout there is no customer identity to consult, so neither a pager nor a
        // clickout opens.
        if (brochureLayout == null) {
            return;
        }

        // Calls URI instead of opening product detail
        if (brochureLayout.getCustomerIdentity().getProductDetailSkip()) {
            handleClickoutUri(item);
        } else {
            showDetailPager(blockNumber, item);
        }
    }

    private void handleClickoutUri(GalraTra.Block.Module.Item item) {
        final ActivityLauncherBridge activityLauncherBridge = Bridges.INSTANCE.getActivityLauncherBridge();
        // An empty product URL, or a missing launcher bridge, makes the skip case do nothing.
        final String clickoutUri = item.product.getUrl();

        if (activityLauncherBridge == null) {
            return;
        }

        if (TextUtils.isEmpty(clickoutUri)) {
            return;
        }

        activityLauncherBridge
                .forUri(getClass(), this, Uri.parse(clickoutUri))
                .start();
    }

    private void scrollToItemInDetailPager(int blockNumber, GalraTra.Block.Module.Item item) {
        if (runtimeToggles.getAbHasNewProductDetail()) {
            // Posted so the pager has taken its items before the list scrolls; keepTracking false
            // restarts tracking and selects the block's tab.
            productDetailPager.post(() -> scrollToItem(item, blockNumber, false));
        } else {
            detailPager.post(() -> scrollToItem(item, blockNumber, false));
        }
    }

    private void scrollToBlock(int blockNumber, boolean fromTabSelection) {
        // The tracked block is captured before the jump so the posted check can tell whether the
        // scroll changed it.
        int oldBlock = scrollShowTrackingListener.getCurrentlyTrackedBlock();
        ((LinearLayoutManager) blocks.getLayoutManager()).scrollToPositionWithOffset(
                adapter.getPositionForBlockPosition(blockNumber),
                scrollGap
        );
        // A zero-distance scroll makes the listener recompute visible blocks right after the jump,
        // without waiting for a real scroll event.
        scrollShowTrackingListener.onScrolled(blocks, 0, 0);
        blocks.post(() -> {
            // When the tracked block changed, tracking restarts on the target block; otherwise the
            // target is merely ensured.
            if (scrollShowTrackingListener.getCurrentlyTrackedBlock() != oldBlock) {
                scrollShowTrackingListener.discardCurrentAndTrack(blockNumber);
            } else {
                scrollShowTrackingListener.ensureTrackedBlockIs(blockNumber);
            }
            if (fromTabSelection) {
                scrollShowTrackingListener.setCategoryTabSelected(false);
            }
        });
    }

    /**
     * Scroll to item in blocks adapter.
     *
     * @param newItem Module.Item
     * @param blockNumber index of Product Page block in Offer Collection, starting with 0
     * @param keepTracking whether to keep tracking the block instead of restarting the tracking and selecting its tab
     */
    private void scrollToItem(final GalraTra.Block.Module.Item newItem, final int blockNumber, final boolean keepTracking) {
        // The vertical scroll before the jump is kept so the keepTracking branch can report the
        // distance moved.
        int scrollY = blocks.getScrollY();
        // Scroll events from these programmatic moves are hidden from the listener until the
        // posted runnable adds it back.
        blocks.removeOnScrollListener(scrollShowTrackingListener);
        scrollToBlock(blockNumber, false);
        // Waits 200 ms for the jumped-to block to be laid out before looking for the item's view
        // in the visible children.
        blocks.postDelayed(() -> {

            for (int i = 0; i < blocks.getChildCount(); ++i) {
                View blockView = blocks.getChildAt(i);
                RecyclerView.ViewHolder holder = blocks.getChildViewHolder(blockView);
                if (!(holder instanceof BlocksAdapter.BlockViewHolder)) {
                    continue;
                }
                // Only the view holder of the target block is searched; other block holders and
                // other view holder types are skipped.
                if (((BlocksAdapter.BlockViewHolder) holder).getBlockNumber() != blockNumber) {
                    continue;
                }
                View moduleView = ((BlocksAdapter.BlockViewHolder) holder).getItemView(newItem);
                if (moduleView != null) {
                    // The item's offset inside its block minus two gaps: an item 300 px down with
                    // a gap of 16 gives a scroll of 268.
                    final int offset = getTotalChildViewOffset(blocks, moduleView) - scrollGap - scrollGap;
                    blocks.scrollBy(0, offset);
                    break;
                }
            }
            if (keepTracking) {
                // This path replays the movement as one scroll event and keeps the current block's
                // tracking.
                scrollShowTrackingListener.onScrolled(blocks, 0, blocks.getScrollY() - scrollY);
                scrollShowTrackingListener.ensureTrackedBlockIs(blockNumber);
            } else {
                scrollShowTrackingListener.discardCurrentAndTrack(blockNumber);
                selectTab(blockNumber);
            }
            blocks.addOnScrollListener(scrollShowTrackingListener);
        }, 200);
    }

    private void selectTab(int blockNumber) {
        // The listener is detached so selecting the tab in code does not scroll the list or report
        // a tab click.
        tabbar.removeOnTabSelectedListener(tabSelectedListener);
        tabbar.getTabAt(blockNumber).select();
        tabbar.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Get total child view off set.
     *
     * @param parent Module
     * @param child Child for which offset need to calculate
     * @return int offset
     */
    private static int getTotalChildViewOffset(final ViewGroup parent, final View child) {
        // child must lie inside parent, since the walk climbs parents until it meets parent.
        return getTotalChildViewOffset(parent, child.getParent(), child, 0);
    }

    /**
     * Get total child view off set.
     *
     * @param parent Module
     * @param viewParent ViewParent
     * @param child Child for which offset need to calculate
     * @param yOffset offset accumulated so far
     * @return int offset
     */
    private static int getTotalChildViewOffset(final ViewGroup parent, final ViewParent viewParent, final View child, int yOffset) {
        // The y of the view directly under parent is never added, so the result is relative to
        // that view: a module at y 50 inside a layout at y 70 inside a block view gives 120.
        if (viewParent.equals(parent)) {
            return yOffset;
        }
        return getTotalChildViewOffset(parent, ((View) viewParent).getParent(), ((View) viewParent), (int) (yOffset + child.getY()));
    }

    /**
     * OnBannerClick.
     *
     * @param bannerLink Url link
     * @param blockNumber index of Product Page block in Offer Collection, starting with 0
     * @param bannerPosition Image banner position
     * @param title Title
     */
    @Override
    public void onBannerClick(final String bannerLink, final int blockNumber, final int bannerPosition, final String title) {
        // Banner clicks are user events, unlike the banner shown events.
        trackEventForDiscoverBanners("offer_collection.imagebanner.click", blockNumber, bannerPosition, title, true);

        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            Bridges.INSTANCE.getActivityLauncherBridge()
                    .forUri(getClass(), this, Uri.parse(bannerLink))
                    .start();
        }
    }

    /**
     * OnAnimationBannerClick.
     *
     * @param bannerLink Url link
     * @param blockNumber index of Product Page block in Offer Collection, starting with 0
     * @param bannerPosition Image banner position
     * @param title Title
     */
    @Override
    public void onAnimationBannerClick(final String bannerLink, final int blockNumber, final int bannerPosition, final String title) {
        trackEventForAnimationBanner("offer_collection.animatedbanner.click", blockNumber, bannerPosition, title);
        // A video link plays in the web content overlay, and the browse durations of the visible
        // blocks are recorded since the overlay now covers them; any other link is launched
        // through the bridge.
        if (VideoWebViewFragmentUtils.isVideoUrl(bannerLink)) {
            final VideoWebViewFragment fragment = VideoWebViewFragment.makeInstance(bannerLink);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.web_content, fragment)
                    .commit();
            webContent.setVisibility(View.VISIBLE);
            scrollShowTrackingListener.trackBrowseDurationForVisibleBlocks();
        } else if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            Bridges.INSTANCE.getActivityLauncherBridge()
                    .forUri(getClass(), this, Uri.parse(bannerLink))
                    .start();
        }
    }

    /**
     * onLegalTextLinkClick.
     *
     * @param urlString url link
     */
    @Override
    public void onLegalTextLinkClick(String urlString) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            Bridges.INSTANCE.getActivityLauncherBridge()
                    .forUri(getClass(), this, Uri.parse(urlString))
                    .start();
        }
    }

    /**
     * onVideoFullScreenClick.
     *
     * @param videoUrl Video url
     * @param videoPostion Video current position
     * @param playerPosition Video player position
     */
    @Override
    public void onVideoFullScreenClick(final String videoUrl, final long videoPostion, final String playerPosition) {
        // The category title comes from the player's block; the ids come from videoPlayerTrack,
        // which onCreate and onChanged filled.
        activityResultLauncher.launch(getFullScreenIntent(
                videoUrl,
                videoPostion,
                playerPosition,
                videoPlayerTrack.getBrochureId(),
                videoPlayerTrack.getCompanyId(),
                getCategoryTitle(playerPosition)));
    }

    /**
     * Get category title.
     *
     * @param playerPosition player position
     * @return String title
     */
    private String getCategoryTitle(final String playerPosition) {
        // An unknown position gives an empty title; a known player's block number indexes
        // blockPages.
        VideoPlayer videoPlayer = players.get(playerPosition);
        if (videoPlayer == null) {
            return "";
        }
        return blockPages.get(videoPlayer.getBlock()).getTitle();
    }

    /**
     * trackEventForAnimationBanner.
     *
     * @param event Event name
     * @param blockNumber index of Product Page block in Offer Collection, starting with 0
     * @param bannerPosition Image banner position
     * @param title Title
     */
    private void trackEventForAnimationBanner(final String event, final int blockNumber, final int bannerPosition, final String title) {

        // Animation banner events, shown or clicked, always go out as user events; an empty title
        // is left out.
        Map<String, Object> params = new HashMap<>();
        params.put("brochureid", brochureId);
        params.put("companyid", companyId);
        params.put("pagenumber", blockNumber + 1);
        params.put("categorytitle",
                blockPages.get(blockNumber).getTitle());
        params.put("bannerposition", bannerPosition);
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (Bridges.INSTANCE.getTrackerBridge() != null) {
            Bridges.INSTANCE.getTrackerBridge().userAppEvent(event, params);
        }
    }

    private void trackEventForDiscoverBanners(final String event, final int blockNumber, final int bannerPosition, final String title, boolean isUserEvent) {

        Map<String, Object> params = new HashMap<>();
        params.put("brochureid", brochureId);
        params.put("companyid", companyId);
        params.put("pagenumber", blockNumber + 1);
        params.put("categorytitle",
                blockPages.get(blockNumber).getTitle());
        params.put("bannerposition", bannerPosition);
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        // The properties are built even when the tracker bridge is missing; isUserEvent only picks
        // which event type is sent.
        if (Bridges.INSTANCE.getTrackerBridge() == null) {
            return;
        }
        if (isUserEvent) {
            Bridges.INSTANCE.getTrackerBridge().userAppEvent(event, params);
        } else {
            Bridges.INSTANCE.getTrackerBridge().systemAppEvent(event, params);
        }
    }

    /**
     * Increment videoshown count on player at given position.
     *
     * @param blockNumber index of Product Page block in Offer Collection, starting with 0
     * @param bannerPosition Video banner position
     */
    private void incrementVideoShownCount(int blockNumber, int bannerPosition) {
        if (players == null) {
            // Missing maps or players are logged and the count stays as it was.
            Timber.w("Failed to increment video shown count as players list is null");
            return;
        }
        // The lookup key is built from block and banner position the same way the video events
        // build it.
        VideoPlayer videoPlayer = players.get(VideoPlayerUtils.INSTANCE.getVideoPosition(blockNumber, bannerPosition));
        if (videoPlayer == null) {
            Timber.w("Failed to increment video shown count as the player is null");
            return;
        }
        int count = videoPlayer.videoStats.getNumberOfTimesVideoShown();
        ++count;
        videoPlayer.videoStats.setNumberOfTimesVideoShown(count);
    }

    @Override
    protected void onStop() {
        if (isChangingConfigurations()) {
            // Only during a configuration change is each player's position saved, for the
            // recreated instance that keeps using the same static map.
            for (Map.Entry<String, VideoPlayer> player : players.entrySet()) {
                if (player.getValue().getPlayer() != null) {
                    saveCurrentPosition(player.getKey(), player.getValue().getPlayer().getCurrentPosition());
                }
            }
        }
        super.onStop();
    }

    private void saveCurrentPosition(final String videoPosition, Long currentPosition) {
        // The key is the player's video position string, as in players.
        videoPlayedDuration.put(videoPosition, currentPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On a configuration change the players stay alive in the static map for the recreated
        // instance. Only a real finish reports watch time, releases players and restores the maps
        // of the instance underneath. Animation players belong to this instance and are released
        // on every destroy.
        releaseAnimationPlayers();
        // On a real finish each player with an ExoPlayer saves its watch time, reports it, and is
        // released before the static maps go back to the previous instance's state.
        if (!isChangingConfigurations()) {
            if (players != null) {
                for (Map.Entry<String, VideoPlayer> player : players.entrySet()) {
                    if (player.getValue().getPlayer() != null) {
                        player.getValue().saveTotalVideoWatchTime();
                        trackVideoBannerStat("offer_collection.videobanner.watchtime", player.getValue());
                        player.getValue().releasePlayer();
                    }
                }
                resetPlayers();
                resetVideoPlayedDuration();
                resetHolders();
            }
        }
        resetActivityLauncher();
    }

    /**
     * Reset launcher.
     */
    private void resetActivityLauncher() {
        // Without a launcher bridge there is nothing to reset.
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            Bridges.INSTANCE.getActivityLauncherBridge().reset();
        }
    }

    /**
     * release animation players.
     */
    private void releaseAnimationPlayers() {
        // Nulls in the list are skipped; the list itself is not emptied.
        if (animationPlayers == null || animationPlayers.isEmpty()) {
            return;
        }
        for (ExoPlayer player : animationPlayers) {
            if (player != null) {
                player.release();
            }
        }
    }

    /**
     * Track video banner stat.
     */
    private void trackVideoBannerStat(String event, VideoPlayer player) {
        if (player == null) {
            return;
        }
        // A video never counted as shown reports no watch time.
        if (player.videoStats.getNumberOfTimesVideoShown() > 0) {
            Map<String, Object> data = videoPlayerTrack.getVideoTrackerProperties(player);
            data.put("watchtime", getVideoWatchTime(player));
            if (Bridges.INSTANCE.getTrackerBridge() != null) {
                Bridges.INSTANCE.getTrackerBridge().videoStatsAppEvent(event, data);
            }
        }
    }

    /**
     * Restore the previous holders, or drop the holders if there were none.
     */
    private void resetHolders() {
        // Example: brochure B opened from A copied A's holders in its onCreate; when B finishes
        // the static map is refilled with A's holders, and if B was the first instance the map is
        // dropped to null.
        if (holders == null) {
            return;
        }
        if (previousHolders != null) {
            holders.clear();
            holders.putAll(previousHolders);
        } else {
            holders = null;
        }
    }

    /**
     * Restore the previous videoPlayedDuration, or drop it if there was none.
     */
    private void resetVideoPlayedDuration() {
        // Restores the previous instance's positions, or drops the map if this instance was the
        // first.
        if (videoPlayedDuration == null) {
            return;
        }
        if (previousVideoPlayedDuration != null) {
            videoPlayedDuration.clear();
            videoPlayedDuration.putAll(previousVideoPlayedDuration);
        } else {
            videoPlayedDuration = null;
        }
    }

    /**
     * Restore the previous players, or drop the players if there were none.
     */
    private void resetPlayers() {
        // Restores the previous instance's players, or drops the map to null if this instance was
        // the first.
        if (players == null) {
            return;
        }
        if (previousPlayers != null) {
            players.clear();
            players.putAll(previousPlayers);
        } else {
            players = null;
        }
    }

    /**
     * Get video watch time in seconds.
     */
    private long getVideoWatchTime(final VideoPlayer player) {
        // Integer division drops the remainder: 15999 ms reports 15 seconds.
        return player.videoStats.getVideoTotalWatchTime() / 1000L;
    }

    public void onProductVisible(final long productId, final String productName, final int blockNumber) {
        // Called by the active detail pager, so unlike the list listener it does not check pager
        // visibility; the product is marked counted before the category check.
        trackEventForDiscoverProduct(productId, productName, blockNumber);
        productImpressionTrackingStates.put(generateKey(productId, blockNumber), true);
        final int categoryPageNumber = blockNumber + 1;
        trackCategoryImpression(categoryPageNumber, productId);
    }

    private String generateKey(long productId, int blockNumber) {
        // The block index is made one-based, so generateKey(163, 0) gives "163$1".
        return productId + "$" + (blockNumber + 1);
    }

    /**
     * For the first and last product, when category is shown and all products
     * of the category is viewed, category impression is tracked.
     *
     * @param blockPageNumber category page number, starting with 1
     * @param productId the product id
     */
    private void trackCategoryImpression(final int blockPageNumber, final long productId) {
        // Example: category 2 with first product 11, last product 13 and 3 products in all; a
        // shown product 12 returns early, while product 13 with all three keys true sends the
        // category impression.
        if (blockFirstAndLastProducts == null || blockFirstAndLastProducts.isEmpty()) {
            return;
        }

        if (!blockFirstAndLastProducts.containsKey(blockPageNumber)) {
            return;
        }

        if (
                blockFirstAndLastProducts.get(blockPageNumber).getBlockLastProduct() != productId &&
                        blockFirstAndLastProducts.get(blockPageNumber).getBlockFirstProduct() != productId) {
            return;
        }

        int trackedProductCount = getTrackedProductCount(blockPageNumber);

        if (productCount == null || productCount.isEmpty()) {
            return;
        }

        // After the category impression only the current product stays counted, so the next full
        // pass starts from one.
        if (productCount.get(blockPageNumber) == trackedProductCount) {
            trackEventForDiscoverCategory(blockPageNumber - 1);
            resetDetailViewProductImpressionTrackingState(blockPageNumber, productId);
        }
    }

    /**
     * Return total tracked product count on category page.
     *
     * @param categoryPageNumber category page number, starting with 1
     * @return trackedProductCount totalproduct tracked count on category
     */
    private int getTrackedProductCount(final int categoryPageNumber) {
        int trackedProductCount = 0;
        // Counts only true entries whose key ends in this category number; keys of other
        // categories are ignored.
        for (Map.Entry<String, Boolean> entry : productImpressionTrackingStates.entrySet()) {
            if ((categoryPageNumber == getBlockNumberFromKey(entry.getKey())) && (entry.getValue())) {
                ++trackedProductCount;
            }
        }
        return trackedProductCount;
    }

    /**
     * reset productImpressionTrackingStates Map except selected category.
     *
     * @param categoryPageNumber category page number, starting with 1
     * @param productId productId selected category
     */
    private void resetDetailViewProductImpressionTrackingState(final int categoryPageNumber, final long productId) {
        for (Map.Entry<String, Boolean> entry : productImpressionTrackingStates.entrySet()) {
            final String key = entry.getKey();
            if ((categoryPageNumber == getBlockNumberFromKey(key)) && (entry.getValue())) {
                // categoryPageNumber - 1 turns the number back into the zero-based index that
                // generateKey expects.
                if (key.equals(generateKey(productId, categoryPageNumber - 1))) {
                    entry.setValue(true);
                } else {
                    entry.setValue(false);
                }
            }
        }
    }

    @Override
    public void onSetupCompleted(final ExoPlayer exoPlayer) {
        // Every instance creates the list in onCreate, so the player is collected for release.
        if (animationPlayers == null) {
            return;
        }
        // Players are released in onDestroy through releaseAnimationPlayers.
        animationPlayers.add(exoPlayer);
    }

    @Override
    public void onVideoPaused(final String videoPosition) {
        // Without a holder for the position the icon cannot be changed.
        if (holders == null) {
            return;
        }
        if (holders.isEmpty() || holders.get(videoPosition) == null) {
            return;
        }
        holders.get(videoPosition)
                .itemView
                .findViewById(R.id.offer_collection_video_banner_play)
                .setBackgroundResource(R.drawable.ic_play);
    }

    private void subscribeGalraTraEvent() {
        // This subscription disposes itself once the first module-list-setup event has been
        // handled, 200 ms later, after a zero-distance scroll event has recomputed the visible
        // blocks. It is part of eventDisposables, so onPause clears it.
        eventDisposables.add(moduleListSetupEventDisposable = GalraTraEventEmitter.INSTANCE.getEvent()
                .subscribe(galraTraEvent -> {
                    if (galraTraEvent == GalraTraEvent.MODULE_LIST_SETUP_COMPLETED) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollShowTrackingListener.onScrolled(blocks, 0, 0);
                                if (moduleListSetupEventDisposable != null) {
                                    moduleListSetupEventDisposable.dispose();
                                }
                            }
                        }, 200);
                    }
                }));
    }

    /**
     * Each event is handled on the thread the emitter delivers on; state 256 and all other states
     * take separate paths.
     */
    private void subscribeVideoPlayerEvent() {
        eventDisposables.add(VideoPlayerEventEmitter.INSTANCE.getEvent()
                .subscribe(videoPlayerEvent -> {
                    // For state 256 the category title is resolved from the event's block and
                    // banner position before the play event is tracked.
                    if (videoPlayerEvent.getState() == 256) {
                        videoPlayerTrack.setCategoryTitle(getCategoryTitle(VideoPlayerUtils.INSTANCE.getVideoPosition(videoPlayerEvent.getData().getBlock(), videoPlayerEvent.getData().getBannerPosition())));
                        videoPlayerTrack.trackVideoBannerPlayEvent(videoPlayerEvent.getData());
                    } else {
                        // Every other state lets VideoPlayerUtils check the players against the
                        // blocks currently in view.
                        VideoPlayerUtils.INSTANCE.checkForPlayingVideoOutOfViewPortBlockAdapter(videoPlayerEvent, blocks, players, this);
                    }
                }));
    }

    /**
     * Makes the loaded brochure accessible.
     *
     * @return The loaded brochure, or null
     */
    public Brochure getBrochure() {
        return brochure;
    }

    /**
     * Model.
     */
    public static class Model extends AndroidViewModel {
        /**
         * Every LiveData here receives values through postValue from io threads.
         */
        public final MutableLiveData<Maybe<GalraTra>> collection = new MutableLiveData<>();
        public final MutableLiveData<Maybe<Brochure>> nextRelatedBrochure = new MutableLiveData<>();
        public final MutableLiveData<Maybe<List<Brochure>>> relatedBrochures = new MutableLiveData<>();
        /**
         * These flags make their events fire once per Model; a flag is only set once the tracker
         * bridge was present.
         */
        private boolean clickTracked = false;
        private boolean repeatedNextBrochureShow = false;
        private boolean repeatedLastProductReached = false;
        private boolean missingProductsTracked = false;
        /**
         * Written by a freshly created activity and read back by the recreated one, since activity
         * fields do not survive recreation.
         */
        private Map<String, ModulesAdapter.ViewHolder> previousHolders;
        private Map<String, VideoPlayer> previousPlayers;
        private Map<String, Long> previousVideoPlayedDuration;
        /**
         * Disposed in onCleared, which ends any request still running when the Model is discarded.
         */
        private final Disposable disposable;
        @Inject BrochureUseCase brochureUsecase;
        @Inject OfferUseCase offerUsecase;
        @Inject StoreUseCase storeUsecase;
        @Inject LocationManager locationManager;
        @Inject RuntimeToggles runtimeToggles;

        public Model(final Application application, long brochureId, Brochure brochure, long[] previousBrochures) {
            super(application);
            // Injection comes first because load uses the injected use cases and location manager.
            GalraTraComponentProvider.injectViewModel(application, this);
            this.disposable = collection.getValue() == null ? load(brochureId, brochure, previousBrochures) : null;
        }

        public void trackClick(final Brochure brochure) {
            // The click counts only once; without a tracker bridge the flag stays false and a
            // later call tries again.
            if (clickTracked) {
                return;
            }
            if (Bridges.INSTANCE.getTrackerBridge() != null) {
                Bridges.INSTANCE.getTrackerBridge().brochureClick(brochure);
                clickTracked = true;
            }
        }

        public void trackMissingProducts(final Brochure brochure) {
            // Same once-only rule as trackClick, for the missing products event.
            if (missingProductsTracked) {
                return;
            }
            if (Bridges.INSTANCE.getTrackerBridge() != null) {
                Bridges.INSTANCE.getTrackerBridge().systemAppEvent("offer_collection.products.missing", "brochureid", brochure.getId());
                missingProductsTracked = true;
            }
        }

        @Override
        protected void onCleared() {
            // Disposing the composite stops all three loads at once.
            if (disposable != null) {
                disposable.dispose();
            }
        }

        private Disposable load(long brochureId, Brochure containedBrochure, long[] previousBrochures) {
            final CompositeDisposable disposable = new CompositeDisposable();

            // cache makes the brochure request run once even though zip subscribes to it twice,
            // directly and through flatMap.
            final Single<Brochure> brochure = fetchBrochure(brochureId, containedBrochure).cache();

            // The collection is built from the brochure and its products together; any error in
            // either becomes an error Maybe posted to collection.
            disposable.add(Single.zip(
                    brochure,
                    brochure.flatMap(this::fetchProducts),
                    GalraTra::new
            )
                    .subscribeOn(Schedulers.io())
                    .compose(Maybe.wrapInMaybe())
                    .subscribe(collection::postValue));

            // Starts at offset 0; the three loads run in parallel and post to their own LiveData.
            disposable.add(fetchNextRelatedBrochure(brochureId, previousBrochures, 0)
                    .subscribeOn(Schedulers.io())
                    .compose(Maybe.wrapInMaybe())
                    .subscribe(nextRelatedBrochure::postValue));

            disposable.add(fetchRelatedBrochures(brochureId)
                    .subscribeOn(Schedulers.io())
                    .compose(Maybe.wrapInMaybe())
                    .subscribe(relatedBrochures::postValue));

            return disposable;
        }

        private Single<Brochure> fetchBrochure(long brochureId, Brochure containedBrochure) {
            // A full fetch happens when there is no brochure, no page list, a page list shorter
            // than its total (8 of 12 pages, say), or a layout flagged but absent.
            if (containedBrochure == null
                    || containedBrochure.getPages() == null
                    || containedBrochure.getPages().getList().size() != containedBrochure.getPages().getTotal()
                    || (containedBrochure.hasLayout() && containedBrochure.getLayout() == null)
            ) {
                return brochureUsecase.getBrochureByIdWithLayout(
                        brochureId,
                        locationManager.hasLocation(),
                        ApiUtils.getGeo(locationManager.getLastLocation())
                );
            } else if (containedBrochure.getStore() == null) {
                // A complete brochure without a store only needs its store; the first store of the
                // result, if any, is set on the passed brochure itself.
                return storeUsecase.getBrochureStore(brochureId, ApiUtils.getGeo(locationManager.getLastLocation()))
                        .map((StoreResult result) -> {
                            if (!result.getStores().isEmpty()) {
                                containedBrochure.setStore(result.getStores().get(0));
                            }
                            return containedBrochure;
                        });
            } else {
                // A complete brochure with a store is used as it is, without a request.
                return Single.just(containedBrochure);
            }
        }

        private Single<OfferResult> fetchProducts(Brochure loadedBrochure) {
            // Without a layout there is nothing to build blocks from, so the zip fails with this
            // error.
            if (loadedBrochure.getLayout() == null) {
                return Single.error(new Throwable("Brochure has no layout"));
            }
            return offerUsecase.getGalraTraProductByBrochureId(loadedBrochure.getId());
        }

        // While nothing is returned, ask again with the next offset, up to 50 times
        private Single<Brochure> fetchNextRelatedBrochure(long brochureId, long[] previousBrochures, int offset) {
            return brochureUsecase.getNextRelatedBrochure(
                    brochureId,
                    previousBrochures,
                    ApiUtils.getGeo(locationManager.getLastLocation()),
                    ApiUtils.getLimit(offset, 1),
                    runtimeToggles.getHiddenCompanies()
            ).materialize()
                    .flatMap(notification -> {
                        // An empty answer asks again at the next offset while offset is below 50,
                        // so offsets 0 to 50 mean at most 51 requests; errors and values stop the
                        // chain at once.
                        if (notification.isOnComplete() && (offset < 50)) {
                            // toSingle signals an error if the last answer is still empty, which
                            // the activity only logs.
                            return fetchNextRelatedBrochure(brochureId, previousBrochures, offset + 1).materialize();
                        } else {
                            return Single.just(notification);
                        }
                    })
                    .dematerialize(notification -> notification)
                    .toSingle();
        }

        private Single<List<Brochure>> fetchRelatedBrochures(long brochureId) {
            // No second filter is passed; only the brochure id and the last location's geo value
            // go to the use case.
            return brochureUsecase.getRelatedBrochuresForBrochureById(
                    brochureId,
                    null,
                    ApiUtils.getGeo(locationManager.getLastLocation())
            );
        }

        /**
         * Model.Factory.
         */
        public static class Factory extends ViewModelProvider.AndroidViewModelFactory {

            /**
             * Holds the constructor arguments for the Model; they are only used when the store has
             * no Model yet.
             */
            private final Application application;
            private final long brochureId;
            private final Brochure brochure;
            private final long[] previousBrochures;

            public Factory(Application application, long brochureId, Brochure brochure, long[] previousBrochures) {
                super(application);
                this.application = application;
                this.brochureId = brochureId;
                this.brochure = brochure;
                this.previousBrochures = previousBrochures;
            }

            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                if (modelClass == Model.class) {
                    // Model instances are built with the stored arguments; checkNotNull guards the
                    // cast result.
                    return Preconditions.checkNotNull(modelClass.cast(new Model(application, brochureId, brochure, previousBrochures)));
                }
                // Any other ViewModel class falls back to the standard AndroidViewModelFactory.
                return super.create(modelClass);
            }
        }
    }
}
