/*
 * A text view that paints a filled shape behind its text, by default a band with a slanted left
 * edge, in a color from the badgeColor attribute or a default resource. Each measure pass
 * measures, widens the left padding to the measured height so the text clears the slant, measures
 * again and rebuilds a ShapeDrawable at the final size; onDraw paints that drawable before the
 * text. Subclasses can change the shape, colors and padding by overriding buildPaths,
 * getPathColors and onSetPadding.
 */
package com.sybelix.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.sybelix.R;

public class BadgeView extends AppCompatTextView {

    private static final int DEFAULT_BADGE_COLOR = R.color.background_badge;

    private int badgeColor;
    /**
     * Null until the first measure pass; while it is null onDraw draws nothing, not even the text.
     */
    private ShapeDrawable drawable;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BadgeView);
        setBadgeColor(attributes.getColor(R.styleable.BadgeView_badgeColor, ContextCompat.getColor(context, DEFAULT_BADGE_COLOR)));
        attributes.recycle();
    }

    public int getBadgeColor() {
        return badgeColor;
    }

    /**
     * Colors are captured when the drawable is built, so a change rebuilds it at the current
     * measured size; before the first measure only the value is stored.
     */
    public void setBadgeColor(int badgeColor) {
        this.badgeColor = badgeColor;
        if (drawable != null) buildDrawable(0, 0, getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) return;

        drawable.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The padding depends on the first measured height, and the second measure then takes the
        // new padding into the final size.
        onSetPadding();

        // recalculate drawable based on measured width and height
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        buildDrawable(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    protected void onSetPadding() {
        // Only the left padding changes, to the measured height: a 20 px tall badge gets 20 px of
        // left padding, the width of the slant.
        setPadding(getMeasuredHeight(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * Traces (h,0), (w,0), (w,h), (0,h): with width 100 and height 20 the top edge starts at x 20
     * and the bottom edge at x 0, which slants the left side.
     */
    protected Path[] buildPaths(int offsetX, int offsetY, int width, int height) {
        final Path path = new Path();
        path.moveTo(offsetX + height, offsetY);
        path.lineTo(offsetX + width, offsetY);
        path.lineTo(offsetX + width, offsetY + height);
        path.lineTo(offsetX, offsetY + height);
        path.close();
        return new Path[]{path};
    }

    /**
     * One color per path, in the same order as buildPaths; a 0 entry makes that path use the
     * drawable's paint color.
     */
    protected int[] getPathColors() {
        return new int[]{badgeColor};
    }

    private void buildDrawable(int offsetX, int offsetY, int width, int height) {
        drawable = new ShapeDrawable(new PathsShape(buildPaths(offsetX, offsetY, width, height), getPathColors(), width, height));
        drawable.setBounds(offsetX, offsetY, offsetX + width, offsetY + height);
    }

    /**
     * Draws paths built for a reference size, stretched to whatever bounds the drawable is given.
     */
    private static class PathsShape extends Shape {

        private final Path paths[];
        private final int pathColors[];
        private final float stdWidth;
        private final float stdHeight;
        private float scaleX;
        private float scaleY;

        public PathsShape(Path paths[], int pathColors[], float stdWidth, float stdHeight) {
            this.paths = paths;
            this.pathColors = pathColors;
            this.stdWidth = stdWidth;
            this.stdHeight = stdHeight;
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // A copy, so per-path colors do not change the paint owned by the ShapeDrawable.
            final Paint myPaint = new Paint(paint);

            canvas.save();

            canvas.scale(scaleX, scaleY);

            for (int i = 0; i < paths.length; i++) {
                // Falls back to the drawable paint's color when there are fewer colors than paths
                // or the entry is 0.
                if (pathColors != null && pathColors.length >= i + 1 && pathColors[i] != 0) {
                    myPaint.setColor(pathColors[i]);
                } else {
                    myPaint.setColor(paint.getColor());
                }

                canvas.drawPath(paths[i], myPaint);
            }

            canvas.restore();
        }

        @Override
        protected void onResize(float width, float height) {
            // ShapeDrawable calls this when its bounds change; buildDrawable sets bounds equal to
            // the reference size, so both scales start at 1.
            scaleX = width / stdWidth;
            scaleY = height / stdHeight;
        }
    }
}
