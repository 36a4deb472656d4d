/*
 * Presenter for the Infos tab. attachView subscribes the view to each ProductSummary stream,
 * delivered on the main thread, and each emission shows, hides or fills one card; detachView
 * disposes all of them. Clicks are tracked, then either open a product page built from the base
 * URL in the internal web view or hand a given URL to the internal or external opener. Entering
 * nutrition facts sets a flag, so the next onResume asks the reload listener to reload the
 * product.
 */
package com.brivitro.android.product_summary;

import android.net.Uri;
import android.os.Bundle;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.R;
import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.product_summary.ProductSummary;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Fills the Infos tab from the ProductSummary streams and routes its clicks: detail pages of the
 * product open in the in-app web view, outside pages in the browser.
 */
@AutoFactory
public class InfosTabPresenter extends Presenter<InfosTabPresenter.View> {
    /**
     * Filled by openProductPage with the page name, e.g. "nutrition" gives "/product/nutrition".
     */
    private static final String PRODUCT_PAGE_PATH = "/product/%s";
    /**
     * Filled with pi, pins, country and the section, e.g. "!product/12/34/DE/RATINGS".
     */
    private static final String PRODUCT_PAGE_FRAGMENT = "!product/%s/%s/%s/%s";

    private final ProductSummary product;
    private final AppSettings appSettings;
    private final Tracker tracker;
    /**
     * Holds every subscription made in attachView so that detachView can drop them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Optional. When it is null, onResume still clears the waiting flag but nothing is reloaded.
     */
    private ProductSummaryActivity.OnReloadListener reloadListener;
    /**
     * Set while the user enters nutrition facts in the web view; onResume then reloads once.
     */
    private boolean isWaitingForNutritionFacts = false;

    public InfosTabPresenter(ProductSummary product,
                             @Provided AppSettings appSettings,
                             @Provided Tracker tracker) {
        this.product = product;
        this.appSettings = appSettings;
        this.tracker = tracker;
    }

    public void setReloadListener(ProductSummaryActivity.OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Gives the view this presenter so its click handlers can call the click methods below.
        // detachView sets it back to null.
        view.setPresenter(this);

        // Empty descriptions are filtered out, so showDescription is only called with non-empty
        // text.
        subscribe(product.description().filter(description -> !description.isEmpty()), view::showDescription);
        subscribe(product.redactionalContent(), this::updateRedactionalContent);
        // Each boolean emission picks one method of a show/hide pair, so the header follows the
        // latest value in both directions.
        subscribe(product.healthInfoPresence(), present -> {
            if (present) getView().showHealthClusterHeader();
            else getView().hideHealthClusterHeader();
        });
        subscribe(product.enterFoodTrafficLight(), enter -> {
            if (enter) getView().showEnterFoodTrafficLight();
            else getView().hideEnterFoodTrafficLight();
        });
        subscribe(product.nestleGdaData(), view::showNestleGdaTable);
        subscribe(product.foodTrafficLight(), view::showFoodTrafficLight);
        subscribe(product.gdaData(), view::showGdaTable);
        // The same url goes to either card. The matching click handler ignores it when it is null.
        subscribe(product.lactonaut(), lactonaut -> {
            if (lactonaut.lactose) getView().showLactoseContainingCard(lactonaut.url);
            else getView().showLactoseFreeCard(lactonaut.url);
        });
        subscribe(product.vegan(), vegan -> {
            if (vegan) getView().showVeganCard();
            else getView().showNonVeganCard();
        });
        // combineLatest emits only after both streams have emitted once, then again with the
        // newest pair whenever either changes. The small holder classes carry that pair to the
        // consumer.
        subscribe(Observable.combineLatest(product.wineTrafficLights(), product.categoryName(), WineData::new),
                data -> getView().showWineTrafficLights(data.lights, data.category));
        subscribe(Observable.combineLatest(product.rating(), product.comments(), RatingData::new), this::updateRating);
        subscribe(product.testberichteDe(), view::showTestberichteDeCard);
        subscribe(product.sustainabilityInfoPresence(), present -> {
            if (present) getView().showSustainabilityCluster();
            else getView().hideSustainabilityCluster();
        });
        subscribe(Observable.combineLatest(product.co2Info(), product.title(), Co2Data::new),
                data -> getView().showCo2Info(data.info, data.title));
        // hasSources is checked first, so data with sources always shows the sources variant. The
        // plain card appears only when there are no sources and isFairtrade is true.
        subscribe(product.fairtradeInfo(), fairtrade -> {
            if (fairtrade.hasSources()) getView().showFairtradeInfoWithSources();
            else if (fairtrade.isFairtrade()) getView().showFairtradeInfo();
            else getView().hideFairtradeInfo();
        });
        subscribe(product.ecoTopTenInfo(), view::showEcoTopTenInfo);
    }

