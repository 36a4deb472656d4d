/*
 * Base list adapter for address rows. It inflates one row layout and lets the subclass fill the
 * two address lines and say whether the row can be selected. On a click it looks up the row's
 * UserLocation asynchronously and passes it to the selection listener. Subclasses supply the row
 * holder, the text binding and the location lookup for a position.
 */
package com.brivitro.android.location;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.misc.Utils;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Preconditions;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class LocationSuggestionsAdapter<V extends LocationSuggestionsAdapter.ViewHolder> extends RecyclerView.Adapter<V> {
    protected LocationSelectedListener locationSelectedListener;

    /**
     * Fills the row's text and returns whether the row at this position should react to clicks.
     */
    protected abstract boolean setAddressLines(V viewHolder, int position);

    protected abstract V createViewHolder(View view);

    protected abstract Single<UserLocation> getUserLocationForPosition(int position);

    public void setLocationSelectedListener(LocationSelectedListener locationSelectedListener) {
        this.locationSelectedListener = locationSelectedListener;
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_address, parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(V holder, int position) {

        boolean hasClickListener = setAddressLines(holder, position);

        if (hasClickListener) {
            // Clicks pass through Debounce. The listener is checked at click time, so one set
            // after binding still gets the result. The lookup runs on the io scheduler and the
            // listener is called on the main thread; a failed lookup is only logged. The position
            // used is the one captured at bind time.
            holder.itemView.setOnClickListener(Debounce.debounce(v -> {
                if (locationSelectedListener != null) {
                    getUserLocationForPosition(position)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    locationSelectedListener::onLocationSelected,
                                    throwable -> Utils.logThrowable(throwable, "Failed to get address for location"));
                }
            }));
        }
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        TextView addressLine1;
        TextView addressLine2;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            addressLine1 = itemView.findViewById(R.id.address_line_1);
            addressLine2 = itemView.findViewById(R.id.address_line_2);
            imageView = itemView.findViewById(R.id.item_icon);
        }

        /**
         * One-line form: hides the second line, and a null address throws from checkNotNull.
         */
        public void setAddress(String address) {
            addressLine1.setText(Preconditions.checkNotNull(address));
            addressLine1.setContentDescription(Preconditions.checkNotNull(address));
            addressLine2.setVisibility(View.GONE);
        }

        /**
         * A null or empty secondary line hides the second row, e.g. ("Main St 1", "") shows a
         * single line; a null primary line throws.
         */
        public void setAddress(String primaryAddressLine, String secondaryAddressLine) {
            addressLine1.setText(Preconditions.checkNotNull(primaryAddressLine));
            addressLine1.setContentDescription(Preconditions.checkNotNull(primaryAddressLine));

            if (!TextUtils.isEmpty(secondaryAddressLine)) {
                addressLine2.setText(secondaryAddressLine);
                addressLine2.setVisibility(View.VISIBLE);
                addressLine2.setContentDescription(secondaryAddressLine);
            } else {
                addressLine2.setVisibility(View.GONE);
            }
        }
    }

    public interface LocationSelectedListener {
        void onLocationSelected(UserLocation userLocation);
    }
}
