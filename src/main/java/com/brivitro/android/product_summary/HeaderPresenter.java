/*
 * Presenter for the product summary header. attachView subscribes to five ProductSummary streams
 * and forwards each emission to the matching View method on the Android main thread. detachView
 * disposes those subscriptions and unhooks the view's click routing, so every attach must be
 * paired with a detach. Clicks come back through onRatingClick, which builds a rating page URL
 * from the app base URL, and onImageClick, which opens the gallery. The presenter saves no state
 * across instances.
 */
package com.brivitro.android.product_summary;

import android.net.Uri;
import android.os.Bundle;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.presenter.Presenter;
import com.sybelix.location.LocationManager;
import com.sybelix.product_summary.ProductSummary;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

@AutoFactory
public class HeaderPresenter extends Presenter<HeaderPresenter.View> {
    private static final String RATING_DETAIL_PAGE_PATH = "/product/rating";
    /**
     * Filled with pi, pins and country, in that order. For example, 123, 4 and DE give
     * !product/123/4/DE/RATINGS.
     */
    private static final String RATING_DETAIL_PAGE_FRAGMENT = "!product/%s/%s/%s/RATINGS";

    /**
     * Holds every subscription made while attached, including those started by onImageClick.
     * clear() disposes them but keeps the container usable for the next attach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ProductSummary product;
    private final AppSettings appSettings;
    private final LocationManager locationManager;

    public HeaderPresenter(ProductSummary product,
                           @Provided AppSettings appSettings,
                           @Provided LocationManager locationManager) {
        this.product = product;
        this.appSettings = appSettings;
        this.locationManager = locationManager;
    }

    @Override
    public void attachView(HeaderPresenter.View view) {
        super.attachView(view);

        view.setPresenter(this);
        // observeOn moves each emission to the main thread before it reaches View methods that
        // change Android views.
        disposables.add(product.ambiguousEan().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateAmbiguousEanInfo));
        disposables.add(product.title().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateTitle));
        disposables.add(product.priceRange().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updatePriceRange));
        disposables.add(product.images().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateImage));
        disposables.add(product.rating().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateRating));
    }

    @Override
    public Bundle detachView() {
        disposables.clear();
        getView().setPresenter(null);
        return super.detachView();
    }

    @Override
    public void parseState(Bundle state) {

    }

    @Override
    public Bundle assembleState() {
        return new Bundle();
    }

    public void onRatingClick() {
        // encodedPath replaces any path of the base URL, and encodedFragment inserts the formatted
        // string without further escaping. The scheme, host and query of the base URL are kept.
        Uri url = Uri.parse(appSettings.getBaseUrl());
        Uri uri = url.buildUpon()
                .encodedPath(RATING_DETAIL_PAGE_PATH)
                .encodedFragment(String.format(RATING_DETAIL_PAGE_FRAGMENT, product.getPi(), product.getPins(), product.getCountry()))
                .build();
        getView().openUrlInternal(uri.toString());
    }

    public void onImageClick() {
        // This waits for the first non-empty image list, so a click made before any images load
        // opens the gallery once they arrive. If the stream completes without a non-empty list,
        // firstOrError emits an error instead.
        disposables.add(product.images().filter(images -> !images.isEmpty()).firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getView()::openImageGallery));
    }

    private void updateAmbiguousEanInfo(boolean ambiguous) {
        getView().setAmbiguousEanInfoVisible(ambiguous);
    }

    private void updateTitle(String title) {
        getView().setTitle(title);
    }

    private void updatePriceRange(ProductSummary.PriceRange priceRange) {
        // The unpriced fallback is shown when no location is known or the range is unknown.
        if (locationManager.hasLocation() && !priceRange.isUnknown()) {
            getView().showPriceRange(priceRange);
        } else {
            getView().showPriceRangeFallback();
        }
    }

    private void updateImage(List<ProductSummary.Image> images) {
        // Only the first image goes to the header; onImageClick uses the whole list.
        if (images.isEmpty()) {
            getView().showFallbackImage();
        } else {
            getView().showImage(images.get(0));
        }
    }

    private void updateRating(ProductSummary.Entity.Product.Rating rating) {
        getView().setRating(rating);
    }

    public interface View {
        void setPresenter(HeaderPresenter presenter);

        void showPriceRangeFallback();

        void showPriceRange(ProductSummary.PriceRange priceRange);

        void setAmbiguousEanInfoVisible(boolean visible);

        void setTitle(String title);

        void setRating(ProductSummary.Entity.Product.Rating rating);

        void showFallbackImage();

        void showImage(ProductSummary.Image image);

        void openUrlInternal(String url);

        void openImageGallery(List<ProductSummary.Image> images);
    }
}
