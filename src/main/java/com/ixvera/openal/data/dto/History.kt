/*
 * Parcels by hand. writeToParcel and CREATOR must keep the same order, role then content, or the
 * fields swap.
 */
package com.ixvera.openal.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One chat message as the chat API and the stored history carry it.
 */
data class History(
    @SerializedName("role") val role: String,
    @SerializedName("content") val content: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(role)
        parcel.writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<History> {
        /**
         * The !! throws if either string read back is null, so the parcel must have been written
         * by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = History(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<History?> = arrayOfNulls(size)
    }
}
