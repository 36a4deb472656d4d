/*
 * Names an Industry by id and href and can be passed in an Android Parcel that holds exactly those
 * two fields.
 */
package com.sybelix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Identifies an {@link Industry} by ID and provides a hyperlink to retrieve the resource.
 */
@SuppressWarnings({"unused"})
@JsonObject
public final class IndustryLink implements ResourceLink<Industry>, Parcelable {
  @JsonField
  long id;

  @JsonField
  String href;

  public IndustryLink() {
    // For JSON serialization
  }

  // href is stored as given, including null; serialize then leaves that key out.
  public IndustryLink(long id, String href) {
    this.id = id;
    this.href = href;
  }

  // Must read in the same order writeToParcel writes, id then href.
  private IndustryLink(Parcel in) {
    id = in.readLong();
    href = in.readString();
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

  // The framework uses this creator to rebuild links through the private parcel constructor.
  public static final Parcelable.Creator<IndustryLink> CREATOR =
      new Parcelable.Creator<IndustryLink>() {

        @Override
        public IndustryLink createFromParcel(Parcel source) {
          return new IndustryLink(source);
        }

        @Override
        public IndustryLink[] newArray(int size) {
          return new IndustryLink[size];
        }
      };

  public long getId() {
    return id;
  }
}
