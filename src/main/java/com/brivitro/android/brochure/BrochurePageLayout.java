/*
 * Zooms and pans a brochure page through one Matrix that both the BrochureImageView child and the
 * clickout buttons follow. Touches go to a ScaleGestureDetector and, when no pinch runs, to a
 * GestureDetector that pans, toggles double-tap zoom and turns taps into the frame's own clicks.
 * Every change ends in applyMatrix, which pins the page to the frame's edges, moves the buttons
 * and reports zoom changes. setPage builds one button per link, all driven by one pulse animator,
 * and buttons get positions only once the image reports its bounds.
 */
package com.brivitro.android.brochure;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.brivitro.android.dagger.ComponentProvider;
import com.sybelix.brochure.BrochureClickoutButton;
import com.sybelix.brochure.BrochureImageView;
import com.sybelix.entity.Brochure;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Debounce;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Frame around a brochure page image: pinch, double tap and pan zoom the page, and the page's
 * links are drawn as pulsing clickout buttons that follow the zoom. Taps and long presses outside
 * the buttons go to the frame's click listeners.
 */
public class BrochurePageLayout extends FrameLayout {
    /**
     * Pinch zoom is clamped to total scales from 1 to this.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * A double tap on the unzoomed page jumps straight to this scale around the tap point.
     */
    private static final float DOUBLE_TAP_SCALE = 2.5f;
    /**
     * One half of a pulse; the animator reverses, so a full pulse takes twice this.
     */
    private static final int PULSE_DURATION_MS = 750;

    public interface OnZoomListener {
        void onZoomIn();

        void onZoomOut();

        void onScaleEnd();

        void onScale();
    }

    public interface OnClickoutClickListener {
        void onClick(Brochure.PageList.Page.Link link);
    }

    @Inject
    Toggles toggles;

    /**
     * Holds the visibility subscriptions until detach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Buttons of the current page; each is also a child view of this frame.
     */
    private final List<BrochureClickoutButton> clickouts = new ArrayList<>();
    /**
     * Maps view coordinates onto the zoomed page; identity means unzoomed.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Image bounds from the load callback, truncated to whole pixels; buttons are placed against
     * them.
     */
    private final Rect imageRect = new Rect();
    /**
     * Scratch rect filled by mapContentRect and read right after it, so no caller keeps its value
     * across another call.
     */
    private final RectF tmpRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private BrochureImageView imageView;
    private ValueAnimator pulseAnimator;
    private OnZoomListener onZoomListener;
    private OnClickoutClickListener clickoutClickListener;
    private boolean transparentClickouts = false;
    /**
     * Last value from the visibility stream; decides whether the image-load callback fades buttons
     * in.
     */
    private boolean clickoutsVisible = true;
    /**
     * False until the image reports its bounds; until then updateClickouts does nothing.
     */
    private boolean imageLoaded = false;
    /**
     * Set only by applyMatrix; gates panning, edge scrolling and whether the parent may intercept
     * touches.
     */
    private boolean zoomed = false;

