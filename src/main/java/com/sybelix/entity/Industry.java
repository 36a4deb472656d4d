package com.sybelix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.misc.ParcelHelper;

/**
 * An industry with its title and the total number of hits for it.
 */
@SuppressWarnings({"NullableProblems", "unused"})
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public final class Industry implements Comparable<Industry>, Parcelable {
  // With NONPRIVATE_FIELDS these package-private fields are mapped without @JsonField; making one
  // private drops it from JSON.
  long id;
  Long hits;
  String title;

  // For JSON serialize
  public Industry() {
  }

  private Industry(Parcel in) {
    id = in.readLong();
    // hits is boxed, so it goes through ParcelHelper; read order matches writeToParcel.
    hits = ParcelHelper.readLong(in);
    title = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(id);
    ParcelHelper.writeLong(dest, hits);
    dest.writeString(title);
  }

  public static final Parcelable.Creator<Industry> CREATOR = new Parcelable.Creator<Industry>() {

    @Override
    public Industry createFromParcel(Parcel source) {
      return new Industry(source);
    }

    @Override
    public Industry[] newArray(int size) {
      return new Industry[size];
    }
  };

  public long getId() {
    return id;
  }

  /**
   * Number of hits for this industry; may be {@code null}.
   */
  public Long getHits() {
    return hits;
  }

  /**
   * Name of the industry
   */
  public String getTitle() {
    return title;
  }

  @Override
  public String toString() {
    // The title doubles as the sort key in compareTo, so changing this changes ordering.
    return getTitle();
  }

  /**
   * Compares industries alphabetically by title, ignoring case.
   */
  @Override
  public int compareTo(Industry other) {
    // toLowerCase() uses the default locale, so ordering of some letters depends on the device.
    return (toString().toLowerCase()).compareTo(other.toString().toLowerCase());
  }
}
