/*
 * Shows one company's offers and stores. The company and its id are read from the launching
 * intent, and an activity-scoped Model either reuses the passed company or fetches it, publishing
 * the result through LiveData. The activity observes that LiveData to set the title and record one
 * click event. setCompany must run before the model is built, because getViewModelProvider passes
 * the parsed company and id to the Model factory. buildFilters parses the intent itself rather
 * than relying on onCreate having done so. onReload either retries the company fetch or defers to
 * the superclass.
 */
package com.brivitro.android.company;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brivitro.android.R;
import com.brivitro.android.activity.OffersStoreListActivity;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.CompanyUseCase;
import com.brivitro.android.view_models.OffersViewModel;
import com.brivitro.android.view_models.StoresViewModel;
import com.sybelix.entity.Company;
import com.sybelix.misc.Maybe;
import com.sybelix.misc.Preconditions;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class CompanyActivity extends OffersStoreListActivity {
    public static final String ARG_COMPANY = "company";
    public static final String ARG_COMPANY_ID = "company_id";
    public static final String ARG_SELECTED_TAB = "selected_tab";
    public static final int TAB_STORES = 1;
    private Model model;
    private Company company;
    /**
     * Holds -1 only transiently inside setCompany, which rejects that value, so after setCompany
     * returns it is a real id.
     */
    private long companyId;
    /**
     * If handleError returns true, the title and tracking are skipped; otherwise the Maybe is read
     * as holding a company.
     */
    private final Observer<Maybe<Company>> companyObserver = maybe -> {
        if (handleError(maybe, "Failed to fetch company")) {
            return;
        }

        setTitle(maybe.value().title);

        // Model.trackClick guards itself, so repeated emissions, such as after a reload or
        // re-observing on recreation, record the click at most once per Model.
        model.trackClick();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCompany();

        setTrackingFeature("companydetailpage");
        setScreenViewTrackingProperties("companyid", companyId);

        // The provider is bound to this activity's ViewModelStore, so an existing Model, and the
        // company it already holds, is reused across recreation; the factory only runs when no
        // Model is stored yet.
        model = getViewModelProvider().get(Model.class);
        model.company.observe(this, companyObserver);
    }

    @Override
    protected ViewModelProvider getViewModelProvider() {
        // Each call builds a new provider whose factory captures the current company and companyId
        // fields, so these must already be set by setCompany.
        return new ViewModelProvider(this, new Model.Factory(getApplication(), company, companyId));
    }

    @Override
    protected void onReload() {
        // With no value yet or a failed fetch, only the company is refetched and loading shown;
        // once a company is loaded, reload goes to the superclass lists.
        if (model.company.getValue() == null || model.company.getValue().hasError()) {
            model.reloadCompany();
            setLoading();
        } else {
            super.onReload();
        }
    }

    @Override
    protected void buildFilters(FilterSelector<OffersViewModel.Options, OffersViewModel> offersSelector, FilterSelector<StoresViewModel.Options, StoresViewModel> storesSelector) {
        setCompany();

        // Each filter pairs a label with list options scoped to companyId, and the trailing
        // arguments alternate keys and values, such as "tab" then "offers".
        offersSelector.addFilter(new Filter<>(R.string.all_offers, OffersViewModel.Options.companyAllOffers(companyId), "tab", "offers", "offertype", "both"));
        offersSelector.addFilter(new Filter<>(R.string.popular_products, OffersViewModel.Options.companyPopularProducts(companyId), "tab", "offers", "offertype", "single_offers"));
        offersSelector.addFilter(new Filter<>(R.string.brochures, OffersViewModel.Options.companyPopularBrochures(companyId), "tab", "offers", "offertype", "brochures"));
        offersSelector.addFilter(new Filter<>(R.string.brochures_new, OffersViewModel.Options.companyNewBrochures(companyId), "tab", "offers", "offertype", "brochures", "sort", "new"));

        storesSelector.addFilter(new Filter<>(R.string.stores_near_by, StoresViewModel.Options.companyNearby(companyId), "tab", "stores", "sort", "nearby"));
        storesSelector.addFilter(new Filter<>(R.string.stores_with_offers, StoresViewModel.Options.companyWithOffers(companyId), "tab", "stores", "only_with_offers", true));
        storesSelector.addFilter(new Filter<>(R.string.popular, StoresViewModel.Options.companyPopularStores(companyId), "tab", "stores"));
        storesSelector.addFilter(new Filter<>(R.string.stores_now_open, StoresViewModel.Options.companyNowOpenStores(companyId), "tab", "stores", "only_open", true));
    }

    /**
     * Resolves the company from the intent. Example: company extra with id 42 and no id extra
     * gives companyId 42; id extra 7 alone gives company null and id 7; company 42 with id extra 7
     * throws; neither extra throws, as does an explicit id of -1.
     */
    private void setCompany() {
        company = getIntent().getParcelableExtra(ARG_COMPANY);

        companyId = getIntent().getLongExtra(ARG_COMPANY_ID, company != null ? company.id : -1);
        if (companyId == -1) {
            throw new IllegalArgumentException("No company given!");
        }

        if (company != null && companyId != company.id) {
            throw new IllegalArgumentException("Conflicting company and company id given!");
        }
    }

    /**
     * Retained across configuration changes; the constructor either posts the given company or
     * starts a fetch, and callers read the outcome from company.
     */
    static public class Model extends AndroidViewModel {
        @Inject
        CompanyUseCase companyUseCase;
        @Inject
        Tracker tracker;

        /**
         * Stays null until the first posted value; a Maybe may carry an error instead of a
         * company.
         */
        final MutableLiveData<Maybe<Company>> company = new MutableLiveData<>();
        private final CompositeDisposable disposables = new CompositeDisposable();
        private final long companyId;
        private boolean clickTracked = false;

        public Model(Application application, Company company, long companyId) {
            super(application);

            this.companyId = companyId;

            // Injection must precede reloadCompany below, which uses companyUseCase.
            ComponentProvider.injectViewModel(application, this);

            if (company != null) {
                // postValue delivers on the main thread later, so company.getValue() can still be
                // null right after construction.
                this.company.postValue(new Maybe<>(company));
            } else {
                reloadCompany();
            }
        }

        @Override
        protected void onCleared() {
            // Disposes any fetch still in flight so it cannot post after the model is cleared.
            disposables.clear();
        }

        public void reloadCompany() {
            // Runs the lookup on the io scheduler and posts the wrapped result from there via
            // postValue; each call adds a new subscription without cancelling earlier ones.
            disposables.add(companyUseCase.getCompanyById(companyId)
                    .subscribeOn(Schedulers.io())
                    .compose(Maybe.wrapInMaybe())
                    .subscribe(company::postValue));
        }

        public void trackClick() {
            // Only a successfully loaded company is tracked, and only on the first qualifying call
            // for this Model.
            if (company.getValue() == null || company.getValue().hasError() || clickTracked) {
                return;
            }

            clickTracked = true;

            tracker.companyClick(company.getValue().value());
        }

        /**
         * Carries the Model's constructor arguments; any other ViewModel class falls through to
         * the standard AndroidViewModelFactory behaviour.
         */
        static class Factory extends ViewModelProvider.AndroidViewModelFactory {
            private final Application application;
            private final long companyId;
            private final Company company;

            public Factory(@NonNull Application application, Company company, long companyId) {
                super(application);

                this.application = application;
                this.company = company;
                this.companyId = companyId;
            }

            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (modelClass == Model.class) {
                    return Preconditions.checkNotNull(modelClass
                                    .cast(new Model(application, company, companyId)));
                }
                return super.create(modelClass);
            }
        }
    }
}