    public BrochurePageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ComponentProvider.injectView(context, this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                final float scale = getScale();
                // The new total scale is clamped before dividing by the current one, so postScale
                // always lands within 1 to MAX_SCALE: at 3.5 with a detector factor of 1.5, 5.25
                // clamps to 4 and factor is 4 / 3.5 ≈ 1.14; at 1 with 0.8, 0.8 clamps to 1 and
                // factor is 1.
                final float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                if (onZoomListener != null) onZoomListener.onScale();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (onZoomListener != null) onZoomListener.onScaleEnd();
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes without a second tap, so a double
                // tap never also clicks.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed page resets to identity; an unzoomed one scales around the tap point.
                if (zoomed) {
                    matrix.reset();
                } else {
                    matrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returning false while unzoomed leaves the page where it is.
                if (!zoomed) return false;
                // At the page's edge a sideways drag goes back to the pager.
                if (Math.abs(distanceX) > Math.abs(distanceY) && !canScrollHorizontally(distanceX > 0 ? 1 : -1)) {
                    // distanceX is previous minus current position, so a positive value means the
                    // finger moved left and asks for more page on the right; once that edge is
                    // reached, the parent may take over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Negated because the detector's distances run opposite to the finger's motion.
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // The last BrochureImageView child is kept; the layout must contain one, since it is
            // used right below.
            if (getChildAt(i) instanceof BrochureImageView) imageView = (BrochureImageView) getChildAt(i);
        }
        // The image bounds arrive only here; imageLoaded is set before updateClickouts so the
        // buttons get placed, and they fade in only if the visibility stream last said show.
        imageView.addImageLoadedListener((displayBounds, imageBounds) -> {
            imageRect.set((int) imageBounds.left, (int) imageBounds.top, (int) imageBounds.right, (int) imageBounds.bottom);
            imageLoaded = true;
            updateClickouts();
            if (clickoutsVisible) {
                for (BrochureClickoutButton clickout : clickouts) clickout.fadeIn();
            }
        });
    }

    public void setTransparentClickouts() {
        transparentClickouts = true;
        for (BrochureClickoutButton clickout : clickouts) clickout.setTransparentBackground();
    }

    public void setOnZoomListener(OnZoomListener onZoomListener) {
        this.onZoomListener = onZoomListener;
    }

    public void setClickoutClickListener(OnClickoutClickListener clickoutClickListener) {
        this.clickoutClickListener = clickoutClickListener;
    }

    /**
     * Replaces the buttons of an earlier page with one hidden button per link of this page.
     */
    public void setPage(@NonNull Brochure.PageList.Page page) {
        // Old buttons leave the view and the list, and cancelling the old animator stops the
        // updates tied to those buttons.
        for (BrochureClickoutButton clickout : clickouts) removeView(clickout);
        clickouts.clear();
        if (pulseAnimator != null) pulseAnimator.cancel();

        // A fresh animator per page, so its update listeners drive only this page's buttons.
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
        pulseAnimator.setDuration(PULSE_DURATION_MS);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        for (Brochure.PageList.Page.Link link : page.getLinks()) {
            // toggles must already be injected, which the constructor does.
            final BrochureClickoutButton clickout = new BrochureClickoutButton(getContext(), link, toggles.hasBiggerClickableZone());
            if (transparentClickouts) clickout.setTransparentBackground();
            // The click listener field is read at click time, so it may be set after setPage.
            clickout.setOnClickListener(Debounce.debounce(v -> {
                if (clickoutClickListener != null) clickoutClickListener.onClick(link);
            }));
            pulseAnimator.addUpdateListener(animation -> clickout.onPulseAnimationUpdate(animation.getAnimatedFraction()));
            // Buttons start gone and appear only through fadeIn once the image is loaded and
            // visibility allows.
            clickout.setVisibility(View.GONE);
            clickouts.add(clickout);
            addView(clickout);
        }
        // Places the new buttons at once when the image loaded before this page was set; otherwise
        // this waits for the load callback.
        updateClickouts();
        pulseAnimator.start();
    }

    /**
     * Buttons fade in on true once the image is loaded, and fade out on false.
     */
    public void setClickoutVisibility(@NonNull Observable<Boolean> visibility) {
        // Each call adds a subscription kept until detach. A show value before the image loads is
        // only recorded; the load callback then fades the buttons in.
        disposables.add(visibility.subscribe(show -> {
            clickoutsVisible = show;
            for (BrochureClickoutButton clickout : clickouts) {
                if (!show) {
                    clickout.fadeOut();
                } else if (imageLoaded) {
                    clickout.fadeIn();
                }
            }
        }));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zoomed page keeps its gestures from the pagers around it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(zoomed);
        scaleDetector.onTouchEvent(event);
        // The scale detector sees every event; the gesture detector is skipped during a pinch so
        // the fingers don't also pan or tap.
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        // Always consuming keeps the rest of each gesture coming to this view.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!zoomed) return false;
        mapContentRect();
        // A one-pixel slack keeps float rounding at the edges from counting as scrollable.
        return direction > 0 ? tmpRect.right > getWidth() + 1 : tmpRect.left < -1;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (!zoomed) return false;
        mapContentRect();
        return direction > 0 ? tmpRect.bottom > getHeight() + 1 : tmpRect.top < -1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size invalidates the old mapping, so zoom goes back to the full page.
        matrix.reset();
        applyMatrix();
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear disposes the visibility subscriptions but leaves the container usable if the view
        // is attached again.
        disposables.clear();
        if (pulseAnimator != null) pulseAnimator.cancel();
        super.onDetachedFromWindow();
    }

    private float getScale() {
        matrix.getValues(matrixValues);
        // Only uniform scales and translations are applied, so the X scale stands for both axes.
        return matrixValues[Matrix.MSCALE_X];
    }

    private void mapContentRect() {
        // The frame's rect mapped through the matrix gives where the zoomed page now sits in view
        // coordinates.
        tmpRect.set(0, 0, getWidth(), getHeight());
        matrix.mapRect(tmpRect);
    }

    /**
     * Keeps the zoomed page covering the frame, shows it and reports zooming in or out.
     */
    private void applyMatrix() {
        mapContentRect();
        // Shifts the page so no gap shows at the frame's edges: on a 1000-wide frame with the page
        // spanning 100 to 2100, dx is -100; spanning -1100 to 900, dx is 100, pulling the right
        // edge to 1000.
        final float dx = tmpRect.left > 0 ? -tmpRect.left : Math.max(0, getWidth() - tmpRect.right);
        final float dy = tmpRect.top > 0 ? -tmpRect.top : Math.max(0, getHeight() - tmpRect.bottom);
        matrix.postTranslate(dx, dy);

        if (imageView != null) imageView.setImageMatrix(matrix);
        updateClickouts();

        // Scales up to 1.01 count as unzoomed, so a pinch back to about 1 still reports zoom-out;
        // listeners hear only changes.
        final boolean nowZoomed = getScale() > 1.01f;
        if (nowZoomed != zoomed) {
            zoomed = nowZoomed;
            if (onZoomListener != null) {
                if (zoomed) onZoomListener.onZoomIn();
                else onZoomListener.onZoomOut();
            }
        }
    }

    private void updateClickouts() {
        // Buttons have nothing to be placed against until the image bounds are known.
        if (!imageLoaded) return;
        for (BrochureClickoutButton clickout : clickouts) clickout.setPositionMatrix(matrix, imageRect);
    }
}
