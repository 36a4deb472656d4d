/*
 * Holds one notification read from JSON, plus local read, seen, hidden and persisted flags that
 * the mapper neither fills nor writes. Identity rests on term and date: equals, hashCode and getId
 * combine only those two, so both must be non-null before any of them is called. compareTo orders
 * by date with the newest first. The nested DateConverter parses dates by trying a list of
 * patterns in turn.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.typeconverters.DateTypeConverter;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unused")
@JsonObject
public final class Notification implements Comparable<Notification> {

    @JsonField(name = "id")
    Long notificationId;
    @JsonField(name = "booking_id")
    Long bookingId;
    @JsonField
    String term;
    @JsonField(name = "company_id")
    Long companyId;
    @JsonField(name = "condition_id")
    Long geoConditionId;
    @JsonField(typeConverter = DateConverter.class)
    Date date;
    @JsonField(name = "text")
    String text;
    @JsonField(name = "image_url")
    String imageUrl;
    @JsonField
    String description;
    @JsonField
    String url;
    @JsonField(name = "tracking_key")
    String trackingKey;
    @JsonField
    String trigger;
    @JsonField
    String additional1;
    @JsonField
    String additional2;

    /**
     * These flags carry no JsonField annotation, so they always start false after parsing and are
     * never serialized.
     */
    private boolean read = false;
    private boolean seen = false;
    private boolean hidden = false;
    private boolean persisted = false;

    /**
     * The key combines a djb2-style hash of term with the date's epoch millis. For term "a" the
     * hash is 5381*33+97 = 177670; times 31 that is 5507770, plus the millis. Long overflow wraps
     * silently. A null term or date throws.
     */
    public long getId() {
        return hash(term) * 31L + date.getTime();
    }

    public Date getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    public String getAdditional1() {
        return additional1;
    }

    public String getAdditional2() {
        return additional2;
    }

    public String getTerm() {
        return term;
    }

    public Long getNotificationId() {
        return notificationId;
    }

    public String getTrigger() {
        // The raw value is returned for anything except "GEO_ENTER", which is reported as
        // "GEO_DWELL".
        return "GEO_ENTER".equals(this.trigger) ? "GEO_DWELL" : this.trigger;
    }

    public Long getBookingId() {
        return bookingId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public Long getGeoConditionId() {
        return geoConditionId;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isUnread() {
        return !isRead();
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isSeen() {
        return seen;
    }

    public boolean isUnseen() {
        return !isSeen();
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isVisible() {
        return !isHidden();
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public void setPersisted(boolean persisted) {
        this.persisted = persisted;
    }

    /**
     * Sorts newer dates first: if other's date is before this one, this ranks earlier (-1).
     */
    @Override
    public int compareTo(Notification other) {
        if (this == other) {
            return 0;
        }
        Date theirDate = other.getDate();
        // When other has no date, this one ranks first, which pushes null dates after dated ones.
        if (theirDate == null) {
            return -1;
        }
        if (date == null) {
            return 1;
        }
        if (theirDate.before(date)) {
            return -1;
        }
        if (theirDate.after(date)) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Notification notification = (Notification) o;
        // Throws if this notification's date or term is null. A null on the other side just gives
        // false.
        return date.equals(notification.date) && term.equals(notification.term);

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal notifications share a hash code. It throws
        // on a null date or term.
        int result = date.hashCode();
        result = 31 * result + term.hashCode();
        return result;
    }

    private long hash(String string) {
        long h = 5381;
        // (h << 5) + h is h*33. getBytes uses the platform default charset, and its signed bytes
        // make non-ASCII characters subtract.
        for (byte c : string.getBytes()) {
            h = ((h << 5) + h) + c;
        }
        return h;
    }

    /**
     * Formats with the first pattern only, and parses with the first pattern that accepts the
     * text.
     */
    private static class PriorityListDateFormat extends DateFormat {

        private static final long serialVersionUID = 1L;
        private List<SimpleDateFormat> formats;

        public PriorityListDateFormat(Locale locale, String... formatStrings) {

            // An empty list is rejected because format always reads index 0.
            if (formatStrings.length == 0) {
                throw new IllegalArgumentException("Provide one or more patterns");
            }
            formats = new ArrayList<>(formatStrings.length);
            for (String formatString : formatStrings) {
                formats.add(new SimpleDateFormat(formatString, locale));
            }
        }

        @Override
        public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
            return formats.get(0).format(date, toAppendTo, fieldPosition);
        }

        @Override
        public Date parse(String string, ParsePosition position) {

            // The starting index and error index are saved so that each pattern starts from the
            // same place. A failed attempt updates the error index, and a later one needs a clean
            // start.
            int start = position.getIndex();
            int errorIndex = position.getErrorIndex();

            for (SimpleDateFormat format : formats) {
                position.setIndex(start);
                position.setErrorIndex(errorIndex);

                Date date = format.parse(string, position);
                if (date != null) {
                    return date;
                }
            }

            // Returns null when no pattern matched. The position then holds the last attempt's
            // error index.
            return null;
        }
    }

    public static class DateConverter extends DateTypeConverter {

        @Override
        public DateFormat getDateFormat() {
            // The offset pattern is tried first, so text ending in something like "+0100" keeps
            // its offset. Text without one falls back to the second pattern in the default time
            // zone. Output always uses the offset pattern.
            return new PriorityListDateFormat(Locale.ENGLISH, "yyyy-MM-dd HH:mm:ss Z", "yyyy-MM-dd HH:mm:ss");
        }
    }
}
