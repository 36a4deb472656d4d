/*
 * Holds the company list for the screen and pushes it to its View once a view is attached, showing
 * an error toast if the list is null. Taps forwarded by the view open the company's screen through
 * ActivityLauncher. It keeps no saved state.
 */
package com.brivitro.android.company;

import android.os.Bundle;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.entity.Company;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.Toaster;

import java.util.List;

/**
 * Content presenter for list of companies.
 */
@AutoFactory
public class CompaniesPresenter extends Presenter<CompaniesPresenter.View> {
    public interface View {
        void showCompanies(List<Company> companies, RuntimeToggles runtimeToggles);

        void setPresenter(CompaniesPresenter presenter);
    }

    private final List<Company> companies;
    private final Toaster toaster;
    private final RuntimeToggles runtimeToggles;
    private final ActivityLauncher activityLauncher;

    public CompaniesPresenter(List<Company> companies,
                              @Provided Toaster toaster,
                              @Provided RuntimeToggles runtimeToggles,
                              @Provided ActivityLauncher activityLauncher
    ) {
        this.companies = companies;

        this.toaster = toaster;
        this.runtimeToggles = runtimeToggles;
        this.activityLauncher = activityLauncher;
    }

    @Override
    public void parseState(Bundle savedState) {
        // No state to parse.
    }

    @Override
    public Bundle assembleState() {
        // Returns an empty bundle, which matches parseState reading nothing back.
        return new Bundle();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        // The view gets its presenter before any list is shown, so clicks forwarded from the
        // adapter never reach a null presenter.
        view.setPresenter(this);

        // Runs after super.attachView because showCompanies reads the view through getView().
        showCompanies();
    }

    public void click(Company company) {
        activityLauncher.companyActivity(company).start();
    }

    private void showCompanies() {
        if (companies != null) {
            getView().showCompanies(companies, runtimeToggles);
        } else {
            toaster.informUserOfRequestError();
        }
    }
}
