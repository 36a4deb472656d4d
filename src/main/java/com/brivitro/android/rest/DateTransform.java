/*
 * Converts between java.util.Date and ISO-8601 offset date-time text.
 */
package com.brivitro.android.rest;

import java.util.Date;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.TemporalAccessor;

public class DateTransform {

    public Date read(String string) {
        // Text must carry an offset, which is dropped after giving the instant; malformed text
        // throws DateTimeParseException.
        TemporalAccessor temporal = DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(string);
        return DateTimeUtils.toDate(Instant.from(temporal));
    }

    public String write(Date date) {
        // Output is always at UTC, so the offset prints as Z.
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(DateTimeUtils.toInstant(date).atOffset(ZoneOffset.UTC));
    }
}
