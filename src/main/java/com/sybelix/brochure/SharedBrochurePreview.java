/*
 * Parcelable holder for a brochure preview: the image URL already loaded, its Image data, and the
 * SimpleDraweeView showing it. Only the URL and Image are written to a Parcel, so an instance
 * rebuilt from one has a null view.
 */
package com.sybelix.brochure;

import static com.sybelix.misc.Preconditions.checkNotNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sybelix.entity.Image;

public class SharedBrochurePreview implements Parcelable {

    public static final Creator<SharedBrochurePreview> CREATOR = new Creator<SharedBrochurePreview>() {
        @Override
        public SharedBrochurePreview createFromParcel(Parcel in) {
            return new SharedBrochurePreview(in);
        }

        @Override
        public SharedBrochurePreview[] newArray(int size) {
            return new SharedBrochurePreview[size];
        }
    };
    public final String cachedImageUrl;
    public final Image image;
    public final SimpleDraweeView view;

    /**
     * Rejects null for any of the three values through checkNotNull.
     */
    public SharedBrochurePreview(String imageUrl, Image imageData, SimpleDraweeView view) {
        this.cachedImageUrl = checkNotNull(imageUrl);
        this.image = checkNotNull(imageData);
        this.view = checkNotNull(view);
    }

    private SharedBrochurePreview(Parcel in) {
        // Reads in the same order writeToParcel writes, string first and then the Image; changing
        // one order without the other breaks unparceling.
        cachedImageUrl = checkNotNull(in.readString());
        image = checkNotNull((Image) in.readParcelable(Image.class.getClassLoader()));
        view = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cachedImageUrl);
        dest.writeParcelable(image, flags);
    }
}
