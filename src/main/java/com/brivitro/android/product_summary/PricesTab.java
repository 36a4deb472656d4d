/*
 * A FrameLayout that renders the prices section of a product summary: it inflates its layout, has
 * its dependencies injected, sets up two horizontal sliders (single offers and brochures) and
 * either loads a banner ad or removes it. It is the passive view for PricesTabPresenter. The
 * presenter pushes data in through setSingleOffers and setBrochures and decides which sections are
 * visible. Taps on slider items and on the two location buttons go back to whichever presenter
 * setPresenter installed. Navigation requests from the presenter become activity starts, either
 * through ActivityLauncher or through plain intents on the view's context.
 */
package com.brivitro.android.product_summary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.snackbar.Snackbar;
import com.brivitro.android.activity.LocationActivity;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.PricesTabViewBinding;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.slider.BrochureSliderAdapter;
import com.brivitro.android.slider.SliderSnapHelper;
import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.Debounce;
import com.sybelix.product_summary.ProductSummary;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Only a Context constructor exists, so this view must be created in code rather than inflated
 * from XML with attributes.
 */
@SuppressLint("ViewConstructor")
public class PricesTab extends FrameLayout implements PricesTabPresenter.View {

    /**
     * Filled by ComponentProvider.injectView in the constructor, under the "application"
     * qualifier.
     */
    @Inject
    @Named("application")
    ActivityLauncher activityLauncher;

    /**
     * Read once, in the constructor, to decide whether the banner is loaded or hidden.
     */
    @Inject
    RuntimeToggles runtimeToggles;

    /**
     * References copied from the binding so that each show or hide method can toggle a section's
     * header and its list together.
     */
    private View singleOffersSliderHeader;
    private RecyclerView singleOffersSlider;
    private View brochureSliderHeader;
    private RecyclerView brochuresSlider;
    private View noOffersHint;
    private View noLocationHint;
    private View giveLocationPermission;
    private View enterLocationManually;
    private AdManagerAdView dfpBanner;

    /**
     * Created once and kept for the view's lifetime; new data and listeners are set on these
     * instances rather than replacing them.
     */
    private final SingleOffersAdapter singleOffersAdapter;
    private final BrochureSliderAdapter brochuresAdapter;

    public PricesTab(Context context) {
        super(context);

        // attachToRoot is true, so the inflated views become children of this FrameLayout itself.
        final PricesTabViewBinding binding = PricesTabViewBinding.inflate(LayoutInflater.from(context), this, true);

        // Must run before runtimeToggles is read a few lines below; before injection that field is
        // still null.
        ComponentProvider.injectView(context, this);

        singleOffersSliderHeader = binding.singleOffersSliderHeader;
        singleOffersSlider = binding.singleOffersSlider;
        brochureSliderHeader = binding.brochureSliderHeader;
        brochuresSlider = binding.brochureSlider;
        noOffersHint = binding.noOffersHint;
        noLocationHint = binding.noLocationHint;
        giveLocationPermission = binding.giveLocationPermission;
        enterLocationManually = binding.enterLocationManually;
        dfpBanner = binding.dfpBanner;

        singleOffersAdapter = new SingleOffersAdapter();
        brochuresAdapter = new BrochureSliderAdapter();

        brochuresAdapter.setUseNewTiles(true, true);

        setupSlider(singleOffersAdapter, singleOffersSlider);
        setupSlider(brochuresAdapter, brochuresSlider);

        // GONE rather than INVISIBLE, so a disabled banner takes no space in the layout.
        if (runtimeToggles.hasDfpBanners()) {
            Utils.loadBannerAd(dfpBanner);
        } else {
            dfpBanner.setVisibility(GONE);
        }
    }

    /**
     * Only the brochure adapter receives the impression listener; the single-offers adapter gets
     * none here.
     */
    public void setOfferImpressionListener(OffersAdapter.OnOfferImpressionListener listener) {
        brochuresAdapter.setOfferImpressionListener(listener);
    }

