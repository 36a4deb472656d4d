/*
 * RecyclerView adapter that shows stores as grid rows, each inflated from a view binding and
 * filled by its ViewHolder. onBindViewHolder passes the store at that position, together with the
 * runtime toggles, to setStore. setStore fills the title, address, distance and logo, decides
 * whether the badge shows, and subscribes to the store's favourite state from FavoritesManager.
 * The favourite button's click listener and icon are set inside that subscription. Settings is
 * used only when deciding on the push-notification prompt after a favourite click.
 */
package com.brivitro.android.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.databinding.GridItemStoreBinding;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.Utils;
import com.sybelix.entity.Store;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.FormattedAddress;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Settings;
import com.sybelix.ui.BadgeView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

public class StoreAdapter extends BaseStoreAdapter<StoreAdapter.ViewHolder> {
    private final RuntimeToggles runtimeToggles;
    private final Settings settings;

    @Inject
    public StoreAdapter(FavoritesManager favoritesManager, RuntimeToggles runtimeToggles, Settings settings) {
        super(favoritesManager);
        this.runtimeToggles = runtimeToggles;
        this.settings = settings;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        GridItemStoreBinding binding = GridItemStoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // The base binding runs first, and then the row is filled from stores, the list held by
        // BaseStoreAdapter.
        viewHolder.setStore(stores.get(position), runtimeToggles);
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    /**
     * Negates stores.hasAllStores(), so this stays true until the list reports that every store is
     * loaded.
     */
    public boolean hasMoreStores() {
        return !stores.hasAllStores();
    }

    public class ViewHolder extends BaseStoreAdapter.ViewHolder {
        private TextView title;
        private SimpleDraweeView logo;
        private TextView addressLine1;
        private TextView addressLine2;
        private TextView distance;
        private BadgeView badge;
        private ImageButton btnFavorite;
        private ProgressBar progressFavorite;

        /**
         * Keeps the binding's views in fields so that setStore does not look them up on every
         * bind. Also calls Utils.updateAppConfiguration with the row's context.
         */
        public ViewHolder(GridItemStoreBinding binding) {
            super(binding.getRoot());

            title = binding.storeTitle;
            logo = binding.storeLogo;
            addressLine1 = binding.storeAddressLine1;
            addressLine2 = binding.storeAddressLine2;
            distance = binding.storeDistance;
            badge = binding.storeBadge;
            btnFavorite = binding.storeBtnFavorite;
            progressFavorite = binding.storeProgressFavorite;

            Utils.updateAppConfiguration(itemView.getContext());
        }

        public void setStore(final Store store, RuntimeToggles runtimeToggles) {
            // Holders are reused for other positions, so the image from the earlier binding is
            // cleared before loadLogo sets this store's logo.
            logo.setImageURI((String) null);

            title.setText(store.getTitle());
            // The badge is hidden when the store's company is in the runtime hidden-companies
            // list, or when the store has neither products nor brochures. A store with only
            // brochures still shows it.
            if (runtimeToggles.getHiddenCompanies().contains(store.getCompany().id) || (!store.hasProducts() && !store.hasBrochures())) {
                badge.setVisibility(View.GONE);
            } else {
                badge.setVisibility(View.VISIBLE);
            }

            FormattedAddress address = store.getFormattedAddress();
            addressLine1.setText(address.getAddressLine1());
            String addressLine2Text = address.getAddressLine2();
            // A null or empty second address line hides the view, so the row shows neither a blank
            // line nor text from an earlier store.
            if (!TextUtils.isEmpty(addressLine2Text)) {
                addressLine2.setText(addressLine2Text);
                addressLine2.setVisibility(View.VISIBLE);
            } else {
                addressLine2.setVisibility(View.GONE);
            }

            btnFavorite.setVisibility(View.VISIBLE);

            distance.setText(store.getDistance(distance.getContext().getResources()));

            loadLogo(store, logo);

            // storeClickListener is read at click time, so a listener set after binding is still
            // used. Debounce wraps the handler.
            itemView.setOnClickListener(Debounce.debounce(v -> {
                if (storeClickListener != null) {
                    storeClickListener.onStoreClick(store);
                }
            }));

            Resources resources = itemView.getResources();
            // Both icons are loaded once per bind and reused by every emission of the favourite
            // state below.
            Drawable favoritedDrawable = resources.getDrawable(R.drawable.ic_favorite_24dp, null);
            favoritedDrawable.setTint(resources.getColor(R.color.ci_primary, null));

            Drawable unfavoritedDrawable = resources.getDrawable(R.drawable.ic_favorite_outline_grey_24dp, null);

            // Each emission of isFavored rebuilds the favourite click listener around that value,
            // hides the spinner shown by an earlier click, and swaps the icon. The subscription is
            // handed to setDisposable.
            setDisposable(
                    favoritesManager.isFavored(store)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(isFavored -> {
                                btnFavorite.setOnClickListener(Debounce.debounce(v -> {
                                    if (favoriteStoreClickListener != null) {
                                        // Show progress until the favored state is updated
                                        progressFavorite.setVisibility(View.VISIBLE);

                                        // The spinner shown above stays visible until the
                                        // subscription emits the updated state and hides it.
                                        favoriteStoreClickListener.onFavoriteStoreClick(store);

                                        // Receives the isFavored value from before the click. For
                                        // example, it is false when the user is adding the store
                                        // to favourites.
                                        Utils.showEnablePushNotificationPopupIfRequired(
                                                distance.getContext(),
                                                settings,
                                                store.getCompany().title,
                                                isFavored);
                                    }
                                }));

                                // Hide progress once the favored state is known
                                progressFavorite.setVisibility(View.GONE);
                                btnFavorite.setImageDrawable(
                                        isFavored ? favoritedDrawable : unfavoritedDrawable);
                            }));
        }
    }
}
