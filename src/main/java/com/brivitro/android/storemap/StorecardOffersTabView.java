/*
 * Shows a store's offers tab: a brochure carousel and a single-offer slider, with a loading screen
 * first and a fallback when both are empty. The constructor inflates and injects, builds both
 * adapters with click and impression listeners, sizes loading-stub cards to the screen width and
 * starts in the loading state. Callers pass both offer results to setOffers, which attaches the
 * adapters, then call showOffers to switch from loading to content or fallback. removeOffers
 * detaches the adapters again.
 */
package com.brivitro.android.storemap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.StorecardOffersTabViewBinding;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.slider.OffersCarouselAdapter;
import com.brivitro.android.slider.OffersSliderAdapter;
import com.brivitro.android.slider.ProductsSliderAdapter;
import com.brivitro.android.slider.SliderSnapHelper;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.OfferCarouselView;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.OfferResult;

import javax.inject.Inject;
import javax.inject.Named;

@SuppressLint("ViewConstructor")
public class StorecardOffersTabView extends NestedScrollView {

    @Inject
    Tracker tracker;
    @Inject
    @Named("application")
    ActivityLauncher activityLauncher;

    private View content;
    private View fallbackContent;
    private View loadingScreen;
    private OfferCarouselView brochures;
    private RecyclerView singleOffers;
    private TextView singleOffersHeader;
    private TextView brochuresHeader;
    private final OffersCarouselAdapter brochuresAdapter;
    private final ProductsSliderAdapter singleOffersAdapter;

    /**
     * The context must be an Activity: it is cast both for brochure launches and for window
     * metrics. Injection must come before the adapters, because tracker::offerImpression reads
     * tracker when it is evaluated and would throw on null.
     */
    public StorecardOffersTabView(Context context) {
        super(context);

        StorecardOffersTabViewBinding binding = StorecardOffersTabViewBinding.inflate(LayoutInflater.from(context), this, true);

        ComponentProvider.injectView(context, this);

        content = binding.content;
        brochures = binding.storeBrochures;
        singleOffers = binding.singleOffers;
        fallbackContent = binding.fallbackContent;
        loadingScreen = binding.storecardOffersTabViewLoadingScreenView.loadingScreen;
        singleOffersHeader = binding.currentSingleOffersHeader;
        brochuresHeader = binding.currentBrochuresHeader;

        // Passes the page number minus one, e.g. page 3 is passed as 2.
        OffersAdapter.OnBrochureClickListener brochureClickListener = (brochure, page, preview) ->
                activityLauncher.brochureActivity(brochure, page.getNumber() - 1, preview, (Activity) context).start();

        brochures.setNestedScrollingEnabled(false);
        brochuresAdapter = new OffersCarouselAdapter(null);
        brochuresAdapter.setBrochureClickListener(brochureClickListener);
        brochuresAdapter.setOfferImpressionListener(tracker::offerImpression);

        setNestedScrollingEnabled(true);
        singleOffers.setNestedScrollingEnabled(false);

        SliderSnapHelper.setupRecyclerViewAsSlider(singleOffers);
        singleOffersAdapter = new ProductsSliderAdapter();
        singleOffersAdapter.setProductClickListener(product -> activityLauncher.productActivity(product).start());
        singleOffersAdapter.setOfferImpressionListener(tracker::offerImpression);
        singleOffersAdapter.setUseNewTiles(true, true);

        //add loadingstubs to brochures, they get hidden when brochures load
        LinearLayout brochureLoadingStubs = binding.storecardOffersTabViewLoadingScreenView.brochureLoadingStubs;
        int offerColumnCount = getContext().getResources().getInteger(R.integer.grid_offers_column_count);

        // Adds one stub per grid column. Each stub gets an 8 dp gap on both sides and between
        // stubs: with 3 columns, 1080 px width and density 3, the margin is 32 dp = 96 px and each
        // stub is 328 px wide. getChildAt(i) assumes the stub container starts empty.
        for(int i = 0; i < offerColumnCount; i++) {
            FrameLayout.inflate(getContext(), R.layout.grid_item_offer_loading_stub, brochureLoadingStubs);

            CardView offerStub = ((CardView) brochureLoadingStubs.getChildAt(i));

            DisplayMetrics metrics = new DisplayMetrics();
            ( (Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) offerStub.getLayoutParams());

            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  8 * (offerColumnCount + 1), metrics);
            layoutParams.width = (metrics.widthPixels - margin) / offerColumnCount;
            offerStub.setLayoutParams(layoutParams);
        }

