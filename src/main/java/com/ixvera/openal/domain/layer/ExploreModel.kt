/*
 * Holds several int values, one name string and a flag, and can be passed between Android
 * components through a Parcel.
 */
package com.ixvera.openal.domain.layer

import android.os.Parcel
import android.os.Parcelable

data class ExploreModel(
    val title: Int,
    val name: String,
    val description: Int,
    val question: Int,
    val icon: Int,
    val color: Int,
    val exploreMode: Int,
    val style: Int = -1,
    val prompt: Int,
    val optional: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the fields in constructor order, with the Boolean stored as 1 or 0; createFromParcel
     * reads them back in that same order, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeString(name)
        parcel.writeInt(description)
        parcel.writeInt(question)
        parcel.writeInt(icon)
        parcel.writeInt(color)
        parcel.writeInt(exploreMode)
        parcel.writeInt(style)
        parcel.writeInt(prompt)
        parcel.writeInt(if (optional) 1 else 0)
    }

    /**
     * Android finds this creator by the name CREATOR when it rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ExploreModel> {
        override fun createFromParcel(parcel: Parcel): ExploreModel {
            // A null name string throws at the !!, and any nonzero final int gives optional =
            // true.
            return ExploreModel(
                parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ExploreModel?> {
            return arrayOfNulls(size)
        }
    }
}