    /**
     * Runs on every layout size change, such as a rotation. Both adapters are given the width
     * inside the padding, e.g. w=1080 with 16px left and right padding passes 1048 along with the
     * display metrics.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddedWidth = w - this.getPaddingLeft() - this.getPaddingRight();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        singleOffersAdapter.setItemMinimumForParentWidth(paddedWidth, metrics);
        brochuresAdapter.setItemMinimumForParentWidth(paddedWidth, metrics);
    }

    /**
     * A non-null presenter gets all five click paths routed to it. Null clears every one of them,
     * which detachView relies on so the view keeps no reference to a detached presenter.
     */
    @Override
    public void setPresenter(PricesTabPresenter presenter) {
        if (presenter != null) {
            singleOffersAdapter.setProductClickListener(product -> presenter.onMarktjagdOfferClick(product));
            singleOffersAdapter.setOnlineOfferClickListener(offer -> presenter.onOnlineOfferClick(offer));
            brochuresAdapter.setBrochureClickListener((brochure, page, preview) -> presenter.onBrochureClick(brochure, page, preview));
            // Only the two location buttons are wrapped in Debounce.debounce; the slider listeners
            // are passed straight through.
            giveLocationPermission.setOnClickListener(Debounce.debounce(l -> presenter.onGiveLocationPermissionClick()));
            enterLocationManually.setOnClickListener(Debounce.debounce(l -> presenter.onEnterLocationManuallyClick()));
        } else {
            singleOffersAdapter.setProductClickListener(null);
            singleOffersAdapter.setOnlineOfferClickListener(null);
            brochuresAdapter.setBrochureClickListener(null);
            giveLocationPermission.setOnClickListener(null);
            enterLocationManually.setOnClickListener(null);
        }
    }

    @Override
    public void setSingleOffers(List<ProductSummary.SingleOffer> singleOffers) {
        singleOffersAdapter.setSingleOffers(singleOffers);
    }

    @Override
    public void setBrochures(OfferList brochures) {
        brochuresAdapter.setOffers(brochures);
    }

    @Override
    public void startProductActivity(Product product) {
        activityLauncher.productActivity(product).start();
    }

    @Override
    public void startBrochureActivity(Brochure brochure, Brochure.PageList.Page page, SharedBrochurePreview preview) {
        // Page numbers are turned into indices by subtracting one, so page 1 opens at index 0. The
        // cast requires that this view was built with an Activity context; any other context
        // throws ClassCastException.
        activityLauncher.brochureActivity(brochure, page.getNumber() - 1, preview, (Activity) getContext()).start();
    }

    @Override
    public void startLocationActivity() {
        // The presenter sets its waiting flag before calling this, so returning from
        // LocationActivity triggers a reload in the presenter's onResume.
        Intent i = new Intent(getContext(), LocationActivity.class);
        i.putExtra("RETURN_TO_CALLING_ACTIVITY", true);
        getContext().startActivity(i);
    }

    @Override
    public void openExternalUrl(String url) {
        // If no installed app can handle ACTION_VIEW for the parsed URI, startActivity throws
        // ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getContext().startActivity(i);
    }

    /**
     * Each show and hide pair switches a header together with its list, so a title never appears
     * above a hidden section.
     */
    @Override
    public void showSingleOffersSlider() {
        singleOffersSliderHeader.setVisibility(VISIBLE);
        singleOffersSlider.setVisibility(VISIBLE);
    }

    @Override
    public void hideSingleOffersSlider() {
        singleOffersSliderHeader.setVisibility(GONE);
        singleOffersSlider.setVisibility(GONE);
    }

    @Override
    public void showBrochuresSlider() {
        brochureSliderHeader.setVisibility(VISIBLE);
        brochuresSlider.setVisibility(VISIBLE);
    }

    @Override
    public void hideBrochuresSlider() {
        brochureSliderHeader.setVisibility(GONE);
        brochuresSlider.setVisibility(GONE);
    }

    @Override
    public void showNoOffersHint() {
        noOffersHint.setVisibility(VISIBLE);
    }

    @Override
    public void hideNoOffersHint() {
        noOffersHint.setVisibility(GONE);
    }

    @Override
    public void showNoLocationHint() {
        noLocationHint.setVisibility(VISIBLE);
    }

    @Override
    public void hideNoLocationHint() {
        noLocationHint.setVisibility(GONE);
    }

    @Override
    public void showSnackBar(int stringRes) {
        // Anchored on this view; stringRes is a string resource id, e.g. the locating-failed
        // message.
        Snackbar.make(this, stringRes, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shared setup for both sliders. Nested scrolling is turned off so the list does not take part
     * in nested scrolling with an enclosing scrolling parent, and SliderSnapHelper is then
     * applied.
     */
    private void setupSlider(RecyclerView.Adapter<?> adapter, RecyclerView slider) {
        slider.setAdapter(adapter);
        slider.setNestedScrollingEnabled(false);
        SliderSnapHelper.setupRecyclerViewAsSlider(slider);
    }
}
