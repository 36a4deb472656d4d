/*
 * Holds one store as parsed from JSON and as passed in a Parcel, together with the nested Address,
 * Hour and Time types it owns. The private Parcel constructors read fields in the exact order the
 * matching writeToParcel writes them, and nest the child types through their own CREATORs. Display
 * helpers turn the raw address and distance into text, while opening hours are handed unformatted
 * to a caller-supplied HoursRenderer.
 */
package com.sybelix.entity;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.location.FormattedAddress;
import com.sybelix.misc.ParcelHelper;

import java.util.List;
import java.util.Locale;

/**
 * A store of a company, with its address, position, distance to the user and opening hours.
 * Stores are equal when their ids are.
 */
@JsonObject
public class Store implements Parcelable {

    /**
     * Found by Parcel.readParcelable when another entity, such as Product, reads a nested store.
     */
    public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    @JsonField
    long id;

    @JsonField
    String title;

    @JsonField
    Company company;

    @JsonField
    Image logo;

    /**
     * Primitive doubles, so a position missing from the JSON stays 0 rather than null.
     */
    @JsonField
    double latitude;

    @JsonField
    double longitude;

    @JsonField
    Address address;

    /**
     * Distance to the user in kilometres, as getDistance reads it; null when none was sent.
     */
    @JsonField
    Double distance;

    @JsonField
    String homepage;

    @JsonField
    String description;

    @JsonField
    String payment;

    @JsonField
    Boolean parking;

    @JsonField
    Boolean barrierFree;

    @JsonField
    String bonusCard;

    @JsonField
    String section;

    @JsonField
    String service;

    @JsonField
    Boolean toilet;

    @JsonField
    List<Hour> hours;

    @JsonField
    String hoursNote;

    /**
     * Primitive booleans, so an absent flag reads as false.
     */
    @JsonField
    boolean hasBrochures;

    @JsonField
    boolean hasProducts;

    public Store() {
    }

