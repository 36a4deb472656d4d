/*
 * RecyclerView that shows the companies list and links the adapter to the presenter. The presenter
 * hands it a list through showCompanies, and row taps come back through onClick and go on to
 * presenter.click.
 */
package com.brivitro.android.company;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.sybelix.entity.Company;
import com.sybelix.feature.RuntimeToggles;

import java.util.List;

public class CompaniesView extends RecyclerView implements CompaniesAdapter.OnClickListener, CompaniesPresenter.View {
    private CompaniesPresenter presenter;

    public CompaniesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // A LinearLayoutManager built this way scrolls vertically. The divider takes the same
        // orientation, so the divider drawable is drawn between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        setLayoutManager(layoutManager);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        addItemDecoration(itemDecoration);
    }

    @Override
    public void showCompanies(List<Company> companies, RuntimeToggles runtimeToggles) {
        // Each call installs a new adapter, replacing any previous one.
        setAdapter(new CompaniesAdapter(companies, this, runtimeToggles));
    }

    @Override
    public void onClick(Company company) {
        presenter.click(company);
    }

    @Override
    public void setPresenter(CompaniesPresenter presenter) {
        this.presenter = presenter;
    }
}
