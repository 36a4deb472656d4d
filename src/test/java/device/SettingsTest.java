package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings, the hidden debug screen and About, from the start screen's More menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class})
public class SettingsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Device.backend();
    }

    // Takes each test to a More-menu entry by its visible text. Every tap is followed by settle()
    // before the next step, and the returned device is already on the entry's screen.
    private static Device more(String entry) {
        Device device = new Device();
        device.firstRun();
        device.tap("btn_cancel"); // the background location request
        device.settle();
        device.tap("action_more");
        device.settle();
        device.tap(entry);
        device.settle();
        return device;
    }

    @Test
    public void untickingFavouriteStoresPushesUnsubscribesAtTheBackendAndIsKept() throws Exception {
        Device device = more("Settings");
        device.tap("New brochures of favourite stores");
        device.settle();
        device.back();
        device.settle();
        device.tap("Settings");
        device.settle();
        // The key is read with a default of true, so a value that was never stored fails the
        // assertion just as a stored true does.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertFalse(prefs.getBoolean("de.marktjagd.android.Settings.MESSAGING_FAVORITE_STORES_ENABLED", true));
        // Reads the feed for this user's uuid straight from the backend. The assertions expect the
        // first text to stay and the second to be filtered out, which only happens once the
        // unsubscription has reached the backend.
        try (InputStream feed = new URL("http://127.0.0.1:8089/notifications/" + prefs.getString("uuid", "")).openStream()) {
            String notifications = new String(feed.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(notifications, notifications.contains("Megjelent a Piacmester heti újsága"));
            assertFalse(notifications, notifications.contains("Tech napok a Voltházban"));
        }
    }

    @Test
    public void theHiddenGestureOpensTheDebugScreenWhereANewEndpointIsStored() {
        Device device = more("Settings");
        // Ten toolbar taps with no settle() between them make up the hidden gesture.
        for (int i = 0; i < 10; i++) device.tap("toolbar");
        device.settle();
        device.tap("Backend endpoint");
        device.settle();
        device.fill("edit_endpoint_url", "http://localhost:8089");
        device.tap("OK");
        device.settle();
        List<String> screen = device.screen();
        // The joined dump is the failure message, so a wrong screen shows everything that was on
        // it.
        assertEquals(String.join("\n", screen), "== DebugActivity", screen.get(0));
        assertTrue(String.join("\n", screen), screen.contains("http://localhost:8089  #summary"));
        assertEquals("http://localhost:8089", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("server_base", null));
        // back to the first endpoint: the switch reaches state that outlives the test (later tests then fail their requests)
        device.tap("Backend endpoint");
        device.settle();
        device.fill("edit_endpoint_url", "http://127.0.0.1:8089");
        device.tap("OK");
        device.settle();
    }

    @Test
    public void eachLegalEntryOfAboutOpensItsOwnPage() {
        // The About entry carries the app's name. Each row below is the entry text, the activity
        // it should open and the URL expected as a "#web" line.
        Device device = more("About Brivitro");
        String[][] pages = {{"Imprint", "ImprintActivity", "https://legal-docs.example/en/imprint.html"},
                {"Privacy", "PrivacyActivity", "https://s3-eu-west-1.amazonaws.com/public-legal-docs.brivitro/brivitro-bg/en/privacy.html"},
                {"Terms of use", "TermsActivity", "https://legal-docs.example/en/tou.html"}};
        for (String[] page : pages) {
            device.tap(page[0]);
            device.settle();
            List<String> screen = device.screen();
            assertEquals(String.join("\n", screen), "== " + page[1], screen.get(0));
            assertTrue(String.join("\n", screen), screen.contains(page[2] + "  #web"));
            // Going back returns to About, so the next entry is tapped from the same screen.
            device.back();
            device.settle();
        }
    }
}
