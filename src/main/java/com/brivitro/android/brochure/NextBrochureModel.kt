/*
 * Holds a position counter and a nullable sort key that can travel in a Parcel, written and read
 * back in the same order: the Int first, then the String.
 */
package com.brivitro.android.brochure

import android.os.Parcel
import android.os.Parcelable

data class NextBrochureModel(var currentPosition: Int = 0, val sortBy: String? = "popularity"): Parcelable {
    /**
     * The read order must match the order used in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currentPosition)
        parcel.writeString(sortBy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NextBrochureModel> {
        override fun createFromParcel(parcel: Parcel): NextBrochureModel {
            return NextBrochureModel(parcel)
        }

        override fun newArray(size: Int): Array<NextBrochureModel?> {
            return arrayOfNulls(size)
        }
    }
}
