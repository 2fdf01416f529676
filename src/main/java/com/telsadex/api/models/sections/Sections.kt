/*
 * Models one product department read from JSON through Gson, with id and name strings that default
 * to empty. As a Parcelable it writes only a marker int, so an object rebuilt through CREATOR
 * always has empty fields.
 */
package com.telsadex.api.models.sections

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Sections : Parcelable {

    @SerializedName("departProductId")
    @Expose
    val departProductId: String = ""

    @SerializedName("departProductName")
    @Expose
    val departProductName: String = ""

    @SerializedName("departProductName_ar")
    @Expose
    val departProductNameAr: String = ""

    @SerializedName("departProductName_en")
    @Expose
    val departProductNameEn: String = ""

    // Only a presence marker is parcelled; the fields are not carried over.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Sections> {
        override fun createFromParcel(parcel: Parcel): Sections? {
            // writeToParcel always writes 1, so this returns a fresh Sections with empty fields; a
            // 0 in the parcel yields null.
            return if (parcel.readInt() != 0) Sections() else null
        }

        override fun newArray(size: Int): Array<Sections?> {
            return arrayOfNulls(size)
        }
    }


}
