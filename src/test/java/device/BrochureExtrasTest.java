/*
 * Drives the app on a simulated 360 by 640 dp phone through `Device`, checking what follows a
 * brochure's last page and when the rating reminder appears and how closing it is counted. The
 * backend is started once for the class, and each test builds its own `Device` from a first run.
 * The two rating tests share one helper, which takes the act that closes the reminder as a
 * `Consumer`.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.function.Consumer;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class})
public class BrochureExtrasTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Returns at once if something already answers on port 8089, so one backend process serves
        // every test class in the run.
        Device.backend();
    }

    @Test
    public void pastTheLastPageTheNextBrochureComesAndARelatedTileOpensItsBrochure() {
        Device device = new Device();
        device.firstRun();
        device.tap("201");
        device.settle();
        device.tap("overlay_button");
        // The brochure opens on page 1, so seven swipes reach page 8; each page is checked before
        // the next swipe.
        for (int page = 2; page <= 8; page++) { // each swipe turns one page
            device.swipe("left", null);
            device.settle();
            assertTrue(String.join("\n", device.screen()), device.screen().contains("Page " + page + " of 8"));
        }
        device.swipe("left", null);
        // A plain settle() waits for 1.5 s of quiet for up to 30 s, so it could let the countdown
        // run on.
        device.settle(1500); // the next brochure's countdown is on
        // Screen lines end in "#id", so endsWith finds the skip control whatever text it shows.
        assertTrue(String.join("\n", device.screen()), device.screen().stream().anyMatch(line -> line.endsWith("#autoplay_skip")));
        device.tap("autoplay_skip");
        device.settle();
        assertTrue(String.join("\n", device.screen()), device.screen().contains("Brochures  #related_brochures_header"));
        // A second settle lets the related tiles finish loading before one is tapped.
        device.settle();
        // The first visible view, top window first, whose id or label matches "image" is tapped;
        // that is the first related tile.
        device.tap("image");
        device.settle();
        assertTrue(String.join("\n", device.screen()), device.screen().contains("Page 1 of 6")); // "Hétvégi akció" of Friss Kosár
    }

    /** A later start past the interval shows the rating reminder; closing it counts as one snooze. */
    private static void theRatingReminderIsSnoozedBy(Consumer<Device> close) {
        Device device = new Device();
        device.firstRun();
        device.tap("btn_cancel"); // the background location request
        device.settle();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Eight days back as an epoch day; restart() keeps the same Application, so this
        // preference survives into the new start.
        preferences.edit().putLong("de.marktjagd.android.Settings.POPUP_DAY_RATING_REMINDER", LocalDate.now().minusDays(8).toEpochDay()).commit();
        device.restart();
        assertTrue(String.join("\n", device.screen()), device.screen().contains("Do you like Brivitro?  #rating_reminder_question"));
        close.accept(device);
        device.settle();
        assertFalse(String.join("\n", device.screen()), device.screen().contains("Do you like Brivitro?  #rating_reminder_question"));
        // A default of 0 means the assertion also fails when the count was never written.
        assertEquals(1, preferences.getLong("de.marktjagd.android.Settings.RATING_REMINDER_SNOOZE_COUNT", 0));
    }

    @Test
    public void aLaterStartPastTheIntervalShowsTheRatingReminderAndLaterSnoozesIt() {
        theRatingReminderIsSnoozedBy(device -> device.tap("popup_rr_btn_later"));
    }

    @Test
    public void backClosesTheRatingReminderAsALaterDoes() {
        // back() sends the key down and up to the topmost window that does not set
        // FLAG_NOT_FOCUSABLE.
        theRatingReminderIsSnoozedBy(Device::back);
    }
}
