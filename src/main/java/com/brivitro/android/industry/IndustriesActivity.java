/*
 * Shows the industry list: it injects its dependencies, fills the screen with an IndustriesView,
 * and keeps the list in a lifecycle-retained IndustriesViewModel. Each time that list emits, it
 * builds a presenter for the list and attaches the view to it.
 */
package com.brivitro.android.industry;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.brivitro.android.R;
import com.brivitro.android.activity.NavigationMenuActivity;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.IndustryUseCase;
import com.brivitro.android.view_models.ViewModelFactory;
import com.brivitro.android.widget.BottomNavigation;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Toaster;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class IndustriesActivity extends NavigationMenuActivity {
    @Inject IndustriesPresenterFactory presenterFactory;
    @Inject Tracker tracker;
    @Inject IndustryUseCase industryUsecase;
    @Inject LocationManager locationManager;
    @Inject Toaster toaster;

    private IndustriesView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so every injected field, including those declared
        // in the superclasses, is set before any onCreate code runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        view = new IndustriesView(this);
        setContentView(view);

        // A new IndustriesViewModel is built on every onCreate, but ViewModelProvider asks the
        // factory only when no instance is stored for this activity, so after a rotation the
        // retained one is returned.
        IndustriesViewModel viewModel = new ViewModelProvider(this, new ViewModelFactory(new IndustriesViewModel(industryUsecase, toaster))).get(IndustriesViewModel.class);
        // Loading starts only when no list is held yet, so a retained view model is not reloaded.
        if (viewModel.getIndustries().getValue() == null) {
            viewModel.loadIndustries(locationManager);
        }
        viewModel.getIndustries().observe(this, industries -> presenterFactory.create(industries).attachView(view));
    }

    @Override
    protected void setActiveNavigationMenuItem(BottomNavigation bottomNavigation) {
        bottomNavigation.setCurrentItem(R.id.action_industries);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The reported screen name depends on whether the bottom navigation's more menu is open
        // when the activity resumes.
        if (getBottomNavigation().isMoreMenuVisible()) {
            tracker.screenView("more");
        } else {
            tracker.screenView("industrylist");
        }
    }
}
