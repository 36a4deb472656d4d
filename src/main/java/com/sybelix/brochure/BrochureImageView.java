/*
 * A Fresco drawee view for brochure page images that draws its content through an extra transform
 * matrix and reports load results to listeners. loadImage builds a progressive request and
 * registers the view as controller listener, so onFinalImageSet and onFailure feed the registered
 * listeners. setImageMatrix stores the transform, and onDraw applies it around the normal drawee
 * drawing.
 */
package com.sybelix.brochure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public final class BrochureImageView extends SimpleDraweeView implements ControllerListener<ImageInfo> {

    /**
     * Loaded listeners accumulate; each is called on every final image.
     */
    private List<OnImageLoadedListener> imageLoadedListeners = new ArrayList<>();

		/**
		 * Single slot: a later setOnImageLoadFailedListener call replaces the earlier listener.
		 */
		private OnImageLoadFailedListener onImageLoadFailedListener;

    /**
     * Starts as identity, which onDraw treats as no transform.
     */
    private Matrix matrix;

		public BrochureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
    }

    public void addImageLoadedListener(OnImageLoadedListener listener) {
			imageLoadedListeners.add(listener);
    }

		public void setOnImageLoadFailedListener(OnImageLoadFailedListener listener) {
			onImageLoadFailedListener = listener;
		}

		public void loadImage(String urlImage) {
        Uri imageUri = Uri.parse(urlImage);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
				        .setProgressiveRenderingEnabled(true)
                .build();
        // setOldController lets Fresco reuse the current controller. The prefetch below requests
        // the same URI through BlurredBackgroundPostprocessor into the bitmap cache, with no
        // caller context.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest);
        DraweeController controller = controllerBuilder.setControllerListener(this)
                .setOldController(getController())
                .build();
        setController(controller);

				// Cache blurred background, too
				Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequestBuilder.newBuilderWithSource(imageUri)
        .setPostprocessor(new BlurredBackgroundPostprocessor())
        .build(), null);
		}

     /**
      * Fresco shows the low-resolution request first and then replaces it with the full image;
      * unlike the one-argument overload, no blurred copy is prefetched.
      */
     public void loadImage(String urlImage, String urlLowResolutionImage) {
         Uri lowResolution = Uri.parse(urlLowResolutionImage);
         Uri uri = Uri.parse(urlImage);
         ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                 .setProgressiveRenderingEnabled(true)
           .build();
         ImageRequest lowResolutionImageRequest = ImageRequestBuilder.newBuilderWithSource(lowResolution)
                 .setProgressiveRenderingEnabled(true)
           .build();

         PipelineDraweeControllerBuilder controllerBuilder =
           Fresco.newDraweeControllerBuilder().setLowResImageRequest(lowResolutionImageRequest)
           .setImageRequest(imageRequest);

         controllerBuilder.setControllerListener(this);
         DraweeController controller = controllerBuilder.setOldController(getController())
           .build();
    	 setController(controller);
    }

    @Override
    public void setImageMatrix(Matrix m) {
        // Copies m only when it differs, so an unchanged matrix does not trigger a redraw, and
        // later changes to the caller's matrix have no effect until it is set again.
        if (!matrix.equals(m)) {
            matrix.set(m);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!matrix.isIdentity()) {
            // Saving and restoring around the concat keeps the transform from leaking into drawing
            // that follows on the same canvas.
            int saveCount = canvas.save();
            canvas.concat(matrix);
            super.onDraw(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onSubmit(String id, Object callerContext) {

    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
				// Actual image bounds are computed once per final image and only when a listener
				// exists; each listener gets the drawable bounds and those image bounds.
				if (!imageLoadedListeners.isEmpty()) {
            RectF imageBounds = new RectF();
            getHierarchy().getActualImageBounds(imageBounds);
					for (OnImageLoadedListener imageLoadedListener : imageLoadedListeners) {
                imageLoadedListener.onImageLoaded(getDrawable().getBounds(), imageBounds);
            }
        }
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

	/**
	 * Only final failures reach the listener; intermediate failures are ignored, and with no
	 * listener set the failure is dropped.
	 */
	@Override
	public void onFailure(String id, Throwable throwable) {
		if (onImageLoadFailedListener != null) {
			onImageLoadFailedListener.onImageLoadFailed(throwable);
        }
	}

	@Override
	public void onRelease(String id) {

	}

	public interface OnImageLoadedListener {
		void onImageLoaded(Rect displayBounds, RectF imageBounds);
	}

	public interface OnImageLoadFailedListener {
		void onImageLoadFailed(Throwable throwable);
	}
}
