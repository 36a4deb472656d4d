/*
 * Draws circular map pins as bitmaps: a coloured disc, a white disc inset by the border width, and
 * optionally a store logo inset further. A logo pin comes from a Single that fetches the logo
 * through the Fresco pipeline on an IO thread, blocking until the result arrives, and delivers the
 * descriptor on the main thread. The selected-store pin has no logo and a primary-coloured ring;
 * it is built on first request and then reused. Dp sizes are converted to pixels once, in the
 * constructor.
 */
package com.brivitro.android.storemap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import com.brivitro.android.R;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.sybelix.entity.Store;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Map pins for stores: a round pin showing the store's logo, and one plain pin for the selected
 * store.
 */
public class StorePinFactory {
    private static final int PIN_SIZE_DP = 40;
    private static final int BORDER_DP = 2;

    private final Resources resources;
    /**
     * Pin diameter and ring width in pixels, truncated from dp. For example, 40 dp and 2 dp at
     * density 2.75 give 110 and 5.
     */
    private final int size;
    private final int border;
    /**
     * Null until getSelectedStorePin builds it for the first time.
     */
    private BitmapDescriptor selectedStorePin;

    public StorePinFactory(Resources resources) {
        this.resources = resources;
        this.size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PIN_SIZE_DP, resources.getDisplayMetrics());
        this.border = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BORDER_DP, resources.getDisplayMetrics());
    }

    /**
     * Loads the logo off the main thread and emits the pin on the main thread, where markers are
     * added. A store without a (loadable) logo gets a plain pin.
     */
    public Single<BitmapDescriptor> makePin(Store store) {
        // fromCallable defers all work until subscription. loadLogo returns null instead of
        // throwing, so only a failure while drawing or creating the descriptor reaches onError.
        return Single.fromCallable(() -> BitmapDescriptorFactory.fromBitmap(drawPin(loadLogo(store), R.color.ci_grey)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public BitmapDescriptor getSelectedStorePin() {
        if (selectedStorePin == null) {
            selectedStorePin = BitmapDescriptorFactory.fromBitmap(drawPin(null, R.color.ci_primary));
        }
        return selectedStorePin;
    }

    private Bitmap loadLogo(Store store) {
        // A store without a logo gets a plain pin, and no fetch is started.
        if (store.getLogo() == null) return null;
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(store.getLogo().getUrl(size, size)), null);
        CloseableReference<CloseableImage> image = null;
        try {
            // This call blocks the thread until the pipeline finishes, which is why makePin
            // subscribes on the IO scheduler.
            image = DataSources.waitForFinalResult(dataSource);
            if (image != null && image.get() instanceof CloseableBitmap) {
                // The bitmap is copied because the pipeline's bitmap belongs to the reference
                // closed in finally. The copy stays valid for drawing.
                return ((CloseableBitmap) image.get()).getUnderlyingBitmap().copy(Bitmap.Config.ARGB_8888, false);
            }
            return null;
        } catch (Throwable t) {
            // A logo that fails to load leaves the pin plain.
            return null;
        } finally {
            // The image reference and the data source are closed on every path, including the
            // early returns and failures. closeSafely accepts null.
            CloseableReference.closeSafely(image);
            dataSource.close();
        }
    }

    private Bitmap drawPin(Bitmap logo, int borderColor) {
        final Bitmap pin = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(pin);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(resources.getColor(borderColor, null));
        // The outer disc in the ring colour fills the square's inscribed circle, for example
        // radius 55 for a 110 px pin.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(resources.getColor(R.color.white, null));
        // The white disc is smaller by the border width, which leaves a coloured ring of that
        // width. For example, radius 50 with a 5 px border.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - border, paint);
        if (logo != null) {
            // The logo is stretched into a square three border widths in from each edge. For
            // example, 15 to 95 for a 110 px pin with a 5 px border.
            final int inset = 3 * border;
            canvas.drawBitmap(logo, null, new Rect(inset, inset, size - inset, size - inset), paint);
        }
        return pin;
    }
}
