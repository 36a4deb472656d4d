/*
 * Checks how ApiUtils formats query values: geo strings, limit and sort pairs and the current
 * store-hours period. It also checks both forms of the hidden-company filter, over a plain list
 * and as an Rx transformer.
 */
package com.sybelix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sybelix.entity.Brochure;
import com.sybelix.entity.Company;
import com.sybelix.entity.Offer;
import com.sybelix.location.UserLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiUtilsTest {

    @Test
    public void geoIsLatitudeLongitudeAndAPositiveRadius() {
        UserLocation location = new UserLocation(52.52, 13.4, "Berlin", 0);
        assertNull(ApiUtils.getGeo(null));
        // Coordinates are printed with six decimals; with no radius, or with -1, no third part is
        // appended.
        assertEquals("52.520000,13.400000", ApiUtils.getGeo(location));
        assertEquals("52.520000,13.400000", ApiUtils.getGeo(location, -1));
        assertEquals("52.520000,13.400000,5", ApiUtils.getGeo(location, 5));
        // The overload taking raw coordinates keeps the minus sign: -1.5 becomes -1.500000.
        assertEquals("-1.500000,2.000000,2", ApiUtils.getGeo(-1.5, 2, 2));
    }

    @Test
    public void limitAndSortJoinTheirPartsWithCommas() {
        assertEquals("60,30", ApiUtils.getLimit(60, 30));
        assertEquals("price,desc", ApiUtils.getSort("price", "desc"));
        // A null direction leaves just the field, with no trailing comma.
        assertEquals("distance", ApiUtils.getSort("distance", null));
    }

    @Test
    public void hoursPeriodIsTodaysWeekdayFromMondayAndTheTime() {
        String[] period = ApiUtils.getCurrentStoreHoursPeriod().split(",");
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1, so Monday-first numbering maps Sunday to 7 and shifts every
        // other day down by one, e.g. Wednesday 4 becomes 3.
        assertEquals(weekday == Calendar.SUNDAY ? 7 : weekday - 1, Integer.parseInt(period[0]));
        // The second part is hours and minutes, two digits each.
        assertTrue(period[1].matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void filterCompaniesDropsOffersOfHiddenCompanies() {
        Brochure shown = new Brochure(1, "a", new Brochure.PageList(), new Company(3, "A"), null);
        Brochure hidden = new Brochure(2, "b", new Brochure.PageList(), new Company(4, "B"), null);
        List<Long> hiddenIds = Arrays.asList(4L);
        assertEquals(Arrays.asList(shown), ApiUtils.filterCompanies(Arrays.asList(shown, hidden), hiddenIds));
        // The transformer form drops the hidden brochure and keeps the order of what remains.
        List<Offer> offers = Observable.<Offer>just(hidden, shown).compose(ApiUtils.filterCompanies(hiddenIds)).toList().blockingGet();
        assertEquals(Arrays.asList(shown), offers);
    }
}
