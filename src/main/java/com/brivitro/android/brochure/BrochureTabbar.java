/*
 * Shows a rounded card of tab items, highlights the current one by tinting its text and top icon,
 * and fades itself in and out. Every animation goes through animate(), which cancels the running
 * one before starting the next. The listeners on fadeIn and fadeOut keep the showing, hiding and
 * hidden flags in step with the real visibility. The overridden setVisibility drops any non-GONE
 * value while hidden is set, so the bar is revealed by a fade-in rather than by plain visibility
 * calls. On first attach, unless saved state was restored, a teaser shows the bar for about three
 * seconds and then fades it out, and a CoordinatorLayout behavior lifts the bar above any
 * Snackbar.
 */
package com.brivitro.android.brochure;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.AbsSavedState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.brivitro.android.R;
import com.brivitro.android.databinding.BrochureTabbarBinding;
import com.sybelix.misc.Debounce;

/**
 * Tab bar for showing different views of a brochure, e.g. pages, store map, overview or related.
 */
public class BrochureTabbar extends CardView implements CoordinatorLayout.AttachedBehavior {
    /**
     * Width cap in dp, converted to pixels once in the constructor and enforced in onSizeChanged.
     */
    private static final int MAX_WIDTH_DP = 392;

    private static final int RADIUS_DP = 29;

    /**
     * Duration in milliseconds of the teaser's wait animator; the automatic fade-out cannot start
     * before it ends.
     */
    private static final long INITIAL_SHOW_DURATION = 3000;

    /**
     * The cap in pixels; at a display density of 2.0 the 392 dp cap becomes 784 px.
     */
    private final int maxWidth;

    private TextView pages;

    private TextView storemap;

    private TextView overview;

    private TextView related;

    TextView next;

    /**
     * The single animator this view lets run at a time, replaced and cancelled only through
     * animate().
     */
    private Animator currentAnimator;

    private int darkGrey;

    private int ciPrimary;

    /**
     * The highlighted item; its view id is what onSaveInstanceState stores.
     */
    private TextView currentItem;

    /**
     * True while the teaser's wait animator runs; a tap in that window cancels the teaser.
     */
    private boolean teasing = false;

    private boolean hiding = false;

    private boolean showing = false;

    /**
     * Starts true, so setVisibility ignores every non-GONE value until the first fade-in has
     * started.
     */
    private boolean hidden = true;

    /**
     * Set when a SavedState is restored; while it stays false, onAttachedToWindow plays the
     * teaser.
     */
    private boolean restored = false;

    private final Animator fadeIn;

    private final Animator fadeOut;

