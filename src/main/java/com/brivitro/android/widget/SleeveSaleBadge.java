/*
 * Draws a filled diagonal band across one corner of the view, with optional text running along the
 * middle of the band. The constructor reads the text, colours, corner and band thickness from the
 * SaleBadge XML attributes and prepares both paints. onSizeChanged then builds the band outline
 * and the text line for the current size. onDraw only paints those two paths, so the paths must
 * exist before the first draw. Corner and thickness are fixed after construction, while setText
 * can change the text at any time.
 */
package com.brivitro.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brivitro.android.R;

public class SleeveSaleBadge extends View implements SaleBadge {

    public static final int CORNER_TOP_LEFT = 0;
    public static final int CORNER_TOP_RIGHT = 1;
    public static final int CORNER_BOTTOM_LEFT = 2;
    public static final int CORNER_BOTTOM_RIGHT = 3;

    private static final int DEFAULT_TEXT_COLOR = R.color.white;
    private static final int DEFAULT_BACKGROUND_COLOR = R.color.background_sale_badge;
    private static final int DEFAULT_THICKNESS_DP = 20;
    private static final int DEFAULT_CORNER = CORNER_TOP_LEFT;

    private final Paint backgroundPaint = new Paint();
    private final TextPaint textPaint = new TextPaint();
    /**
     * Distance along each axis between the band's two parallel edges. It is the thickness times
     * the square root of two, so on a square view the band's perpendicular width equals the
     * configured thickness.
     */
    private final float rotatedThickness;
    /**
     * Holds one of the four CORNER_ constants. Any other value matches no branch in the recompute
     * methods, which leaves both paths empty so nothing is drawn.
     */
    private final int corner;
    private String text;
    private Path backgroundPath;
    private Path textPath;


    public SleeveSaleBadge(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SaleBadge);

        text = styledAttributes.getString(R.styleable.SaleBadge_text);
        int textColor = styledAttributes.getColor(R.styleable.SaleBadge_textColor, ContextCompat.getColor(context, DEFAULT_TEXT_COLOR));
        int backgroundColor = styledAttributes.getColor(R.styleable.SaleBadge_backgroundColor, ContextCompat.getColor(context, DEFAULT_BACKGROUND_COLOR));
        corner = styledAttributes.getInt(R.styleable.SaleBadge_corner, DEFAULT_CORNER);
        // The XML dimension is converted to whole pixels; the default of 20 dp becomes 40 px at a
        // density of 2.
        float thickness = styledAttributes.getDimensionPixelSize(R.styleable.SaleBadge_thickness, getPixelForDIP(DEFAULT_THICKNESS_DP));

        // The band runs at 45 degrees, so the axis offset is the hypotenuse, e.g. 20 px gives about 28.3.
        rotatedThickness = (float) Math.sqrt(thickness * thickness + thickness * thickness);

        styledAttributes.recycle();

        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_nano));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        Typeface typeface =  Typeface.create("sans-serif-medium", Typeface.NORMAL);
        textPaint.setTypeface(typeface);
    }

    @Override
    public void setText(String text) {
        this.text = text;
        // Only a redraw is needed, because neither path depends on the text.
        invalidate();
    }

    @Override
    public CharSequence getText() {
        return this.text;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both paths use absolute pixel coordinates, so they are rebuilt on every size change.
        recomputeBackgroundPath(w, h);
        recomputeTextPath(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(backgroundPath, backgroundPaint);

        if (text != null) {
            // The vertical offset centres the glyphs on the path. With ascent -10 and descent 3 it
            // is 3.5, which moves the baseline down so the middle of the glyphs sits on the line.
            canvas.drawTextOnPath(
                   text,
                   textPath,
                   0,
                   -((textPaint.ascent() + textPaint.descent())/ 2),
                   textPaint
            );
        }
    }

    /**
     * Converts density-independent pixels to pixels using the current display density; the int
     * cast drops any fraction.
     */
    private int getPixelForDIP(int dip) {
        Resources r = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                r.getDisplayMetrics());
    }

    /**
     * Each branch traces a four-sided shape. It starts with the corner-to-corner diagonal opposite
     * the badged corner and returns along a parallel line that is rotatedThickness closer to that
     * corner. For the top-left corner on a 100 by 100 view with rotatedThickness 28, the points
     * are (100,0), (0,100), (0,72) and (72,0).
     */
    private void recomputeBackgroundPath(int w, int h) {
        backgroundPath = new Path();

        if (corner == CORNER_TOP_LEFT) {
            backgroundPath.moveTo(w, 0);
            backgroundPath.lineTo(0, h);
            backgroundPath.lineTo(0, h - rotatedThickness);
            backgroundPath.lineTo(w - rotatedThickness, 0);
        }
        else if (corner == CORNER_BOTTOM_RIGHT) {
            backgroundPath.moveTo( w, 0);
            backgroundPath.lineTo(0, h);
            backgroundPath.lineTo(rotatedThickness, h);
            backgroundPath.lineTo(w, rotatedThickness);
        }
        else if (corner == CORNER_TOP_RIGHT) {
            backgroundPath.moveTo(0, 0);
            backgroundPath.lineTo(w, h);
            backgroundPath.lineTo(w, h - rotatedThickness);
            backgroundPath.lineTo(rotatedThickness, 0);
        }
        else if (corner == CORNER_BOTTOM_LEFT) {
            backgroundPath.moveTo(0, 0);
            backgroundPath.lineTo(w, h);
            backgroundPath.lineTo(w - rotatedThickness, h);
            backgroundPath.lineTo(0, rotatedThickness);
        }

        backgroundPath.close();
    }

    /**
     * Places the text line halfway between the band's two edges, half of rotatedThickness in from
     * the diagonal. Every branch starts at the smaller x and runs rightward, so drawTextOnPath
     * lays the text out upright.
     */
    private void recomputeTextPath(int w, int h) {
        textPath = new Path();
        float halfRotatedThickness = rotatedThickness/2f;

        if (corner == CORNER_TOP_LEFT) {
            textPath.moveTo(0, h - halfRotatedThickness);
            textPath.lineTo(w -  halfRotatedThickness, 0);
        }
        else if (corner == CORNER_BOTTOM_RIGHT) {
            textPath.moveTo(halfRotatedThickness, h);
            textPath.lineTo(w, halfRotatedThickness);
        }
        else if (corner == CORNER_TOP_RIGHT) {
            textPath.moveTo(halfRotatedThickness, 0);
            textPath.lineTo(w, h - halfRotatedThickness);
        }
        else if (corner == CORNER_BOTTOM_LEFT) {
            textPath.moveTo(0, halfRotatedThickness);
            textPath.lineTo(w - halfRotatedThickness, h);
        }
    }
}
