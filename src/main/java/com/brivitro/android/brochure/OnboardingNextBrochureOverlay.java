package com.brivitro.android.brochure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.OnboardingOverlayNextBrochureViewBinding;
import com.sybelix.misc.Debounce;

/**
 * Overlay that directs the user to the (next) brochure to visit. Darkens the current brochure
 * and displays a helpful tooltip with arrow.
 */
public class OnboardingNextBrochureOverlay extends FrameLayout {

    /**
     * With the CLEAR mode, drawing this paint erases the overlay's background, leaving a
     * transparent circle that shows the brochure beneath.
     */
    private final Paint holePaint = new Paint();
    private ImageView arrow;
    private TextView header;
    private Button button;
    private View content;

    /**
     * -1 marks "no position set yet". onAttachedToWindow only corrects coordinates that are >= 0.
     */
    private float holeX = -1;
    private float holeY = -1;

    private final float holeRadius;
    private final float arrowOffsetHorizontal;
    private final float arrowOffsetVertical;

    /**
     * Set once the window offset has been subtracted. It keeps onAttachedToWindow from subtracting
     * it a second time.
     */
    private boolean holeCorrectedForWindowPosition = false;
    private int backgroundColor;

    private static final int HOLE_RADIUS_DP = 38;
    private static final int ARROW_OFFSET_HORIZONTAL_DP = 60;
    private static final int ARROW_OFFSET_VERTICAL_DP = 25;

    public OnboardingNextBrochureOverlay(Context context) {
        super(context);

        OnboardingOverlayNextBrochureViewBinding binding = OnboardingOverlayNextBrochureViewBinding.inflate(LayoutInflater.from(context), this);
        content = binding.overlayContent;
        arrow = binding.overlayArrow;
        header = binding.overlayHeader;
        button = binding.overlayButton;

        backgroundColor = getResources().getColor(R.color.background_overlay, null);

        header.setText(getResources().getString(R.string.newest) + "!");
        button.setText(getResources().getString(R.string.all_right) + "!");

        // set background color
        setBackgroundColor(backgroundColor);

        // Being clickable makes the overlay consume touches, so views behind it do not receive
        // them.
        setClickable(true);

        // HW accelerated cutout: Paint
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        holePaint.setColor(Color.TRANSPARENT);
        holePaint.setAntiAlias(true);
        // CLEAR needs a separate layer. Without one, the circle would erase whatever is drawn
        // under the view, not just this view's background.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // finally, set values that depend on the Context's data
        holeRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HOLE_RADIUS_DP, getResources().getDisplayMetrics());
        arrowOffsetHorizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ARROW_OFFSET_HORIZONTAL_DP, getResources().getDisplayMetrics());
        arrowOffsetVertical = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ARROW_OFFSET_VERTICAL_DP, getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // In case we had to calculate the holeX/Y coords, we need to be already attached to a
        // window (aka be attached to the layout hierarchy) in order to find our location in it.
        if (holeX >= 0 && holeY >= 0 && !holeCorrectedForWindowPosition) {
            correctHoleForWindowPosition();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reposition();
    }

    /**
     * Updates the location of the tooltip overlay. Re-calculates the content placement.
     */
    public void setPosition(float x, float y) {
        // Exact float comparison: setting the same coordinates again skips both the correction and
        // the repositioning.
        if (holeX != x || holeY != y) {
            holeX = x;
            holeY = y;

            // setPosition() might be called before we're attached to a window. If we are attached,
            // fix up the coordinates now, otherwise delay correcting them to onAttachedToWindow.
            if(this.getParent() != null) {
                correctHoleForWindowPosition();
            }

            reposition();
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        button.setOnClickListener(Debounce.debounce(v -> listener.onClick()));
    }

    public interface OnButtonClickListener {
        void onClick();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The background is drawn before onDraw, so this circle clears it within holeRadius around
        // the hole.
        canvas.drawCircle(holeX, holeY, holeRadius, holePaint);
    }

    private void correctHoleForWindowPosition() {
        final int[] deltas = new int[2];
        // getLocationInWindow() returns the distance to the top-left corner within our window
        // Unfortunately, we have no method to get the absolute position within the display screen,
        // which would be more useful.
        getLocationInWindow(deltas);

        // Converts window coordinates to view-local ones. A hole at (500, 800) with the view at
        // (0, 200) in the window becomes (500, 600).
        holeX -= deltas[0];
        holeY -= deltas[1];

        holeCorrectedForWindowPosition = true;
    }

    private void reposition() {
        // Before layout the measured widths are 0. onSizeChanged calls this again once sizes are
        // known.
        if (getMeasuredWidth() <= 0 || content.getMeasuredWidth() <= 0) {
            return;
        }

        final int arrowWidth = arrow.getDrawable().getIntrinsicWidth();
        final int arrowHeight = arrow.getMeasuredHeight();
        // Puts the arrow up and to the left of the hole. Its right edge sits arrowOffsetHorizontal
        // left of the hole center, and its bottom edge sits arrowOffsetVertical above it. With
        // hole x 500, arrow width 100 and offset 120 px, the arrow x is 280.
        arrow.setX(holeX - (arrowWidth + arrowOffsetHorizontal));
        arrow.setY(holeY - (arrowHeight + arrowOffsetVertical));
    }
}
