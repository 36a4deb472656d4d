/*
 * Robolectric tests of behaviour that needs a phone's rendering, messaging, lifecycle or network
 * settings. The tests cover a brochure's first page pixel, a push whose data asks for a delay,
 * tracks flushed when the app goes home, settings read from the server the app is pointed at, and
 * a brochure page turned and bookmarked. Each test builds its own Device and moves it forward with
 * settle() after each action.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.NotificationManager;
import android.preference.PreferenceManager;

import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.fcm.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Device.backend();
    }

    @Test
    public void aPlainBrochureShowsItsFirstPagesPicture() {
        Device device = new Device();
        device.firstRun();
        device.tap("201");
        device.settle();
        device.tap("overlay_button");
        device.settle();
        device.picture(); // a frame starts the page's fade-in, as a phone's next frames do
        device.settle();
        // The point is half of 360 by 640, the dp size the qualifiers give, so it is the middle of
        // the page.
        assertEquals(0xffe8f5e9, device.picture().getPixel(180, 320)); // page 1 of "Heti ajánlatok" is light green
    }

    @Test
    public void aDelayedPushIsPostedAfterItsDelay() {
        Device device = new Device();
        device.start();
        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("push").addData("title", "Piacmester").addData("text", "Friss újság")
                .addData("url", "cim://brochures?brochure_id=201").addData("delay", "1").build());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        device.settle();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void homeSendsTheSessionsTracks() {
        Device device = new Device();
        device.firstRun();
        device.tap("201");
        device.settle();
        Object tracker = ComponentProvider.getInstance(RuntimeEnvironment.getApplication()).getApplicationComponent().getTracker();
        // The field is read by reflection, and the same list object is kept, so the check after
        // home() sees the tracker's live state.
        List<?> pending = ReflectionHelpers.getField(tracker, "pendingTracks");
        assertFalse(pending.isEmpty());
        device.home();
        assertTrue(pending.toString(), pending.isEmpty());
    }

    @Test
    public void theAppTakesItsSettingsFromTheStandInItIsPointedAt() {
        new Device().firstRun();
        // The stored notifications URL starts with the server address Phone writes, showing that
        // the settings came from that server.
        assertEquals("http://127.0.0.1:8089/notifications/", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("NOTIFICATIONS_URL", null));
    }

    @Test
    public void aBrochurePageTurnsWithASwipeAndIsBookmarkedFromTheMenu() {
        Device device = new Device();
        device.firstRun();
        device.tap("201");
        device.settle();
        device.tap("overlay_button");
        // The swipe comes straight after the overlay tap, with no settle() between them; the null
        // is passed as the swipe's second argument.
        device.swipe("left", null);
        device.settle();
        assertTrue(String.join("\n", device.screen()), device.screen().contains("Page 2 of 8"));
        // The menu is opened twice: once to bookmark the page, and again to check that its item
        // has turned into "Remove bookmark".
        device.tap("További lehetőségek");
        device.settle();
        device.tap("Bookmark page");
        device.settle();
        device.tap("További lehetőségek");
        device.settle();
        assertTrue(String.join("\n", device.screen()), device.screen().contains("Remove bookmark  #title"));
    }
}
