/*
 * A white panel listing related brochures in a grid that slides in from below. The constructor
 * inflates the binding into this view, takes the column count from resources, and wires the close
 * view to hide. show and hide animate translationY between the screen height and 0, using
 * visibility as the only state: show makes the view visible before animating, and hide sets it
 * GONE only once the slide-out ends.
 */
package com.galratra;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratra.databinding.GalraTraRelatedBrochuresViewBinding;
import com.sybelix.brochure.RelatedBrochuresAdapter;

public class RelatedBrochuresView extends FrameLayout {
    private RecyclerView relatedBrochures;
    private View close;
    private int animationTime;

    public RelatedBrochuresView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        GalraTraRelatedBrochuresViewBinding binding = GalraTraRelatedBrochuresViewBinding.inflate(LayoutInflater.from(context), this);

        this.relatedBrochures = binding.relatedBrochuresList;
        this.close = binding.close;

        animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Column count comes from a resource, so it can differ by configuration.
        relatedBrochures.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_offers_column_count)));
        // Nested scrolling is turned off so the grid does not pass its scroll to an enclosing
        // scrolling parent.
        relatedBrochures.setNestedScrollingEnabled(false);

        close.setOnClickListener(view -> hide());

        setBackgroundColor(Color.WHITE);
    }

    public void setBrochures(RelatedBrochuresAdapter adapter) {
        relatedBrochures.setAdapter(adapter);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        if (isVisible()) {
            return;
        }

        // Starts one screen height below its resting place, so it enters from the bottom.
        setTranslationY(getResources().getDisplayMetrics().heightPixels);
        setVisibility(VISIBLE);

        // Posting delays the animation until after the visibility change. setListener(null) clears
        // the end listener left by a previous hide on this view's animator, which would otherwise
        // set the view GONE when the slide-in ends.
        post(() -> animate().translationY(0).setDuration(animationTime).setListener(null).start());
    }

    public void hide() {
        // During a slide-out the view stays VISIBLE until the animation ends, so a show call in
        // that time returns early.
        if (!isVisible()) {
            return;
        }

        animate()
                .translationY(getResources().getDisplayMetrics().heightPixels)
                .setDuration(animationTime)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(GONE);
                    }
                })
                .start();
    }
}
