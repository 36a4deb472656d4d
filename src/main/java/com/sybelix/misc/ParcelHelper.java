package com.sybelix.misc;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Static helper class for working with Parcels
 */
@SuppressWarnings("WeakerAccess")
public final class ParcelHelper {

    /**
     * Serialize {@link Long}.
     * <p>
     * Why? To write objects with null values.
     *
     * @param dest   {@link Parcel}.
     * @param number {@link Long}.
     */
    public static void writeLong(final Parcel dest, final Long number) {
        // writeValue tags the type, so null survives the round trip. readLong must therefore read
        // with readValue as well.
        dest.writeValue(number);
    }

    /**
     * Deserialize {@link Long}.
     * <p>
     * Why? To read objects with null values.
     *
     * @param source {@link Parcel}.
     */
    public static Long readLong(final Parcel source) {
        return (Long) source.readValue(Long.class.getClassLoader());
    }

    /**
     * Serialize {@link Float}.
     * <p>
     * Why? To write objects with null values.
     *
     * @param dest   {@link Parcel}.
     * @param number {@link Float}.
     */
    public static void writeFloat(final Parcel dest, final Float number) {
        dest.writeValue(number);
    }

    /**
     * Deserialize {@link Float}.
     * <p>
     * Why? To read objects with null values.
     *
     * @param source {@link Parcel}.
     */
    public static Float readFloat(final Parcel source) {
        return (Float) source.readValue(Float.class.getClassLoader());
    }

    /**
     * Serialize {@link Date}.
     * <p>
     * @param dest {@link Parcel}.
     * @param date {@link Date}.
     */
    public static void writeDate(final Parcel dest, @Nullable final Date date) {
        // -1 marks null. Since readDate treats any negative value as null, dates before 1970 also
        // read back as null.
        dest.writeLong(date == null ? -1 : date.getTime());
    }

    /**
     * Deserialize {@link Date}.
     * <p>
     * @param source {@link Parcel}.
     * @return {@link Date}.
     */
    public static Date readDate(final Parcel source) {
        final long time = source.readLong();
        return time < 0 ? null : new Date(time);
    }

    public static void writeStringList(final Parcel dest, final List<String> strings) {
        // A null list is written as empty, so readStringList always returns a list, never null.
        dest.writeStringList(strings == null ? Collections.<String>emptyList() : strings);
    }

    public static List<String> readStringList(final Parcel source) {
        final List<String> strings = new ArrayList<>();
        source.readStringList(strings);
        return strings;
    }

    public static <T extends Parcelable> List<T> readTypedList(final Parcel source, final Parcelable.Creator<T> c) {
        final List<T> result = new ArrayList<>();
        source.readTypedList(result, c);
        return result;
    }

    public static void writeNullableBool(final Parcel dest, @Nullable final Boolean value) {
        // -1 means null, 1 means true and 0 means false.
        dest.writeInt(value == null ? -1 : (value ? 1 : 0));
    }

    public static Boolean readNullableBool(final Parcel source) {
        final int value = source.readInt();
        // Any value other than -1 and 1 reads as false.
        return value == -1 ? null : value == 1;
    }
}
