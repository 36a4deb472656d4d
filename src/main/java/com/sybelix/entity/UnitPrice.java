/*
 * Holds a price value and its unit as strings, readable from JSON through LoganSquare and passable
 * through an Android Parcel as a Parcelable.
 */
package com.sybelix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class UnitPrice implements Parcelable
{
    @JsonField String value;

    @JsonField String unit;

    /**
     * Android rebuilds instances through this creator, which reads a parcel with the protected
     * constructor.
     */
    public static final Parcelable.Creator<UnitPrice> CREATOR
            = new Parcelable.Creator<UnitPrice>()
    {
        @Override
        public UnitPrice createFromParcel(final Parcel in)
        {
            return new UnitPrice(in);
        }

        @Override
        public UnitPrice[] newArray(final int size)
        {
            return new UnitPrice[size];
        }
    };

    public String getValue()
    {
        return this.value;
    }

    public String getUnit()
    {
        return this.unit;
    }

    public UnitPrice()
    {

    }

    /**
     * Argument order is value then unit, the same order the parcel uses.
     */
    public UnitPrice(final String value, final String unit)
    {
        this.unit = unit;
        this.value = value;
    }

    protected UnitPrice(final Parcel in)
    {
        // Must read in the order writeToParcel writes, value first and then unit; swapping either
        // side would swap the two strings.
        this.value = in.readString();
        this.unit = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(value);
        dest.writeString(unit);
    }
}
