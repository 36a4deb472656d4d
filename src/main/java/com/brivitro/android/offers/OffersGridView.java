/*
 * Hosts a recycler of offers with a progress bar and a no-offers hint, and implements the
 * presenter's view by launching brochure and product screens. The constructor inflates the layout,
 * injects the activity launcher, installs a plain grid and shows a top-aligned progress bar.
 * setOfferAdapter must come next, because setOffers and the click-listener setters call the
 * adapter. A scroll listener shows the bar at the end of a list that has more offers. A data
 * observer hides it once the adapter reports its offers loaded and shows the hint if the adapter
 * is empty.
 */
package com.brivitro.android.offers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brivitro.android.R;
import com.brivitro.android.activity.startscreen.BrochurestreamAdapter;
import com.brivitro.android.activity.startscreen.ForYouViewHolder;
import com.brivitro.android.activity.startscreen.TopDealSectionViewHolder;
import com.brivitro.android.brochure.NextBrochureModel;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.HintNoOffersBinding;
import com.brivitro.android.databinding.OffersGridViewBinding;
import com.brivitro.android.databinding.ProgressBarWithBackgroundBinding;
import com.brivitro.android.misc.TaggedBrochureUtils;
import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.BrochureBadgeType;
import com.sybelix.misc.utils.NextBrochureUtils;

import javax.inject.Inject;
import javax.inject.Named;

public class OffersGridView extends FrameLayout implements OffersGridViewPresenter.View {

    @Inject
    @Named("application")
    ActivityLauncher activityLauncher;

    /**
     * Kept so startBrochureActivity can find the clicked brochure's position within this list.
     */
    private OfferList offers;
    private OffersAdapter adapter;
    /**
     * Visible display frame of the window, measured once on the first scroll and passed to slider
     * state listeners; null before that.
     */
    private Rect windowFrame;
    /**
     * The progress bar's own params object, reused to switch its gravity between top and bottom.
     */
    private final FrameLayout.LayoutParams progressBarLayoutParams;
    private OffersGridViewBinding binding;
    private HintNoOffersBinding hintNoOffersBinding;
    private ProgressBarWithBackgroundBinding progressBarWithBackgroundBinding;
    private NextBrochureModel nextBrochureModel;
    /**
     * Copied from the adapter in setOfferAdapter; decides whether brochure launches compute a
     * tagged badge type.
     */
    private boolean hasTaggedBrochures = false;

    public OffersGridView(Context context) {
        this(context, null);
    }

    public OffersAdapter getAdapter(){
        return this.adapter;
    }

    public OffersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = OffersGridViewBinding.inflate(layoutInflater, this);
        hintNoOffersBinding = binding.noOffersView;
        progressBarWithBackgroundBinding = binding.progressBarView;

        // Fills activityLauncher, which every brochure and product launch depends on.
        ComponentProvider.injectView(context, this);

        // Installs a regular grid by default. A later setUseStaggeredGrid replaces the layout
        // manager, so it must come before setOfferAdapter for the span setup to match.
        setUseStaggeredGrid(false);

        // The list and the hint stay hidden until offers arrive; only the progress bar shows,
        // pinned to the top.
        binding.offers.setVisibility(GONE);
        hintNoOffersBinding.hintNoOffers.setVisibility(GONE);

