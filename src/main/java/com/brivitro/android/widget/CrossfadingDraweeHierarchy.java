/*
 * Builds a two-layer FadeDrawable whose layers start out transparent and take turns as images
 * arrive. setImageRequest asks the Fresco pipeline for a decoded image and copies the bitmap on
 * the UI thread. crossfadeTo then writes the copy into the layer that is not showing and fades to
 * it. The previous image stays visible until the new one has faded in. Only the latest request's
 * data source is kept, and it is closed when replaced.
 */
package com.brivitro.android.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Hierarchy that loads its image itself and cross-fades from the previous image to each new one.
 */
public class CrossfadingDraweeHierarchy implements DraweeHierarchy {
    private static final int FADE_DURATION_MS = 300;

    private final Resources resources;
    /**
     * Exactly two layers: one holds the image on screen and the other receives the next one.
     */
    private final ScaleTypeDrawable[] layers = new ScaleTypeDrawable[2];
    private final FadeDrawable fadeDrawable;
    private DataSource<CloseableReference<CloseableImage>> dataSource;
    /**
     * Index of the layer currently faded in; it starts at 0 while both layers are transparent.
     */
    private int currentLayer = 0;

    public CrossfadingDraweeHierarchy(Resources resources) {
        this.resources = resources;
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new ScaleTypeDrawable(new ColorDrawable(Color.TRANSPARENT), ScalingUtils.ScaleType.CENTER_CROP);
        }
        fadeDrawable = new FadeDrawable(layers);
        fadeDrawable.setTransitionDuration(FADE_DURATION_MS);
    }

    public void setScaleType(ScalingUtils.ScaleType scaleType) {
        for (ScaleTypeDrawable layer : layers) {
            layer.setScaleType(scaleType);
        }
    }

    public void setImageRequest(ImageRequest imageRequest) {
        // Closing the previous data source before replacing it keeps an older request that
        // finishes late from delivering its image.
        if (dataSource != null) dataSource.close();
        dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        // UiThreadImmediateExecutorService runs the callback on the UI thread, at once if already
        // there, so crossfadeTo only touches the drawables from that thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline owns the bitmap only during this call, so a copy is shown.
                if (bitmap != null) crossfadeTo(bitmap.copy(Bitmap.Config.ARGB_8888, false));
            }

            // A failed load leaves the current image in place.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void crossfadeTo(Bitmap bitmap) {
        // Alternates 0 and 1: from layer 0 the new bitmap goes to layer 1, and the one after that
        // goes back to layer 0.
        currentLayer = 1 - currentLayer;
        layers[currentLayer].setCurrent(new BitmapDrawable(resources, bitmap));
        fadeDrawable.fadeToLayer(currentLayer);
    }

    @Override
    public Drawable getTopLevelDrawable() {
        return fadeDrawable;
    }

    @Override
    public Rect getBounds() {
        // These are whatever bounds the hosting view set on the top-level drawable.
        return fadeDrawable.getBounds();
    }
}
