/*
 * Robolectric tests for faults seen in use: search suggestions and the recent-query store, the
 * stores shown for a search, the scan action's camera permission, and the app's launch entry. Each
 * test except the last drives a Device from its first run and checks the printed screen lines,
 * which have the form "text  #id".
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.Manifest;
import android.app.SearchManager;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.brivitro.android.BuildConfig;
import com.brivitro.android.activity.MainActivity;
import com.brivitro.android.misc.SearchSuggestionsProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Faults found by use: search suggestions, store tiles, the scan action, the app's id. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class})
public class FaultsTest {
    // Runs once for the whole class, before any test; every test that builds a Device depends on
    // it having run.
    @BeforeClass
    public static void startBackend() throws Exception {
        Device.backend();
    }

    // Takes a fresh device through its first run and dismisses the request, so the taps that
    // follow reach the start screen's own views.
    private static Device startScreen() {
        Device device = new Device();
        device.firstRun();
        device.tap("btn_cancel"); // the background location request
        device.settle();
        return device;
    }

    @Test
    public void searchSuggestionsComeAndAPickedBrochureOpensAndIsRemembered() {
        Device device = startScreen();
        device.fill("toolbar_search", "Trap");
        device.settle();
        // The message is the whole printed screen, so a failure shows what was actually drawn.
        assertTrue(String.join("\n", device.screen()), device.screen().contains("Trappista sajt  #title"));

        device.fill("toolbar_search", "Volt");
        device.settle();
        device.tap("Tech napok");
        device.settle();
        assertEquals(String.join("\n", device.screen()), "== BrochureActivity", device.screen().get(0));
        // The query passes one empty selection argument; its first row's first text column must be
        // the title just picked, which shows that the pick was recorded as a recent query.
        Uri recent = Uri.parse("content://" + SearchSuggestionsProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // Try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(recent, null, null, new String[]{""}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Tech napok", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }
    }

    @Test
    public void searchedStoresShowTheirTitleAndAddressInTheStoresTab() {
        Device device = startScreen();
        device.type("toolbar_search", "Voltház");
        device.settle();
        // The query is typed into the toolbar, then the Stores tab is tapped; the tab's list must
        // show both the store's title and its first address line.
        device.tap("Stores");
        device.settle();
        List<String> screen = device.screen();
        assertTrue(String.join("\n", screen), screen.contains("Voltház Örs vezér tere  #store_title"));
        assertTrue(String.join("\n", screen), screen.contains("Örs vezér tere 25  #store_address_line_1"));
    }

    @Test
    public void theStartScreensScanActionAsksForTheCameraAndOpensTheScanner() {
        Device device = startScreen();
        device.tap("action_scan");
        device.settle();
        // Only the outcome is checked: the scanner activity is on top and the app holds the camera
        // permission.
        assertEquals(String.join("\n", device.screen()), "== ScanActivity", device.screen().get(0));
        assertEquals(PackageManager.PERMISSION_GRANTED, RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.CAMERA));
    }

    @Test
    public void theAppsIdLaunchesMainActivity() {
        // Needs no Device: the package name must equal the build's id, and the launch intent for
        // that id must resolve to MainActivity; a missing launch intent ends the test with an
        // exception instead of a failed assertion.
        assertEquals(BuildConfig.APPLICATION_ID, RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID).getComponent().getClassName());
    }
}
