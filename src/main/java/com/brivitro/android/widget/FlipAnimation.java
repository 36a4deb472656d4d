/*
 * Rotates the parent of two views about its own vertical centre line and swaps which child is
 * visible half way, so one face seems to turn into the other. The constructor fixes the pair, and
 * reverse() may swap them and the turn direction before the run. startAnimation() hands the
 * animation to the parent, initialize records the rotation centre, and applyTransformation uses
 * that centre on every frame.
 */
package com.brivitro.android.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D card flip around the Y axis of the two views' parent: the front view is swapped for the back
 * view half way through. reverse() flips from back to front instead.
 */
public class FlipAnimation extends Animation {
    private final Camera camera = new Camera();
    private View fromView;
    private View toView;
    private float centerX;
    private float centerY;
    private boolean forward = true;

    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void reverse() {
        forward = false;
        View from = toView;
        toView = fromView;
        fromView = from;
    }

    /**
     * The animation runs on fromView's parent, so both children turn together as one card.
     */
    public void startAnimation() {
        ((View) fromView.getParent()).startAnimation(this);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = 180f * interpolatedTime;
        // Forward frame angles: t 0.25 gives -45°, t 0.5 gives +90° and t 0.75 gives +45°, so the
        // card ends flat at 0.
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f;
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        }
        if (forward) degrees = -degrees;

        final Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // The camera rotates about the origin, so shifting by the centre before and back after
        // turns the parent about its middle.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
