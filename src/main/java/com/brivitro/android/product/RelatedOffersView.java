/*
 * Shows a horizontal slider of related offers, backed by one OffersSliderAdapter created in the
 * constructor. Callers pass listeners, a card-stack layout manager and the offer list through to
 * that adapter. The section stays hidden until setOffers receives a non-empty list, and the
 * adapter's minimum item size follows the view's width whenever its size changes.
 */
package com.brivitro.android.product;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.RelatedOffersViewBinding;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.slider.OffersSliderAdapter;
import com.brivitro.android.slider.SliderSnapHelper;
import com.sybelix.entity.OfferList;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

public class RelatedOffersView extends RelativeLayout {
    private ViewGroup container;
    private TextView header;
    private View progressBar;
    private RecyclerView recyclerView;
    private final OffersSliderAdapter adapter;

    /**
     * The container starts GONE and the progress bar hidden. The width check applies only if the
     * view was already measured; otherwise onSizeChanged supplies the width later.
     */
    public RelatedOffersView(Context context, AttributeSet attrs) {
        super(context, attrs);

        RelatedOffersViewBinding binding = RelatedOffersViewBinding.inflate(LayoutInflater.from(context), this, true);
        container = binding.previewOffers;
        header = binding.headerOffers;
        progressBar = binding.progressOffers;
        recyclerView = binding.previewOffersList;

        setClipChildren(false); //allow children to overflow parent bounds

        SliderSnapHelper.setupRecyclerViewAsSlider(recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        container.setVisibility(GONE);
        header.setText(R.string.related_offers);
        progressBar.setVisibility(GONE);

        adapter = new OffersSliderAdapter();
        adapter.setUseNewTiles(true, true);
        recyclerView.setAdapter(adapter);

        if (getMeasuredWidth() > 0) {
            adapter.setItemMinimumForParentWidth(getMeasuredWidth(), getResources().getDisplayMetrics());
        }
    }

    public void setManager(CardStackLayoutManager manager) {
        if (adapter == null) return;
        adapter.setManager(manager);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adapter.setItemMinimumForParentWidth(w, getResources().getDisplayMetrics());
    }

    public void setProductClickListener(OffersAdapter.OnProductClickListener listener) {
        adapter.setProductClickListener(listener);
    }

    public void setBrochureClickListener(OffersAdapter.OnBrochureClickListener listener) {
        adapter.setBrochureClickListener(listener);
    }

    public void setOfferImpressionListener(OffersAdapter.OnOfferImpressionListener listener) {
        adapter.setOfferImpressionListener(listener);
    }

    public void setMoreButtonClickListener(OffersSliderAdapter.OnMoreTileClickListener listener) {
        adapter.setMoreTileClickListener(listener);
    }

    /**
     * An empty list leaves the container's visibility unchanged. At 9 or more offers only the
     * first 7 are kept, with the original total; for example, 12 offers become 7 shown while the
     * total still comes from offers.getTotal(). With 8 or fewer, every offer is passed through and
     * the more-tile flag is left untouched.
     */
    public void setOffers(OfferList offers) {
        if (!offers.isEmpty()) {
            container.setVisibility(VISIBLE);
        }

        if (offers.size() >= 9) {
            // keep the first 7 items and show the more tile
            offers = new OfferList(offers.subList(0, 7), offers.getTotal());
            adapter.setMoreOffersTileVisibility(true);
        }

        adapter.setOffers(offers);
    }

    /**
     * Shrinks the header text to 12 sp and gives it new wrap-content layout params with 16 dp left
     * and right margins, converted to pixels by the display density; at density 3.0 that margin is
     * 48 px. The new params carry no RelativeLayout rules, so any rules the header had are
     * dropped.
     */
    public void updateViewSize(){
        final float spSize = 12;
        final int dpMargin = 16;

        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);

        final int pxMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpMargin, getResources().getDisplayMetrics());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(pxMargin, 0, pxMargin, 0);
        header.setLayoutParams(params);
    }
}
