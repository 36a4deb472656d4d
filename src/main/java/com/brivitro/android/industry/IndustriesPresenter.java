/*
 * Presents one already loaded industry list. When a view attaches, the presenter registers itself
 * with the view and either shows the list or, if the list is null, shows a request error toast. A
 * tap on an industry opens the companies screen for it, and no state is saved or restored.
 */
package com.brivitro.android.industry;

import android.os.Bundle;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.entity.Industry;
import com.sybelix.misc.Toaster;

import java.util.List;

@AutoFactory
public class IndustriesPresenter extends Presenter<IndustriesPresenter.IndustryView> {
    private final List<Industry> industries;
    private final Toaster toaster;
    private final ActivityLauncher activityLauncher;

    public IndustriesPresenter(List<Industry> industries, @Provided Toaster toaster,
            @Provided ActivityLauncher activityLauncher) {
        this.industries = industries;
        this.toaster = toaster;
        this.activityLauncher = activityLauncher;
    }

    @Override
    public Bundle assembleState() {
        return new Bundle();
    }

    @Override
    public void parseState(Bundle savedInstanceState) {
    }

    @Override
    public void attachView(IndustryView view) {
        super.attachView(view);

        // This must come before showIndustries, because the rows it creates send taps back through
        // the view's presenter reference.
        view.setPresenter(this);

        showIndustries();
    }

    public void industryClick(Industry industry) {
        activityLauncher.companiesActivity(industry).start();
    }

    private void showIndustries() {
        // A null list is treated as a failed request.
        if (industries != null) {
            getView().showIndustries(industries);
        } else {
            toaster.informUserOfRequestError();
        }
    }

    interface IndustryView {
        void setPresenter(IndustriesPresenter presenter);
        void showIndustries(List<Industry> industries);
    }
}
