/*
 * Presenter that connects a product slider view to product data and click tracking. attachView
 * hands the view this presenter and a click handler, and detachView clears the view's presenter
 * reference. showProducts chooses between the fallback, hiding the slider and showing the list. A
 * product click sets the next referrer element from the tracking feature, then asks the view to
 * start the product screen.
 */
package com.brivitro.android.slider;

import android.os.Bundle;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;

/**
 * Presenter for a product slider, built with the feature name used in its click referrer.
 */
@AutoFactory
public class ProductSliderPresenter extends Presenter<ProductSliderPresenter.View> {
    /**
     * Feature name that the click referrer element is built from.
     */
    private final String trackingFeature;
    private final Tracker tracker;

    public ProductSliderPresenter(String trackingFeature, @Provided Tracker tracker) {
        this.trackingFeature = trackingFeature;
        this.tracker = tracker;
    }

    @Override
    public Bundle assembleState() {
        // No state is kept, so an empty bundle is saved and parseState ignores what it is given.
        return new Bundle();
    }

    @Override
    public void parseState(Bundle state) {
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        view.setProductSliderPresenter(this);
        // Clicks from the view come back to onProductClick, so every product tap is tracked before
        // it is opened.
        view.setProductClickListener(this::onProductClick);
    }

    @Override
    public Bundle detachView() {
        // The view's presenter reference is cleared before the base class detaches.
        getView().setProductSliderPresenter(null);
        return super.detachView();
    }

    /**
     * A null list shows the fallback, an empty one hides the slider.
     */
    public void showProducts(OfferList products) {
        if (products == null) {
            getView().showProductsFallback();
        } else if (products.isEmpty()) {
            getView().hideProducts();
        } else {
            getView().updateProducts(products);
        }
    }

    private void onProductClick(Product product) {
        // The referrer is set before the product screen starts. For example, feature "home" gives
        // "home.productslider".
        tracker.setNextReferrerElement(trackingFeature + ".productslider");
        getView().startProductActivity(product);
    }

    public interface View {
        void updateProducts(OfferList products);

        void hideProducts();

        void showProductsFallback();

        void startProductActivity(Product product);

        void setProductSliderPresenter(ProductSliderPresenter presenter);

        void setProductClickListener(OffersAdapter.OnProductClickListener onProductClickListener);
    }
}
