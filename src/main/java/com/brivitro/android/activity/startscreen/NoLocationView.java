/*
 * Shows a scrollable prompt with two cards and an embedded map, filling the card texts with the
 * app name and the country taken from Settings. A tap on either card or on the map calls the same
 * OnLocateMeListener.onLocateMeClick, so the caller handles all three alike.
 */
package com.brivitro.android.activity.startscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.maps.SupportMapFragment;
import com.brivitro.android.R;
import com.brivitro.android.databinding.NoLocationViewBinding;
import com.brivitro.android.misc.Utils;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Settings;

/**
 * The only constructor takes Settings and a listener, so the view cannot be inflated from XML; the
 * lint suppression covers that.
 */
@SuppressLint("ViewConstructor")
public final class NoLocationView extends NestedScrollView {
    private View noLocationCard;
    private View locationPermissionCard;

    private TextView cardMissingLocationTitle;
    private TextView noLocationMessage;

    public NoLocationView(Settings settings, Context context, OnLocateMeListener listener) {
        super(context, null);

        final NoLocationViewBinding binding = NoLocationViewBinding.inflate(LayoutInflater.from(context), this);
        this.noLocationCard = binding.missingLocationView.noLocationCard;
        this.locationPermissionCard = binding.locationPermissionView.locationPermissionCard;
        this.cardMissingLocationTitle = binding.missingLocationView.cardMissingLocationTitle;
        this.noLocationMessage = binding.missingLocationView.noLocationMessage;

        cardMissingLocationTitle.setText(getContext().getResources().getString(R.string.no_location_title, Utils.appName(getContext())));
        noLocationMessage.setText(getContext().getResources().getString(R.string.no_location_disclaimer, Utils.getCountryName(settings)));
        noLocationCard.setOnClickListener(Debounce.debounce(card -> listener.onLocateMeClick()));
        locationPermissionCard.setOnClickListener(Debounce.debounce(card -> listener.onLocateMeClick()));

        initMap(listener);
    }

    private void initMap(OnLocateMeListener listener) {
        // Requires the context to be an AppCompatActivity whose layout already holds a
        // SupportMapFragment with this ID; any other context fails the cast, and a missing
        // fragment leaves mapFragment null.
        final SupportMapFragment mapFragment = (SupportMapFragment) ((AppCompatActivity) getContext()).getSupportFragmentManager()
                .findFragmentById(R.id.card_location_permission_map);
        // The map arrives asynchronously, so its settings and click handler are applied only once
        // it is ready.
        mapFragment.getMapAsync(map -> {
            map.getUiSettings().setMapToolbarEnabled(false);
            // The tapped coordinates are ignored; a map tap only triggers the listener.
            map.setOnMapClickListener(latLng -> listener.onLocateMeClick());
        });
    }

    public interface OnLocateMeListener {
        void onLocateMeClick();
    }
}
