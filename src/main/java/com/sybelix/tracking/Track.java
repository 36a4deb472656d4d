/*
 * Records an event as a JSON object: the constructor gives it a random UUID, the caller's type, a
 * creation time and a nested "additional" object, and later calls add top-level or nested
 * properties. Every value passes through wrapValue, which keeps strings, numbers, collections and
 * JSON arrays as they are, rejects maps unless allowed, turns dates and other temporal values into
 * UTC ISO-8601 strings, and stringifies the rest. Parcelling writes the whole object as one JSON
 * string, and reading it back takes the UUID and the nested object from that string.
 */
package com.sybelix.tracking;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import com.sybelix.location.UserLocation;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.TemporalAccessor;

import timber.log.Timber;

public class Track implements Parcelable {

    /**
     * Parse failures surface as the unchecked ParcelFormatException, since createFromParcel cannot
     * declare JSONException.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(android.os.Parcel in) {
            try {
                return new Track(in);
            } catch (JSONException e) {
                throw new ParcelFormatException(e.getMessage());
            }
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    /**
     * Root object that gets parcelled; it holds the additional object under the key "additional".
     */
    private final JSONObject data;
    /**
     * The same instance as data's "additional" entry in both constructors, so
     * setAdditionalProperty writes also appear in data and in the parcel.
     */
    private final JSONObject additional;
    private final String uuid;

    public Track(String trackType) {
        uuid = UUID.randomUUID().toString();
        data = new JSONObject();
        additional = new JSONObject();
        // Inserted first and with allowCollection true, because the public setProperty rejects
        // JSONObject values.
        setProperty(data, "additional", additional, true);

        setProperty("trackUuid", uuid);
        setProperty("type", trackType);
        // The Date is stored as a UTC ISO string; a Date at epoch 0 becomes
        // "1970-01-01T00:00:00Z".
        setProperty("createdAt", new Date());
    }

    /**
     * Expects the string written by writeToParcel; unparsable text or a missing "trackUuid" or
     * "additional" key throws JSONException.
     */
    protected Track(android.os.Parcel in) throws JSONException {
        data = new JSONObject(in.readString());
        uuid = data.getString("trackUuid");
        additional = data.getJSONObject("additional");
    }

    public String getUuid() {
        return uuid;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(data.toString());
    }

    /**
     * Looks in the top-level object first, so a key present in both returns the top-level value;
     * returns null when neither has it. The nested object itself comes back for "additional".
     */
    public Object getProperty(String property) {
        try {
            if (data.has(property)) {
                return data.get(property);
            } else if (additional.has(property)) {
                return additional.get(property);
            }
        } catch (JSONException e) {
            // ignore
        }
        return null;
    }

    /**
     * Map and JSONObject values throw IllegalArgumentException here, as do values JSONObject.put
     * refuses, such as non-finite numbers.
     */
    public void setProperty(String property, Object value) {
        setProperty(data, property, value);
    }

    public void setAdditionalProperty(String property, Object value) {
        setProperty(additional, property, value);
    }

    /**
     * A null location leaves the track unchanged; otherwise any earlier "location" entry is
     * replaced. The strategy is "USER_INPUT" when the location came from the user and "DEVICE"
     * otherwise.
     */
    public void setLocation(UserLocation location) {
        if (location == null) return;

        try {
            final JSONObject jsonLocation = new JSONObject();

            jsonLocation.put("latitude", location.getLatitude());
            jsonLocation.put("longitude", location.getLongitude());
            jsonLocation.put("strategy", location.hasUserSource() ? "USER_INPUT" : "DEVICE");

            data.put("location", jsonLocation);
        } catch (JSONException e) {
            // A JSONException, for example from a non-finite coordinate, is only logged and no
            // location is added.
            timber.log.Timber.d(e, "Failed to add location to track");
        }
    }

    private static void setProperty(JSONObject obj, String property, Object value) {
        setProperty(obj, property, value, false);
    }

    private static void setProperty(JSONObject obj, String property, Object value, boolean allowCollection) {
        try {
            obj.put(property, wrapValue(value, allowCollection));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Normalizes a value for storage. Unlisted types such as Boolean become their toString text,
     * so true is stored as the string "true", not a JSON boolean.
     */
    private static Object wrapValue(Object value, boolean allowCollection) {
        // pass-through
        if (value == null
                || value instanceof String
                || value instanceof Number
                || value instanceof Collection
                || value instanceof JSONArray) return value;

        // map to object
        if (value instanceof Map || value instanceof JSONObject) {
            if (!allowCollection) {
                throw new IllegalArgumentException("Can't track a map as property value!");
            }
            // A Map is copied into a new JSONObject; a JSONObject is stored as the same instance.
            return value instanceof Map ? new JSONObject((Map<?, ?>)value) : value;
        }

        // Date
        if (value instanceof Date) {
            value = DateTimeUtils.toInstant((Date) value);
        }

        // other temporal values
        if (value instanceof TemporalAccessor) {
            // Instant.from throws DateTimeException for temporal values without an instant, such
            // as a date with no time or offset.
            value = Instant.from((TemporalAccessor) value);
        }

        // Instant
        if (value instanceof Instant) {
            return DateTimeFormatter.ISO_DATE_TIME.format(((Instant) value).atOffset(ZoneOffset.UTC));
        }

        // Everything else
        return value.toString();
    }
}
