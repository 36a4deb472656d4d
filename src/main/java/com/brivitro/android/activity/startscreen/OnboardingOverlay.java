/*
 * Dims the whole screen, leaves a transparent circle at a given point, and places an arrow and a
 * card with header, text and button beside that circle. setPosition stores the hole centre as
 * window coordinates and subtracts the view's window offset once the view is attached. It then
 * calls reposition, which also runs on every size change and needs both the overlay and the card
 * to be measured. The card goes below the arrow if it fits on the display, otherwise beside it,
 * and is then pushed back inside the left and right edges.
 */
package com.brivitro.android.activity.startscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.OnboardingOverlayViewBinding;
import com.sybelix.misc.Debounce;

public class OnboardingOverlay extends FrameLayout {
    private static final int LEFT_ARROW = R.drawable.overlay_arrow_white_up_left_48_112dp;
    private static final int RIGHT_ARROW = R.drawable.overlay_arrow_white_up_right_48_112dp;
    private static final int HOLE_RADIUS_DP = 50;
    private static final int ARROW_OFFSET_HORIZONTAL_DP = 60;
    private static final int ARROW_OFFSET_VERTICAL_DP = 25;
    private static final int CONTENT_MARGIN_DP = 8;

    private final Paint holePaint = new Paint();
    /**
     * A value of -1 means no position yet, and onAttachedToWindow skips the conversion in that
     * case.
     */
    private float holeX = -1;
    private float holeY = -1;
    /**
     * Set once the window offset has been subtracted, so that attaching later does not subtract it
     * again.
     */
    private boolean holeCorrectedForWindowPosition = false;

    private final float holeRadius;
    private final float arrowOffsetHorizontal;
    private final float arrowOffsetVertical;
    private final float contentMargin;

    private View content;
    private ImageView arrow;
    private TextView header;
    private TextView text;
    private Button button;

    private int backgroundColor;

    public OnboardingOverlay(Context context) {
        super(context);

        final OnboardingOverlayViewBinding binding = OnboardingOverlayViewBinding.inflate(LayoutInflater.from(context), this);
        content = binding.overlayContent;
        arrow = binding.overlayArrow;
        header = binding.overlayHeader;
        text = binding.overlayText;
        button = binding.overlayButton;

        backgroundColor = getResources().getColor(R.color.background_overlay, null);
        setBackgroundColor(backgroundColor);

        // Being clickable makes the overlay take touches, including touches inside the hole, so
        // they do not reach the views beneath.
        setClickable(true);

        // the hole is cleared out of the background on a hardware layer
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        holePaint.setColor(0);
        holePaint.setAntiAlias(true);
        // Without its own layer, the cleared circle would not reveal what lies under this view.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // Dp values become pixels once here; at density 2.0, 50dp gives a 100px radius.
        holeRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HOLE_RADIUS_DP, getResources().getDisplayMetrics());
        arrowOffsetHorizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ARROW_OFFSET_HORIZONTAL_DP, getResources().getDisplayMetrics());
        arrowOffsetVertical = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ARROW_OFFSET_VERTICAL_DP, getResources().getDisplayMetrics());
        contentMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CONTENT_MARGIN_DP, getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A position set before attaching is still in window coordinates, and the view's window
        // location is only known from now on.
        if (holeX >= 0 && holeY >= 0 && !holeCorrectedForWindowPosition) {
            correctHoleForWindowPosition();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // reposition returns early until measured sizes exist, so this is where the first real
        // placement happens.
        reposition();
    }

    public void setPosition(float x, float y) {
        if (holeX != x || holeY != y) {
            holeX = x;
            holeY = y;
            // When the view is detached, onAttachedToWindow does this conversion later.
            if (getParent() != null) {
                correctHoleForWindowPosition();
            }
            reposition();
            invalidate();
        }
    }

    public void setHeader(int header) {
        this.header.setText(header);
    }

    public void setText(int text) {
        this.text.setText(text);
    }

    public void setButtonText(int text) {
        this.button.setText(text);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.button.setOnClickListener(Debounce.debounce(v -> listener.onClick()));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only the hole is painted here; the dim colour is the view background, which is drawn
        // before onDraw.
        canvas.drawCircle(holeX, holeY, holeRadius, holePaint);
    }

    private void correctHoleForWindowPosition() {
        final int[] windowLocation = new int[2];
        getLocationInWindow(windowLocation);

        // For example, a hole at window (300, 500) in a view whose window location is (0, 80)
        // becomes (300, 420).
        holeX -= windowLocation[0];
        holeY -= windowLocation[1];

        holeCorrectedForWindowPosition = true;
    }

    private void reposition() {
        if (getMeasuredWidth() <= 0 || content.getMeasuredWidth() <= 0) {
            return;
        }

        // A hole in the left half gets an up-left arrow to its right. For example, with width
        // 1080, holeX 300 and 60dp at density 2, the arrow's x is 420.
        boolean leftAnchored = holeX < getMeasuredWidth() / 2f;
        arrow.setImageResource(leftAnchored ? LEFT_ARROW : RIGHT_ARROW);

        final int arrowWidth = arrow.getDrawable().getIntrinsicWidth();
        // The width comes from the new drawable and the height from the last measure.
        final int arrowHeight = arrow.getMeasuredHeight();

        arrow.setX(leftAnchored ? holeX + arrowOffsetHorizontal : holeX - arrowOffsetHorizontal - arrowWidth);
        arrow.setY(holeY + arrowOffsetVertical);

        // The card is first centred under the arrow, one margin below it.
        content.setX(arrow.getX() + arrowWidth / 2 - content.getMeasuredWidth() / 2);
        content.setY(arrow.getY() + arrowHeight + contentMargin);

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // The bottom edge is checked against the display height, not the overlay height. If it
        // does not fit, the card moves beside the arrow and is centred on it vertically.
        boolean below = content.getY() + content.getMeasuredHeight() <= displayMetrics.heightPixels;
        if (!below) {
            if (leftAnchored) {
                content.setX(arrow.getX() + arrowWidth + contentMargin);
            } else {
                content.setX(arrow.getX() - contentMargin - content.getMeasuredWidth());
            }
            content.setY(arrow.getY() + arrowHeight / 2 - content.getMeasuredHeight() / 2);
        }
        // Below the arrow the card is pinned to the margin; beside it, the card moves to the
        // arrow's right.
        if (content.getX() < 0) {
            if (below) {
                content.setX(contentMargin);
            } else {
                content.setX(arrow.getX() + arrowWidth + contentMargin);
            }
        }
        // In the side layout the card moves to the arrow's left rather than being clamped.
        if (content.getX() + content.getMeasuredWidth() > displayMetrics.widthPixels) {
            if (below) {
                content.setX(displayMetrics.widthPixels - contentMargin - content.getMeasuredWidth());
            } else {
                content.setX(arrow.getX() - contentMargin - content.getMeasuredWidth());
            }
        }
    }

    /**
     * Called with no arguments when the card's button is tapped.
     */
    public interface OnButtonClickListener {
        void onClick();
    }
}
