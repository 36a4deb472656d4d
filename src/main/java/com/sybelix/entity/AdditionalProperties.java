/*
 * Holds a product's extra descriptive values: a unit price and six strings for energy label, label
 * type and URL, price label, shipping and tax information. It has no setters, so code in the same
 * package, such as its JSON mapper, assigns the fields directly. It is also a Parcelable whose
 * read and write orders must match.
 */
package com.sybelix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AdditionalProperties implements Parcelable {
	@JsonField
	UnitPrice unitPrice;
	@JsonField
	String energyLabel;
	@JsonField
	String priceLabel;
	@JsonField
	String shippingInfo;
	@JsonField
	String taxInfo;
	@JsonField
	String energyLabelType;
	@JsonField(name = "energyLabelUrl")
	String energyLabelUrl;

	public String getEnergyLabelType() {
		return energyLabelType;
	}

	public String getTaxInfo() {
		return taxInfo;
	}

	public String getShippingInfo() {
		return shippingInfo;
	}

	public String getPriceLabel() {
		return priceLabel;
	}

	public UnitPrice getUnitprice() {
		return unitPrice;
	}

	public String getEnergyLabel() {
		return energyLabel;
	}

	public String getEnergyLabelUrl() {
		return energyLabelUrl;
	}

	public AdditionalProperties() {
	}

	/**
	 * Fields are read in the order unitPrice, then energyLabel, priceLabel, shippingInfo, taxInfo,
	 * energyLabelType, energyLabelUrl. This must match writeToParcel exactly; swapping any two
	 * strings on one side would silently place values into the wrong fields.
	 */
	protected AdditionalProperties(Parcel in) {
		unitPrice = in.readParcelable(UnitPrice.class.getClassLoader());
		energyLabel = in.readString();
		priceLabel = in.readString();
		shippingInfo = in.readString();
		taxInfo = in.readString();
		energyLabelType = in.readString();
		energyLabelUrl = in.readString();
	}

	public static final Creator<AdditionalProperties> CREATOR = new Creator<AdditionalProperties>() {
		@Override
		public AdditionalProperties createFromParcel(Parcel in) {
			return new AdditionalProperties(in);
		}

		@Override
		public AdditionalProperties[] newArray(int size) {
			return new AdditionalProperties[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must stay in step with the parcel constructor above. A null unitPrice is
		// passed to writeParcelable as is.
		dest.writeParcelable(unitPrice, flags);
		dest.writeString(energyLabel);
		dest.writeString(priceLabel);
		dest.writeString(shippingInfo);
		dest.writeString(taxInfo);
		dest.writeString(energyLabelType);
		dest.writeString(energyLabelUrl);
	}
}