    @Override
    public Bundle detachView() {
        // clear disposes the subscriptions but keeps the container usable, so a later attachView
        // can add new ones.
        disposables.clear();
        getView().setPresenter(null);
        return super.detachView();
    }

    @Override
    public Bundle assembleState() {
        // Nothing is saved across recreation, so an empty bundle is returned and parseState
        // ignores its input.
        return new Bundle();
    }

    @Override
    public void parseState(Bundle state) {
    }

    public void onResume() {
        // Acts only with a view attached and an entry pending. The flag is reset before the
        // reload, so one entry causes at most one reload.
        if (!hasViewAttached() || !isWaitingForNutritionFacts) return;
        isWaitingForNutritionFacts = false;
        if (reloadListener != null) reloadListener.onReload();
    }

    public void onRedactionalContentClick() {
        tracker.userAppEvent("psp.redactionalcontent.click");
        openProductPage("redactional", "REDACTIONAL");
    }

    public void onEnterFoodTrafficLightClick() {
        tracker.userAppEvent("psp.enterlma.click");
        // Set before the page opens, so that the return to this screen triggers the reload in
        // onResume.
        isWaitingForNutritionFacts = true;
        openProductPage("lma", "ENTER_LMA");
    }

    public void onNestleGdaTableSourceClick() {
        tracker.userAppEvent("psp.nestlegdasource.click");
        openProductPage("sources", "SOURCES");
    }

    public void onFoodTrafficLightShowDetailsClick() {
        tracker.userAppEvent("psp.lmadetails.click");
        openProductPage("nutrition", "NUTRITION");
    }

    public void onGdaTableSourceLinkClick() {
        tracker.userAppEvent("psp.gdasource.click");
        openProductPage("sources", "SOURCES");
    }

    public void onGdaTableShowDetailsClick() {
        tracker.userAppEvent("psp.gdadetails.click");
        openProductPage("nutrition", "NUTRITION");
    }

    public void onLactoseInfoCardClick(String url) {
        tracker.userAppEvent("psp.lactose.click");
        // A null url is still tracked but opens nothing.
        if (url != null) getView().openUrlInternal(url);
    }

    public void onVeganInfoCardClick(String url) {
        tracker.userAppEvent("psp.vegan.click");
        if (url != null) getView().openUrlInternal(url);
    }

    public void onShowRatingDetailClick() {
        tracker.userAppEvent("psp.ratingdetails.click");
        openProductPage("rating", "RATINGS");
    }

    public void onTestberichteDeClick(String url) {
        tracker.userAppEvent("psp.testberichte.click");
        if (url != null) getView().openUrlExternal(url);
    }

    public void onCo2InfoClick(String url) {
        tracker.userAppEvent("psp.co2.click");
        if (url != null) getView().openUrlExternal(url);
    }

    public void onFairtradeInfoClick(Boolean withSources) {
        tracker.userAppEvent("psp.fairtrade.click");
        // Both null and false open the fairtrade page. Only Boolean.TRUE opens the sources page.
        if (Boolean.TRUE.equals(withSources)) openProductPage("sources", "SOURCES");
        else openProductPage("fairtrade", "FAIRTRADE");
    }

    public void onEcoTopTenInfoClick(String url) {
        tracker.userAppEvent("psp.ecotopten.click");
        if (url != null) getView().openUrlExternal(url);
    }

