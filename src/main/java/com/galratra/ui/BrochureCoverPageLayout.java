/*
 * Lays clickable link buttons over a brochure page image and keeps them aligned with where the
 * image is drawn. setPage replaces the buttons with one BrochureClickoutButton child per page link
 * and starts a single repeating pulse animator that drives all of them. The image view's load
 * callback maps the image size onto this view's padded viewport and passes that mapping, with the
 * image bounds, to each button. Buttons start GONE and fade in only after an image has loaded and
 * while the visibility stream's last value is true. The pulse is cancelled on detach and restarted
 * on attach.
 */
package com.galratra.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratra.di.GalraTraComponentProvider;
import com.sybelix.brochure.BrochureClickoutButton;
import com.sybelix.brochure.BrochureImageView;
import com.sybelix.entity.Brochure;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Debounce;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class BrochureCoverPageLayout extends FrameLayout {

    public interface OnClickoutClickListener {

        void onClick(Brochure.PageList.Page.Link link);

    }

    /**
     * Holds the subscriptions made by setClickoutVisibility; onDetachedFromWindow clears them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private BrochureImageView imageView;

    /**
     * Mapping from the loaded image's size to the padded viewport, replaced on each image load.
     */
    private final Matrix referenceMatrix;
    private final Matrix matrix;
    private final Rect viewportRect;
    private final Rect drawableRect;
    private final Rect imageRect;
    /**
     * Scratch objects that each image-load callback reuses instead of allocating new ones.
     */
    private final Matrix tmpMatrix;
    private final RectF tmpSrc;
    private final RectF tmpDest;
    private final List<BrochureClickoutButton> clickouts;

    /**
     * Pixel sizes converted from dp in the constructor and added around the image bounds to form
     * drawableRect: 40dp above, 35dp below and 16dp on each side.
     */
    private final float topZoomMargin;
    private final float bottomZoomMargin;
    private final float horizontalZoomMargin;

    private ValueAnimator pulseClickoutAnimator;
    private OnClickoutClickListener clickoutClickListener;
    /**
     * Last value from the visibility stream; starting true lets buttons appear after the first
     * load even when no stream has been attached.
     */
    private boolean isClickoutsVisible = true;
    /**
     * Becomes true once an image has loaded for the current page; setPage resets it, so new
     * buttons stay hidden until they have positions.
     */
    private boolean drawableNotNull = false;
    @Inject
    Toggles toggles;

    public BrochureCoverPageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor, so toggles is set before setPage reads it.
        GalraTraComponentProvider.injectView(context,this);
        referenceMatrix = new Matrix();
        matrix = new Matrix();
        viewportRect = new Rect();
        drawableRect = new Rect();
        imageRect = new Rect();
        tmpMatrix = new Matrix();
        tmpSrc = new RectF();
        tmpDest = new RectF();
        clickouts = new ArrayList<>();

        final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // For example, at a density of 2, 40dp becomes 80 pixels.
        topZoomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics);
        bottomZoomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, displayMetrics);
        horizontalZoomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
    }

    public void setClickoutClickListener(OnClickoutClickListener listener) {
        clickoutClickListener = listener;
    }

    public void setPage(@NonNull Brochure.PageList.Page page,
                        ValueAnimator pulseClickoutAnimator,
                        BrochureImageView imageView) {
        // The load listener is registered only when a different image view arrives, so passing the
        // same one again adds no second listener.
        if (this.imageView != imageView) {
            this.imageView = imageView;
            initImageView();
        }

        if (this.pulseClickoutAnimator != null) {
            this.pulseClickoutAnimator.cancel();
        }
        this.pulseClickoutAnimator = pulseClickoutAnimator;
        drawableNotNull = false;

        // Removes the previous page's buttons so they do not stack under the new ones.
        if (clickouts.size() > 0) {
            for (BrochureClickoutButton clickout : clickouts) {
                removeView(clickout);
            }

            clickouts.clear();

        }

        // The animator passed in is cancelled as well and then replaced by the one built below, so
        // only that internal animator keeps running.
        if (pulseClickoutAnimator != null) {
            pulseClickoutAnimator.cancel();
        }

        // Runs from 0 to 1 over 750 ms and back again without end; each button receives the
        // animated fraction on every update, so all buttons on the page pulse together.
        final ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        final int pulseAnimationDuration = 750;
        animator.setDuration(pulseAnimationDuration);

        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        for (Brochure.PageList.Page.Link link : page.getLinks()) {
            final boolean callToAction = toggles.hasBiggerClickableZone();
            final BrochureClickoutButton clickout = new BrochureClickoutButton(getContext(), link, callToAction);

            clickout.setTransparentBackground();
            // The listener field is read when the click fires, so a listener set after setPage
            // still receives clicks.
            clickout.setOnClickListener(Debounce.debounce(v -> {
                if (clickoutClickListener != null) {
                    clickoutClickListener.onClick(link);
                }
            }));

            animator.addUpdateListener(anim -> {
                clickout.onPulseAnimationUpdate(anim.getAnimatedFraction());
            });
            // Stays hidden until an image load has positioned it; the tag lets the link be read
            // back from the view.
            clickout.setVisibility(View.GONE);
            clickout.setTag(link);
            clickouts.add(clickout);
            addView(clickout);
        }

        this.pulseClickoutAnimator = animator;
        animator.start();
    }

    public void setClickoutVisibility(@NonNull Observable<Boolean> visibilityObservable) {
        // Each call adds a subscription and keeps the earlier ones. Showing fades buttons in only
        // after an image has loaded; otherwise revealClickoutsIfVisible applies the stored value
        // when the load happens. Hiding fades them out in every case.
        disposables.add(visibilityObservable.subscribe(show -> {
            if (show) {
                if (drawableNotNull) {
                    for(BrochureClickoutButton clickout : clickouts) {
                        clickout.fadeIn();
                    }
                    invalidate();
                }
            } else {
                for (BrochureClickoutButton clickout : clickouts) {
                    clickout.fadeOut();
                }
            }

            isClickoutsVisible = show;
        }));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Returns at once unless an image view has already been set.
        initImageView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pulseClickoutAnimator != null) {
            pulseClickoutAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear rather than dispose keeps the container usable for subscriptions made after
        // reattaching. The pulse is only cancelled, so onAttachedToWindow restarts it with its
        // listeners.
        disposables.clear();
        if (pulseClickoutAnimator != null) {
            pulseClickoutAnimator.cancel();
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (pulseClickoutAnimator != null) {
            pulseClickoutAnimator.start();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        if (pulseClickoutAnimator != null) {
            pulseClickoutAnimator.cancel();
        }
        super.onStartTemporaryDetach();
    }

    private void initImageView() {
        if (imageView == null) return;

        // Each load undoes the previous fit through its inverse and applies the new one, so matrix
        // ends up equal to the latest referenceMatrix. For example, a 1000x500 image in a 500x500
        // viewport scales by 0.5 to 500x250 and is moved down by 125 to sit centered.
        imageView.addImageLoadedListener((size, bounds) -> {
            referenceMatrix.invert(tmpMatrix);

            imageRect.set(((int) bounds.left), ((int) bounds.top), ((int) bounds.right), ((int) bounds.bottom));
            drawableRect.set(((int) (bounds.left - horizontalZoomMargin)), ((int) (bounds.top - topZoomMargin)),
                    ((int) (bounds.right + horizontalZoomMargin)), ((int) (bounds.bottom + bottomZoomMargin)));
            viewportRect.set(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            tmpSrc.set(0f, 0f, size.width(), size.height());
            tmpDest.set(viewportRect);
            referenceMatrix.setRectToRect(tmpSrc, tmpDest, Matrix.ScaleToFit.CENTER);

            matrix.preConcat(tmpMatrix);
            matrix.preConcat(referenceMatrix);

            updateChildren();

            // Set before the reveal so revealClickoutsIfVisible passes its check and later show
            // events fade the buttons in.
            drawableNotNull = true;

            revealClickoutsIfVisible();
        });
    }

    private void updateChildren() {
        for (BrochureClickoutButton clickout : clickouts) {
            // Each button receives the shared matrix and the image bounds, and uses them to place
            // itself.
            clickout.setPositionMatrix(matrix, imageRect);
        }
    }

    private void revealClickoutsIfVisible() {
        if (isClickoutsVisible && drawableNotNull) {
            for(BrochureClickoutButton clickout : clickouts) {
                clickout.fadeIn();
            }
        }
    }
}
