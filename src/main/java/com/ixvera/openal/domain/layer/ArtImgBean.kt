/*
 * Packs an int, two strings and a string list into a Parcelable so the object can travel through
 * Android Bundles or Intents; writeToParcel and createFromParcel must keep the same field order.
 */
package com.ixvera.openal.domain.layer

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class ArtImgBean(val res: Int, val categoryName: String, val categorySub: String, val exampleList: ArrayList<String>) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(res)
            writeString(categoryName)
            writeString(categorySub)
            writeStringList(exampleList)
        }
    }

    companion object CREATOR : Parcelable.Creator<ArtImgBean> {
        /**
         * Reads in write order: int, string, string, list. The !! calls throw if a null string or
         * list was written.
         */
        override fun createFromParcel(parcel: Parcel): ArtImgBean {
            return ArtImgBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<ArtImgBean?> {
            return arrayOfNulls(size)
        }
    }
}