    private <T> void subscribe(Observable<T> observable, Consumer<T> consumer) {
        // observeOn moves delivery to the main thread so consumers may touch views. The disposable
        // is added to disposables for detachView.
        disposables.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer));
    }

    private void updateRedactionalContent(ProductSummary.Entity.Product.RedactionalContent content) {
        // The section is shown first. Each of the three lists may be null and is then skipped;
        // otherwise every claim is added in list order.
        getView().showRedactionalContent();
        if (content.positive != null) {
            for (ProductSummary.Entity.Product.RedactionalContent.Content c : content.positive) getView().addPositiveRedactionalContent(c.claim);
        }
        if (content.special != null) {
            for (ProductSummary.Entity.Product.RedactionalContent.Content c : content.special) getView().addSpecialRedactionalContent(c.claim);
        }
        if (content.negative != null) {
            for (ProductSummary.Entity.Product.RedactionalContent.Content c : content.negative) getView().addNegativeRedactionalContent(c.claim);
        }
    }

    /**
     * The first comment is shown; a rated product without comments gets the placeholder, an
     * unrated one none.
     */
    private void updateRating(RatingData data) {
        getView().showRating(data.rating);
        // Example: 5 ratings and no comments give the fallback text and the "show all" button. 0
        // ratings and no comments hide the comment and the button offers to rate the product.
        if (!data.comments.isEmpty()) {
            getView().setRatingComment(data.comments.get(0).text);
        } else if (data.rating.count > 0) {
            getView().setFallbackRatingComment();
        } else {
            getView().hideRatingComment();
        }
        getView().setRatingDetailButtonText(data.rating.count > 0 ? R.string.ratings_show_all : R.string.ratings_rate_product);
    }

    private void openProductPage(String path, String section) {
        // The base URL keeps its scheme and host, but its path and fragment are replaced. Page
        // "rating" with section RATINGS gives path /product/rating and fragment
        // !product/{pi}/{pins}/{country}/RATINGS. The encoded setters insert both strings without
        // escaping them.
        final Uri uri = Uri.parse(appSettings.getBaseUrl()).buildUpon()
                .encodedPath(String.format(PRODUCT_PAGE_PATH, path))
                .encodedFragment(String.format(PRODUCT_PAGE_FRAGMENT, product.getPi(), product.getPins(), product.getCountry(), section))
                .build();
        getView().openUrlInternal(uri.toString());
    }

    /**
     * Holder for one combineLatest result, pairing the wine lights with the category name for a
     * single view call.
     */
    private static class WineData {
        final ProductSummary.Entity.Product.WineTrafficLights lights;
        final String category;

        WineData(ProductSummary.Entity.Product.WineTrafficLights lights, String category) {
            this.lights = lights;
            this.category = category;
        }
    }

    /**
     * Pairs the rating with its comment list so updateRating sees both from the same combineLatest
     * emission.
     */
    private static class RatingData {
        final ProductSummary.Entity.Product.Rating rating;
        final List<ProductSummary.Entity.Product.Comments.Comment> comments;

        RatingData(ProductSummary.Entity.Product.Rating rating, List<ProductSummary.Entity.Product.Comments.Comment> comments) {
            this.rating = rating;
            this.comments = comments;
        }
    }

    /**
     * Pairs the CO2 info with the product title, which the view uses as the card header.
     */
    private static class Co2Data {
        final ProductSummary.Entity.Product.Co2Info info;
        final String title;

        Co2Data(ProductSummary.Entity.Product.Co2Info info, String title) {
            this.info = info;
            this.title = title;
        }
    }

    /**
     * Display methods are called from the main-thread subscriptions and click handlers above.
     * setPresenter receives this presenter on attach and null on detach.
     */
    public interface View {
        void setPresenter(InfosTabPresenter presenter);
        void openUrlInternal(String url);
        void openUrlExternal(String url);
        void showDescription(String html);
        void showRedactionalContent();
        void addPositiveRedactionalContent(String text);
        void addSpecialRedactionalContent(String text);
        void addNegativeRedactionalContent(String text);
        void showHealthClusterHeader();
        void hideHealthClusterHeader();
        void showEnterFoodTrafficLight();
        void hideEnterFoodTrafficLight();
        void showNestleGdaTable(ProductSummary.Entity.Product.NestleGdaData data);
        void showFoodTrafficLight(ProductSummary.Entity.Product.FoodTrafficLight light);
        void showGdaTable(ProductSummary.Entity.Product.GdaData data);
        void showLactoseFreeCard(String sourceUrl);
        void showLactoseContainingCard(String sourceUrl);
        void showVeganCard();
        void showNonVeganCard();
        void showWineTrafficLights(ProductSummary.Entity.Product.WineTrafficLights lights, String label);
        void showRating(ProductSummary.Entity.Product.Rating rating);
        void setRatingComment(String comment);
        void hideRatingComment();
        void setFallbackRatingComment();
        void setRatingDetailButtonText(int resId);
        void showTestberichteDeCard(ProductSummary.Entity.Product.TestberichteDe testberichte);
        void showSustainabilityCluster();
        void hideSustainabilityCluster();
        void showCo2Info(ProductSummary.Entity.Product.Co2Info info, String header);
        void showFairtradeInfo();
        void showFairtradeInfoWithSources();
        void hideFairtradeInfo();
        void showEcoTopTenInfo(ProductSummary.Entity.Product.EcoTopTenInfo info);
    }
}