    /**
     * Each read mirrors writeToParcel in slot and kind; changing one side alone shifts every later
     * field.
     */
    private Store(Parcel in) {
        id = in.readLong();
        title = in.readString();
        company = in.readParcelable(Company.class.getClassLoader());
        logo = in.readParcelable(Image.class.getClassLoader());
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readParcelable(Address.class.getClassLoader());
        // readValue pairs with writeValue, which records the type and so keeps a missing distance
        // null.
        distance = (Double) in.readValue(Double.class.getClassLoader());
        homepage = in.readString();
        description = in.readString();
        payment = in.readString();
        // The three optional flags use ParcelHelper's nullable boolean pair on both the read and
        // the write side.
        parking = ParcelHelper.readNullableBool(in);
        barrierFree = ParcelHelper.readNullableBool(in);
        bonusCard = in.readString();
        section = in.readString();
        service = in.readString();
        toilet = ParcelHelper.readNullableBool(in);
        hours = ParcelHelper.readTypedList(in, Hour.CREATOR);
        hoursNote = in.readString();
        // Written as 1 or 0; any other int reads as false.
        hasBrochures = in.readInt() == 1;
        hasProducts = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeParcelable(company, flags);
        dest.writeParcelable(logo, flags);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeParcelable(address, flags);
        dest.writeValue(distance);
        dest.writeString(homepage);
        dest.writeString(description);
        dest.writeString(payment);
        ParcelHelper.writeNullableBool(dest, parking);
        ParcelHelper.writeNullableBool(dest, barrierFree);
        dest.writeString(bonusCard);
        dest.writeString(section);
        dest.writeString(service);
        ParcelHelper.writeNullableBool(dest, toilet);
        dest.writeTypedList(hours);
        dest.writeString(hoursNote);
        dest.writeInt(hasBrochures ? 1 : 0);
        dest.writeInt(hasProducts ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Company getCompany() {
        return company;
    }

    public Image getLogo() {
        return logo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * With no address both lines are null, and the lines joined as text give an empty string.
     * Otherwise, street "Main St", number "5", zip "12345" and no city give the lines "Main St 5"
     * and "12345".
     */
    public FormattedAddress getFormattedAddress() {
        if (address == null) {
            return new FormattedAddress(null, null);
        }
        return new FormattedAddress(join(address.street, address.streetNumber), join(address.zipCode, address.city));
    }

    /**
     * Joins two parts with one space and skips an empty or null part: ("", "Springfield") gives
     * "Springfield", and (null, null) gives null.
     */
    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        return TextUtils.isEmpty(second) ? first : first + " " + second;
    }

    /**
     * Gives metres below one kilometre and kilometres with one decimal otherwise: 0.4 gives "400
     * m" and 3.46 gives "3.5 km". Rounding can reach the boundary, so 0.9996 gives "1000 m".
     */
    public String getDistance(Resources resources) {
        if (distance == null) {
            return null;
        }
        // The locale also sets the decimal separator, e.g. a comma under a German configuration.
        Locale locale = resources.getConfiguration().locale;
        if (distance < 1) {
            return String.format(locale, "%d m", Math.round(distance * 1000));
        }
        return String.format(locale, "%.1f km", distance);
    }

    public String getHomepage() {
        return homepage;
    }

    public String getDescription() {
        return description;
    }

    public String getPayment() {
        return payment;
    }

    public Boolean getParking() {
        return parking;
    }

    public Boolean getBarrierFree() {
        return barrierFree;
    }

    public String getBonusCard() {
        return bonusCard;
    }

    public String getSection() {
        return section;
    }

    public String getService() {
        return service;
    }

    public Boolean getToilet() {
        return toilet;
    }

    public boolean hasBrochures() {
        return hasBrochures;
    }

    public boolean hasProducts() {
        return hasProducts;
    }

    /**
     * Passes the raw list, which may be null, and the note to the renderer, which does all the
     * formatting.
     */
    public void renderHoursFormat(HoursRenderer renderer) {
        renderer.render(hours, hoursNote);
    }

    /**
     * Equality is by id alone and requires exactly the same class, so a subclass instance never
     * equals a Store. hashCode hashes the same id, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((Store) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        // Returns the title, which may be null.
        return title;
    }

    /**
     * Callback that receives the parsed opening hours and the free-text note so it can display
     * them.
     */
    public interface HoursRenderer {
        void render(List<Hour> hours, String note);
    }

    /**
     * Postal address parts, package-private so that Store.getFormattedAddress can read them
     * directly.
     */
    @JsonObject
    public static class Address implements Parcelable {
        public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
            @Override
            public Address createFromParcel(Parcel in) {
                return new Address(in);
            }

            @Override
            public Address[] newArray(int size) {
                return new Address[size];
            }
        };

        @JsonField
        String street;

        @JsonField
        String streetNumber;

        @JsonField
        String zipCode;

        @JsonField
        String city;

        public Address() {
        }

        /**
         * Reads the four strings in the order writeToParcel writes them.
         */
        private Address(Parcel in) {
            street = in.readString();
            streetNumber = in.readString();
            zipCode = in.readString();
            city = in.readString();
        }

        public String getStreet() {
            return street;
        }

        public String getStreetNumber() {
            return streetNumber;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getCity() {
            return city;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(street);
            dest.writeString(streetNumber);
            dest.writeString(zipCode);
            dest.writeString(city);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Opening hours for one weekday as a list of time spans; the weekday number is kept as
     * received.
     */
    @JsonObject
    public static class Hour implements Parcelable {
        public static final Parcelable.Creator<Hour> CREATOR = new Parcelable.Creator<Hour>() {
            @Override
            public Hour createFromParcel(Parcel in) {
                return new Hour(in);
            }

            @Override
            public Hour[] newArray(int size) {
                return new Hour[size];
            }
        };

        @JsonField
        int weekday;

        @JsonField
        List<Time> times;

        public Hour() {
        }

        private Hour(Parcel in) {
            weekday = in.readInt();
            // Must stay paired with writeTypedList(times) in writeToParcel.
            times = ParcelHelper.readTypedList(in, Time.CREATOR);
        }

        public int getWeekday() {
            return weekday;
        }

        public List<Time> getTimes() {
            return times;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(weekday);
            dest.writeTypedList(times);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * One opening span; from and to are kept as the strings received, not parsed into times.
         */
        @JsonObject
        public static class Time implements Parcelable {
            public static final Parcelable.Creator<Time> CREATOR = new Parcelable.Creator<Time>() {
                @Override
                public Time createFromParcel(Parcel in) {
                    return new Time(in);
                }

                @Override
                public Time[] newArray(int size) {
                    return new Time[size];
                }
            };

            @JsonField
            String from;

            @JsonField
            String to;

            public Time() {
            }

            private Time(Parcel in) {
                from = in.readString();
                to = in.readString();
            }

            public String getFrom() {
                return from;
            }

            public String getTo() {
                return to;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(from);
                dest.writeString(to);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
