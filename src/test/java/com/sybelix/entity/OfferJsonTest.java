/*
 * Parses hand-written JSON through LoganSquare into a brochure, an offer result and a store
 * result, then checks fields that need more than a name match: time zones, subclasses picked by a
 * key, renamed properties and nested objects. The app's LoganSquare setup runs once for the class
 * before any parse.
 */
package com.sybelix.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brivitro.android.rest.LoganSquareSetup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfferJsonTest {

    @BeforeClass
    public static void setUp() {
        // Runs the app's LoganSquare setup; every parse below relies on it.
        LoganSquareSetup.run();
    }

    @Test
    public void brochureKeepsItsLayoutModules() throws Exception {
        Brochure brochure = LoganSquare.parse("{\"id\":42,\"title\":\"Week\",\"validFrom\":\"2024-05-06T00:00:00+02:00\","
                + "\"pageResult\":{\"pages\":[{\"number\":1,\"links\":[{\"url\":\"https://a.test/x\",\"left\":0.5}]}],\"total\":1},"
                + "\"hasLayout\":true,\"layout\":{\"ci\":{\"productDetailSkip\":true},\"pages\":[{\"pageMetaphor\":\"Fruit\",\"modules\":["
                + "{\"name\":\"product_2_1\",\"products\":[{\"id\":5,\"priority\":1},{\"id\":6,\"priority\":2}]},"
                + "{\"name\":\"banner_1\",\"clickoutUrl\":\"https://a.test/go\",\"sourceUrl\":\"https://a.test/b.png\"},"
                + "{\"name\":\"legal_text\",\"text\":\"Terms\"}]}]}}", Brochure.class);

        // The +02:00 offset is applied: the expected millis are local midnight shifted back two
        // hours to UTC.
        assertEquals(1714946400000L, brochure.getValidFrom().getTime());
        // Link offsets parse as floats; a delta of 0 demands exactly 0.5, which a float represents
        // exactly.
        assertEquals(0.5f, brochure.getPages().getList().get(0).getLinks().get(0).getLeft(), 0f);
        // The JSON key ci is read back through getCustomerIdentity.
        assertTrue(brochure.getLayout().getCustomerIdentity().getProductDetailSkip());
        Brochure.Layout.Page page = brochure.getLayout().getPages().get(0);
        // The page's pageMetaphor is returned as its title.
        assertEquals("Fruit", page.getTitle());
        // The module class is chosen by the name field, and modules keep their JSON order:
        // product_2_1 yields a DoubleProductModule, banner_1 a BannerModule and legal_text a
        // LegalTextModule.
        List<Brochure.Layout.Page.Module.Product> products = ((Brochure.Layout.Page.DoubleProductModule) page.getModules().get(0)).getProducts();
        assertEquals(Long.valueOf(6), products.get(1).getId());
        Brochure.Layout.Page.BannerModule banner = (Brochure.Layout.Page.BannerModule) page.getModules().get(1);
        // clickoutUrl is returned by getUrl and sourceUrl by getImageUrl.
        assertEquals("https://a.test/go", banner.getUrl());
        assertEquals("https://a.test/b.png", banner.getImageUrl());
        assertEquals("Terms", ((Brochure.Layout.Page.LegalTextModule) page.getModules().get(2)).getText());
    }

    @Test
    public void offerListHoldsBrochuresAndProducts() throws Exception {
        OfferResult result = LoganSquare.parse("{\"result\":{\"total\":7,\"offers\":["
                + "{\"resource\":\"brochure\",\"id\":1,\"title\":\"Week\",\"company\":{\"id\":3,\"title\":\"Shop\"}},"
                + "{\"resource\":\"product\",\"id\":2,\"title\":\"Kettle\",\"price\":19.99,\"manufacturerPrice\":29.99,"
                + "\"specialPricePercent\":33,\"variety\":\"single\",\"brands\":[\"A\",\"B\"],\"images\":[{\"url\":\"i.test/k\"}],"
                + "\"store\":{\"id\":9,\"title\":\"Center\"},\"additionalProperties\":{\"taxInfo\":\"incl. VAT\"}}]}}", OfferResult.class);

        OfferList offers = result.getOffers();
        // total is taken from the envelope (7) while size counts the two parsed entries, so the
        // two can differ.
        assertEquals(7, offers.getTotal());
        assertEquals(2, offers.size());
        // The resource key picks the subclass: brochure gives a Brochure, product gives a Product.
        assertEquals(3, ((Brochure) offers.get(0)).getCompany().id);
        Product product = (Product) offers.get(1);
        assertEquals(2, product.getId());
        assertEquals(Float.valueOf(19.99f), product.getPrice());
        assertEquals(Float.valueOf(29.99f), product.getManufacturerPrice());
        assertEquals(Integer.valueOf(33), product.getSpecialPricePercent());
        // The brands array is joined with a comma and a space.
        assertEquals("A, B", product.getBrandsConcat());
        assertEquals("i.test/k", product.getImages().get(0).getUrl());
        assertEquals(9, product.getStore().getId());
        assertEquals("incl. VAT", product.getAdditionalProperties().getTaxInfo());
    }

    @Test
    public void storeListCarriesAddressAndHours() throws Exception {
        StoreResult result = LoganSquare.parse("{\"result\":{\"total\":2,\"stores\":[{\"id\":9,\"title\":\"Center\","
                + "\"latitude\":52.52,\"longitude\":13.4,\"toilet\":false,\"distance\":1.25,\"company\":{\"id\":3},"
                + "\"address\":{\"street\":\"Main St\",\"streetNumber\":\"5\",\"zipCode\":\"10115\",\"city\":\"Berlin\"},"
                + "\"hours\":[{\"weekday\":1,\"times\":[{\"from\":\"8:00\",\"to\":\"20:00\"}]}],\"hoursNote\":\"Holidays closed\"}]}}",
                StoreResult.class);

        StoreList stores = result.getStores();
        assertEquals(1, stores.size());
        // total says 2 but only one store was parsed, so the list must report that it does not
        // hold all stores.
        assertTrue(!stores.hasAllStores());
        Store store = stores.get(0);
        assertEquals(52.52, store.getLatitude(), 0);
        assertEquals(Boolean.FALSE, store.getToilet());
        assertEquals(3, store.getCompany().id);
        assertEquals("Berlin", store.getAddress().getCity());
        List<Object> rendered = new ArrayList<>();
        // renderHoursFormat hands the hours list and the note to the callback; the test records
        // the first weekday, that day's first closing time and the note.
        store.renderHoursFormat((hours, note) -> {
            rendered.add(hours.get(0).getWeekday());
            rendered.add(hours.get(0).getTimes().get(0).getTo());
            rendered.add(note);
        });
        assertEquals(List.of(1, "20:00", "Holidays closed"), rendered);
    }
}