        progressBarWithBackgroundBinding.progressBar.setVisibility(VISIBLE);
        progressBarLayoutParams = (FrameLayout.LayoutParams) progressBarWithBackgroundBinding.progressBar.getLayoutParams();
        progressBarLayoutParams.gravity = Gravity.TOP;
        progressBarWithBackgroundBinding.progressBar.setLayoutParams(progressBarLayoutParams);
    }

    /**
     * Both modes take the column count from the same integer resource.
     */
    public void setUseStaggeredGrid(boolean isUseStaggeredGrid){
        if(isUseStaggeredGrid){
            binding.offers.setLayoutManager(new StaggeredGridLayoutManager(getResources().getInteger(R.integer.grid_offers_column_count), LinearLayoutManager.VERTICAL));
        }else {
            binding.offers.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_offers_column_count)));
        }
    }

    public void setOfferAdapter(OffersAdapter offerAdapter) {
        this.adapter = offerAdapter;
        this.hasTaggedBrochures = offerAdapter.hasTaggedBrochures;
        binding.offers.setAdapter(offerAdapter);

        // Spans are read from whichever layout manager is installed now; switching layouts
        // afterwards leaves the adapter with the old span count.
        var lm = binding.offers.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = ((GridLayoutManager)lm);
            offerAdapter.setSpanCount(glm.getSpanCount());

            // Lets the adapter decide, per position, how many columns an item covers.
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return offerAdapter.getSpanSize(position);
                }
            });
        } else if (lm instanceof StaggeredGridLayoutManager) {
            offerAdapter.setSpanCount(((StaggeredGridLayoutManager)lm).getSpanCount());
        }

        // Each call adds another scroll listener and data observer; calling it again leaves the
        // earlier ones attached.
        binding.offers.addOnScrollListener(getScrollListener(lm));
        offerAdapter.registerAdapterDataObserver(getAdapterDataObserver(offerAdapter));
    }

    private RecyclerView.OnScrollListener getScrollListener(RecyclerView.LayoutManager lm) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Measured lazily on the first scroll and then reused, so later window size
                // changes are not picked up.
                if (windowFrame == null) {
                    windowFrame = new Rect();
                    recyclerView.getWindowVisibleDisplayFrame(windowFrame);
                }

                // The layout manager's count comes from the adapter's getItemCount, so for a
                // padded adapter it includes filler cells.
                int lastIndex = lm.getItemCount() - 1;
                int lastVisible;
                if (lm instanceof GridLayoutManager) {
                    lastVisible = ((GridLayoutManager)lm).findLastVisibleItemPosition();
                } else if (lm instanceof StaggeredGridLayoutManager) {
                    // The largest last visible position across all spans is compared with the last index.
                    lastVisible = RecyclerView.NO_POSITION;
                    for (int p : ((StaggeredGridLayoutManager)lm).findLastVisibleItemPositions(null)) {
                        lastVisible = Math.max(lastVisible, p);
                    }
                } else {
                    throw new RuntimeException("unreachable");
                }

                // The bar shows only while the last position is on screen and the adapter reports
                // more offers. With 10 items, it shows once position 9 is visible.
                if (lastVisible == lastIndex && adapter.hasMoreOffers()) {
                    progressBarWithBackgroundBinding.progressBar.setVisibility(VISIBLE);
                } else {
                    progressBarWithBackgroundBinding.progressBar.setVisibility(GONE);
                }

                // Every attached child gets its slider state refreshed on each scroll event, not
                // only newly visible ones.
                for ( int i = 0; i < recyclerView.getChildCount(); i++) {
                    View view = recyclerView.getChildAt(i);
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    updateSliderStates(holder, view);
                }
            }
        };
    }

    private RecyclerView.AdapterDataObserver getAdapterDataObserver(OffersAdapter adapter) {
        return new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                stopLoading();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                stopLoading();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                stopLoading();
            }

            // Until the adapter reports its offers loaded, the bar and the hint are left as they
            // are. After that, an empty adapter shows the no-offers hint. Only full changes,
            // inserts and range changes reach this check.
            private void stopLoading() {
                if (!adapter.areOffersLoaded()) return;

                progressBarWithBackgroundBinding.progressBar.setVisibility(GONE);
                hintNoOffersBinding.hintNoOffers.setVisibility(adapter.isEmpty() ? VISIBLE : GONE);
            }
        };
    }

    public void updateHintNoOffersVisibility(boolean show) {
        hintNoOffersBinding.hintNoOffers.setVisibility(show ? VISIBLE : GONE);
    }

    private void updateSliderStates(RecyclerView.ViewHolder holder, View view) {
        // Slider states apply only to the start screen stream adapter; any other adapter returns
        // at once.
        if (!(adapter instanceof BrochurestreamAdapter)) return;

        //handle start screen slider state
        if (holder instanceof ForYouViewHolder && ((ForYouViewHolder) holder).getHasOffers()) {
            // The holder's id, not its adapter position, is passed as the position. Holders
            // without offers are skipped. windowFrame is already set because this runs only from
            // onScrolled.
            ForYouViewHolder forYouHolder = (ForYouViewHolder) holder;
            int position = forYouHolder.getId();

            ((BrochurestreamAdapter) adapter).getSliderStateUpdateListener().onSliderStateUpdate(
                    position,
                    windowFrame,
                    view,
                    RuntimeToggles.NewStartScreen.FOR_YOU);
        } else if (holder instanceof TopDealSectionViewHolder && ((TopDealSectionViewHolder) holder).getHasOffers()) {
            TopDealSectionViewHolder topDealHolder = (TopDealSectionViewHolder) holder;
            int position = topDealHolder.getId();

            ((BrochurestreamAdapter) adapter).getSliderStateUpdateListener().onSliderStateUpdate(
                    position,
                    windowFrame,
                    view,
                    RuntimeToggles.NewStartScreen.TOP_DEALS);
        }
    }

    /**
     * False both when no adapter is set and when the adapter is empty.
     */
    public boolean hasOffers() {
        return adapter != null && !adapter.isEmpty();
    }

    public boolean hasAdapter() {
        return adapter != null;
    }

    /**
     * Requires an adapter. The list is stored and handed to the adapter, the recycler is revealed,
     * and the bar is hidden and re-pinned to the bottom, where the scroll listener can show it
     * again.
     */
    public void setOffers(OfferList offers) {
        this.offers = offers;

        adapter.setOffers(offers);
        binding.offers.setVisibility(VISIBLE);
        progressBarWithBackgroundBinding.progressBar.setVisibility(GONE);
        progressBarLayoutParams.gravity = Gravity.BOTTOM;
        progressBarWithBackgroundBinding.progressBar.setLayoutParams(progressBarLayoutParams);
    }

    @Override
    public void startBrochureActivity(Brochure brochure, Brochure.PageList.Page firstPage, SharedBrochurePreview preview) {
        // Brochures are launched with the VOID badge type unless the adapter has tagged brochures.
        BrochureBadgeType badgeType = BrochureBadgeType.VOID;

        if(hasTaggedBrochures){
            badgeType = TaggedBrochureUtils.INSTANCE.brochureBadgeType(brochure);
        }

        if(nextBrochureModel != null){
            // The model's current position is set to the clicked brochure's place in the stored
            // offers before launch.
            nextBrochureModel.setCurrentPosition(NextBrochureUtils.getBrochurePosition(brochure,offers));

            // The first page's number minus one is passed as the start index, so page 1 becomes 0.
            // The context is cast to Activity, so this view must sit in an activity.
            activityLauncher.brochureActivity(brochure, firstPage.getNumber()-1, preview, nextBrochureModel,(Activity) getContext(),badgeType).start();
        } else {
            activityLauncher.brochureActivity(brochure, firstPage.getNumber()-1, preview, (Activity) getContext(),badgeType).start();
        }

    }

    public void setNextBrochureModal(NextBrochureModel model){
        this.nextBrochureModel = model;
    }


    @Override
    public void startProductActivity(Product product) {
        activityLauncher.productActivity(product).start();
    }

    /**
     * Forwards to the adapter, so an adapter must be set before the presenter attaches.
     */
    @Override
    public void setBrochureClickListener(OffersAdapter.OnBrochureClickListener brochureClickListener) {
        adapter.setBrochureClickListener(brochureClickListener);
    }

    @Override
    public void setProductClickListener(OffersAdapter.OnProductClickListener productClickListener) {
        adapter.setProductClickListener(productClickListener);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        binding.offers.addOnScrollListener(listener);
    }

    public RecyclerView getRecyclerView() {
        return binding.offers;
    }
}
