/*
 * Robolectric tests that run the start screen's lists from a first run: the Discover grid,
 * favourite stores with undo, categories and their companies, and the shopping list with its edit
 * mode. Most tests chain taps through the tap and back helpers, which let the app settle after
 * each step and return the printed screen. The last test calls FavoritesManager directly to check
 * that an add survives a removal of its pending entry.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.entity.Store;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The start screen's Discover grid, the favourite stores' list, the categories and the shopping list, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class})
public class ListsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before all tests of the class; each test's Device relies on it.
        Device.backend();
    }

    /** Taps each in turn, letting the app settle after each, and returns the screen then. */
    private static List<String> tap(Device device, String... what) {
        // Settling after each tap lets the next tap find views that the previous one brought up;
        // with no arguments the current screen comes back unchanged.
        for (String each : what) {
            device.tap(each);
            device.settle();
        }
        return device.screen();
    }

    private static List<String> back(Device device) {
        // The back press settles before the screen is read, so the returned lines show the screen
        // that was uncovered.
        device.back();
        device.settle();
        return device.screen();
    }

    @Test
    public void theTopDealsSectionOfDiscoverHasItsHeader() {
        Device device = new Device();
        device.firstRun();
        // The server's switch, as RemoteSettings stores it; a start screen opened now has the section
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("NEW_STARTSCREEN_TYPE", "top_deals").commit();
        // The start screen is opened again from the current activity, now that the switch is set.
        new ActivityLauncher(device.activity()).startscreenActivity().start();
        device.settle();
        assertTrue(String.join("\n", device.screen()), device.screen().contains("Top deals  #header_offers"));
    }

    @Test
    public void discoverBookmarksABrochureAndTheHeartFavoursItsStore() {
        Device device = new Device();
        device.firstRun();
        // the first brochure of the grid (202), its validity as the shopping list shows it
        String validity = device.screen().stream().filter(line -> line.endsWith("  #second_text_line")).findFirst().get()
                .replace("#second_text_line", "#validity");
        // Bookmark, heart, cancel, then the Favourites tab; the tab must list the store whose
        // heart was tapped.
        List<String> screen = tap(device, "brochure_bookmark_button", "store_favorite_button", "btn_cancel", "Favourites");
        assertTrue(String.join("\n", screen), screen.contains("Piacmester Bartók Béla út  #store_title"));

        // The shopping list, reached through the overflow menu, must show the company heading with
        // a count of one and the same validity text recorded above.
        screen = tap(device, "action_more", "My shopping list");
        assertTrue(String.join("\n", screen), screen.contains("Piacmester (1)  #title"));
        assertTrue(String.join("\n", screen), screen.contains(validity));
    }

    @Test
    public void aFavouriteStoreRemovedInItsListIsGoneAndUndoBringsItBack() {
        Device device = new Device();
        device.firstRun();
        // The heart in the full favourites list removes the store and shows the undo row in its
        // place.
        List<String> screen = tap(device, "store_favorite_button", "btn_cancel", "Favourites", "favorite_store_brochure_text_show_all", "store_btn_favorite");
        assertTrue(String.join("\n", screen), screen.contains("Store removed from your favourites  #store_btn_undo"));
        tap(device, "store_btn_undo");
        // After undo and back, the store is listed again.
        screen = back(device);
        assertTrue(String.join("\n", screen), screen.contains("Piacmester Bartók Béla út  #store_title"));

        // The second removal is not undone, so back leads to the empty list with its hint.
        tap(device, "favorite_store_brochure_text_show_all", "store_btn_favorite");
        screen = back(device);
        assertFalse(String.join("\n", screen), screen.contains("Piacmester Bartók Béla út  #store_title"));
        assertTrue(String.join("\n", screen), screen.contains("Tap the heart of the stores you like"));
    }

    @Test
    public void aCategoryListsItsCompaniesAndACompanyOpensWithItsOffers() {
        Device device = new Device();
        device.firstRun();
        List<String> screen = tap(device, "action_industries", "Élelmiszer");
        // The company lines are compared as a list, so their order and number must match exactly.
        assertEquals(String.join("\n", screen), Arrays.asList("Friss Kosár  #company_title", "Piacmester  #company_title"),
                screen.stream().filter(line -> line.endsWith("#company_title")).collect(Collectors.toList()));

        screen = tap(device, "Friss Kosár");
        // The company screen must be on top and must show the company's name and one of its
        // offers.
        assertEquals(String.join("\n", screen), "== CompanyActivity", screen.get(0));
        assertTrue(String.join("\n", screen), screen.contains("Friss Kosár"));
        assertTrue(String.join("\n", screen), screen.contains("Csirkemellfilé  #first_text_line"));
    }

    @Test
    public void deletingOneOfTwoBookmarkedProductsInEditModeLeavesTheOther() {
        Device device = new Device();
        device.firstRun();
        // Two products are bookmarked from the Nearby list, with a back press after each to return
        // to it.
        tap(device, "Nearby", "Jonagold alma", "action_shopping_list");
        back(device);
        tap(device, "Okostelefon X5", "action_shopping_list");
        back(device);
        tap(device, "action_more", "My shopping list", "Products");
        List<String> screen = device.screen();
        // The Products tab groups bookmarks by company, with one item under each.
        assertTrue(String.join("\n", screen), screen.contains("Voltház (1)  #title"));
        assertTrue(String.join("\n", screen), screen.contains("Piacmester (1)  #title"));

        screen = tap(device, "action_edit", "selection_layer", "fab", "Delete"); // the first: Okostelefon X5
        // The deleted product's company heading disappears while the other product stays.
        assertFalse(String.join("\n", screen), screen.contains("Voltház (1)  #title"));
        assertTrue(String.join("\n", screen), screen.contains("Jonagold alma  #first_text_line"));
    }

    @Test
    public void editModeKeepsTheDeleteButtonWhenThePhoneTurns() {
        Device device = new Device();
        device.firstRun();
        tap(device, "Nearby", "Jonagold alma", "action_shopping_list");
        back(device);
        tap(device, "action_more", "My shopping list", "Products"); // drawn: the pager moves on to the tab
        tap(device, "action_edit", "selection_layer");
        device.rotate();
        device.settle();
        // The fab is read from the activity after the rotation, so it is the recreated view;
        // Robolectric's shadow reports the resource its drawable was made from, which must be the
        // delete icon.
        ImageView fab = device.activity().findViewById(R.id.fab);
        assertEquals(R.drawable.ic_delete_white_24dp, shadowOf(fab.getDrawable()).getCreatedFromResId());
        List<String> screen = tap(device, "fab");
        // The fab then opens a dialog whose first button (the positive one) is Delete.
        assertTrue(String.join("\n", screen), screen.contains("Delete  #button1"));
    }

    @Test
    public void aStoreAddedToTheFavouritesStaysWhenItsPendingEntryIsDroppedMeanwhile() {
        Device device = new Device();
        // start rather than firstRun: only the app's component is needed here, not the start
        // screen.
        device.start();
        FavoritesManager favorites = ComponentProvider.getInstance(RuntimeEnvironment.getApplication()).getApplicationComponent().getFavoritesManager();
        Store store = new Store();
        // A bare Store with only its id, set by reflection.
        ReflectionHelpers.setField(store, "id", 103L);
        // The add is only built here and does its work when subscribed below, after the remove has
        // already run.
        Single<Boolean> add = favorites.add(store, null);
        favorites.remove(store).test().assertValue(true); // drops the entry of the add, which has not run yet
        TestObserver<Boolean> added = add.test();
        // settle lets the add finish before its result and the stored state are checked.
        device.settle();
        added.assertValue(true);
        favorites.isFavored(store).test().assertValue(true);
    }
}
