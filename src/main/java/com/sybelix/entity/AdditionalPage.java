/*
 * Holds an id and a Brochure.PageList result. It is filled from JSON by its LoganSquare mapper
 * through the setters, and it can be passed between Android components as a Parcelable. The parcel
 * constructor and writeToParcel must handle the fields in the same order.
 */
package com.sybelix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AdditionalPage implements Parcelable {

	@JsonField
	long id;
	@JsonField
	Brochure.PageList pageResult;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Brochure.PageList getPageResult() {
		return pageResult;
	}

	public void setPageResult(Brochure.PageList pageResult) {
		this.pageResult = pageResult;
	}

	public AdditionalPage() {
	}

	protected AdditionalPage(Parcel in) {
		id = in.readLong();
		// The read order (long, then parcelable) mirrors writeToParcel. The PageList class loader
		// is passed so the nested parcelable can be re-created.
		pageResult = in.readParcelable(Brochure.PageList.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeParcelable(pageResult, flags);
	}

	public static final Creator<AdditionalPage> CREATOR = new Creator<AdditionalPage>() {
		@Override
		public AdditionalPage createFromParcel(Parcel in) {
			return new AdditionalPage(in);
		}

		@Override
		public AdditionalPage[] newArray(int size) {
			return new AdditionalPage[size];
		}
	};

}
