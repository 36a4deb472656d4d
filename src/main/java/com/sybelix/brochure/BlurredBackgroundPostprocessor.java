/*
 * Fresco postprocessor that tints a decoded bitmap in place with a tone-down color and then
 * box-blurs it, so the result can serve as a blurred backdrop. The no-argument constructor uses
 * DEFAULT_BLUR and DEFAULT_TONE_DOWN_COLOR. BrochureImageView attaches one to a prefetch request.
 */
package com.sybelix.brochure;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class BlurredBackgroundPostprocessor extends BasePostprocessor {

    public static final int DEFAULT_TONE_DOWN_COLOR = Color.parseColor("#7f000000");
    public static final int DEFAULT_BLUR = 70;

    private final BasePostprocessor blur;
    private final Paint toneDown;

    public BlurredBackgroundPostprocessor() {
        this(DEFAULT_BLUR, DEFAULT_TONE_DOWN_COLOR);
    }

    public BlurredBackgroundPostprocessor(int blurRadius, int toneDownColor) {
        blur = new IterativeBoxBlurPostProcessor(blurRadius);

        toneDown = new Paint();
        toneDown.setAntiAlias(true);
        // SRC_ATOP composites toneDownColor over each pixel while keeping that pixel's alpha, so
        // transparent areas stay transparent.
        toneDown.setColorFilter(new PorterDuffColorFilter(toneDownColor, PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    public void process(Bitmap output) {
        // Tinting runs before the blur, so the blur spreads the already tinted pixels.
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(output, 0, 0, toneDown);
        blur.process(output);
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return blur.getPostprocessorCacheKey();
    }

    @Override
    public String getName() {
        return "Brochure background postprocessor";
    }

}
