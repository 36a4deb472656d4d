/*
 * Screen that shows the companies of one industry. onCreate takes the industry either as a
 * parcelable or as an id and asks CompaniesViewModel to load it. On each loaded result it sets the
 * title and attaches a fresh CompaniesPresenter to the companies_view list. onResume reports a
 * screen view with the industry id.
 */
package com.brivitro.android.company;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.brivitro.android.R;
import com.brivitro.android.activity.SimpleActivity;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.CompanyUseCase;
import com.brivitro.android.use_case.IndustryUseCase;
import com.brivitro.android.view_models.ViewModelFactory;
import com.sybelix.entity.Industry;
import com.sybelix.location.LocationManager;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * A user view controller that displays a list of companies for a selected industry.
 */
public class CompaniesActivity extends SimpleActivity {

    public static final String ARG_INDUSTRY = "industry";
    public static final String ARG_INDUSTRY_ID = "industry_id";

    @Inject CompanyUseCase companyUseCase;
    @Inject IndustryUseCase industryUseCase;
    @Inject CompaniesPresenterFactory presenterFactory;
    @Inject Tracker tracker;
    @Inject LocationManager locationManager;

    private long industryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields, including those of the
        // base classes, are already set when it runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        Industry industry = getIntent().getParcelableExtra(ARG_INDUSTRY);
        // -1 marks an absent id. An industry alone sets industryId from its id, and an id alone is
        // kept. Both together, or neither, throw. An explicit id of -1 also counts as absent.
        industryId = getIntent().getLongExtra(ARG_INDUSTRY_ID, -1);
        if (industry != null && industryId != -1) {
            throw new IllegalArgumentException("Can't provide both, industry and industry id!");
        } else if (industry != null) {
            industryId = industry.getId();
        } else if (industryId == -1) {
            throw new IllegalArgumentException("Industry must not be null!");
        }

        setContentView(R.layout.activity_companies);

        CompaniesViewModel companiesViewModel = new ViewModelProvider(this, new ViewModelFactory<>(new CompaniesViewModel(companyUseCase, industryUseCase))).get(CompaniesViewModel.class);
        // ViewModelProvider hands back a view model already kept for this activity, so after a
        // rotation the value is present and loading is skipped.
        if (companiesViewModel.getIndustryCompanies().getValue() == null) {
            companiesViewModel.loadCompanies(locationManager, industry, industryId);
        }
        companiesViewModel.getIndustryCompanies().observe(this, industryCompanies -> {
            if(industryCompanies == null){
                return;
            }
            setTitle(industryCompanies.getIndustry().getTitle());

            CompaniesView view = findViewById(R.id.companies_view);
            // Each non-null emission builds a new presenter and attaches it to the same view,
            // replacing the adapter it shows.
            presenterFactory.create(industryCompanies.getCompanies()).attachView(view);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.screenView("companylist", "industryid", industryId);
    }
}
