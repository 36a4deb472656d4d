/*
 * Loads and shows a top-deals section. On each attachView it puts the view in a loading state and
 * requests products with stores near the last known location, sorted by popularity. filterOffers
 * drops zero-performance offers and companies with fewer than MINIMUM_OFFERS_COUNT offers, keeps
 * the rest in offerList and picks the first remaining company. The main thread then shows that
 * company's offers and the company list, or an empty state. Later clicks read offerList and
 * company, and detachView disposes the request.
 */
package com.brivitro.android.activity.startscreen;

import android.os.Bundle;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.misc.OffersUtils;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.entity.Company;
import com.sybelix.entity.Offer;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.use_case.ProductUseCase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@AutoFactory
public class TopDealSectionPresenter extends Presenter<TopDealSectionPresenter.View> {

    private static final int OFFERS_LIMIT = 30;
    public ActivityLauncher activityLauncher;

    public interface View {
        void updateTopDealsOffers(OfferList offerList);

        void updateTopDealsCompanies(List<Company> companyList);

        void setTopDealOffersLoading();

        void setNoTopDealOffers();

        void setSelectedCompany(Company company);

        void startProductActivity(Product product);
    }

    private final ProductUseCase productUsecase;
    private final LocationManager locationManager;
    private final Tracker tracker;
    private Disposable disposable;
    /*package*/ OfferList offerList = new OfferList();
    /*package*/ Company company = new Company();
    private final int MINIMUM_OFFERS_COUNT = 5;

    //region Presenter overrides
    public TopDealSectionPresenter(
            @Provided ProductUseCase productUsecase,
            @Provided LocationManager locationManager,
            @Provided Tracker tracker,
            @Provided ActivityLauncher activityLauncher) {
        this.productUsecase = productUsecase;
        this.locationManager = locationManager;
        this.tracker = tracker;
        this.activityLauncher = activityLauncher;
    }

    @Override
    public Bundle assembleState() {
        // Nothing is saved or restored, because every attachView starts a fetch that rebuilds the
        // state.
        return new Bundle();
    }

    @Override
    public void parseState(Bundle state) {

    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        startFetch();
    }

    @Override
    public Bundle detachView() {
        // Disposing stops a pending fetch from calling getView() after detach.
        if (disposable != null)
            disposable.dispose();

        return super.detachView();
    }

    //endregion Presenter overrides

    public void onMoreTileClicked() {
        Store selectedStore = getStore();
        activityLauncher.offerListActivityForPopularStoreSingleOffers(selectedStore).start();
    }

    private Store getStore() {
        Store selectedStore = new Store();
        // Takes the store of the first offer whose company id matches the selected one; with no
        // match, the empty Store is returned.
        for (Offer offer : offerList) {
            if (offer.getCompany().id == company.id) {
                selectedStore = offer.getStore();
                break;
            }
        }
        return selectedStore;
    }

    public void onProductClick(Product product) {
        tracker.setNextReferrerElement("startscreen.topdealslider");
        getView().startProductActivity(product);
    }

    public void onCompanyClick(Company company) {
        // Compares ids, so clicking the company already selected neither tracks an event nor
        // refreshes the offers.
        if (this.company.id == company.id) {
            return;
        }
        setSelectedCompany(company);
        // Filters the stored offerList; no new request is made.
        getView().updateTopDealsOffers(OffersUtils.getOffersFromCompany(this.offerList, company));
    }

    /*package*/ void setSelectedCompany(Company company) {
        this.company = company;
        // Fires both for user clicks and for the automatic selection after each successful fetch.
        tracker.userAppEvent("topdealslider.companytitle.click", "companyname", company.title);

        getView().setSelectedCompany(company);
    }

    /*package*/ void filterOffersByMinimumOfferCount(OfferList offerList) {
        // Example: company A with 7 offers stays, company B with 3 loses all of its offers, and a
        // company with exactly 5 stays.
        List<Company> companyList = OffersUtils.getCompaniesList(offerList);
        for (Company company : companyList) {
            if (OffersUtils.getOfferCount(offerList, company.id) < MINIMUM_OFFERS_COUNT) {
                OffersUtils.removeAllOffersByCompanyId(offerList, company.id);
            }
        }
    }

    /*package*/ TopDealSectionResul filterOffers(OfferList rawOffersList) {
        // Runs first, so zero-performance offers do not count toward the minimum: six offers with
        // two at zero leave four, and the company is dropped. The helpers' return values are not
        // used, so their effect arrives only through changes to the list passed in.
        OffersUtils.excludeOffersWithZeroPerformance(rawOffersList);
        filterOffersByMinimumOfferCount(rawOffersList);
        offerList = rawOffersList;
        if (!rawOffersList.isEmpty()) {
            List<Company> companyList = OffersUtils.getCompaniesList(rawOffersList);
            if (!companyList.isEmpty()) {
                // The first company becomes the default selection, and only its offers are
                // returned for display.
                return new TopDealSectionResul(true, OffersUtils.getOffersFromCompany(rawOffersList, companyList.get(0)), companyList);
            }
            return defaultTopDealSectionResult();
        }
        return defaultTopDealSectionResult();
    }

    private TopDealSectionResul defaultTopDealSectionResult() {
        return new TopDealSectionResul(false, new OfferList(), new ArrayList<Company>());
    }

    private void startFetch() {
        getView().setTopDealOffersLoading();

        final String geo = ApiUtils.getGeo(locationManager.getLastLocation());
        String limit = ApiUtils.getLimit(0, OFFERS_LIMIT);

        // map runs before the observeOn hop, so filtering and the offerList assignment finish
        // before results reach the main thread.
        disposable = productUsecase
                .getProductsWithStore(limit, geo, "popularity")
                .map(this::filterOffers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resul -> {
                    if (resul.hasTopDeals) {
                        getView().updateTopDealsOffers(resul.offerList);
                        setSelectedCompany(resul.companiesList.get(0));
                        getView().updateTopDealsCompanies(resul.companiesList);
                    } else {
                        getView().setNoTopDealOffers();
                    }
                }, e -> {
                    // Any failure, including one thrown inside filterOffers, ends in the empty
                    // state.
                    Utils.logThrowable(e, "Error while fetching offers for Top deal section.");
                    getView().setNoTopDealOffers();
                });
    }

    //region helper classes
    private static class TopDealSectionResul {
        public final boolean hasTopDeals;
        public final OfferList offerList;
        public final List<Company> companiesList;

        public TopDealSectionResul(boolean hasTopDeals, OfferList offerList, List<Company> companiesList) {
            this.hasTopDeals = hasTopDeals;
            this.offerList = offerList;
            this.companiesList = companiesList;
        }
    }
    //endregion helper classes
}
