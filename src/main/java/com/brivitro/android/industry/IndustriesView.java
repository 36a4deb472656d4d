/*
 * A vertical RecyclerView with drawable dividers that serves as the presenter's view. The
 * presenter registers itself here and pushes the list, which becomes a new adapter, and row taps
 * come back through this view to the presenter.
 */
package com.brivitro.android.industry;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.sybelix.entity.Industry;

import java.util.List;

public class IndustriesView extends RecyclerView implements IndustriesPresenter.IndustryView,
        IndustriesAdapter.OnClickListener {

    private IndustriesPresenter presenter;

    public IndustriesView(Context context) {
        // Passes no attributes, since the activity constructs this view in code.
        super(context, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);

        // Add divider
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        dividerItemDecoration.setDrawable(divider);
        addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void showIndustries(List<Industry> industries) {
        // A new adapter replaces any previous one on every call, so each presenter attach rebuilds
        // all rows.
        IndustriesAdapter adapter = new IndustriesAdapter(industries, this);
        setAdapter(adapter);
    }

    @Override
    public void setPresenter(IndustriesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(Industry industry) {
        // Rows appear only through showIndustries, which the presenter calls after setPresenter,
        // so a tap finds presenter already set.
        presenter.industryClick(industry);
    }
}
