/*
 * Checks which screen the app shows for links opened from outside after a first run. `open` wraps
 * a link in a browsable VIEW intent, hands it to `Device.start(Intent)`, which launches it and
 * settles, and returns the screen lines. Each test reads the top activity from the first line, "==
 * " plus its simple name, and checks a few visible texts.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.content.Intent;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Links opened from outside: the launcher activity's VIEW intent with the link, as a phone delivers it after the first run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class})
public class DeepLinksTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Device.backend();
    }

    private static List<String> open(Device device, String link) {
        // Intents that resolve to an activity outside the app's package are only printed and not
        // launched, so the screen then stays as it was.
        device.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE));
        return device.screen();
    }

    private static Device afterFirstRun() {
        Device device = new Device();
        // The onboarding slides and hint overlays are passed first, so the link reaches the app's
        // ordinary screens.
        device.firstRun();
        return device;
    }

    @Test
    public void aBrochureLinkOpensTheBrochureOnItsPage() {
        List<String> screen = open(afterFirstRun(), "cim2://brochures?brochure_id=201&page=3");
        assertEquals(String.join("\n", screen), "== BrochureActivity", screen.get(0));
        assertTrue(String.join("\n", screen), screen.contains("Page 3 of 8"));
    }

    @Test
    public void aCompanyLinkOpensTheCompanyWithItsOffers() {
        List<String> screen = open(afterFirstRun(), "cim2://companies?company_id=3");
        assertEquals(String.join("\n", screen), "== CompanyActivity", screen.get(0));
        assertTrue(String.join("\n", screen), screen.contains("Voltház"));
        assertTrue(String.join("\n", screen), screen.contains("Okostelefon X5  #first_text_line"));
    }

    @Test
    public void aSearchLinkShowsTheOffersFound() {
        List<String> screen = open(afterFirstRun(), "cim2://search/offers?search_term=Trappista");
        assertEquals(String.join("\n", screen), "== SearchResultActivity", screen.get(0));
        assertTrue(String.join("\n", screen), screen.contains("Trappista sajt  #first_text_line"));
    }

    @Test
    public void aLinkWithoutAHostEndsOnTheStartScreen() {
        // Without "//" the URI is opaque: it has no host, and "brochures" is only its
        // scheme-specific part.
        List<String> screen = open(afterFirstRun(), "cim2:brochures");
        assertEquals(String.join("\n", screen), "== StartScreenActivity", screen.get(0));
    }

    @Test
    public void aLinkToAnUnknownCompanyEndsOnTheStartScreen() {
        Device device = afterFirstRun();
        device.tap("201"); // a brochure open, so that only a new start screen ends on top
        device.settle();
        List<String> screen = open(device, "cim2://companies?company_id=99");
        assertEquals(String.join("\n", screen), "== StartScreenActivity", screen.get(0));
        // This list entry shows that the new start screen loaded its content instead of being left
        // empty.
        assertTrue(String.join("\n", screen), screen.contains("Piacmester Bartók Béla út  #first_text_line"));
    }
}
