/*
 * Static helpers that fill list-item views for offers and brochures. They pick which badge to
 * show, set badge text and tinted backgrounds, format and colour brochure dates, choose the
 * favourite icon, and subscribe to a brochure's new flag to update views. No state is kept between
 * calls, and each method writes straight into the views it is given. The two methods that return a
 * Disposable hand their subscription to the caller, which must dispose it when the view is rebound
 * or released. Their callbacks run on the Android main thread because of observeOn.
 */
package com.brivitro.android.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brivitro.android.R;
import com.brivitro.android.misc.TaggedBrochureUtils;
import com.brivitro.android.widget.SaleBadge;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Offer;
import com.sybelix.entity.Product;
import com.sybelix.misc.BrochureBadgeType;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.ui.BadgeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public final class OfferAdapterHelper {

    /**
     * At most one of the two badges ends up visible. A Product with a special price percent of 20
     * shows the sale badge and hides the days badge. A Product with a null percent, any other
     * Offer, or a null saleBadge falls back to the days badge, and the sale badge, if there is
     * one, is hidden.
     */
    public static void initBadge(@NonNull BadgeView badge, SaleBadge saleBadge, @NonNull Offer offer) {
        if (saleBadge != null && offer instanceof Product) {
            Integer specialPricePercent = ((Product) offer).getSpecialPricePercent();
            if (specialPricePercent != null) {
                initSaleBadge(saleBadge, specialPricePercent);
                badge.setVisibility(View.GONE);
            } else {
                initDaysBadge(badge, offer);
                saleBadge.setVisibility(View.GONE);
            }
        } else {
            initDaysBadge(badge, offer);
            if (saleBadge != null) {
                saleBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * VOID hides the label. Any other type uses its getValue() as a string resource id for the
     * text and gets a background tinted for that type.
     */
    public static void initNewBadge(TextView badgeTextView, BrochureBadgeType badgeType) {
        if (badgeType == BrochureBadgeType.VOID) {
            badgeTextView.setVisibility(View.GONE);
        } else {
            badgeTextView.setText(badgeTextView.getResources().getString(badgeType.getValue()));
            badgeTextView.setBackground(getDrawable(badgeTextView, badgeType));
            badgeTextView.setVisibility(View.VISIBLE);
        }
    }

    public static void setTimeFormat(Brochure brochure, TextView dateTextView) {
        // Uses TaggedBrochureUtils' alternative time text when checkToShowNewTimeFormat accepts
        // this brochure, and the brochure's own formatted date range otherwise.
        if (TaggedBrochureUtils.INSTANCE.checkToShowNewTimeFormat(brochure)) {
            dateTextView.setText(TaggedBrochureUtils.INSTANCE.timeFormatValue(brochure, dateTextView.getContext()));
        } else {
            dateTextView.setText(brochure.getFormattedDatesRange(dateTextView.getResources()));
        }
    }

    /**
     * A non-VOID type takes its colour from TaggedBrochureUtils.timeFormatColor, and VOID falls
     * back to ci_grey. Both colours are resolved without a theme.
     */
    public static void setTimeFormatColor(BrochureBadgeType badgeType, TextView dateTextView) {
        if (badgeType != BrochureBadgeType.VOID) {
            dateTextView.setTextColor(dateTextView.getResources().getColor(TaggedBrochureUtils.INSTANCE.timeFormatColor(badgeType), null));
        } else {
            dateTextView.setTextColor(dateTextView.getResources().getColor(R.color.ci_grey, null));
        }
    }

    private static Drawable getDrawable(TextView badgeTextView, BrochureBadgeType badgeType) {
        // mutate() gives this drawable its own state, so the setTint below colours only this label
        // and not other drawables loaded from the same resource.
        Drawable background = androidx.core.graphics.drawable.DrawableCompat.wrap(
                AppCompatResources.getDrawable(badgeTextView.getContext(), R.drawable.brochure_new_tag_background)).mutate();

        androidx.core.graphics.drawable.DrawableCompat.setTint(background,
                badgeTextView.getResources().getColor(TaggedBrochureUtils.INSTANCE.badgeColor(badgeType), null));
        return background;
    }

    private static void initSaleBadge(@NonNull SaleBadge badge, Integer specialPricePercent) {
        badge.setText(badge.getResources().getString(R.string.badge_special_price_percent, specialPricePercent));
        badge.setVisibility(View.VISIBLE);
    }

    /**
     * The checks run in order and the first match wins, so an offer that both starts and ends
     * today gets the valid-from-today text. When none match, the badge is hidden. The badge colour
     * is set on every call, whichever branch runs.
     */
    private static void initDaysBadge(@NonNull BadgeView badge, @NonNull Offer offer) {
        Resources resources = badge.getResources();

        badge.setBadgeColor(ContextCompat.getColor(badge.getContext(), R.color.background_time_badge));

        if (offer.isStartingToday()) {
            badge.setText(resources.getString(R.string.badge_valid_from_today));
            badge.setVisibility(View.VISIBLE);
        } else if (offer.isStartingAfterToday()) {
            badge.setText(resources.getString(R.string.badge_valid_from_soon));
            badge.setVisibility(View.VISIBLE);
        } else if (offer.isEndingToday()) {
            badge.setText(resources.getString(R.string.badge_valid_to_today));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Both drawables are loaded on every call, and the flag only picks which one is returned. The
     * filled icon is tinted ci_primary, and the outline icon keeps its own colours.
     */
    public static Drawable getStoreFavoriteButtonDrawable(@NonNull Context context, boolean isFavored) {
        Drawable favoritedDrawable = context.getDrawable(R.drawable.ic_favorite_24dp);
        favoritedDrawable.setTint(context.getColor(R.color.ci_primary));

        Drawable unfavoritedDrawable = context.getDrawable(R.drawable.ic_favorite_outline_grey_24dp);

        return isFavored ? favoritedDrawable : unfavoritedDrawable;
    }

    /**
     * Acts only when isNew emits true, setting the new text, the sale-badge colour and visibility.
     * A false emission leaves the badge as the caller set it.
     */
    @SuppressWarnings("WeakerAccess")
    public static Disposable showNewBadge(Brochure brochure, DatabaseHelper dbHelper, BadgeView newBadge) {
        return brochure.isNew(dbHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isNew -> {
                    if (isNew) {
                        newBadge.setText(R.string.badge_new);
                        newBadge.setBadgeColor(ContextCompat.getColor(newBadge.getContext(), R.color.background_sale_badge));
                        newBadge.setVisibility(View.VISIBLE);
                    }
                    });
    }

    /**
     * A brochure that is no longer new gets the read label on the time-badge colour, plus a
     * visible darkPadding overlay with an opacity_30 background. A brochure that is still new only
     * has the overlay hidden.
     */
    public static Disposable showUiForBrochuresMarkedAsRead(Brochure brochure, DatabaseHelper dbHelper, BadgeView newBadge, View darkPadding) {
        return brochure.isNew(dbHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isNew -> {
                    if (!isNew) {
                        newBadge.setText(darkPadding.getResources().getString(R.string.read_badge));
                        darkPadding.setBackgroundColor(darkPadding.getResources().getColor(R.color.opacity_30, null));
                        newBadge.setBadgeColor(ContextCompat.getColor(newBadge.getContext(), R.color.background_time_badge));
                        newBadge.setVisibility(View.VISIBLE);
                        darkPadding.setVisibility(View.VISIBLE);
                    } else {
                        darkPadding.setVisibility(View.GONE);
                    }
                    });
    }

    /**
     * Applies the same read-state styling as the false branch of showUiForBrochuresMarkedAsRead
     * straight away, without asking the database.
     */
    @SuppressWarnings("unused")
    public static void inItUiForBrochuresMarkedAsRead(BadgeView newBadge, View darkPadding) {
        newBadge.setText(darkPadding.getResources().getString(R.string.read_badge));
        darkPadding.setBackgroundColor(darkPadding.getResources().getColor(R.color.opacity_30, null));
        newBadge.setBadgeColor(ContextCompat.getColor(newBadge.getContext(), R.color.background_time_badge));
        newBadge.setVisibility(View.VISIBLE);
        darkPadding.setVisibility(View.VISIBLE);
    }
}
