package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class})
public class StartTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Device.backend();
    }

    @Test
    public void firstRunEndsOnTheStartScreenWithNearbyBrochures() {
        Device device = new Device();
        device.start();
        for (int slide = 0; slide < 3; slide++) {
            device.tap("next_button");
            device.settle();
        }
        List<String> screen = device.screen();
        assertEquals("== StartScreenActivity", screen.get(0));
        assertTrue(String.join("\n", screen), screen.contains("Piacmester Bartók Béla út  #first_text_line"));
    }
}
