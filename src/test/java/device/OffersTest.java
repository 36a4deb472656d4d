/*
 * Robolectric tests that drive the app's offers screens through Device. Each step is a tap or a
 * synthetic touch followed by settle(), and each check reads device.screen(), whose lines end in "
 * #" and a view id. productStack() brings a fresh device through first run, turns on the product
 * stack flag and dismisses its onboarding, so a test starts with a full card stack. swipeTopCard()
 * removes the top card, cards() lists the stack's titles, and the remaining tests open the offer
 * list and scan history directly through ActivityLauncher.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import android.content.ContentValues;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitro.android.R;
import com.brivitro.android.provider.RememberedProductProvider;
import com.brivitro.android.startup.ActivityLauncher;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class})
public class OffersTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // As a @BeforeClass method this runs once before any test in the class, so all four tests
        // share one backend.
        Device.backend();
    }

    /** The cards' titles, bottom card first: the last is the top card. */
    private static List<String> cards(Device device) {
        // The filter keeps the screen dump's order, so the list's last entry is the top card; the
        // whole line, suffix included, is kept for comparison.
        return device.screen().stream().filter(line -> line.endsWith("  #offer_title")).collect(Collectors.toList());
    }

    /** The first run, then the product stack (the server's switch on) past its onboarding. */
    private static Device productStack() {
        Device device = new Device();
        device.firstRun();
        // The server's switch for the product stack, as RemoteSettings stores it; a screen opened now has it in its bottom bar
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("HAS_PRODUCT_STACK_VIEW", true).commit();
        // The flag is written before this tap, so the Categories screen opened here is built with
        // the flag already on.
        device.tap("Categories");
        device.settle();
        device.tap("action_product_stack");
        device.settle();
        device.tap("productStackView_onboarding_done_text");
        device.settle();
        return device;
    }

    /** A finger drags the top card half the width to the right. */
    private static void swipeTopCard(Device device) {
        ViewGroup stack = device.activity().findViewById(R.id.card_stack_view);
        long t = SystemClock.uptimeMillis();
        // The drag starts at a quarter of the width, halfway down. For a stack 1000 px wide, x is
        // 250; ten moves go 300, 350 … 750, and the release is at 3x = 750, a drag of half the
        // width.
        float y = stack.getHeight() / 2f, x = stack.getWidth() / 4f;
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each move is 20 ms after the one before, so the last move lands at t+200 and the release
        // at t+220; downTime stays t throughout, so all events belong to one gesture.
        for (int i = 1; i <= 10; i++) stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + i * x / 5, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 3 * x, y, 0));
        device.settle();
    }

    @Test
    public void aSwipeTakesTheTopCardAwayAndTheBookmarkPutsTheNextOnTheShoppingList() {
        Device device = productStack();
        List<String> before = cards(device);
        // The second-to-last title is the card just under the top one, which the swipe should
        // uncover; the stack needs at least two cards.
        String next = before.get(before.size() - 2);

        swipeTopCard(device);
        ViewGroup stack = device.activity().findViewById(R.id.card_stack_view);
        List<String> after = cards(device);
        // The screen dump is the failure message, so a mismatch shows the whole stack.
        assertEquals(String.join("\n", device.screen()), next, after.get(after.size() - 1));

        // The stack's last child is taken as the top card, now the one titled next, so its
        // bookmark is the one tapped.
        stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.bookmark).performClick();
        device.settle();
        device.tap("More");
        device.settle();
        device.tap("My shopping list");
        device.settle();
        device.tap("Products");
        device.settle();
        // Stripping the suffix leaves the bare title. The shopping list may show it under any view
        // id, so the check only asks for a line starting with the title and "  #".
        String title = next.replace("  #offer_title", "");
        assertTrue(String.join("\n", device.screen()), device.screen().stream().anyMatch(line -> line.startsWith(title + "  #")));
    }

    @Test
    public void aCardWithoutAnOldPriceShowsNoneAfterOneWithOne() {
        Device device = productStack();
        // Swipes until the top card is Fehér kenyér, eight at most. If it never comes up, the loop
        // ends and the title assertion below fails with the screen dump.
        for (int i = 0; i < 8 && !cards(device).get(cards(device).size() - 1).equals("Fehér kenyér  #offer_title"); i++) {
            swipeTopCard(device); // Friss tej 2,8% (329, was 379, -13%) before it
        }
        ViewGroup stack = device.activity().findViewById(R.id.card_stack_view);
        View card = stack.getChildAt(stack.getChildCount() - 1);
        assertEquals(String.join("\n", device.screen()), "Fehér kenyér", ((TextView) card.findViewById(R.id.offer_title)).getText().toString());
        // The card swiped before this one had an old price and a discount, so these checks show
        // that none of that shows on a card without them.
        assertFalse(card.findViewById(R.id.offer_old_price).isShown());
        assertFalse(card.findViewById(R.id.offer_sale_badge).isShown());
        // The price text must not have the red used for discounted prices.
        assertNotEquals(RuntimeEnvironment.getApplication().getColor(R.color.marktjagd_ci_red), ((TextView) card.findViewById(R.id.offer_price)).getCurrentTextColor());
    }

    @Test
    public void newestPutsKertiSzezonsProductsFirst() {
        Device device = new Device();
        device.firstRun();
        // Opens the offer list directly, skipping the taps that lead to it.
        new ActivityLauncher(device.activity()).offerListActivityForSingleOffers().start(); // as the Nearby tab's more tile does
        device.settle();
        device.tap("filter_selector");
        device.settle();
        device.tap("Newest");
        device.settle();
        List<String> screen = device.screen();
        // Confirms the selector now reads Newest before the order is checked.
        assertTrue(String.join("\n", screen), screen.contains("Newest  #filter_selector"));
        List<String> titles = screen.stream().filter(line -> line.endsWith("  #first_text_line")).collect(Collectors.toList());
        // Only the first list entry is checked: it must be the season's product the test name
        // refers to.
        assertEquals(String.join("\n", screen), "Akkus fúrócsavarozó 18 V  #first_text_line", titles.get(0));
    }

    @Test
    public void aRememberedProductMovesIntoTheScanHistoryWhenItOpens() {
        Device device = new Device();
        device.firstRun();
        ContentValues row = new ContentValues();
        // The product code, code type and country identify the product; the scan date is the
        // current time.
        row.put(RememberedProductProvider.RememberedProduct.PI, "5991000200055");
        row.put(RememberedProductProvider.RememberedProduct.PINS, "EAN");
        row.put(RememberedProductProvider.RememberedProduct.COUNTY, "HU");
        row.put(RememberedProductProvider.RememberedProduct.LAST_SCANNED_DATE, System.currentTimeMillis());
        // The row is inserted after firstRun, so the app and its provider are up, and before scan
        // history opens, which is where the product must show.
        RuntimeEnvironment.getApplication().getContentResolver().insert(RememberedProductProvider.CONTENT_URI, row);
        new ActivityLauncher(device.activity()).scanHistoryActivity().start();
        device.settle();
        // The screen must show the product's full title, not just its code.
        assertTrue(String.join("\n", device.screen()), device.screen().contains("Alföldi Tanya Trappista sajt, 500 g  #title"));
    }
}
