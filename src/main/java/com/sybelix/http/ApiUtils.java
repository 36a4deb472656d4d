/*
 * Formats location, paging, sorting and time values into query strings. It also drops offers whose
 * company the user has hidden, from both streams and lists.
 */
package com.sybelix.http;

import com.sybelix.entity.Offer;
import com.sybelix.location.UserLocation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.reactivex.ObservableTransformer;

/**
 * Builds the query values of the API: geo "lat,lng[,radius]", limit "offset,count", sort
 * "by[,order]", hours "weekday,HH:mm".
 */
public final class ApiUtils {

    private ApiUtils() {
    }

    public static String getGeo(UserLocation location) {
        return getGeo(location, 0);
    }

    public static String getGeo(UserLocation location, int radius) {
        if (location == null) {
            return null;
        }
        return getGeo(location.getLatitude(), location.getLongitude(), radius);
    }

    public static String getGeo(double latitude, double longitude, int radius) {
        // Locale.ENGLISH keeps a dot as the decimal mark, and %f gives six decimals: (52.52,
        // 13.405, 5) yields "52.520000,13.405000,5". A radius of 0 or less adds nothing.
        String geo = String.format(Locale.ENGLISH, "%f,%f", latitude, longitude);
        return radius > 0 ? geo + "," + radius : geo;
    }

    public static String getLimit(int offset, int count) {
        return offset + "," + count;
    }

    public static String getSort(String by, String order) {
        return order == null ? by : by + "," + order;
    }

    public static String getCurrentStoreHoursPeriod() {
        Calendar now = Calendar.getInstance();
        // Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7: Sunday gives (1+5)%7+1 = 7
        // and Monday gives (2+5)%7+1 = 1. The device's time zone is used.
        int weekday = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return String.format(Locale.ENGLISH, "%d,%02d:%02d", weekday, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    public static DateFormat getDateFormat() {
        // Returns a new instance on each call, since SimpleDateFormat is not thread-safe; Z writes
        // offsets such as +0100.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
    }

    public static ObservableTransformer<Offer, Offer> filterCompanies(List<Long> hiddenCompanyIds) {
        return upstream -> upstream.filter(offer -> !isHidden(offer, hiddenCompanyIds));
    }

    /**
     * Returns a new list in the original order and leaves the input unchanged.
     */
    public static <T extends Offer> List<T> filterCompanies(List<T> offers, List<Long> hiddenCompanyIds) {
        List<T> result = new ArrayList<>();
        for (T offer : offers) {
            if (!isHidden(offer, hiddenCompanyIds)) {
                result.add(offer);
            }
        }
        return result;
    }

    private static boolean isHidden(Offer offer, List<Long> hiddenCompanyIds) {
        // An offer without a company is never hidden.
        return offer.getCompany() != null && hiddenCompanyIds.contains(offer.getCompany().id);
    }
}
