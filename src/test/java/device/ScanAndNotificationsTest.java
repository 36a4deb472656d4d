/*
 * Robolectric tests covering a barcode scan fed through the camera preview and the read state of
 * the notifications centre. The scan test opens the camera by calling the activity's surface
 * callback, then hands the shadow camera a greyscale frame drawn from an EAN-13 code. The scan
 * should lead to the product's page and its info tab. The notification test counts unread badges,
 * opens one item, leaves and reloads the centre, and checks that exactly one badge is gone.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.List;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitro.android.R;
import com.brivitro.android.activity.ScanActivity;
import com.brivitro.android.startup.ActivityLauncher;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class})
public class ScanAndNotificationsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Device.backend();
    }

    @Test
    public void aScannedProductsInfoTabShowsItsTrafficLight() throws Exception {
        Device device = new Device();
        device.firstRun();
        // Without the camera permission the scan screen would not open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new ActivityLauncher(device.activity()).scanActivity().start(); // as the toolbar's scan action does
        device.settle();
        // The camera shows Trappista sajt's code
        ScanActivity scan = (ScanActivity) device.activity();
        // Robolectric creates no surface, so the activity's callback is called by hand with the
        // holder of the preview's first child, making the activity set up its camera.
        scan.surfaceCreated(((SurfaceView) ((ViewGroup) scan.findViewById(R.id.camera_preview)).getChildAt(0)).getHolder());
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        // The frame is built at the preview size the activity set, so its dimensions match what
        // the decoder expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new EAN13Writer().encode("5991000200055", BarcodeFormat.EAN_13, size.width, size.height);
        // The buffer has NV21 size: a width×height luma plane plus half as much chroma, so 640×480
        // gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the luma plane is filled, row by row: column i % width and row i / width, with bars
        // at 0 (black) and gaps at 255 (white). The chroma bytes stay 0.
        for (int i = 0; i < size.width * size.height; i++) frame[i] = (byte) (code.get(i % size.width, i / size.width) ? 0 : 255);
        shadowOf(camera).invokePreviewCallback(frame);
        device.settle();
        device.tap("Info");
        device.settle();
        List<String> screen = device.screen();
        // The first screen line names the activity, so this checks that the scan led to the
        // product summary.
        assertEquals(String.join("\n", screen), "== ProductSummaryActivity", screen.get(0));
        assertTrue(String.join("\n", screen), screen.contains("Health  #health_cluster_header"));
        View trafficLight = device.activity().findViewById(R.id.food_traffic_light_front);
        assertTrue(trafficLight.isShown());
        assertEquals("27g", ((TextView) trafficLight.findViewById(R.id.food_traffic_light_fat)).getText().toString());
        assertEquals("0.6g", ((TextView) trafficLight.findViewById(R.id.food_traffic_light_sodium)).getText().toString());
    }

    @Test
    public void aReadNotificationStaysReadWhenTheCentreIsOpenedAgain() {
        Device device = new Device();
        device.firstRun();
        device.tap("Notifications");
        device.settle();
        // Three unread badges at first; opening one item should leave two when the centre is
        // loaded again.
        assertEquals(String.join("\n", device.screen()), 3, Collections.frequency(device.screen(), "#badge"));
        device.tap("Megjelent a Piacmester heti újsága");
        device.settle();
        device.back();
        device.settle();
        device.tap("Offers");
        device.settle();
        device.tap("Notifications"); // downloads the feed again
        device.settle();
        List<String> screen = device.screen();
        assertTrue(String.join("\n", screen), screen.contains("Megjelent a Piacmester heti újsága  #title"));
        // The opened item is still listed, and only two badges remain, so its read state survived
        // the new download.
        assertEquals(String.join("\n", screen), 2, Collections.frequency(screen, "#badge"));
    }
}
