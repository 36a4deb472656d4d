package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.preference.PreferenceManager;

import com.brivitro.android.tracking.PageImpressionManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class,
        Maps.InView.class, Maps.InFragment.class, Maps.Plain.class, Maps.Pin.class, Filters.class})
public class StartTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Device.backend();
    }

    @Test
    public void firstRunEndsOnTheStartScreenWithNearbyBrochures() {
        Device device = new Device();
        device.firstRun();
        List<String> screen = device.screen();
        assertEquals("== StartScreenActivity", screen.get(0));
        assertTrue(String.join("\n", screen), screen.contains("Piacmester Bartók Béla út  #first_text_line"));
    }

    @Test
    public void nearbyWithNoStoresAroundAsksAgainOnReload() {
        Device device = new Device();
        // The location is set before firstRun(), so every request of the run carries it.
        device.latitude = 48.1035; // Miskolc: no store within 50 km
        device.longitude = 20.7784;
        device.firstRun();
        device.tap("Nearby");
        device.settle();
        assertTrue(String.join("\n", device.screen()), device.screen().contains("Something went wrong  #fallback_content_header"));
        // Reloading repeats the request from the same place, so the fallback header is expected
        // again rather than content.
        device.tap("fallback_content_reload");
        device.settle();
        assertTrue(String.join("\n", device.screen()), device.screen().contains("Something went wrong  #fallback_content_header"));
    }

    @Test
    public void onNearbyAndBackOnItAPageImpressionGoesOn() {
        Device device = new Device();
        device.firstRun();
        // The manager is taken by reflection from the application object's field, so the test sees
        // the same instance the screens use.
        PageImpressionManager impressions = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "pageImpressionManager");
        device.tap("Nearby");
        device.settle();
        assertTrue(impressions.hasPageImpression(device.activity()));
        // Opening an offer and coming back must leave a page impression on the Nearby screen
        // again, not only on its first display.
        device.tap("Jonagold alma");
        device.settle();
        device.back();
        device.settle();
        assertTrue(impressions.hasPageImpression(device.activity()));
    }

    @Test
    public void favouritesAsAStorefilterListTheStoresToEditAndRemoveThem() {
        Device device = new Device();
        device.firstRun();
        // Favouriting a store first gives the favourites view something to list.
        device.tap("store_favorite_button");
        device.settle();
        // The server's A/B switch for the favourites tab, off: the tab shows the storefilter
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("HAS_FAVORITE_TAB", false).commit();
        device.tap("Favourites");
        device.settle();
        device.tap("btn_cancel"); // the background location request
        device.settle();
        device.tap("Overview"); // the storefilter opens on the first store; its overview lists them all
        device.settle();
        assertTrue(String.join("\n", device.screen()), device.screen().contains("Bartók Béla út 45  #store_address_line_1"));
        // Removing the favourite should leave the empty-state hint in place of the list.
        device.tap("store_btn_favorite");
        device.settle();
        assertTrue(String.join("\n", device.screen()), device.screen().contains("Tap the heart of the stores you like"));
    }

    @Test
    public void aBrochureWithALayoutOpensAsTheCatalogueAndACardOpensItsDetail() {
        Device device = new Device();
        device.firstRun();
        // Brochure 202 is expected to have a layout, so it opens in GalraTraActivity with its
        // first category in the page indicator. Brochure 201 below has none and opens in
        // BrochureActivity.
        device.tap("202");
        device.settle();
        List<String> screen = device.screen();
        assertEquals(String.join("\n", screen), "== GalraTraActivity", screen.get(0));
        assertTrue(String.join("\n", screen), screen.contains("Zöldség és gyümölcs  #page_indicator"));

        // Tapping a second category should list its products, with the price in the comma-decimal
        // form shown.
        device.tap("Tejtermék és ital");
        device.settle();
        screen = device.screen();
        assertTrue(String.join("\n", screen), screen.contains("Trappista sajt  #title"));
        assertTrue(String.join("\n", screen), screen.contains("1899,00 €  #price"));

        device.tap("Trappista sajt");
        device.settle();
        screen = device.screen();
        assertTrue(String.join("\n", screen), screen.contains("Trappista sajt  #offer_collection_product_detail_title"));
        assertTrue(String.join("\n", screen), screen.contains("1899,00 €  #offer_collection_product_detail_price"));
    }

    @Test
    public void aBrochureWithoutALayoutOpensOnItsFirstPage() {
        Device device = new Device();
        device.firstRun();
        device.tap("201");
        device.settle();
        List<String> screen = device.screen();
        assertEquals(String.join("\n", screen), "== BrochureActivity", screen.get(0));
        // The brochure opens on page 1 of its 8 pages.
        assertTrue(String.join("\n", screen), screen.contains("Page 1 of 8"));
    }
}
