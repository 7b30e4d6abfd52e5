/*
 * Holds a named integer value with a mutable selection flag, and implements Parcelable by hand so
 * instances can travel through Android Parcels.
 */
package com.ixvera.openal.domain.layer

import android.os.Parcel
import android.os.Parcelable

data class Ratio(
    val name: String,
    val value: Int,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * Fields are written as name, value, then the flag as 1 or 0; createFromParcel must read them
     * back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(value)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ratio> {
        override fun createFromParcel(parcel: Parcel): Ratio {
            return Ratio(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Ratio?> {
            return arrayOfNulls(size)
        }
    }
}
