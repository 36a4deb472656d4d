/*
 * A button laid over one link of a brochure page and placed through a transform Matrix. The caller
 * positions it with setPositionMatrix, which maps the link's fractional rectangle through a
 * display rect and the Matrix into layout margins. The caller also drives its pulse ring through
 * onPulseAnimationUpdate. In normal mode the button has a fixed size with room for the ring; with
 * isBiggerClickableZone it takes the link's mapped size and a selector background.
 */
package com.sybelix.brochure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sybelix.R;
import com.sybelix.entity.Brochure;

@SuppressLint("ViewConstructor")
public final class BrochureClickoutButton extends FrameLayout {

    /**
     * Converted to pixels in the constructor by rounding: at density 2.75, 6 * 2.75 + 0.5 = 17, so
     * the ring is 17 px.
     */
    private static int PULSE_RING_SIZE_DP = 6;
    private final RectF tmpRect;
    private final Brochure.PageList.Page.Link link;
    ImageView clickoutIcon;
    /**
     * Fixed and reused in normal mode; replaced on each setPositionMatrix call when
     * isBiggerClickableZone is set.
     */
    private FrameLayout.LayoutParams layoutParams;
    private final boolean isBiggerClickableZone;
    private final int pulseRingSize;

    @SuppressLint("RtlHardcoded")
    public BrochureClickoutButton(Context context, Brochure.PageList.Page.Link link, boolean isBiggerClickableZone) {
        super(context);
        this.link = link;
        this.isBiggerClickableZone = isBiggerClickableZone;
        tmpRect = new RectF();
        float density = getResources().getDisplayMetrics().density;
        pulseRingSize = (int) (PULSE_RING_SIZE_DP * density + 0.5f);

        int width, height;
        if (isBiggerClickableZone) {
            width = (int) (getResources().getDimension(R.dimen.brochure_clickout_icon_small_width) + 0.5f);
            height = (int) (getResources().getDimension(R.dimen.brochure_clickout_icon_small_height) + 0.5f);
        } else {
            // Normal mode adds the ring size on both sides, leaving a margin in which the pulse
            // background can grow around the icon.
            width = (int) (getResources().getDimension(R.dimen.brochure_clickout_icon_width) + 0.5f) + 2 * pulseRingSize;
            height = (int) (getResources().getDimension(R.dimen.brochure_clickout_icon_height) + 0.5f) + 2 * pulseRingSize;
        }

        addClickoutIcon(context, width, height);

        layoutParams = new FrameLayout.LayoutParams(width, height);
        if (isBiggerClickableZone) {
            setBackground(context.getResources().getDrawable(R.drawable.selector_brochure, null));
        }
    }


    private void addClickoutIcon(Context context, int width, int height) {
        ImageView clickoutIcon = new ImageView(context);
        clickoutIcon.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        clickoutIcon.setId(View.generateViewId());
        this.clickoutIcon = clickoutIcon;
        if (isBiggerClickableZone) {
            clickoutIcon.setBackgroundResource(R.drawable.shape_oval_ci_primary);
            clickoutIcon.setImageResource(R.drawable.clickout_button_28dp);
        } else {
            clickoutIcon.setPadding(pulseRingSize, pulseRingSize, pulseRingSize, pulseRingSize);
            clickoutIcon.setBackgroundResource(R.drawable.shape_oval_ci_primary);
            clickoutIcon.setImageResource(R.drawable.clickout_button_36dp);
        }
        clickoutIcon.setScaleType(ImageView.ScaleType.CENTER);
        addView(clickoutIcon);
    }

    public void setPositionMatrix(Matrix m, Rect displayRect) {
        int width = displayRect.right - displayRect.left;
        int height = displayRect.bottom - displayRect.top;
        // Link coordinates are fractions of the display rect. With displayRect (100, 50, 1100,
        // 1550) and a link at left 0.2, top 0.1, width 0.3, height 0.05, the rect is (300, 200,
        // 600, 275) before the matrix maps it.
        tmpRect.set(
                displayRect.left + width * link.getLeft(),
                displayRect.top + height * link.getTop(),
                displayRect.left + width * (link.getLeft() + link.getWidth()),
                displayRect.top + height * (link.getTop() + link.getHeight())
        );

        m.mapRect(tmpRect);

        // In the bigger-zone mode the button takes the mapped link size, truncated to whole
        // pixels, while the inner icon keeps the size set in the constructor.
        if (isBiggerClickableZone) {
            int zoneWidth = (int) (tmpRect.right - tmpRect.left);
            int zoneHeight = (int) (tmpRect.bottom - tmpRect.top);
            layoutParams = new FrameLayout.LayoutParams(zoneWidth, zoneHeight);
        }
        // Margins center the button on the mapped link center: a 100 px wide button over a center
        // x of 450.3 gets leftMargin 450 - 50 = 400.
        layoutParams.leftMargin = (int) (tmpRect.centerX() + .5f) - layoutParams.width / 2;
        layoutParams.topMargin = (int) (tmpRect.centerY() + .5f) - layoutParams.height / 2;

        setLayoutParams(layoutParams);
    }

    public void setTransparentBackground() {
        if (isBiggerClickableZone) {
            clickoutIcon.setImageResource(link.isVideo() ? R.drawable.small_play_button_transparent :
                    R.drawable.small_clickout_button_transparent);
        } else {
            clickoutIcon.setImageResource(link.isVideo() ? R.drawable.play_button_transparent_32dp :
                    R.drawable.clickout_button_transparent_36dp);
        }
    }

    /**
     * Visibility becomes VISIBLE when the animation starts, so a GONE button shows for the whole
     * fade.
     */
    public void fadeIn() {
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                BrochureClickoutButton.this.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        startAnimation(fadeIn);
    }

    /**
     * The button stays visible while fading and becomes GONE only when the animation ends.
     */
    public void fadeOut() {
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BrochureClickoutButton.this.setVisibility(GONE);
            }
        });
        startAnimation(fadeOut);
    }

    /**
     * Grows the icon background around the centered drawable by pulse times the ring size, and
     * raises its alpha from 40 by pulse times 90. At pulse 0.5 with a 17 px ring, inc is 8 and
     * alpha is 85. With drawable bounds starting at 0, the background spans the drawable plus inc
     * on every side.
     */
    public void onPulseAnimationUpdate(float pulse) {
        Rect rc = clickoutIcon.getDrawable().getBounds();
        int left = (clickoutIcon.getLayoutParams().width - rc.width()) / 2;
        int top = (clickoutIcon.getLayoutParams().height - rc.height()) / 2;

        int inc = (int) (pulse * pulseRingSize);
        clickoutIcon.getBackground().setAlpha(40 + (int) (pulse * 90));
        clickoutIcon.getBackground().setBounds(left - inc, top - inc, left + rc.right + inc, top + rc.bottom + inc);
    }
}
