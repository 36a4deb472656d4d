/*
 * Represents a company that can be parsed from JSON, compared by title, passed between Android
 * components as a Parcelable and identified for tracking. The constructors fill defaults for
 * optional values, and getMap indexes a list by id. writeToParcel and the private Parcel
 * constructor must keep the same field order.
 */
package com.sybelix.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.LongSparseArray;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.misc.ParcelHelper;

import java.util.List;

@JsonObject
public class Company implements Comparable<Company>, Parcelable, Trackable {

    @JsonField(name = "id")
    public long id;

    @JsonField(name = "href")
    public String href;

    @JsonField(name = "hasOffers")
    public boolean hasOffers;

    @JsonField(name = "hits")
    public Long hits;

    @JsonField(name = "favored")
    public boolean favored;

    @JsonField(name = "industry")
    public IndustryLink industry;

    @JsonField(name = "title")
    public String title;

    @JsonField(name = "description")
    public String description;

    @JsonField(name = "logo")
    public Image logo;

    @JsonField(name = "trackingBugs")
    List<String> trackingBugs;

    /**
     * Starts hits at 0 rather than null and leaves href and trackingBugs null; the JSON mapper
     * builds every company from this constructor, so these are the values when a key is absent.
     */
    public Company() {
        this.id          = 0;
        this.hasOffers   = false;
        this.hits        = (long) 0;
        this.favored     = false;
        this.industry    = null;
        this.title       = null;
        this.description = null;
        this.logo        = null;
    }

    public Company(long id, String title) {
        this(id, null, null, null, null, null, title, null, null);
    }

    public Company(long id, String title, IndustryLink industry) {
        this(id, null, null, null, null, industry, title, null, null);
    }

    /**
     * Boxed flags let callers pass null, which becomes false; hits and the other references are
     * stored as given, and trackingBugs stays null.
     */
    public Company(long id,
                   String href,
                   Boolean hasOffers,
                   Long hits,
                   Boolean favored,
                   IndustryLink industry,
                   String title,
                   String description,
                   Image logo) {
        this.id          = id;
        this.href        = href;
        this.hasOffers   = hasOffers != null ? hasOffers : false;
        this.hits        = hits;
        this.favored     = favored != null ? favored : false;
        this.industry    = industry;
        this.title       = title;
        this.description = description;
        this.logo        = logo;
    }

    /**
     * Returns an empty array for a null list; elements must be non-null. append is cheapest when
     * ids arrive in ascending order, and a repeated id keeps the later company.
     */
    public static LongSparseArray<Company> getMap(List<Company> companies) {
        if (companies == null) {
            return new LongSparseArray<>();
        }

        LongSparseArray<Company> array = new LongSparseArray<>(companies.size());
        for (Company company : companies) {
            array.append(company.id, company);
        }
        return array;
    }

    @Override
    public String toString() {
        return title;
    }

    /**
     * Orders case-insensitively by title and treats a null title as empty, so it sorts before any
     * other; for example, "acme" comes before "Beta" because both are lowercased first.
     */
    @Override
    public int compareTo(Company another) {
        String mine = this.toString() != null ? this.toString() : "";
        String theirs = another.toString() != null ? another.toString() : "";
        return mine.toLowerCase().compareTo(theirs.toLowerCase());
    }

    public static final Parcelable.Creator<Company> CREATOR = new Parcelable.Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel source) {
            return new Company(source);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };

    /**
     * Reads must follow exactly the order and types used in writeToParcel; any mismatch shifts
     * every later field.
     */
    private Company(Parcel in) {
        id          = in.readLong();
        // Booleans travel as ints: 1 reads as true and any other value reads as false.
        hasOffers   = in.readInt() == 1;
        hits        = ParcelHelper.readLong(in);
        favored     = in.readInt() == 1;
        industry    = in.readParcelable(IndustryLink.class.getClassLoader());
        title       = in.readString();
        description = in.readString();
        logo        = in.readParcelable(Image.class.getClassLoader());
        trackingBugs = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(hasOffers ? 1 : 0);
        ParcelHelper.writeLong(dest, hits);
        dest.writeInt(favored ? 1 : 0);
        dest.writeParcelable(industry, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeParcelable(logo, flags);
        dest.writeStringList(trackingBugs);
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        // Builds a new tracking object on each call from the type name company and this company's
        // id.
        return new Tracking.TrackingObject("company", id);
    }

    @Override
    public List<String> getTrackingBugs() {
        return trackingBugs;
    }
}
