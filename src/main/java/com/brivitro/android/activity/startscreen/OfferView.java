/*
 * Builds a start-screen section that scrolls vertically and holds three horizontal offer sliders
 * (popular brochures, popular products, offers from favorite stores), a grid of nearby stores and
 * a full-width ad. It acts as the view for several presenters. The constructor injects
 * dependencies, inflates the layout, wires each section to its adapter and reload callback, and
 * creates the ad presenter. Presenters then push data through the update, show and fallback
 * methods, and each of these switches the visibility of a section's progress, list, fallback and
 * more button. Attaching to the window connects the ad and favorite-stores presenters; detaching
 * disconnects the presenters.
 */
package com.brivitro.android.activity.startscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.adapter.BaseStoreAdapter;
import com.brivitro.android.adapter.StoreAdapter;
import com.brivitro.android.brochure.NextBrochureModel;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.OfferViewBinding;
import com.brivitro.android.misc.TaggedBrochureUtils;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.slider.BrochureSliderAdapter;
import com.brivitro.android.slider.BrochureSliderPresenter;
import com.brivitro.android.slider.FavoriteStoresOffersSliderAdapter;
import com.brivitro.android.slider.FavoriteStoresOffersSliderPresenter;
import com.brivitro.android.slider.ProductSliderPresenter;
import com.brivitro.android.slider.ProductsSliderAdapter;
import com.brivitro.android.slider.SliderSnapHelper;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.store.StoresPresenter;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.entity.StoreList;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.BrochureBadgeType;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.utils.NextBrochureUtils;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Only a custom constructor with presenter and listener arguments exists, so the view cannot be
 * inflated from XML through the standard view constructors.
 */
