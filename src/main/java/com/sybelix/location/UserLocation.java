/*
 * Holds a coordinate pair with display text and a source tag. It can be serialized either through
 * a Parcel or through a binary ByteBuffer layout that read and write keep in step. Two instances
 * are equal when both coordinates differ by less than 1e-4, regardless of text or source, and
 * toString returns the text.
 */
package com.sybelix.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.sybelix.misc.Preconditions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.Objects;

public class UserLocation implements Parcelable {
    /**
     * Written as the leading int of the ByteBuffer layout and consumed by read before the
     * coordinates.
     */
    private static final int FORMAT_VERSION = 0;

    /**
     * Measured in degrees. For example, latitudes 52.50000 and 52.50009 differ by 0.00009 < 0.0001
     * and count as the same location.
     */
    private static final double SAME_LOCATION_THRESHOLD = 1e-4;

    public static final int SOURCE_UNKNOWN = 0;

    public static final int SOURCE_USER = 1;

    public static final int SOURCE_LOCATION_PROVIDER = 2;

    public static final int SOURCE_ENTITY = 3;

    public static final int SOURCE_DEEP_LINK = 4;

    private final double latitude;
    private final double longitude;
    private final String text;

    /**
     * The only mutable field; setSource can change it after construction.
     */
    private int source;

    public UserLocation(double latitude, double longitude, String text, @Source int source) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.text = Preconditions.checkNotNull(text);
        this.source = source;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: latitude, longitude, text,
     * source.
     */
    private UserLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        text = in.readString();
        source = in.readInt();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setSource(@Source int source) {
        this.source = source;
    }

    public boolean hasUserSource() {
        return source == SOURCE_USER;
    }

    /**
     * Every source counts as persistent except SOURCE_DEEP_LINK.
     */
    public boolean isPersistent() {
        return !hasDeepLinkSource();
    }

    public boolean hasDeepLinkSource() {
        return source == SOURCE_DEEP_LINK;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(text);
        dest.writeInt(source);
    }

    public static final Parcelable.Creator<UserLocation> CREATOR =
        new Parcelable.Creator<UserLocation>() {
            @Override
            public UserLocation createFromParcel(Parcel source) {
                return new UserLocation(source);
            }

            @Override
            public UserLocation[] newArray(int size) {
                return new UserLocation[size];
            }
        };

    /**
     * The layout is int version, double latitude, double longitude, int byte length, text bytes,
     * int source, in the buffer's byte order. The text "Berlin" takes 4+8+8+4+6+4 = 34 bytes. A
     * shorter buffer throws BufferUnderflowException.
     */
    public static UserLocation read(ByteBuffer byteBuffer) {
        int version = byteBuffer.getInt();

        double latitude = byteBuffer.getDouble();
        double longitude = byteBuffer.getDouble();

        int bytesInText = byteBuffer.getInt();
        // Decodes with the platform default charset, the same one write uses in getBytes.
        String text = new String(readBytes(byteBuffer, bytesInText));

        @Source int source = byteBuffer.getInt();

        return new UserLocation(latitude, longitude, text, source);
    }

    private static byte[] readBytes(ByteBuffer byteBuffer, int bytesInText) {
        byte[] bytes = new byte[bytesInText];
        byteBuffer.get(bytes);
        return bytes;
    }

    /**
     * The buffer needs 28 bytes plus the text's encoded length remaining, or a
     * BufferOverflowException is thrown partway through.
     */
    public void write(ByteBuffer byteBuffer) {
        byteBuffer.putInt(FORMAT_VERSION);

        byteBuffer.putDouble(latitude);
        byteBuffer.putDouble(longitude);

        byte[] bytes = text.getBytes();
        byteBuffer.putInt(bytes.length);
        byteBuffer.put(bytes);

        byteBuffer.putInt(source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserLocation that = (UserLocation) o;

        // Only the coordinates are compared. Text and source are ignored, so a user-entered and a
        // provider-supplied location at the same spot are equal.
        return Math.abs(latitude - that.latitude) < SAME_LOCATION_THRESHOLD
            && Math.abs(longitude - that.longitude) < SAME_LOCATION_THRESHOLD;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        // The display text is returned, so string concatenation and adapters that call toString
        // show the address.
        return text;
    }

    /**
     * With SOURCE retention the annotation is discarded after compilation and serves only as a
     * source-level marker on int parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }
}