    public BrochureTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_WIDTH_DP, dm);

        setCardElevation(0);
        setBackgroundResource(R.drawable.background_brochure_tabbar);
        setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS_DP, dm));

        LayoutInflater inflater = LayoutInflater.from(context);
        BrochureTabbarBinding binding = BrochureTabbarBinding.inflate(inflater, this);
        pages = binding.itemPages;
        storemap = binding.itemStoremap;
        overview = binding.itemOverview;
        related = binding.itemRelated;
        next = binding.itemNext;

        darkGrey = getResources().getColor(R.color.ci_grey_dark, null);
        ciPrimary = getResources().getColor(R.color.ci_primary, null);

        // Pages is the default selection and the other three start grey; next keeps whatever
        // colours the layout gives it.
        currentItem = pages;
        setActive(pages);
        setInactive(storemap);
        setInactive(overview);
        setInactive(related);

        // Fade-in uses the platform's short animation time and fade-out the medium one, so hiding
        // takes longer than showing.
        fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                showing = true;
                // Goes through super because the overridden setVisibility would drop VISIBLE while
                // hidden is still true.
                BrochureTabbar.super.setVisibility(VISIBLE);
                hidden = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showing = false;
            }
        });

        fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                hiding = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hiding = false;
                // Runs on a normal end and also on cancel, because cancelling an animator also
                // ends it. A fade-out cut short by show() therefore passes through GONE before the
                // fade-in's start listener makes the bar visible again.
                BrochureTabbar.super.setVisibility(GONE);
                hidden = true;
            }
        });
    }

    /**
     * Does nothing while a fade-in is running or the bar is already visible and not fading out.
     */
    public void show() {
        if (!showing && (hiding || getVisibility() != VISIBLE)) {
            // Copies the current alpha into the start value, so a fade-in that interrupts a
            // fade-out at alpha 0.4 continues from 0.4 instead of jumping to 0.
            fadeIn.setupStartValues();
            animate(fadeIn);
        }
    }

    /**
     * Sets visibility and fades in in one go.
     */
    public void showHard() {
        // Bypasses the hidden check in setVisibility and, unlike show(), restarts the fade-in even
        // when the bar is already visible or fading in.
        super.setVisibility(VISIBLE);

        fadeIn.setupStartValues();
        animate(fadeIn);
    }

    /**
     * Skipped while a fade-out runs or the bar is already GONE; a running fade-in is cancelled by
     * animate(), and the fade-out starts from the current alpha.
     */
    public void hide() {
        if (!hiding && getVisibility() != GONE) {
            fadeOut.setupStartValues();
            animate(fadeOut);
        }
    }

    public void setOnPagesSelectedListener(OnItemSelectedListener listener) {
        setListener(pages, listener);
    }

    public void setOnStoremapSelectedListener(OnItemSelectedListener listener) {
        setListener(storemap, listener);
    }

    public void setOnOverviewSelectedListener(OnItemSelectedListener listener) {
        setListener(overview, listener);
    }

    public void setRelatedSelectedListener(OnItemSelectedListener listener) {
        setListener(related, listener);
    }

    public void setNextSelectedListener(OnItemSelectedListener listener) {
        setListener(next, listener);
    }

    /**
     * Switches without a listener, so no selection callback fires; selecting the item that is
     * already current does nothing.
     */
    public void selectPages() {
        switchTo(pages, null);
    }

    public void selectRelated() {
        switchTo(related, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!restored) {
            ValueAnimator wait = ValueAnimator.ofFloat(0, 1);
            wait.setDuration(INITIAL_SHOW_DURATION);
            wait.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    teasing = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    teasing = false;
                }
            });

            // play(fadeOut).after(wait).after(fadeIn) makes fadeOut follow both wait and fadeIn,
            // which start together. The fade-out therefore begins when the 3000 ms wait ends, not
            // 3000 ms after the fade-in finishes.
            AnimatorSet set = new AnimatorSet();
            set.play(fadeOut).after(wait).after(fadeIn);

            animate(set);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: a measured width of 1080 px against a 784 px cap sets the width parameter to
        // 784 and requests a new layout; widths at or below the cap leave the parameters
        // untouched.
        if (w > maxWidth) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = maxWidth;
            setLayoutParams(params);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // GONE is always applied, after cancelling a running fade-in; hidden is left as it is, so
        // a later VISIBLE call still takes effect if the bar had been shown.
        if (visibility == GONE) {
            if (showing && currentAnimator != null) currentAnimator.cancel();
            super.setVisibility(visibility);
        } else if (!hidden) {
            super.setVisibility(visibility);
        }
    }

    @Override
    public CoordinatorLayout.Behavior<BrochureTabbar> getBehavior() {
        // Builds a new Behavior on every call.
        return new Behavior();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            restored = true;

            SavedState customState = (SavedState) state;
            hidden = customState.hidden;
            if (hidden) super.setVisibility(GONE);
            int id = customState.currentItem;

            // Maps the saved view id back to its item without firing any listener; an unknown id
            // keeps the current selection.
            switch (id) {
                case R.id.item_pages:
                    switchTo(pages, null);
                    break;
                case R.id.item_related:
                    switchTo(related, null);
                    break;
                case R.id.item_storemap:
                    switchTo(storemap, null);
                    break;
                case R.id.item_overview:
                    switchTo(overview, null);
                    break;
                case R.id.item_next:
                    switchTo(next, null);
                    break;
            }

            super.onRestoreInstanceState(customState.getSuperState());
        } else if (state instanceof AbsSavedState) {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves the item's view id, which the switch in onRestoreInstanceState matches against.
        return new SavedState(super.onSaveInstanceState(), currentItem.getId(), hidden);
    }

    private void animate(Animator animation) {
        // Cancelling before starting fixes the order of listener calls: the old animator's end
        // listener runs first. For example, fadeOut's switch to GONE lands before fadeIn's start
        // listener sets VISIBLE.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        currentAnimator = animation;
        currentAnimator.start();
    }

    private void setListener(TextView item, OnItemSelectedListener listener) {
        item.setOnClickListener(listener == null ? null : Debounce.debounce(800L, v -> switchTo(item, listener)));
        // Each tap first interrupts the bar's own animation: during the teaser it cancels the set
        // so its fade-out never starts, and during a fade-out it fades the bar back in. Only after
        // that, and only with a listener, does the tap switch items.
        item.setOnClickListener(Debounce.debounce(v -> {
            if (currentAnimator != null) {
                if (teasing) currentAnimator.cancel();
                if (hiding) show();
            }
            if (listener != null) {
                switchTo(item, listener);
            }
        }));
    }

    private void switchTo(TextView item, OnItemSelectedListener listener) {
        // Reselecting the current item is ignored, so the listener fires only on a real change:
        // tapping pages while pages is current calls nothing.
        if (currentItem != item) {
            setInactive(currentItem);
            currentItem = item;
            setActive(currentItem);
            if (listener != null) {
                listener.onItemSelected();
            }
        }
    }

    private void setActive(TextView item) {
        item.setTextColor(ciPrimary);
        // Index 1 of getCompoundDrawables() is the top drawable, so each item needs one or this
        // throws a NullPointerException. mutate() keeps the tint off other views that share the
        // same drawable state.
        item.getCompoundDrawables()[1].mutate().setTint(ciPrimary);
    }

    private void setInactive(TextView item) {
        item.setTextColor(darkGrey);
        item.getCompoundDrawables()[1].mutate().setTint(darkGrey);
    }

    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    @SuppressWarnings("WeakerAccess")
    private static class Behavior extends CoordinatorLayout.Behavior<BrochureTabbar> {
        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, BrochureTabbar child, View dependency) {
            return dependency instanceof Snackbar.SnackbarLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, BrochureTabbar child, View dependency) {
            if (dependency instanceof Snackbar.SnackbarLayout) {
                // Example: a 144 px tall Snackbar sliding in at translationY 144 leaves the bar at
                // 0; once it settles at 0, the bar sits 144 px higher, directly above it.
                float translationY = dependency.getTranslationY() - dependency.getHeight();
                child.setTranslationY(translationY);
                return true;
            }

            return false;
        }

        @Override
        public void onDependentViewRemoved(CoordinatorLayout parent, BrochureTabbar child, View dependency) {
            if (dependency instanceof Snackbar.SnackbarLayout) {
                // Returns the bar to its resting position once the Snackbar is gone.
                child.setTranslationY(0);
            }
        }
    }

    /**
     * Carries the current item's view id and the hidden flag across recreation, on top of the
     * CardView's own state.
     */
    private static class SavedState extends BaseSavedState {
        final int currentItem;

        final boolean hidden;

        public SavedState(Parcelable superState, int currentItem, boolean hidden) {
            super(superState);
            this.currentItem = currentItem;
            this.hidden = hidden;
        }

        SavedState(Parcel source) {
            super(source);
            currentItem = source.readInt();
            // Read in the same order writeToParcel writes them; hidden travels as an int, 1 or 0.
            hidden = source.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentItem);
            out.writeInt(hidden ? 1 : 0);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
