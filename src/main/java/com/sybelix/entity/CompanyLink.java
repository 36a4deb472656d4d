/*
 * A JSON-mapped link to a Company resource with an id, an href and an optional title, which can
 * also be passed in an Android Parcel.
 */
package com.sybelix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.misc.Preconditions;

/**
 * A link pointing to a {@link Company} resource.
 */
@SuppressWarnings({"CanBeFinal, FieldCanBeLocal", "unused"})
@JsonObject
public class CompanyLink implements ResourceLink<Company>, Parcelable {
  @JsonField
  String title;

  @JsonField
  long id;

  @JsonField
  String href;

  public CompanyLink() {
    // empty Default constructor, for parsing of JSON.
  }

  // Reads the fields in the order writeToParcel writes them, id then href; changing one side
  // without the other corrupts the data.
  private CompanyLink(Parcel in) {
    id = in.readLong();
    href = in.readString();
  }

  // Leaves title unset, so getTitle returns null for links built here or restored from a parcel
  // unless JSON supplied a title.
  public CompanyLink(long id, String href) {
    this.id = id;
    this.href = Preconditions.checkNotNull(href);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(id);
    dest.writeString(href);
  }

  // The Android framework uses this creator to rebuild links through the private parcel
  // constructor.
  public static final Parcelable.Creator<CompanyLink> CREATOR = new Parcelable.Creator<CompanyLink>() {

    @Override
    public CompanyLink createFromParcel(Parcel source) {
      return new CompanyLink(source);
    }

    @Override
    public CompanyLink[] newArray(int size) {
      return new CompanyLink[size];
    }
  };

  public long getId() {
    return id;
  }

  /**
   * This can be {@code null}.
   */
  public String getTitle() {
    return title;
  }
}