@SuppressLint("ViewConstructor")
public final class OfferView extends NestedScrollView implements
        BrochureSliderPresenter.View, ProductSliderPresenter.View,
        FavoriteStoresOffersSliderPresenter.View, StoresPresenter.View,
        BaseStoreAdapter.OnFavoriteStoreClickListener, BaseStoreAdapter.OnStoreClickListener {

    /**
     * These injected fields stay null until ComponentProvider.injectView runs in the constructor,
     * and every constructor step that reads them comes after that call.
     */
    @Inject @Named("application") ActivityLauncher activityLauncher;
    @Inject Tracker tracker;
    @Inject AdPresenterFactory adPresenterFactory;
    @Inject StoreAdapter storesPreviewAdapter;
    @Inject RuntimeToggles runtimeToggles;

    /**
     * Optional, and notified from onAttachedToWindow before the favorite-stores presenter
     * attaches.
     */
    private OnAttachedToWindowListener onAttachedToWindowListener;

    private AdView adView;
    private View stores;
    private View favoriteStoreOffersView;
    private View brochuresView;
    private View productsView;
    /**
     * Each slider wraps one inflated sub-layout and is built once in the constructor, before the
     * init methods use it.
     */
    private final OfferSlider brochures;
    private final OfferSlider products;
    private final OfferSlider favoriteStoreOffers;

    private final BrochureSliderAdapter brochuresAdapter;
    private final ProductsSliderAdapter productsAdapter;
    private final FavoriteStoresOffersSliderAdapter favoriteStoresOffersAdapter;

    /**
     * Set by the presenters through the setters below and possibly still null, which is why
     * onDetachedFromWindow checks them.
     */
    private BrochureSliderPresenter brochuresPresenter;
    private ProductSliderPresenter productsPresenter;
    /**
     * May be null; in that case the favorite-stores section is hidden, and attach, detach, reload
     * and click wiring all skip it.
     */
    private final FavoriteStoresOffersSliderPresenter favoriteStoresOffersPresenter;
    private StoresPresenter storesPresenter;

    private final AdPresenter adPresenter;
    /**
     * The last brochure list passed to updateBrochures; it is used to find a brochure's position
     * for next-brochure navigation and is null before the first update.
     */
    private OfferList offerList;
    /**
     * Created in initStoresPreview during construction, so every later use sees a non-null holder.
     */
    private StoresViewHolder storesViewHolder;

    public BrochureSliderAdapter getBrochuresAdapter() {
        return brochuresAdapter;
    }

    public interface OnReloadListener {
        void onReload();
    }

    /**
     * The order matters: injection must precede any use of the injected adapter and toggles, the
     * layout must be inflated before the sliders look up their child views, and the sliders must
     * exist before the init methods configure them.
     */
    public OfferView(Context context,
                     FavoriteStoresOffersSliderPresenter favoriteStoresOffersPresenter,
                     OnReloadListener brochureListener,
                     OnReloadListener productsListener,
                     OnReloadListener storesListener) {
        super(context, null);
        // A fixed id lets the framework save and restore this scroll view's state, such as its
        // scroll position, since views without an id are skipped.
        setId(R.id.offer_view);
        ComponentProvider.injectView(context, this);

        this.favoriteStoresOffersPresenter = favoriteStoresOffersPresenter;

        brochuresAdapter = new BrochureSliderAdapter();
        productsAdapter = new ProductsSliderAdapter();
        favoriteStoresOffersAdapter = new FavoriteStoresOffersSliderAdapter();

        storesPreviewAdapter.setFavoriteStoreClickListener(this);
        storesPreviewAdapter.setStoreClickListener(this);
        // Brochure tiles follow the same runtime toggles that startBrochureActivity checks for
        // badge types.
        brochuresAdapter.hasTaggedBrochures(runtimeToggles.hasTaggedBrochures());
        brochuresAdapter.hasFavoriteStoreAndBookmark(runtimeToggles.hasFavoriteStoreAndBookmark());
        brochuresAdapter.setUseNewTiles(true, true);
        productsAdapter.setUseNewTiles(true, true);
        favoriteStoresOffersAdapter.setUseNewTiles(true, true);

        // Inflates the layout with this view as its parent, so the binding's children become
        // children of the scroll view.
        OfferViewBinding binding = OfferViewBinding.inflate(LayoutInflater.from(context), this);

        adView = binding.offerFullWidthAdView.fullWidthAd;

        brochuresView = binding.brochuresPreview;
        productsView = binding.productsPreview;
        favoriteStoreOffersView = binding.favStoresOffers;
        stores = binding.storesNear;

        brochures = new OfferSlider((FrameLayout) brochuresView, brochureListener);
        products = new OfferSlider(productsView, productsListener);
        // The favorite-stores fallback reloads through the presenter; the null check means a tap
        // does nothing when no presenter was given.
        favoriteStoreOffers = new OfferSlider(favoriteStoreOffersView, () -> {
            if (favoriteStoresOffersPresenter != null)
                favoriteStoresOffersPresenter.onReload();
        });

        initBrochuresPreview();
        initProductsPreview();
        initFavoriteStoresOffers();
        initStoresPreview(storesListener);

        // Created last because it needs the injected factory; it is attached and detached together
        // with the window.
        adPresenter = adPresenterFactory.create(new AdService(context));
    }

    /**
     * All three slider adapters share one impression listener.
     */
    public void setOfferImpressionListener(OffersAdapter.OnOfferImpressionListener offerImpressionListener) {
        brochuresAdapter.setOfferImpressionListener(offerImpressionListener);
        productsAdapter.setOfferImpressionListener(offerImpressionListener);
        favoriteStoresOffersAdapter.setOfferImpressionListener(offerImpressionListener);
    }

    public void setStoresImpressionListener(BaseStoreAdapter.OnStoreImpressionListener storeImpressionListener) {
        storesPreviewAdapter.setStoreImpressionListener(storeImpressionListener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the width inside the horizontal padding is available to the sliders; for example, w
        // = 1080 with 16 px of padding on each side gives 1048. Each adapter receives this width
        // and the display metrics so it can size its items to the parent.
        int scrollableWidth = w - getPaddingLeft() - getPaddingRight();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        brochuresAdapter.setItemMinimumForParentWidth(scrollableWidth, displayMetrics);
        productsAdapter.setItemMinimumForParentWidth(scrollableWidth, displayMetrics);
        favoriteStoresOffersAdapter.setItemMinimumForParentWidth(scrollableWidth, displayMetrics);
    }

    @Override
    public void onAttachedToWindow() {
        // Click listeners are installed again on every attach, and the favorite-stores presenter
        // attaches last, once its adapter callbacks and the attach listener have run.
        super.onAttachedToWindow();
        if (adView != null) {
            adPresenter.attachView(adView);
        }
        if (favoriteStoresOffersPresenter != null) {
            favoriteStoresOffersAdapter.setBrochureClickListener(favoriteStoresOffersPresenter::onBrochurecClick);
            favoriteStoresOffersAdapter.setProductClickListener(favoriteStoresOffersPresenter::onProductClick);
            favoriteStoresOffersAdapter.setHeartTileClickListener(favoriteStoresOffersPresenter::onHeartTileClick);
            favoriteStoresOffersAdapter.setMoreTileClickListener(favoriteStoresOffersPresenter::onMoreTileClick);
        }
        if (onAttachedToWindowListener != null) {
            onAttachedToWindowListener.onOfferViewAttachedToWindow();
        }

        if (favoriteStoresOffersPresenter != null) {
            favoriteStoresOffersPresenter.attachView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Presenters detach before super.onDetachedFromWindow, and the stores RecyclerView lets go
        // of the injected adapter.
        adPresenter.detachView();
        if (brochuresPresenter != null) {
            brochuresPresenter.detachView();
        }
        if (productsPresenter != null) {
            productsPresenter.detachView();
        }
        if (favoriteStoresOffersPresenter != null) {
            favoriteStoresOffersPresenter.detachView();
        }
        storesViewHolder.recyclerView.setAdapter(null);

        super.onDetachedFromWindow();
    }

    @Override
    public void startBrochureActivity(Brochure brochure, Brochure.PageList.Page page,
                                      SharedBrochurePreview brochurePreview,
                                      boolean shouldProvideBrochureListIntentExtra) {

        // No badge is shown while tagged brochures are switched off; otherwise the badge comes
        // from the brochure itself.
        BrochureBadgeType badgeType =
                !runtimeToggles.hasTaggedBrochures()
                        ? BrochureBadgeType.VOID
                        : TaggedBrochureUtils.INSTANCE.brochureBadgeType(brochure);

        // The next-brochure model is attached only when the caller asks for it and the feature
        // toggle allows it; its position comes from the last list given to updateBrochures, and
        // "popularity" labels where the list came from.
        if (shouldProvideBrochureListIntentExtra
                && NextBrochureUtils.hasNextBrochure(runtimeToggles)) {
            NextBrochureModel nextBrochureModel = new NextBrochureModel(
                    NextBrochureUtils.getBrochurePosition(brochure, offerList),
                    "popularity"
            );
            // Page numbers are 1-based and the launcher takes a 0-based index, so page 3 opens at
            // index 2. The context must be an Activity, or the cast throws.
            activityLauncher.brochureActivity(brochure,
                    page.getNumber() - 1,
                    brochurePreview,
                    nextBrochureModel,
                    (Activity) getContext(),
                    badgeType)
                    .start();
        } else {
            activityLauncher.brochureActivity(brochure,
                    page.getNumber() - 1,
                    brochurePreview,
                    (Activity) getContext(),
                    badgeType)
                    .start();
        }
    }

    @Override
    public void startProductActivity(Product product) {
        activityLauncher.productActivity(product).start();
    }

    @Override
    public void showStores(StoreList storeList) {
        storesPreviewAdapter.setStores(storeList);
        // Passing false hides the empty-list hint and shows the more button.
        storesViewHolder.setLoaded(false);
    }

    @Override
    public void showNoStoresAvailable() {
        // Shows the empty-list hint and hides the more button; the adapter keeps whatever stores
        // it already had.
        storesViewHolder.setLoaded(true);
    }

    @Override
    public void showStoresFallback() {
        storesViewHolder.showFallback();
    }

    @Override
    public void setStoresPresenter(StoresPresenter presenter) {
        storesPresenter = presenter;
    }

    @Override
    public void setBrochuresSliderPresenter(BrochureSliderPresenter presenter) {
        brochuresPresenter = presenter;
    }

    @Override
    public void setProductSliderPresenter(ProductSliderPresenter presenter) {
        productsPresenter = presenter;
    }

    @Override
    public void setBrochureClickListener(OffersAdapter.OnBrochureClickListener listener) {
        brochuresAdapter.setBrochureClickListener(listener);
    }

    @Override
    public void setProductClickListener(OffersAdapter.OnProductClickListener listener) {
        productsAdapter.setProductClickListener(listener);
    }

    @Override
    public void hideProducts() {
        // Hides the whole products section, header included, instead of showing an empty slider.
        productsView.setVisibility(View.GONE);
    }

    @Override
    public void showProductsFallback() {
        products.showFallback();
    }

    public void setOnAttachedToWindowListener(OnAttachedToWindowListener listener) {
        onAttachedToWindowListener = listener;
    }

    @Override
    public void updateBrochures(OfferList offerList) {
        // The list is kept for getBrochurePosition in startBrochureActivity. The more button
        // appears only when there are offers, and the fallback keeps its current visibility
        // because only setLoading hides it.
        this.offerList = offerList;
        brochuresAdapter.setOffers(offerList);
        brochures.setLoaded();
        brochures.setMoreButtonVisibility(!offerList.isEmpty());
    }

    @Override
    public void showBrochuresFallback() {
        brochures.showFallback();
    }

    @Override
    public void updateProducts(OfferList offerList) {
        productsAdapter.setOffers(offerList);
        products.setLoaded();
        products.setMoreButtonVisibility(!offerList.isEmpty());
    }

    @Override
    public void updateFavoriteStoreOffers(OfferList offerList) {
        favoriteStoresOffersAdapter.setOffers(offerList);
        favoriteStoreOffers.setLoaded();
        favoriteStoreOffers.setMoreButtonVisibility(!offerList.isEmpty());
    }

    @Override
    public void setNoFavoriteStoresOffers() {
        // The adapter is told there are no favorite stores, and the list returns to its first item
        // so that state is visible from the start, with no more button.
        favoriteStoresOffersAdapter.setHasNoStores(true);
        favoriteStoreOffers.scrollToStart();
        favoriteStoreOffers.setLoaded();
        favoriteStoreOffers.setMoreButtonVisibility(false);
    }

    @Override
    public void startStoreListActivity() {
        activityLauncher.storeListActivity().start();
    }

    public void setBrochuresLoading() {
        brochures.setLoading();
    }

    public void setProductsLoading() {
        products.setLoading();
    }

    public void setStoresLoading() {
        storesViewHolder.setLoading();
    }

    @Override
    public void setFavoriteStoreOffersLoading() {
        favoriteStoreOffers.setLoading();
    }

    @Override
    public void showFavoriteStoresFallback() {
        favoriteStoreOffers.showFallback();
    }

    public interface OnAttachedToWindowListener {
        void onOfferViewAttachedToWindow();
    }

    private void initBrochuresPreview() {
        brochures.setHeader(R.string.popular_brochures);
        brochures.setAdapter(brochuresAdapter);
        brochures.setMoreButtonClickListener(view -> {
            // The referrer is set before the list screen starts, so tracking credits the brochure
            // slider as the origin.
            tracker.setNextReferrerElement("startscreen.brochureslider");
            activityLauncher.offerListActivityForBrochures("BARCOO_POPULAR_BROCHURES").start();
        });
    }

    private void initProductsPreview() {
        products.setHeader(R.string.popular_products);
        products.setAdapter(productsAdapter);
        products.setMoreButtonClickListener(view -> {
            tracker.setNextReferrerElement("startscreen.singleofferslider");
            activityLauncher.offerListActivityForSingleOffers().start();
        });
    }

    private void initFavoriteStoresOffers() {
        // Without a presenter the section is hidden and gets no header, adapter or more-button
        // listener.
        if (favoriteStoresOffersPresenter == null) {
            favoriteStoreOffersView.setVisibility(View.GONE);
            return;
        }

        favoriteStoreOffers.setHeader(R.string.fav_stores_popular_offers);
        favoriteStoreOffers.setAdapter(favoriteStoresOffersAdapter);
        favoriteStoreOffers.setMoreButtonClickListener(view -> {
            tracker.setNextReferrerElement("startscreen.favoriteofferslider");
            activityLauncher.offerListActivityForFavoriteStores().start();
        });
    }

    private void initStoresPreview(final OnReloadListener listener) {
        storesViewHolder = new StoresViewHolder(stores, listener);
        storesViewHolder.setHeader(R.string.favorite_stores);
        storesViewHolder.setupAdapter(storesPreviewAdapter, getContext());
        // Unlike the sliders, this more button opens the store list without setting a tracking
        // referrer.
        storesViewHolder.setMoreButtonClickListener(view -> activityLauncher.storeListActivity().start());
    }

    /**
     * Holds the views of the stores section and switches it between four states: loading, loaded
     * with stores, loaded but empty (hint shown), and failed (fallback shown).
     */
    static class StoresViewHolder {
        private TextView header;
        private View moreButton;
        private View progress;
        private View fallback;
        private View hint;
        private RecyclerView recyclerView;

        StoresViewHolder(View root, final OnReloadListener listener) {
            header = root.findViewById(R.id.header_stores);
            moreButton = root.findViewById(R.id.button_all_stores);
            progress = root.findViewById(R.id.progress_stores);
            fallback = root.findViewById(R.id.failure_content);
            hint = root.findViewById(R.id.hint_no_stores);
            recyclerView = root.findViewById(R.id.preview_stores_list);

            // Taps on the fallback are debounced before they call reload; the listener must not be
            // null, or a tap throws.
            fallback.setOnClickListener(Debounce.debounce(v -> listener.onReload()));
        }

        public void setHeader(int text) {
            header.setText(text);
        }

        public void setMoreButtonClickListener(View.OnClickListener onClickListener) {
            moreButton.setOnClickListener(Debounce.debounce(onClickListener));
        }

        public void setupAdapter(StoreAdapter adapter, Context context) {
            // The column count comes from an integer resource, so it can differ by device
            // configuration; with nested scrolling off, the grid scrolls with the outer scroll
            // view.
            recyclerView.setLayoutManager(new GridLayoutManager(
                    context, context.getResources().getInteger(R.integer.grid_stores_column_count)));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }

        /**
         * The grid itself stays visible while loading; only the progress, hint, fallback and more
         * button change.
         */
        public void setLoading() {
            progress.setVisibility(View.VISIBLE);
            hint.setVisibility(View.GONE);
            fallback.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        }

        /**
         * Hides the progress, but leaves the fallback as it is; setLoading is what hides it.
         */
        public void setLoaded(boolean hasNoStores) {
            progress.setVisibility(View.GONE);

            if (hasNoStores) {
                hint.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
            } else {
                hint.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            }
        }

        public void showFallback() {
            progress.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            hint.setVisibility(View.GONE);
            fallback.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps a slider sub-layout, which must contain the header, more button, progress,
     * failure_content and list ids, around a horizontal RecyclerView that snaps to items.
     */
    static class OfferSlider {
        private TextView header;
        private View moreButton;
        private View progress;
        private View fallback;
        private RecyclerView recyclerView;

        OfferSlider(View root, final OnReloadListener listener) {
            header = root.findViewById(R.id.header_offers);
            moreButton = root.findViewById(R.id.button_all_offers);
            progress = root.findViewById(R.id.progress_offers);
            fallback = root.findViewById(R.id.failure_content);
            recyclerView = root.findViewById(R.id.preview_offers_rv);

            recyclerView.setNestedScrollingEnabled(false);
            SliderSnapHelper.setupRecyclerViewAsSlider(recyclerView);
            fallback.setOnClickListener(Debounce.debounce(v -> listener.onReload()));
        }

        public void setHeader(int text) {
            header.setText(text);
        }

        public void setMoreButtonClickListener(View.OnClickListener onClickListener) {
            moreButton.setOnClickListener(Debounce.debounce(onClickListener));
        }

        public void setAdapter(RecyclerView.Adapter<?> adapter) {
            recyclerView.setAdapter(adapter);
        }

        /**
         * Everything except the progress indicator is hidden until setLoaded or showFallback runs.
         */
        public void setLoading() {
            recyclerView.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            fallback.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }

        /**
         * Shows the list but not the more button; callers set that button separately through
         * setMoreButtonVisibility.
         */
        public void setLoaded() {
            progress.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        public void setMoreButtonVisibility(final boolean visibility) {
            moreButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }

        /**
         * The list and the more button keep their current visibility; only the progress gives way
         * to the fallback.
         */
        public void showFallback() {
            progress.setVisibility(View.GONE);
            fallback.setVisibility(View.VISIBLE);
        }

        public void scrollToStart() {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onFavoriteStoreClick(Store store) {
        // Requires setStoresPresenter to have been called first; otherwise storesPresenter is null
        // and the call throws.
        storesPresenter.favorStore(store);
    }

    @Override
    public void onStoreClick(Store store) {
        activityLauncher.storeActivity(store).start();
    }
}
