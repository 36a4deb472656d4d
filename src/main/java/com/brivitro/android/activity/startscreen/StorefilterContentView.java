/*
 * Shows one page of the store filter: a vertical scrolling view for a single store with a header
 * (logo, title, address), a brochure carousel and a slider of single offers. The constructor
 * inflates the layout, fills the header from the Store, and wires the click and impression
 * callbacks. Store clicks, reloads, the two more-tiles and brochure clicks are all tagged with
 * this view's store. After that, the owner drives the page through state methods. setLoading shows
 * both progress indicators, setBrochures and setSingleOffers reveal or hide their sections as
 * results arrive, and showNoOffersHint or showLoadFailure swap in a hint or a tap-to-reload panel.
 * onSizeChanged keeps the offer tile size in step with the view's width.
 */
package com.brivitro.android.activity.startscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.databinding.StorefilterContentViewBinding;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.slider.OffersCarouselAdapter;
import com.brivitro.android.slider.ProductsSliderAdapter;
import com.brivitro.android.slider.SliderSnapHelper;
import com.brivitro.android.widget.OfferCarouselView;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Store;
import com.sybelix.misc.Debounce;
import com.sybelix.storage.DatabaseHelper;

/**
 * There is no (Context, AttributeSet) constructor, so this view can only be created in code, never
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class StorefilterContentView extends NestedScrollView {

    /**
     * Fixed for the life of the view; every callback and getStore report this same store.
     */
    private final Store store;

    private CardView storeContainer;
    private SimpleDraweeView logo;
    private TextView title;
    private TextView addressLines;
    private TextView brochuresHeader;
    private OfferCarouselView brochures;
    private View noOffersHint;
    private RecyclerView singleOffers;
    private View singleOffersContainer;
    private View brochuresProgress;
    private View singleOffersProgress;
    private View failureContent;

    /**
     * Both adapters are built once in the constructor and reused across all later state changes.
     */
    private final ProductsSliderAdapter singleOffersAdapter;
    private final OffersCarouselAdapter brochuresAdapter;

    public interface OnStoreClickListener {
        void onClick(@NonNull Store store);
    }

    public interface OnMoreSingleOffersClickListener {
        void onClick(@NonNull Store store);
    }

    public interface OnMoreBrochuresClickListener {
        void onClick(@NonNull Store store);
    }

    public interface OnReloadListener {
        void onReload(@NonNull Store store);
    }

    public StorefilterContentView(@NonNull Context context,
                                  @NonNull Store store,
                                  @Nullable final StorefilterContentView.OnStoreClickListener storeClickListener,
                                  @NonNull OffersAdapter.OnBrochureClickListener brochureClickListener,
                                  @NonNull OffersAdapter.OnProductClickListener productClickListener,
                                  @NonNull StorefilterContentView.OnMoreSingleOffersClickListener moreSingleOffersClickListener,
                                  @NonNull StorefilterContentView.OnMoreBrochuresClickListener moreBrochuresClickListener,
                                  @NonNull OffersAdapter.OnOfferImpressionListener offerImpressionListener,
                                  @NonNull StorefilterContentView.OnReloadListener reloadListener,
                                  @NonNull DatabaseHelper databaseHelper) {
        super(context);
        this.store = store;

        // This view is passed as the parent, so the inflated layout is placed inside the scroll
        // view.
        final StorefilterContentViewBinding binding = StorefilterContentViewBinding.inflate(LayoutInflater.from(context), this);

        storeContainer = binding.containerStore;
        logo = binding.storeLogo;
        title = binding.storeTitle;
        addressLines = binding.storeAddressLines;
        brochuresHeader = binding.storeBrochuresHeader;
        brochures = binding.storeBrochures;
        noOffersHint = binding.storeNoOffersFallback;
        singleOffers = binding.singleOffers;
        singleOffersContainer = binding.singleOffersContainer;
        // The progress and failure views come from included sub-layouts of the binding.
        brochuresProgress = binding.storeBrochuresProgress.gridStubOffers;
        singleOffersProgress = binding.singleOffersProgress;
        failureContent = binding.storeFailureContentView.failureContent;

        // Debounced so that quick repeated taps do not open the store several times; the listener
        // may be null, in which case the tap does nothing.
        storeContainer.setOnClickListener(Debounce.debounce(v -> {
            if (storeClickListener != null)
                storeClickListener.onClick(store);
        }));

        title.setText(store.getTitle());
        // Each address line appears on its own row.
        addressLines.setText(store.getFormattedAddress().getAddressLinesConcat("\n"));
        // The logo URL is requested for the size declared in the logo's layout params. With no
        // logo, the image view is left as inflated.
        if (store.getLogo() != null) {
            ViewGroup.LayoutParams p = logo.getLayoutParams();
            logo.setImageURI(store.getLogo().getUrl(p.width, p.height));
        }

        // Gives the horizontal offer list its slider snapping.
        SliderSnapHelper.setupRecyclerViewAsSlider(singleOffers);
        singleOffersAdapter = new ProductsSliderAdapter();
        singleOffersAdapter.setUseNewTiles(true, true);
        singleOffersAdapter.setProductClickListener(productClickListener);
        // The more tile opens the full single-offer list for this store.
        singleOffersAdapter.setMoreTileClickListener(() -> {
            if (moreSingleOffersClickListener != null)
                moreSingleOffersClickListener.onClick(store);
        });
        singleOffersAdapter.setOfferImpressionListener(offerImpressionListener);
        singleOffers.setAdapter(singleOffersAdapter);
        // Turned off so that the horizontal slider does not join the nested vertical scrolling of
        // this NestedScrollView.
        singleOffers.setNestedScrollingEnabled(false);

        // The failure panel doubles as the retry button and asks the owner to reload this store.
        failureContent.setOnClickListener(Debounce.debounce(v -> reloadListener.onReload(store)));

        brochuresAdapter = new OffersCarouselAdapter(databaseHelper);
        brochuresAdapter.setBrochureClickListener((brochure, page, preview) -> {
            // The brochure gets this page's store attached before it is forwarded, so the receiver
            // sees which store it came from.
            brochure.setStore(store);
            brochureClickListener.onBrochureClick(brochure, page, preview);
        });
        brochuresAdapter.setOfferImpressionListener(offerImpressionListener);
        brochuresAdapter.setMoreTileClickListener(() -> {
            if (moreBrochuresClickListener != null)
                moreBrochuresClickListener.onClick(store);
        });
        brochures.setAdapter(brochuresAdapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        singleOffersAdapter.setItemMinimumForParentWidth(
                w - getPaddingLeft() - getPaddingRight(),
                getResources().getDisplayMetrics());
    }

    @NonNull
    public Store getStore() {
        return store;
    }

    /**
     * Hides the brochure spinner and any failure panel. An empty list hides the header as well,
     * and the carousel stays hidden as setLoading left it.
     */
    public void setBrochures(@NonNull OfferList offers) {
        brochuresProgress.setVisibility(GONE);
        failureContent.setVisibility(GONE);

        if (!offers.isEmpty()) {
            brochuresAdapter.setOffers(offers);
            brochures.setVisibility(VISIBLE);
        } else {
            brochuresHeader.setVisibility(GONE);
        }
    }

    /**
     * The single-offer spinner is only hidden when offers arrive. An empty result hides the whole
     * container, spinner included.
     */
    public void setSingleOffers(@NonNull OfferList offers) {
        failureContent.setVisibility(GONE);

        if (!offers.isEmpty()) {
            singleOffersAdapter.setOffers(offers);
            singleOffersProgress.setVisibility(GONE);
            // The more tile appears only when the server holds more offers than were returned. For
            // example, total 25 with 10 loaded shows it, while total 10 with 10 loaded hides it.
            singleOffersAdapter.setMoreOffersTileVisibility(offers.getTotal() > offers.size());
            singleOffers.setVisibility(VISIBLE);
        } else {
            singleOffersContainer.setVisibility(GONE);
        }
    }

    /**
     * The brochure header stays visible above the hint, while the carousel, the single offers and
     * the spinners are hidden.
     */
    public void showNoOffersHint() {
        brochuresProgress.setVisibility(GONE);
        singleOffersContainer.setVisibility(GONE);
        brochures.setVisibility(GONE);
        brochuresHeader.setVisibility(View.VISIBLE);
        noOffersHint.setVisibility(VISIBLE);
        failureContent.setVisibility(GONE);
    }

    /**
     * Resets the page to its loading layout. Both result lists stay hidden until setBrochures or
     * setSingleOffers reveal them.
     */
    public void setLoading() {
        noOffersHint.setVisibility(GONE);
        failureContent.setVisibility(GONE);
        brochures.setVisibility(GONE);
        singleOffers.setVisibility(GONE);
        brochuresHeader.setVisibility(View.VISIBLE);
        brochuresProgress.setVisibility(VISIBLE);
        singleOffersContainer.setVisibility(VISIBLE);
        singleOffersProgress.setVisibility(VISIBLE);
    }

    /**
     * Tapping the failure panel triggers the reload listener wired in the constructor.
     */
    public void showLoadFailure() {
        noOffersHint.setVisibility(GONE);
        singleOffersContainer.setVisibility(GONE);
        brochuresProgress.setVisibility(GONE);
        brochures.setVisibility(GONE);
        brochuresHeader.setVisibility(VISIBLE);
        failureContent.setVisibility(VISIBLE);
    }
}
