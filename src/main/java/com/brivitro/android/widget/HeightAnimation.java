/*
 * Animates a view's layout height by rewriting its layout params on every frame. Callers can
 * measure a target with getFullTextHeight, then call animate. animate picks the start and
 * direction and starts the animation on the view; when it ends, it installs the final layout
 * height and runs the optional callback.
 */
package com.brivitro.android.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

/**
 * Animates a view's layout height from startHeight to startHeight + delta (or back when reversed)
 * and sets finalLayoutHeight when done.
 */
public class HeightAnimation extends Animation {
    private static final long DURATION = 300;

    private final View view;
    private final int startHeight;
    private final int delta;

    private HeightAnimation(View view, int startHeight, int delta) {
        this.view = view;
        this.startHeight = startHeight;
        this.delta = delta;
    }

    public static int getFullTextHeight(TextView view) {
        // Before the first layout the width is 0, so the screen width stands in for it.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        // An exact width with an unspecified height makes the text wrap at that width and report
        // the height of all its lines.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static Animation animate(View view, int startHeight, int delta, int finalLayoutHeight, boolean reverse, Runnable onEnd) {
        // Reversed runs start at the expanded height and move back: startHeight 100 with delta 50
        // goes from 150 to 100 instead of from 100 to 150.
        final HeightAnimation animation = reverse
                ? new HeightAnimation(view, startHeight + delta, -delta)
                : new HeightAnimation(view, startHeight, delta);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // The final value may differ from where the frames stopped, for example a
                // wrap-content height, so it is set after the last frame.
                final ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = finalLayoutHeight;
                view.setLayoutParams(params);
                if (onEnd != null) onEnd.run();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
        return animation;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Half way through a 100-plus-50 run this writes 125; the cast drops fractional pixels.
        view.getLayoutParams().height = (int) (startHeight + delta * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
