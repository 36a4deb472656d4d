/*
 * Connects the offers grid view to navigation. On attach it registers its own click handlers on
 * the view, and each click calls back into the view to open a brochure or product screen. A
 * brochure click first notifies an optional new-brochure-count listener. It assembles an empty
 * state bundle and ignores any state it is given, so nothing survives recreation.
 */
package com.brivitro.android.offers;

import android.os.Bundle;

import com.brivitro.android.activity.startscreen.UpdateNewBrochureCountListener;
import com.brivitro.android.presenter.Presenter;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Product;

public class OffersGridViewPresenter extends Presenter<OffersGridViewPresenter.View> {
    /**
     * Optional; while null, brochure clicks skip the count update.
     */
    UpdateNewBrochureCountListener updateNewBrochureCountListener;

    @Override
    public void attachView(View view) {
        super.attachView(view);

        // The view hands these handlers to its adapter, so the view must already have an adapter
        // when attachView runs.
        view.setBrochureClickListener(this::onBrochureClick);
        view.setProductClickListener(this::onProductClick);
    }

    private void onProductClick(Product product) {
        getView().startProductActivity(product);
    }

    private void onBrochureClick(Brochure brochure, Brochure.PageList.Page firstPage, SharedBrochurePreview preview) {
        // The count update runs before the brochure screen is started.
        if (updateNewBrochureCountListener != null) {
            updateNewBrochureCountListener.onUpdateNewBrochureCount(brochure);
        }
        getView().startBrochureActivity(brochure, firstPage, preview);
    }

    @Override
    public Bundle assembleState() {
        return new Bundle();
    }

    public void setUpdateNewBrochureCountListener(UpdateNewBrochureCountListener updateNewBrochureCountListener) {
        this.updateNewBrochureCountListener = updateNewBrochureCountListener;
    }

    @Override
    public void parseState(Bundle state) {
        // do nothing
    }

    public interface View {
        void startBrochureActivity(Brochure brochure, Brochure.PageList.Page firstPage, SharedBrochurePreview preview);

        void startProductActivity(Product product);

        void setBrochureClickListener(OffersAdapter.OnBrochureClickListener brochureClickListener);

        void setProductClickListener(OffersAdapter.OnProductClickListener productClickListener);
    }
}
