/*
 * Shows each store in the onboarding companies grid as a cell with its logo and a favorite heart.
 * onCreateViewHolder inflates the cell layout and wraps it in a ViewHolder. onBindViewHolder runs
 * the base bind first, then passes the store at that position, the inherited favoritesManager and
 * the click listener to setStore. The cell's icon, spinner and elevation follow the favorite state
 * streamed from the favorites manager. A tap only shows the spinner and reports the store to the
 * listener; it never changes the state itself.
 */
package com.brivitro.android.activity.onboarding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.adapter.BaseStoreAdapter;
import com.brivitro.android.databinding.FavoriteCompanyItemBinding;
import com.brivitro.android.misc.FavoritesManager;
import com.sybelix.entity.Store;
import com.sybelix.misc.Debounce;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class OnboardingCompaniesStoreAdapter extends BaseStoreAdapter<OnboardingCompaniesStoreAdapter.ViewHolder> {
    /**
     * Elevation of a cell whose store is not favored; PRESS_STATE_ELEVATION replaces it once the
     * store is favored.
     */
    private static final float NEUTRAL_STATE_ELEVATION = 15f;
    private static final float PRESS_STATE_ELEVATION = 45f;

    public OnboardingCompaniesStoreAdapter(FavoritesManager favoritesManager) {
        super(favoritesManager);
    }

    @Override
    public OnboardingCompaniesStoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FavoriteCompanyItemBinding binding = FavoriteCompanyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OnboardingCompaniesStoreAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final OnboardingCompaniesStoreAdapter.ViewHolder holder, int position) {
        // The base bind runs before setStore, so anything setStore does to the cell comes after
        // it.
        super.onBindViewHolder(holder, position);
        holder.setStore(stores.get(position), favoritesManager, favoriteStoreClickListener);
    }

    static class ViewHolder extends BaseStoreAdapter.ViewHolder {
        private SimpleDraweeView companyLogo;
        private ImageView favoriteButton;
        private ProgressBar progressFavorite;

        public ViewHolder(FavoriteCompanyItemBinding binding) {
            super(binding.getRoot());
            companyLogo = binding.companyLogo;
            favoriteButton = binding.storeBtnFavorite;
            progressFavorite = binding.storeProgressFavorite;
        }

        public void setStore(Store store, FavoritesManager favoritesManager, BaseStoreAdapter.OnFavoriteStoreClickListener favoriteStoreClickListener) {
            // Clears any logo left over from a recycled cell before loadLogo sets this store's
            // logo.
            companyLogo.setImageURI((String) null);
            // With no listener a tap does nothing. Otherwise the spinner stays visible until the
            // favorite stream emits again, which hides it.
            favoriteButton.setOnClickListener(Debounce.debounce(v -> {
                if (favoriteStoreClickListener != null) {
                    progressFavorite.setVisibility(View.VISIBLE);
                    favoriteStoreClickListener.onFavoriteStoreClick(store);
                }
            }));

            // Results are observed on the main thread because each emission changes views. Every
            // emission hides the spinner, swaps the heart and raises or lowers the cell. The
            // subscription is handed to setDisposable.
            setDisposable(favoritesManager.isFavored(store).observeOn(AndroidSchedulers.mainThread()).subscribe(isFavorite -> {
                progressFavorite.setVisibility(View.GONE);
                Resources res = itemView.getResources();

                // Both drawables are fetched again on each emission. Only the filled heart is
                // tinted with the primary color; the outline heart keeps its own grey.
                Drawable favoriteDrawable = res.getDrawable(R.drawable.ic_favorite_24dp, null);
                favoriteDrawable.setTint(res.getColor(R.color.ci_primary, null));
                Drawable favoriteOutlineDrawable = res.getDrawable(R.drawable.ic_favorite_outline_grey_24dp, null);

                favoriteButton.setImageDrawable(isFavorite ? favoriteDrawable : favoriteOutlineDrawable);

                // A favored store lifts the cell to 45; any other store leaves it at 15.
                ViewCompat.setElevation(itemView, isFavorite ? PRESS_STATE_ELEVATION : NEUTRAL_STATE_ELEVATION);
            }));

            loadLogo(store, companyLogo);
        }
    }
}
