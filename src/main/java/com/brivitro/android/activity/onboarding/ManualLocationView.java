/*
 * Builds a manual location step: a search field, a suggestion list and placeholder art, all wired
 * to an address autocomplete adapter. Choosing a suggestion calls the presenter's
 * onLocationSelected. The presenter answers through the View interface, either passing the result
 * on to the OnLocationSetListener or showing a snackbar about the country. The placeholder circle
 * and instruction text show only while the adapter has no suggestions.
 */
package com.brivitro.android.activity.onboarding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.brivitro.android.R;
import com.brivitro.android.databinding.LocationListViewBinding;
import com.brivitro.android.location.AddressAutocompleteAdapter;
import com.brivitro.android.location.LocationSearchView;
import com.sybelix.misc.Settings;

/**
 * The only constructor takes its collaborators directly, so this view cannot be inflated from XML;
 * the lint check for standard view constructors is silenced for that reason.
 */
@SuppressLint("ViewConstructor")
public class ManualLocationView extends LinearLayout implements ManualLocationViewPresenter.View {

    private final OnLocationSetListener onLocationSetListener;
    private LocationSearchView locationSearchView;
    private RecyclerView locationSuggestions;
    private final Settings settings;
    private ImageView circle;
    private TextView instructionText;

    public interface OnLocationSetListener {
        void locationSet();
    }

    public ManualLocationView(Context context,
                              ManualLocationViewPresenter presenter,
                              OnLocationSetListener onLocationSetListener,
                              AddressAutocompleteAdapter addressAutocompleteAdapter,
                              Settings settings) {
        super(context, null);
        setOrientation(VERTICAL);

        // Passing this as the parent attaches the inflated children straight onto this vertical
        // LinearLayout.
        LocationListViewBinding binding = LocationListViewBinding.inflate(LayoutInflater.from(context), this);
        this.locationSearchView = binding.locationSearch;
        this.locationSuggestions = binding.listLocationSuggestions;
        this.circle = binding.icCircle;
        this.instructionText = binding.instructionText;
        this.settings = settings;
        // The fixed id and tag give other code a stable handle on this view.
        setId(R.id.manual_location_view_root);
        setTag("ONBOARDING_MANUAL_LOCATION_SLIDE");

        this.onLocationSetListener = onLocationSetListener;

        // The adapter reports a chosen address to the presenter. The search field filters through
        // the adapter and also forwards accepted suggestions to it.
        addressAutocompleteAdapter.setLocationSelectedListener(presenter::onLocationSelected);
        locationSearchView.setFilter(addressAutocompleteAdapter.getFilter());
        locationSearchView.setAcceptSuggestionListener(addressAutocompleteAdapter);

        locationSuggestions.setLayoutManager(new LinearLayoutManager(getContext()));
        locationSuggestions.setAdapter(addressAutocompleteAdapter);

        // Only full-change notifications reach onChanged; range-level notifications call other
        // observer methods, left here at their empty defaults, and do not toggle the placeholder.
        // For example, three results hide the circle and text, and zero results show them again.
        addressAutocompleteAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (addressAutocompleteAdapter.getItemCount() > 0) {
                    circle.setVisibility(GONE);
                    instructionText.setVisibility(GONE);
                } else {
                    circle.setVisibility(VISIBLE);
                    instructionText.setVisibility(VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes the soft keyboard when the view leaves the window, using the search field's token
        // before the superclass detach runs.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(locationSearchView.getWindowToken(), 0);

        super.onDetachedFromWindow();
    }

    @Override
    public void onOutsideValidCountry() {
        Snackbar.make(this,
                getResources().getString(R.string.location_outside_valid_country,
                        settings.getCurrentLocale().getDisplayCountry(), settings.getCurrentLocale().getDisplayCountry()),
                Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onLocationAvailable() {
        // A null listener is allowed; in that case an accepted location produces no further
        // callback.
        if (onLocationSetListener != null) {
            onLocationSetListener.locationSet();
        }
    }
}
