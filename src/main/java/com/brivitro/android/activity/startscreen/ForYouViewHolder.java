/*
 * Binds the For You section of the start-screen list: a horizontal slider of offers whose loading,
 * filled and empty states are driven by a ForYouSectionOffersSliderPresenter. The constructor
 * attaches this holder to the presenter as its view and routes slider clicks to the presenter. The
 * presenter then calls back startBrochureActivity or startProductActivity, which forward to the
 * listeners given to init, so init must run before any click is handled. When offers arrive, the
 * inner slider class switches the progress bar, list and section container and reports the slider
 * state to the enclosing BrochurestreamAdapter.
 */
package com.brivitro.android.activity.startscreen;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.slider.ForYouSectionOffersSliderAdapter;
import com.brivitro.android.slider.ForYouSectionOffersSliderPresenter;
import com.brivitro.android.slider.SliderSnapHelper;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;
import com.sybelix.feature.RuntimeToggles;

public class ForYouViewHolder extends OffersAdapter.ViewHolder implements ForYouSectionOffersSliderPresenter.View {
    public RecyclerView parentRecyclerView;
    private final ForYouSectionOfferSlider forYouSectionOfferSlider;
    private final ForYouSectionOffersSliderAdapter forYouSectionOffersSliderAdapter;
    private OffersAdapter.OnBrochureClickListener brochureClickListener;
    private OffersAdapter.OnProductClickListener productClickListener;
    private BrochurestreamAdapter adapter;
    /**
     * Starts false, is set by updateForYouSectionOffers and is cleared by
     * setNoForYouSectionOffers; the loading state leaves it unchanged.
     */
    private boolean hasOffers;

    public ForYouViewHolder(View itemView, ForYouSectionOffersSliderPresenter presenter, RecyclerView parentRecyclerView, BrochurestreamAdapter adapter) {
        super(itemView);

        forYouSectionOfferSlider = new ForYouSectionOfferSlider(itemView);
        this.parentRecyclerView = parentRecyclerView;
        this.hasOffers = false;
        this.adapter = adapter;
        forYouSectionOffersSliderAdapter = new ForYouSectionOffersSliderAdapter(presenter.databaseHelper);

        // Once attached, the presenter may call the view methods below before init has attached
        // the slider adapter or set the click listeners.
        presenter.attachView(this);
        forYouSectionOffersSliderAdapter.setBrochureClickListener((brochure, page, brochurePreview) -> presenter.onBrochurecClick(brochure, page, brochurePreview));
        forYouSectionOffersSliderAdapter.setProductClickListener((product -> presenter.onProductClick(product)));
    }

    public boolean getHasOffers() {
        return hasOffers;
    }

    public int getId() {
        // Enum hashCode is identity based, so this value stays the same within one process but can
        // differ between launches. It is the id passed along in updateSliderState.
        return RuntimeToggles.NewStartScreen.FOR_YOU.hashCode();
    }

    public void init(OffersAdapter.OnBrochureClickListener brochureClickListener, OffersAdapter.OnProductClickListener productClickListener) {
        this.brochureClickListener = brochureClickListener;
        this.productClickListener = productClickListener;
        // The slider adapter is created in the constructor but is only attached to the list here.
        forYouSectionOfferSlider.setAdapter(forYouSectionOffersSliderAdapter);
        forYouSectionOffersSliderAdapter.setItemMinimum(5);
        forYouSectionOffersSliderAdapter.setUseNewTiles(true, true);
    }

    @Override
    public void updateForYouSectionOffers(OfferList offersForYouSection) {
        hasOffers = true;
        forYouSectionOffersSliderAdapter.setOffers(offersForYouSection);
        forYouSectionOfferSlider.setLoaded();
    }

    @Override
    public void startBrochureActivity(Brochure brochure, Brochure.PageList.Page page, SharedBrochurePreview brochurePreview) {
        // brochureClickListener is only set by init, so this forward needs init to have been
        // called first; the same holds for productClickListener below.
        brochureClickListener.onBrochureClick(brochure, page, brochurePreview);
    }

    @Override
    public void startProductActivity(Product product) {
        productClickListener.onProductClick(product);
    }

    @Override
    public void setNoForYouSectionOffers() {
        // Hides the whole section container. setLoaded() shows it again when offers arrive.
        hasOffers = false;
        forYouSectionOfferSlider.hideForYouSection();
    }

    @Override
    public void setForYouSectionOffersLoading() {
        // Only swaps the list for the progress view and leaves the section container as it is.
        // After setNoForYouSectionOffers the spinner therefore stays inside a hidden container
        // until setLoaded shows it again.
        forYouSectionOfferSlider.setLoading();
    }


    /**
     * An inner class rather than a static one, because updateSliderState reads the outer holder's
     * parentRecyclerView, adapter and getId().
     */
    class ForYouSectionOfferSlider {
        private View progress;

        private RecyclerView recyclerView;

        private LinearLayout preview_offers;

        ForYouSectionOfferSlider(View itemView) {
            progress = itemView.findViewById(R.id.progress_offers);
            recyclerView = itemView.findViewById(R.id.preview_offers_rv);
            preview_offers = itemView.findViewById(R.id.preview_offers);

            // With nested scrolling off, the horizontal list does not dispatch nested scroll
            // events to the enclosing list.
            recyclerView.setNestedScrollingEnabled(false);
            SliderSnapHelper.setupRecyclerViewAsSlider(recyclerView);
        }

        public void hideForYouSection() {
            preview_offers.setVisibility(View.GONE);
        }

        public void setAdapter(RecyclerView.Adapter<?> adapter) {
            recyclerView.setAdapter(adapter);
        }

        public void setLoading() {
            recyclerView.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }

        public void setLoaded() {
            // The state is reported first, using the window frame taken from the parent list. Only
            // after that is the progress view hidden and the container and list shown.
            updateSliderState();
            progress.setVisibility(View.GONE);
            preview_offers.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        private void updateSliderState() {
            final Rect windowVisibleDisplayFrame = new Rect();
            // Fills the rect with the visible display area of the window that holds the parent
            // list.
            parentRecyclerView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
            adapter.getSliderStateUpdateListener()
                    .onSliderStateUpdate(getId(), windowVisibleDisplayFrame, recyclerView, RuntimeToggles.NewStartScreen.FOR_YOU);
        }
    }
}
