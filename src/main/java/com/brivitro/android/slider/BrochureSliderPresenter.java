/*
 * Presenter for a brochure slider: the caller pushes a list through showBrochures, and the view
 * either renders it or shows a fallback when the list is null. attachView registers this presenter
 * and a click handler with the view, and detachView clears the presenter reference again. It saves
 * no state, so assembleState returns an empty Bundle and parseState ignores its input.
 */
package com.brivitro.android.slider;

import android.os.Bundle;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.OfferList;

@AutoFactory
public class BrochureSliderPresenter extends Presenter<BrochureSliderPresenter.View> {
    private final String trackingFeature;
    private final Tracker tracker;

    public BrochureSliderPresenter(String trackingFeature, @Provided Tracker tracker) {
        this.trackingFeature = trackingFeature;
        this.tracker = tracker;
    }

    @Override
    public Bundle assembleState() {
        return new Bundle();
    }

    @Override
    public void parseState(Bundle state) {
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        view.setBrochuresSliderPresenter(this);
        // Adapter clicks reach onBrochureClick, which sets the tracking referrer before asking the
        // view to open the brochure.
        view.setBrochureClickListener(this::onBrochureClick);
    }

    @Override
    public Bundle detachView() {
        // Undoes the setBrochuresSliderPresenter registration made in attachView.
        getView().setBrochuresSliderPresenter(null);
        return super.detachView();
    }

    public void showBrochures(OfferList brochures) {
        if (brochures != null) {
            getView().updateBrochures(brochures);
        } else {
            getView().showBrochuresFallback();
        }
    }

    private void onBrochureClick(Brochure brochure, Brochure.PageList.Page page, SharedBrochurePreview sharedPreview) {
        // Example: a trackingFeature of "startscreen" gives the referrer
        // "startscreen.brochureslider", and the true flag then opens the brochure as a wrapping
        // brochure.
        tracker.setNextReferrerElement(trackingFeature + ".brochureslider");
        getView().startBrochureActivity(brochure, page, sharedPreview, true);
    }

    public interface View {
        void updateBrochures(OfferList brochures);

        void showBrochuresFallback();

        void startBrochureActivity(Brochure brochure, Brochure.PageList.Page page, SharedBrochurePreview sharedPreview, boolean isWrappingBrochure);

        void setBrochuresSliderPresenter(BrochureSliderPresenter presenter);

        void setBrochureClickListener(OffersAdapter.OnBrochureClickListener onBrochureClickListener);
    }
}