        showLoadingStubs();
    }

    /**
     * Recomputes the slider's minimum item size from the width inside the padding on every resize.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int width = w - getPaddingLeft() - getPaddingRight();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        singleOffersAdapter.setItemMinimumForParentWidth(width, displayMetrics);
    }

    public void setMoreBrochuresClickListener(OffersCarouselAdapter.OnMoreTileClickListener listener) {
        brochuresAdapter.setMoreTileClickListener(listener);
    }

    public void setMoreSingleOffersClickListener(OffersSliderAdapter.OnMoreTileClickListener listener) {
        singleOffersAdapter.setMoreTileClickListener(listener);
    }

    /**
     * first holds the brochure result and second the single-offer result; both and their lists
     * must be non-null. With 9 or more single offers only the first 7 are kept, the original total
     * is kept and the more tile is shown, e.g. 12 becomes 7 plus the tile, while 8 stays 8 with no
     * tile.
     */
    public void setOffers(Pair<OfferResult, OfferResult> currentOffers) {
        OfferList brochureOffers = currentOffers.first.getOffers();
        OfferList singleOffers = currentOffers.second.getOffers();

        if(singleOffers.size() >= 9) {
            singleOffers = new OfferList(singleOffers.subList(0, 7), singleOffers.getTotal());
            singleOffersAdapter.setMoreOffersTileVisibility(true);
        } else {
            singleOffersAdapter.setMoreOffersTileVisibility(false);
        }

        brochuresAdapter.setOffers(brochureOffers);
        brochures.setAdapter(brochuresAdapter);
        singleOffersAdapter.setOffers(singleOffers);
        this.singleOffers.setAdapter(singleOffersAdapter);
    }

    /**
     * Each section shows only when its adapter is set and not empty; the casts require both
     * adapters to be OffersAdapter subclasses. Content and fallback are exclusive, so calling this
     * before setOffers, or after removeOffers, shows the fallback.
     */
    public void showOffers() {
        loadingScreen.setVisibility(View.GONE);
        brochures.setVisibility(View.GONE);
        boolean hasBrochureOffers = brochures.getAdapter() != null && !((OffersAdapter) brochures.getAdapter()).isEmpty();
        brochuresHeader.setVisibility(hasBrochureOffers ? View.VISIBLE : View.GONE);
        brochures.setVisibility(hasBrochureOffers ? View.VISIBLE : View.GONE);
        boolean hasSingleOffers = singleOffers.getAdapter() != null && !((OffersAdapter) singleOffers.getAdapter()).isEmpty();
        singleOffers.setVisibility(hasSingleOffers ? View.VISIBLE : View.GONE);
        singleOffersHeader.setVisibility(hasSingleOffers ? View.VISIBLE : View.GONE);
        content.setVisibility((hasBrochureOffers || hasSingleOffers) ? View.VISIBLE : View.GONE);
        fallbackContent.setVisibility((hasBrochureOffers || hasSingleOffers) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows only the loading screen, with the stubs the constructor sized.
     */
    public void showLoadingStubs() {
        loadingScreen.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        fallbackContent.setVisibility(View.GONE);
    }

    /**
     * Detaches both adapters so the lists stop showing offers until setOffers attaches them again.
     */
    public void removeOffers() {
        if(brochures != null && brochures.getAdapter() != null) brochures.setAdapter(null);
        if(brochures != null && brochures.getAdapter() != null) brochures.setAdapter(null);
        if(singleOffers != null && singleOffers.getAdapter() != null) singleOffers.setAdapter(null);
    }
}
