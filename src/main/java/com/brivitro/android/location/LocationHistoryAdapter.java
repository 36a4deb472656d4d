/*
 * Lists earlier user locations as history rows. It receives the whole history each time as an
 * RxJava Consumer, replaces its rows and refreshes the list. Selecting a row gives back the stored
 * UserLocation directly, with no lookup.
 */
package com.brivitro.android.location;

import android.view.View;

import com.brivitro.android.R;
import com.sybelix.location.UserLocation;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

public class LocationHistoryAdapter extends LocationSuggestionsAdapter<LocationHistoryAdapter.ViewHolder> implements Consumer<List<UserLocation>> {
    public static class ViewHolder extends LocationSuggestionsAdapter.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            imageView.setImageResource(R.drawable.ic_history_grey_24dp);
        }
    }

    private List<UserLocation> locations = Collections.emptyList();

    public LocationHistoryAdapter() {
        super();
    }

    /**
     * Drops the first entry, so [A, B, C] shows B and C and a one-item history shows nothing. The
     * stored subList is a view backed by the incoming list.
     */
    @Override
    public void accept(List<UserLocation> locations) {
        // Skip the first location.
        this.locations = !locations.isEmpty() ? locations.subList(1, locations.size()) : locations;
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder createViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected boolean setAddressLines(ViewHolder holder, int position) {
        holder.setAddress(locations.get(position).toString());
        return true;
    }

    @Override
    protected Single<UserLocation> getUserLocationForPosition(int position) {
        // Completes right away because history rows already hold a full UserLocation.
        return Single.just(locations.get(position));
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }
}
