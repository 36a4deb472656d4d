/*
 * Builds a `Launch` for each screen of the app. Most methods go through `create`, which makes an
 * explicit `Intent` for an Activity class and lets a lambda add extras. The brochure overloads all
 * feed one private `brochureActivity`, which runs three steps in order: it checks its arguments,
 * returns early for a tileout URI, and otherwise picks GalraTra or the plain brochure screen,
 * builds transition options and fills the `Intent`. `topOffer` first fetches an offer on the io
 * scheduler and then maps it to a brochure or product launch, so its `Launch` is produced
 * asynchronously.
 */
package com.brivitro.android.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.checkitmobile.geocampaignframework.GeoDebugActivity;
import com.galratra.GalraTraActivity;
import com.brivitro.android.activity.BrochureLoadErrorActivity;
import com.brivitro.android.activity.DebugActivity;
import com.brivitro.android.activity.FavoriteStoreListActivity;
import com.brivitro.android.activity.LocationActivity;
import com.brivitro.android.activity.OfferListActivity;
import com.brivitro.android.activity.ScanActivity;
import com.brivitro.android.activity.SearchActivity;
import com.brivitro.android.activity.SearchResultActivity;
import com.brivitro.android.activity.SettingsActivity;
import com.brivitro.android.activity.StoreListActivity;
import com.brivitro.android.activity.onboarding.OnboardingActivity;
import com.brivitro.android.activity.startscreen.StartScreenActivity;
import com.brivitro.android.brochure.BrochureActivity;
import com.brivitro.android.brochure.NextBrochureModel;
import com.brivitro.android.company.CompaniesActivity;
import com.brivitro.android.company.CompanyActivity;
import com.brivitro.android.industry.IndustriesActivity;
import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.notifications.NotificationsActivity;
import com.brivitro.android.product.ProductActivity;
import com.brivitro.android.product_summary.GalleryActivity;
import com.brivitro.android.product_summary.ProductSummaryActivity;
import com.brivitro.android.scan.ScanHistoryActivity;
import com.brivitro.android.shoppinglist.ShoppingListActivity;
import com.brivitro.android.storemap.StoremapActivity;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.webview.WebViewActivity;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Company;
import com.sybelix.entity.Industry;
import com.sybelix.entity.Offer;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.BrochureBadgeType;
import com.sybelix.misc.utils.WebViewFragmentUtils;
import com.sybelix.product_summary.ProductSummary;
import com.sybelix.startup.Launch;
import com.sybelix.use_case.OfferUseCase;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ActivityLauncher {

    /**
     * Every `Intent` and `Launch` built here uses this context. Only explicit intents need it to
     * resolve the target class.
     */
    private final Context context;
    /**
     * Only the seven-argument constructor sets this field and the five after it. Methods that
     * reach them (`topOffer`, `notificationsActivity`, the GalraTra decision, the tileout tracking
     * and `barcooWebViewActivityForSearchResult`) therefore need an instance built that way.
     */
    private final OfferUseCase offerUsecase;
    private final LocationManager locationManager;
    private final AppSettings appSettings;
    private final Tracker tracker;
    private final RuntimeToggles runtimeToggles;
    private final Toggles toggles;

    public ActivityLauncher(Context context) {
        // Leaves every collaborator null, which suits callers that only use launches built purely
        // from `create` and intent extras.
        this(context, null, null, null, null, null, null);
    }

    public ActivityLauncher(Context context,
                            OfferUseCase offerUsecase,
                            LocationManager locationManager,
                            AppSettings appSettings,
                            Tracker tracker,
                            RuntimeToggles runtimeToggles,
                            Toggles toggles) {
        this.context = context;
        this.offerUsecase = offerUsecase;
        this.locationManager = locationManager;
        this.appSettings = appSettings;
        this.tracker = tracker;
        this.runtimeToggles = runtimeToggles;
        this.toggles = toggles;
    }

    public Launch searchResultActivity(String query) {
        return create(SearchResultActivity.class, intent -> intent.putExtra(SearchResultActivity.ARG_QUERY, query));
    }

    /**
     * Same extras as `searchResultActivity` plus `"selected_tab"` = 1. The `...ForStores` company
     * launches use the same key and value.
     */
    public Launch searchResultActivityForStores(String query) {
        return create(SearchResultActivity.class, intent -> intent
                .putExtra(SearchResultActivity.ARG_QUERY, query)
                .putExtra("selected_tab", 1));
    }

    public Launch companyActivity(Company c) {
        // The entity variant passes the whole `Company` under `"company"`. The id variant below
        // passes only `"company_id"`, so the target receives one key or the other, never both.
        return create(CompanyActivity.class, intent -> intent.putExtra("company", c));
    }

    public Launch companyActivityForStores(Company c) {
        return create(CompanyActivity.class, intent -> intent
                .putExtra("company", c)
                .putExtra("selected_tab", 1));
    }

    public Launch companyActivity(long companyId) {
        return create(CompanyActivity.class, intent -> intent.putExtra("company_id", companyId));
    }

    public Launch companyActivityForStores(long companyId) {
        return create(CompanyActivity.class, intent -> intent
                .putExtra("company_id", companyId)
                .putExtra("selected_tab", 1));
    }

    public Launch companiesActivity(Industry industry) {
        // As with companies, this sends either the full `Industry` under `"industry"` or just its
        // id under `"industry_id"`.
        return create(CompaniesActivity.class, intent -> intent.putExtra("industry", industry));
    }

    public Launch companiesActivity(long industryId) {
        return create(CompaniesActivity.class, intent -> intent.putExtra("industry_id", industryId));
    }

    /**
     * A null `referrerOfferId` is later replaced by the brochure's company id, so the
     * `"company_id"` extra is still set for launches made from a `Brochure`.
     */
    public Launch brochureActivity(Brochure b, Integer startPage, Long referrerOfferId) {
        return brochureActivity(null, b, startPage, null, referrerOfferId, null, false, null, null, false, null, null);
    }

    /**
     * Id-only launch. With no `Brochure`, the tileout check is skipped and GalraTra is never
     * chosen. `isDeeplink` ends up as the `"record_missed_brochure"` extra.
     */
    public Launch brochureActivity(long brochureId, Integer startPage, Long referrerOfferId, boolean isDeeplink) {
        return brochureActivity(brochureId, null, startPage, null, referrerOfferId, null, isDeeplink, null, null, false, null, null);
    }

    public Launch brochureActivity(Brochure b, Integer startPage) {
        return brochureActivity(null, b, startPage, null, null, null, false, null, null, false, null, null);
    }

    public Launch brochureActivity(Brochure b, Product focusItem) {
        // Only the product's id is forwarded, as `"focus_item"`, not the `Product` itself.
        return brochureActivity(null, b, null, focusItem, null, null, false, null, null, false, null, null);
    }

    public Launch brochureActivity(Brochure b, long[] previousBrochures, @Nullable SharedBrochurePreview preview, @Nullable Activity activity) {
        // `previousBrochures` is copied into the `"previous_brochures"` long-array extra whenever
        // it is non-null.
        return brochureActivity(null, b, null, null, null, previousBrochures, false, preview, activity, false, null, null);
    }

    public Launch brochureActivity(Brochure b, Integer startPage, long[] previousBrochures, @Nullable SharedBrochurePreview preview, @Nullable Activity activity) {
        return brochureActivity(null, b, startPage, null, null, previousBrochures, false, preview, activity, false, null, null);
    }

    public Launch brochureActivitySkippingGalraTra(Brochure b, Integer startPage) {
        // `skipGalraTra` = true forces `BrochureActivity` and also sets `"skip_offer_collection"`
        // to true on the `Intent`.
        return brochureActivity(null, b, startPage, null, null, null, false, null, null, true, null, null);
    }

    public Launch brochureActivity(Brochure b, Integer startPage, @Nullable SharedBrochurePreview preview, @Nullable Activity activity) {
        return brochureActivity(null, b, startPage, null, null, null, false, preview, activity, false, null, null);
    }

    public Launch brochureActivity(Brochure b, Integer startPage, @Nullable SharedBrochurePreview preview, @Nullable Activity activity, BrochureBadgeType badgeType) {
        // Badge types are forwarded except `BrochureBadgeType.VOID`, which is treated like no
        // badge.
        return brochureActivity(null, b, startPage, null, null, null, false, preview, activity, false, null, badgeType);
    }

    public Launch brochureActivity(Brochure b, Integer startPage, @Nullable SharedBrochurePreview preview, NextBrochureModel nextBrochureModel, @Nullable Activity activity, BrochureBadgeType badgeType) {
        return brochureActivity(null, b, startPage, null, null, null, false, preview, activity, false, nextBrochureModel, badgeType);
    }

    public Launch brochureActivity(Brochure b, Integer startPage, @Nullable SharedBrochurePreview preview, @Nullable Activity activity, boolean isDeeplink) {
        return brochureActivity(null, b, startPage, null, null, null, isDeeplink, preview, activity, false, null, null);
    }

    /**
     * Common implementation for all brochure overloads. Preconditions: a brochure id or a brochure
     * is given, and an activity and a preview with a view come either both or neither. The result
     * launches the tileout URI, GalraTraActivity or BrochureActivity.
     */
    private Launch brochureActivity(@Nullable Long brochureIdInput,
                                    @Nullable Brochure b,
                                    Integer startPage,
                                    Product focusItem,
                                    Long referrerOfferId,
                                    long[] previousBrochures,
                                    boolean isDeepLink,
                                    @Nullable SharedBrochurePreview preview,
                                    @Nullable Activity activity,
                                    boolean skipGalraTra,
                                    @Nullable NextBrochureModel nextBrochureModel,
                                    @Nullable BrochureBadgeType badgeType) {

        // Worked example: (null, null) throws. (42L, null) passes and launches by id. (anything,
        // brochure) passes, and the brochure's id then wins.
        if (checkBrochure(brochureIdInput, b)) {
            throw new IllegalArgumentException("Need either brochure id or brochure");
        }

        // Worked example: an activity with a null preview gives (true && true), so it throws.
        // Activity and a preview with a view gives (true && false), so it passes. Neither gives
        // (false && …), so it passes.
        if (checkForSharedElementTransition(activity, preview)) {
            throw new IllegalArgumentException("Need to give both a preview with a set view and the activity for a shared element transition!");
        }

        // check for Brochure Tileout
        Long brochureId = brochureIdInput;
        if (b != null) {
            // When a `Brochure` is given, its own id replaces any id argument, so the two cannot
            // disagree in the `Intent`.
            brochureId = b.getId();

            // A tileout brochure skips every later step. `startPage`, `focusItem`, preview and
            // badge are not used, and the URI is opened with an `ACTION_VIEW` intent without
            // transition options.
            Uri brochureTileoutUri = b.extractTileout();
            if (brochureTileoutUri != null) {
                // This is the only place `tracker` is read, so with the one-argument constructor
                // only tileout brochures touch the null tracker.
                tracker.brochureTileoutClick(b);
                Intent i = new Intent(Intent.ACTION_VIEW, brochureTileoutUri);
                return Launch.forIntent(
                        context,
                        i,
                        null);
            }
        }

        // decide whether GalraTra should be used for brochure
        Class<? extends Activity> toBeLaunched = getBrochureToBeLaunched(b, skipGalraTra);

        // add shared view for transition if available
        ActivityOptionsCompat options = getOptions(activity, preview, brochureId);

        // add all necessary information to Intent
        Intent intent = createIntent(
                toBeLaunched,
                brochureId,
                isDeepLink,
                skipGalraTra,
                nextBrochureModel,
                badgeType,
                b,
                startPage,
                focusItem,
                referrerOfferId == null ? (b != null ? b.getCompany().id : null) : referrerOfferId,
                previousBrochures,
                preview);

        // `options` is null unless `getOptions` built a scene transition, in which case the launch
        // carries the shared-element animation.
        return Launch.forIntent(
                context,
                intent,
                options);
    }

    /**
     * Turns the resolved arguments into extras. Required keys are always written, while optional
     * ones are only written when non-null, so the target can tell "not given" from a default
     * value.
     */
    private Intent createIntent(Class<? extends Activity> toBeLaunched,
                                Long brochureId,
                                boolean isDeeplink,
                                boolean skipGalraTra,
                                @Nullable NextBrochureModel nextBrochureModel,
                                @Nullable BrochureBadgeType badgeType,
                                Brochure b,
                                Integer startPage,
                                Product focusItem,
                                Long referrerOfferId,
                                long[] previousBrochures,
                                @Nullable SharedBrochurePreview preview) {
        Intent intent = new Intent(context, toBeLaunched);
        // `brochureId` is a boxed `Long`, so Java picks the `Serializable` overload of `putExtra`
        // rather than the `long` one.
        intent.putExtra("brochure_id", brochureId);
        // `isDeeplink` is stored under `"record_missed_brochure"`, not under a deeplink key.
        // Readers of this `Intent` must use that name.
        intent.putExtra("record_missed_brochure", isDeeplink);
        intent.putExtra("skip_offer_collection", skipGalraTra);
        if (nextBrochureModel != null) {
            intent.putExtra("next_brochure_model", nextBrochureModel);
        }
        if (badgeType != null) {
            // `VOID` is dropped here, so a target only ever sees a concrete badge type or no
            // `"brochure_badge_type"` extra at all.
            if (badgeType != BrochureBadgeType.VOID) {
                intent.putExtra("brochure_badge_type", badgeType);
            }
        }
        if (b != null) {
            intent.putExtra("brochure", b);
        }
        if (startPage != null) {
            intent.putExtra("start_page", startPage);
        }
        if (focusItem != null) {
            intent.putExtra("focus_item", focusItem.getId());
        }
        if (referrerOfferId != null) {
            // At this point `referrerOfferId` may hold the brochure's company id instead of an
            // offer id, since the caller substitutes it when none was given. It is stored as a
            // primitive `long` under `"company_id"`.
            intent.putExtra("company_id", referrerOfferId.longValue());
        }
        if (previousBrochures != null) {
            intent.putExtra("previous_brochures", previousBrochures);
        }
        // pass on Shared Element Transition Information
        if (preview != null) {
            intent.putExtra("preview", preview);
            // Uses the same API N gate as `getOptions`. The flag is only sent when a transition
            // can actually have been set up. A preview without a view still travels in
            // `"preview"`, just without the wait flag.
            if (preview.view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra("wait_for_shared_element", true);
            }
        }
        return intent;
    }

    /**
     * Returns null below API N or without an activity, so the launch then has no scene animation.
     * When an activity is given, the earlier argument check guarantees `preview` and its view are
     * non-null.
     */
    private ActivityOptionsCompat getOptions(@Nullable Activity activity,
                                             @Nullable SharedBrochurePreview preview,
                                             Long brochureId) {
        ActivityOptionsCompat options = null;
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The view must already carry a transition name. A missing name is rejected instead of
            // silently launching without the animation the caller asked for.
            String transitionName = ViewCompat.getTransitionName(preview.view);
            if (transitionName != null) {
                // Worked example: a name of `"cover"` and brochure 42 give `"cover42"`. The view
                // is renamed in place so it matches the name passed to
                // `makeSceneTransitionAnimation`.
                String sharedElementName = transitionName + brochureId;
                preview.view.setTransitionName(sharedElementName);
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        preview.view, sharedElementName);
            } else
                throw new IllegalArgumentException("image view provided for shared element transition has no transitionName!");

        }
        return options;
    }

    private Class<? extends Activity> getBrochureToBeLaunched(@Nullable Brochure b,
                                                              boolean skipGalraTra) {
        // skipGalraTra is checked first, so runtimeToggles is not read on that path.
        // GalraTraActivity needs a full Brochure with a layout, so launches by id alone
        // always go to BrochureActivity.
        if (!skipGalraTra){
            if (runtimeToggles.hasGalraTra() && b != null) {
                if (b.hasLayout()) {
                    return GalraTraActivity.class;
                }
            }
        }
        return BrochureActivity.class;
    }

    /**
     * True means the arguments are inconsistent: exactly one side of the pair (activity, preview
     * with a view) is present. Both present or both absent yields false.
     */
    private boolean checkForSharedElementTransition(@Nullable Activity activity, @Nullable SharedBrochurePreview preview) {
        return ((activity != null || (preview != null && preview.view != null)) && (preview == null || preview.view == null || activity == null));
    }

    private boolean checkBrochure(@Nullable Long brochureId, @Nullable Brochure b) {
        // True means neither identifier is available, which the caller turns into an
        // `IllegalArgumentException`.
        return brochureId == null && b == null;
    }

    /**
     * `"company_id"` is only added when a referrer id is given, so the target must treat it as
     * optional for id-based launches.
     */
    public Launch productActivity(long productId, Long referrerOfferId) {
        return create(ProductActivity.class, intent -> {
            intent.putExtra("product_id", productId);

            if (referrerOfferId != null) {
                intent.putExtra("company_id", referrerOfferId.longValue());
            }
        });
    }

    public Launch productActivity(Product p) {
        return create(ProductActivity.class, intent -> {
            intent.putExtra("product", p);
            // The company id is read from the product's company, so a `Product` without a company
            // fails here, before the lambda's exception is caught in `create`.
            intent.putExtra("company_id", p.getCompany().id);
        });
    }

    public Launch storeActivity(Store store) {
        // Store launches reuse the store map screen, passing either the `Store` or only
        // `"store_id"`.
        return create(StoremapActivity.class, intent -> intent.putExtra("store", store));
    }

    public Launch storeActivity(long storeId) {
        return create(StoremapActivity.class, intent -> intent.putExtra("store_id", storeId));
    }

    public Launch favoriteStoreListActivity() {
        return create(FavoriteStoreListActivity.class);
    }

    public Launch shoppingListActivity() {
        return create(ShoppingListActivity.class);
    }

    public Launch offerListActivity() {
        // `"mode"` selects the list content. The values used here are `"all_offers"`,
        // `"store_offers"`, `"favorite_stores"`, `"brochures"` and `"products"`.
        return create(OfferListActivity.class, intent -> intent.putExtra("mode", "all_offers"));
    }

    public Launch offerListActivityForIndustry(Industry industry) {
        return create(OfferListActivity.class, intent -> intent
                .putExtra("mode", "all_offers")
                .putExtra("industry", industry));
    }

    public Launch offerListActivityForIndustry(long industryId) {
        return create(OfferListActivity.class, intent -> intent
                .putExtra("mode", "all_offers")
                .putExtra("industry_id", industryId));
    }

    public Launch offerListActivityForStore(Store store) {
        return create(OfferListActivity.class, intent -> intent
                .putExtra("mode", "store_offers")
                .putExtra("store", store));
    }

    public Launch offerListActivityForStore(long storeId) {
        return create(OfferListActivity.class, intent -> intent
                .putExtra("mode", "store_offers")
                .putExtra("store_id", storeId));
    }

    public Launch offerListActivityForFavoriteStores() {
        return create(OfferListActivity.class, intent -> intent.putExtra("mode", "favorite_stores"));
    }

    public Launch offerListActivityForRelatedToSingleOffer(Product product) {
        return create(OfferListActivity.class, intent -> intent
                .putExtra("mode", "all_offers")
                .putExtra("related_product", product));
    }

    public Launch offerListActivityForNewStoreBrochures(Store store) {
        // `"selected_page"` 3 is shared by the new-store brochure and single-offer lists, while
        // the popular-store list below uses 1.
        return create(OfferListActivity.class, intent -> intent
                .putExtra("mode", "brochures")
                .putExtra("selected_page", 3)
                .putExtra("store", store));
    }

    public Launch offerListActivityForNewStoreSingleOffers(Store store) {
        return create(OfferListActivity.class, intent -> intent
                .putExtra("mode", "products")
                .putExtra("selected_page", 3)
                .putExtra("store", store));
    }

    public Launch offerListActivityForPopularStoreSingleOffers(Store store) {
        return create(OfferListActivity.class, intent -> intent
                .putExtra("mode", "products")
                .putExtra("selected_page", 1)
                .putExtra("store", store));
    }

    public Launch offerListActivityForBrochures(String source) {
        return create(OfferListActivity.class, intent -> intent
                .putExtra("mode", "brochures")
                .putExtra("source", source));
    }

    public Launch offerListActivityForSingleOffers() {
        return create(OfferListActivity.class, intent -> intent.putExtra("mode", "products"));
    }

    public Launch storeListActivity() {
        return create(StoreListActivity.class);
    }

    public Launch storeListActivityForIndustry(Industry industry) {
        return create(StoreListActivity.class, intent -> intent.putExtra("industry", industry));
    }

    public Launch storeListActivityForIndustry(long industryId) {
        return create(StoreListActivity.class, intent -> intent.putExtra("industry_id", industryId));
    }

    public Launch scanActivity() {
        return create(ScanActivity.class);
    }

    public Launch productSummaryActivity(String pi, String pins, String country) {
        // These keys are upper case, unlike most extras in this class, and must be read with the
        // same spelling.
        return create(ProductSummaryActivity.class, intent -> {
            intent.putExtra("PI", pi);
            intent.putExtra("PINS", pins);
            intent.putExtra("COUNTRY", country);
        });
    }

    public Launch notificationsActivity() {
        // Example: product stack on and storefilter start screen off adds `"show_menu"` = false.
        // Any other combination launches with no extra, leaving the target's default.
        if (runtimeToggles.hasProductStack() && !toggles.hasStorefilterStartscreen()) {
            return create(NotificationsActivity.class, intent -> intent.putExtra("show_menu", false));
        } else {
            return create(NotificationsActivity.class);
        }
    }

    public Launch scanHistoryActivity() {
        return create(ScanHistoryActivity.class);
    }

    public Launch settingsActivity() {
        return create(SettingsActivity.class);
    }

    public Launch geoDebugActivity() {
        return create(GeoDebugActivity.class);
    }

    public Launch onboardingActivity() {
        return create(OnboardingActivity.class);
    }

    public Launch startscreenActivity() {
        return create(StartScreenActivity.class);
    }

    /**
     * @return {@link Launch} instance for Activity related to the top {@link Offer}. For unknown
     * offer types or on error, runs {@code onError} and returns {@link Launch#none}
     */
    public Launch topOffer(long offerId, Runnable onError) {
        // The last known location decides which use case is called. With a location, the request
        // carries the geo derived from it. Without one, the plain top-offer call is used.
        UserLocation location = locationManager.getLastLocation();
        final Single<Offer> offer;
        if (location != null) {
            offer = offerUsecase.getTopOfferWithStore(offerId, ApiUtils.getGeo(location));
        } else {
            offer = offerUsecase.getTopOffer(offerId);
        }

        // `onErrorReturn` converts any failure from fetching or mapping into `handleBrokenLink`'s
        // result. The `Single` handed to `Launch.forLaunch` therefore yields a `Launch` rather
        // than an error.
        final Single<Launch> launch = offer.subscribeOn(Schedulers.io())
                .map(o -> {
                    if (o instanceof Brochure) {
                        final Brochure b = (Brochure) o;
                        // The cast picks the `(Brochure, Integer)` overload. A bare null would be
                        // ambiguous with the `(Brochure, Product)` overload.
                        return brochureActivity(b, (Integer) null);
                    } else if (o instanceof Product) {
                        final Product p = (Product) o;
                        return productActivity(p);
                    } else {
                        // unknown offer types are handled like an error
                        return handleUnknownOfferType(onError);
                    }
                })
                .onErrorReturn(e -> handleBrokenLink(e, onError));

        return Launch.forLaunch(context, launch);
    }

    /**
     * `onError` is optional. In every case the caller receives `Launch.none`, so the offer flow
     * ends without opening a screen.
     */
    private Launch handleUnknownOfferType(Runnable onError) {
        if (onError != null) {
            onError.run();
        }
        return Launch.none(context);
    }

    /**
     * Logs the throwable first, then shares the unknown-type handling so both failure paths notify
     * the caller the same way.
     */
    private Launch handleBrokenLink(Throwable e, Runnable onError) {
        Utils.logThrowable(e, "The link is broken");
        return handleUnknownOfferType(onError);
    }

    public Launch searchActivity() {
        return create(SearchActivity.class);
    }

    public Launch forUri(Uri uri) {
        // URIs that `WebViewFragmentUtils` rejects for the web view open through a generic
        // `ACTION_VIEW` intent. All others load in the in-app `WebViewActivity` via their string
        // form.
        if (WebViewFragmentUtils.shouldNotUseWebView(uri)) {
            return Launch.forIntent(context, new Intent(Intent.ACTION_VIEW, uri), null);
        }
        return webViewActivity(uri.toString());
    }

    public Launch locationActivity(int returnToActivity) {
        return create(LocationActivity.class, intent -> intent.putExtra("RETURN_TO_ACTIVITY", returnToActivity));
    }

    public Launch brochureLoadErrorActivity(long brochureId, boolean vanished) {
        // The `vanished` argument is passed on under the key `"expired"`.
        return create(BrochureLoadErrorActivity.class, intent -> intent
                .putExtra("brochure_id", brochureId)
                .putExtra("expired", vanished));
    }

    public Launch webViewActivity(String url) {
        return create(WebViewActivity.class, intent -> intent.putExtra("url", url));
    }

    public Launch barcooWebViewActivity(String url) {
       return barcooWebViewActivity(url, false);
    }

    /**
     * Unlike `webViewActivity`, this variant always sets `"title_mode"` 1 and `"show_scan_action"`
     * true. Overflow actions are off unless requested.
     */
    public Launch barcooWebViewActivity(String url, boolean enableOverflowActions) {
        return create(WebViewActivity.class, intent -> intent
                .putExtra("url", url)
                .putExtra("title_mode", 1)
                .putExtra("enable_overflow_actions", enableOverflowActions)
                .putExtra("show_scan_action", true));
    }

    public Launch barcooWebViewActivityForSearchResult(String query) {
        final String relativeSearchUrl = appSettings.getRelativeSearchUrl(query, "textsearch");
        // Null or empty relative URLs yield a null `Launch`, not `Launch.none`, so callers must
        // check the result before using it.
        if (relativeSearchUrl == null || relativeSearchUrl.length() == 0) {
            return null;
        }

        // The final URL is the base URL with the relative search URL appended, and the query
        // doubles as the page title.
        return create(WebViewActivity.class, intent -> intent
                .putExtra("url", appSettings.getBaseUrl() + relativeSearchUrl)
                .putExtra("title", query)
                .putExtra("enable_overflow_actions", false)
                .putExtra("show_scan_action", true));
    }

    public Launch productSummaryGalleryActivity(ArrayList<ProductSummary.Image> images) {
        return create(GalleryActivity.class, intent -> intent.putExtra("IMAGES", images));
    }

    public Launch industriesActivity() {
        return create(IndustriesActivity.class);
    }

    public Launch storemapActivity() {
        return create(StoremapActivity.class);
    }

    public Launch debugActivity() {
        return create(DebugActivity.class);
    }

    private Launch create(Class<? extends Activity> activityClass) {
        // Used for screens that need no extras. The null consumer leaves the `Intent` with only
        // its target class.
        return create(activityClass, null);
    }

    /**
     * Creates the explicit `Intent`, lets the optional consumer fill extras, then wraps it in a
     * `Launch` without transition options.
     */
    private Launch create(Class<? extends Activity> activityClass, @Nullable Consumer<Intent> consumer) {
        final Intent intent = new Intent(context, activityClass);

        try {
            //noinspection ConstantConditions
            if (consumer != null) {
                // The consumer is an RxJava `Consumer`, whose `accept` may throw. Anything thrown
                // is caught and dropped, and the `Intent` is still launched with whatever extras
                // were added before the throw.
                consumer.accept(intent);
            }
        } catch (Exception ignored) {
        }

        return Launch.forIntent(context, intent, null);
    }
}
