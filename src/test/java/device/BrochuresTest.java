package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import androidx.work.impl.WorkManagerImpl;

import com.brivitro.android.dagger.ComponentProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class})
public class BrochuresTest {
    /** The component holder and WorkManager outlive a test's Application; the next test builds its own. */
    @After
    public void dropProcessWideState() {
        ReflectionHelpers.setStaticField(ComponentProvider.class, "instance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        Device.backend();
    }

    @Test
    public void aBrochureWithALayoutOpensAsTheCatalogueAndACardOpensItsDetail() {
        Device device = new Device();
        device.firstRun();
        device.tap("202");
        device.settle();
        List<String> screen = device.screen();
        assertEquals(String.join("\n", screen), "== GalraTraActivity", screen.get(0));
        assertTrue(String.join("\n", screen), screen.contains("Zöldség és gyümölcs  #page_indicator"));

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
        assertTrue(String.join("\n", screen), screen.contains("Page 1 of 8"));
    }
}
