/*
 * Compares the calendar day of a Date with today's day, taking both in the Europe/Berlin time zone
 * whatever the device zone is. An instant near midnight therefore counts on its Berlin date.
 */
package com.sybelix.misc.utils;

import java.util.Date;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public class OfferUtils {

    public static boolean isToday(Date offerDateTemp) {
        ZoneId timezone = ZoneId.of("Europe/Berlin");
        Instant instant = DateTimeUtils.toInstant(offerDateTemp);
        LocalDate offerDate = LocalDate.from(instant.atZone(timezone));
        LocalDate currentDate = ZonedDateTime.now(timezone).toLocalDate();
        return offerDate.isEqual(currentDate);
    }

    /**
     * This test is strict: a date on today's Berlin day gives false here and true from isToday.
     * Example: 23:30 UTC is already the next day in Berlin, so it counts as after today.
     */
    public static boolean isAfterToday(Date offerDateTemp) {
        ZoneId timezone = ZoneId.of("Europe/Berlin");
        Instant instant = DateTimeUtils.toInstant(offerDateTemp);
        LocalDate offerDate = LocalDate.from(instant.atZone(timezone));
        LocalDate currentDate = ZonedDateTime.now(timezone).toLocalDate();
        return offerDate.isAfter(currentDate);
    }

}
