package com.sybelix.entity;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.misc.ParcelHelper;
import com.sybelix.misc.Preconditions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import static java.lang.Math.max;
import static java.lang.Math.round;

/**
 * Represents an image, identified by its URL, dimensions and type.
 */
@JsonObject
@SuppressWarnings({"CanBeFinal, FieldCanBeLocal"})
// some instances of this are created with the default constructor, so those can't be
// final
public final class Image implements Parcelable {
  @JsonField
  String url;

  // Boxed so a missing or JSON-null id stays null; the URL builders check it before using
  // URL_PATTERN.
  @JsonField
  Long id;

  // 0 means unknown, in which case getUrl formats url with the desired size directly.
  @JsonField
  int width;

  @JsonField
  int height;

  @JsonField
  String type;

  public Image() {
  }

  public Image(String url, long id, int width, int height, String type) {
    this.url = Preconditions.checkNotNull(url);
    this.id = id;
    this.width = width;
    this.height = height;
    this.type = Preconditions.checkNotNull(type);
  }

  // Leaves id and type null, so getUrl treats url itself as a format string taking the width and
  // height.
  public Image(String url, int width, int height) {
    this.url = url;
    this.width = width;
    this.height = height;
  }

  // Marks the TEXTURE_SIZE_* values; source retention only, so nothing is checked at runtime.
  @Retention(RetentionPolicy.SOURCE)
  public @interface TextureSize {
  }

  public static final int TEXTURE_SIZE_1024 = 1024;
  public static final int TEXTURE_SIZE_2048 = 2048;
  public static final int TEXTURE_SIZE_4096 = 4096;
  public static final int TEXTURE_SIZE_8192 = 8192;

  private Image(Parcel in) {
    // The boxed id goes through ParcelHelper; field order must match writeToParcel.
    id = ParcelHelper.readLong(in);
    url = in.readString();
    width = in.readInt();
    height = in.readInt();
    type = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    ParcelHelper.writeLong(dest, id);
    dest.writeString(url);
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeString(type);
  }

  public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {

    @Override
    public Image createFromParcel(Parcel source) {
      return new Image(source);
    }

    @Override
    public Image[] newArray(int size) {
      return new Image[size];
    }
  };

  public Long getId() {
    return id;
  }

  public String getUrl() {
    return url;
  }

  /**
   * Gets the URL for this image scaled and cropped to the desired dimensions.
   */
  @SuppressWarnings("SuspiciousNameCombination")
  public String getUrl(int desiredWidth, int desiredHeight) {
    // Caps each side at a 2048 texture.
    return getUrl(desiredWidth, desiredHeight, TEXTURE_SIZE_2048);
  }

  /**
   * Gets the URL for this image scaled and cropped to the desired dimensions.
   */
  public String getUrl(int desiredWidth, int desiredHeight, @TextureSize int textureSize) {
    // A non-positive desired size would make getDimensions divide by zero or collapse a side to 0.
    if (desiredWidth <= 0 || desiredHeight <= 0) {
      throw new IllegalArgumentException("dimensions must be greater than zero!");
    }

    if (width == 0 || height == 0) {
      // unknown actual width and height: fall back to the desired width and height
      return String.format(Locale.ENGLISH, url, desiredWidth, desiredHeight);
    }

    Point dimensions =
        getDimensions(desiredWidth, desiredHeight, width, height, textureSize);
    if (id != null && type != null) {
      return String.format(Locale.ENGLISH, URL_PATTERN, url, id, dimensions.x,
          dimensions.y, type);
    } else {
      // simply format the URL with the given dimensions: we can't add them properly
      return String.format(Locale.ENGLISH, url, dimensions.x, dimensions.y);
    }
  }

  /**
   * Gets the URL for this image with placeholders for the width and height.
   */
  @SuppressWarnings("SuspiciousNameCombination")
  public String getUrlWithDimensionPlaceholders() {
    // The result keeps literal %d placeholders for width and height, to be filled by a later
    // String.format.
    if (id != null && type != null) {
      return String.format(Locale.ENGLISH, URL_PATTERN_WITH_DIMENSIONS_PLACEHOLDERS, url,
          id, type);
    } else {
      // just give up, and return the base url
      return url;
    }
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public String getType() {
    return type;
  }

  /**
   * Gets the dimensions to use in the URL, based on the desired dimensions and the actual
   * width and height of this image.
   */
  public static Point getDimensions(int desiredWidth, int desiredHeight, int width,
      int height) {
    return getDimensions(desiredWidth, desiredHeight, width, height, TEXTURE_SIZE_2048);
  }

  /**
   * Gets the dimensions to use in the URL, based on the desired dimensions, max supported
   * texture size for the device and the actual width and height of this image.
   */
  public static Point getDimensions(int desiredWidth, int desiredHeight, int width,
      int height, int textureSize) {
    // never scale images up
    float widthScalingFactor = width / (float) Math.min(desiredWidth, textureSize);
    float heightScalingFactor = height / (float) Math.min(desiredHeight, textureSize);
    // The larger factor wins so both sides fit the box with the aspect ratio kept; the floor of 1
    // stops small images being enlarged. Example: 4000x3000 into 1000x1000 gives factors 4.0 and
    // 3.0, so 1000x750.
    float scalingFactor = max(max(widthScalingFactor, heightScalingFactor), 1F);

    int actualWidth = round(width / scalingFactor);
    int actualHeight = round(height / scalingFactor);

    // A very thin image can round a side to 0, e.g. 4000x1 into 100x100 gives 100x0.
    if (actualWidth <= 0 || actualHeight <= 0) {
      throw new IllegalArgumentException("Actual width or height for " +
          desiredWidth + "x" + desiredHeight + "became zero!");
    }

    return new Point(actualWidth, actualHeight);
  }

  private static final String URL_PATTERN = "https://%s/%d_%dx%d.%s";
  private static final String URL_PATTERN_FILL = "https://%s/%d_%dx%d_fill%s.%s";
  // %% escapes come out as plain %d, leaving width and height to be filled in later.
  private static final String URL_PATTERN_WITH_DIMENSIONS_PLACEHOLDERS =
      "https://%s/%d_%%dx%%d.%s";

  @Override
  public String toString() {
    // Uses the stored width and height, not a scaled size; a null id or type is formatted as
    // "null".
    return String.format(Locale.ENGLISH, URL_PATTERN, url, id, width,
        height, type);
  }
}
