/*
 * Robolectric tests of the map screens, running against the Maps shadows in place of the Play
 * services map and the Filters shadow for the address search. One test opens the store map, waits
 * for its pins, and taps a marker to open that store's card. The other types a city on the
 * location screen, checks the marker placed for it, and returns to find that city's offers on the
 * start screen.
 */
package device;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Filters is needed because the address search's filter waits for an answer delivered on the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class,
        Maps.InView.class, Maps.InFragment.class, Maps.Plain.class, Maps.Pin.class, Filters.class})
public class MapTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Device.backend();
    }

    @Test
    public void theStoreMapShowsTheStoresAroundAndAMarkerOpensItsStoreCard() {
        Device device = new Device();
        device.firstRun();
        device.tap("btn_cancel"); // the background location request
        device.settle();
        device.tap("action_map");
        // At most three settles, stopping as soon as the first pin's line appears; the assertions
        // below still fail if it never does.
        for (int i = 0; i < 3 && !device.screen().contains("marker Piacmester Bartók Béla út"); i++) device.settle(); // pins load off the main thread
        List<String> screen = device.screen();
        assertTrue(String.join("\n", screen), screen.contains("marker Piacmester Bartók Béla út"));
        assertTrue(String.join("\n", screen), screen.contains("marker Friss Kosár Üllői út"));
        // Maps.tap finds the marker by its printed line and runs the map's marker click listener,
        // which must bring up that store's card with its title and full address.
        device.tap("marker Piacmester Váci út");
        device.settle();
        screen = device.screen();
        assertTrue(String.join("\n", screen), screen.contains("Piacmester Váci út  #store_title"));
        assertTrue(String.join("\n", screen), screen.contains("Váci út 112 / 1133 Budapest  #store_address"));
    }

    @Test
    public void aCityTypedOnTheLocationScreenBecomesTheLocationOfTheStartScreen() {
        Device device = new Device();
        device.firstRun();
        device.tap("btn_cancel"); // the background location request
        device.settle();
        device.tap("action_more");
        device.settle();
        device.tap("Location");
        device.settle();
        // The typed prefix makes the filter run on its worker; settle lets the suggestions be
        // published on the main thread before one is tapped.
        device.type("bottom_location_search", "Debr");
        device.settle();
        device.tap("Debrecen");
        device.settle();
        List<String> screen = device.screen();
        // The chosen place appears as a marker labelled by its position to four decimals, so it
        // has neither a title nor a tag.
        assertTrue(String.join("\n", screen), screen.contains("marker 47.5316, 21.6273"));
        device.back();
        device.settle();
        screen = device.screen();
        // Back on the start screen, the offers listed are those of the chosen city.
        assertTrue(String.join("\n", screen), screen.contains("Piacmester Debrecen  #first_text_line"));
        assertTrue(String.join("\n", screen), screen.contains("Voltház Debrecen  #first_text_line"));
    }
}
