/*
 * Shows address predictions for a typed query as list rows. An Android Filter fetches the
 * predictions from the location manager on a worker thread, and its publishResults step replaces
 * the `predictions` list and the `noLocationFound` flag on the main thread. Those two fields
 * decide both the row count and how each row is drawn: a non-blank query with no results shows a
 * single error row. A resolvable Play services failure goes to a registered listener and leaves
 * the list unchanged. Choosing a row, or accepting the search, turns the prediction into a
 * UserLocation through the location manager.
 */
package com.brivitro.android.location;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.brivitro.android.R;
import com.brivitro.android.misc.Utils;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import javax.inject.Inject;

public class AddressAutocompleteAdapter extends LocationSuggestionsAdapter<AddressAutocompleteAdapter.ViewHolder> implements Filterable, LocationSearchView.OnAcceptSuggestionListener {
    private final LocationManager locationManager;

    public interface OnResolvablePlayServicesErrorListener {
        void onError(PendingIntent intent) throws IntentSender.SendIntentException;
    }

    /**
     * Null until set; while it is null, a resolvable error is handled the same as "no
     * predictions".
     */
    private OnResolvablePlayServicesErrorListener resolvablePlayServicesErrorListener;

    public static class ViewHolder extends LocationSuggestionsAdapter.ViewHolder {
        private int errorColor;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView.setImageResource(R.drawable.ic_place_light_24dp);
            errorColor = itemView.getResources().getColor(R.color.error_message, null);
        }

        /**
         * A recycled holder keeps this error style, which is why setAddress resets the text
         * appearance.
         */
        public void setNotFoundItem() {
            addressLine1.setText(R.string.location_invalid);
            addressLine1.setTextAppearance(R.style.Text_MediumWeight);
            addressLine1.setTextColor(errorColor);
            addressLine2.setVisibility(View.GONE);
        }

        @Override
        public void setAddress(String first, String second) {
            addressLine1.setTextAppearance(R.style.Text_Regular);
            super.setAddress(first, second);
        }
    }

    /**
     * Written only in publishResults on the main thread; an empty list plus `noLocationFound`
     * gives the single error row.
     */
    private List<AutocompletePrediction> predictions = Collections.emptyList();
    private boolean noLocationFound = false;

    @Inject
    public AddressAutocompleteAdapter(LocationManager locationManager) {
        super();
        this.locationManager = locationManager;
    }

    public void setResolvablePlayServicesErrorListener(OnResolvablePlayServicesErrorListener listener) {
        resolvablePlayServicesErrorListener = listener;
    }

    @Override
    protected ViewHolder createViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected boolean setAddressLines(ViewHolder holder, int position) {
        // The error row only exists at position 0, because getItemCount is 1 while the flag is
        // set.
        if (noLocationFound && position == 0) {
            holder.setNotFoundItem();
            return false;
        } else {
            AutocompletePrediction prediction = predictions.get(position);
            holder.setAddress(prediction.getPrimaryText(null).toString(), prediction.getSecondaryText(null).toString());
            return true;
        }
    }

    @Override
    protected Single<UserLocation> getUserLocationForPosition(int position) {
        // Positions with no prediction never emit. For example, the error row has position 0 with
        // an empty list (0 >= 0), so selecting it does nothing.
        if (position >= predictions.size()) {
            return Single.never();
        }

        return locationManager.locationForPrediction(predictions.get(position));
    }

    @Override
    public int getItemCount() {
        return noLocationFound ? 1 : predictions.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                // A null constraint leaves `values` null, which publishResults treats as an empty
                // result with no error row.
                if (constraint != null) {
                    try {
                        // Blocking here is allowed because performFiltering runs off the main
                        // thread; toList gathers every emitted prediction into one list.
                        List<AutocompletePrediction> predictions = locationManager.predictionsForQuery(constraint.toString()).toList().blockingGet();
                        results.values = predictions;
                        results.count = predictions.size();
                    } catch (RuntimeException e) {
                        //noinspection ConstantConditions
                        if (e.getCause() != null && e.getCause() instanceof ResolvableApiException) {
                            // The cause is stored instead of a list so that publishResults can
                            // tell a resolvable error apart from results.
                            results.values = e.getCause();
                        } else {
                            Utils.logThrowable(e, "Failed to get predictions");
                            results.values = null;
                        }
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // If the listener handles the error, the method returns early and the current rows
                // stay as they are. If there is no listener, or sending fails, the code falls
                // through as an empty result.
                if (results.values != null && results.values instanceof ResolvableApiException) {
                    if (resolvablePlayServicesErrorListener != null) {
                        PendingIntent intent = ((ResolvableApiException) results.values).getResolution();

                        try {
                            resolvablePlayServicesErrorListener.onError(intent);
                            return;
                        } catch (IntentSender.SendIntentException ex) {
                            Timber.d(ex, "Couldn't resolve Google Play services error");
                            results.values = null;
                        }
                    } else {
                        results.values = null;
                    }
                }

                noLocationFound = false;
                List<AutocompletePrediction> predictions = results.values == null ? null : (List<AutocompletePrediction>) results.values;
                if (predictions == null || predictions.isEmpty()) {
                    // Whitespace-only input such as "  " gives an empty list with no error row;
                    // "xyz" with no matches gives one error row.
                    noLocationFound = constraint != null && !TextUtils.isEmpty(constraint.toString().trim());
                    AddressAutocompleteAdapter.this.predictions = Collections.emptyList();
                    notifyDataSetChanged();
                } else {
                    AddressAutocompleteAdapter.this.predictions = predictions;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public void onAcceptSuggestion() {
        // Does nothing when no listener is set or there are no predictions. Otherwise the first
        // prediction is resolved and the listener is called on the main thread.
        if (locationSelectedListener != null && !predictions.isEmpty()) {
            // Autocomplete the first suggestion.
            getUserLocationForPosition(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(locationSelectedListener::onLocationSelected, e -> Utils.logThrowable(e, "Failed to get address for prediction"));
        }
    }
}
