/*
 * Reads barcodes from camera preview frames. The surface may be created before or after onResume,
 * so both can start the camera (onResume only once the surface exists), and both onPause and
 * surfaceDestroyed stop it. Each frame is decoded with ZXing until one yields text. The decoded
 * flag then drops later frames, and onCodeRead routes the code and finishes the activity.
 */
package com.brivitro.android.activity;

import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.URLUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.brivitro.android.BuildConfig;
import com.brivitro.android.R;
import com.brivitro.android.databinding.ActivityScanBinding;
import com.brivitro.android.misc.Utils;
import com.sybelix.entity.cim.ScanHistoryItem;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.storage.ScanHistory;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Barcode scanner: the camera preview's frames are decoded until a code is read. A product code
 * opens the product summary, a scanned link (kept in the scan history) opens the link.
 */
@SuppressWarnings("deprecation")
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    @Inject DatabaseHelper databaseHelper;

    /**
     * A single reader is reused for every frame and reset after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private ActivityScanBinding binding;
    private SurfaceView preview;
    private Camera camera;
    private boolean surfaceReady = false;
    /**
     * Set on the first successful decode so later frames, still delivered until the camera stops,
     * are ignored; cleared in onResume so scanning starts over.
     */
    private boolean decoded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        binding = ActivityScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        preview = new SurfaceView(this);
        binding.cameraPreview.addView(preview, 0);
        preview.getHolder().addCallback(this);
        binding.statusTextView.setText(R.string.scan_hint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.screenView("scan");
        decoded = false;
        if (surfaceReady) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopCamera();
    }

    private void startCamera() {
        // Prevents opening twice when both onResume and surfaceCreated start the camera.
        if (camera != null) {
            return;
        }
        // Without permission the camera stays closed and the hint text is replaced; the next try
        // comes with the next onResume or surfaceCreated.
        if (!permissions.hasCameraPermission()) {
            binding.statusTextView.setText(R.string.camera_permissions_toast);
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(preview.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Utils.logThrowable(e, "Failed to open the camera");
            binding.statusTextView.setText(R.string.camera_unavailable);
            // Releases a camera that opened but failed later, e.g. in setPreviewDisplay; if open
            // itself threw, camera is still null and this does nothing.
            stopCamera();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // Removing the callback first keeps frames from arriving while the preview stops and
            // the camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoded) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Reads the luminance plane of the default NV21 preview format over the whole frame,
        // unmirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            String code = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            decoded = true;
            onCodeRead(code);
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            // Runs after both success and failure, so nothing from this attempt carries over to
            // the next frame.
            reader.reset();
        }
    }

    private void onCodeRead(String code) {
        // Only http and https codes count as links; anything else, e.g. a string of digits, goes
        // to the product summary as an EAN for the build's country.
        if (URLUtil.isNetworkUrl(code)) {
            ScanHistory.insertOrUpdate(databaseHelper, ScanHistoryItem.createUrl(code));
            activityLauncher.forUri(Uri.parse(code)).start();
        } else {
            activityLauncher.productSummaryActivity(code, "EAN", BuildConfig.COUNTRY_CODE).start();
        }
        // Closes the scanner so that returning from the opened screen does not land on it again.
        finish();
    }
}
