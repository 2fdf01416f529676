/*
 * Maps a product record from JSON through Gson and lets it travel between Android components as a
 * Parcelable. Gson fills each field from its serialized key, and keys missing from the JSON leave
 * the declared defaults. Parcelling goes through writeToParcel and the Parcel constructor, which
 * must write and read in the same order. After a parcel round trip an instance keeps only checked
 * and like, and every other field falls back to its default.
 */
package com.telsadex.api.models.provider

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.telsadex.model.dto.SizeOption
import com.telsadex.model.payload.ReviewComment

class Products() : Parcelable {

    @SerializedName("providerName")
    @Expose
    val providerName: String? = null

    /**
     * The JSON key imageArr lands in images; it stays null when the key is absent.
     */
    @SerializedName("imageArr")
    @Expose
    val images: ArrayList<String>? = null

    @SerializedName("productId")
    @Expose
    val productId: String? = null

    @SerializedName("productImage")
    @Expose
    val productImage: String? = null

    @SerializedName("productName")
    @Expose
    val productName: String? = null

    /**
     * Stays false when the key is missing.
     */
    @SerializedName("allowSize")
    @Expose
    val allowSize: Boolean = false

    @SerializedName("productName_ar")
    @Expose
    val productNameAr: String? = null

    @SerializedName("sizes")
    @Expose
    val sizes: ArrayList<SizeOption>? = null

    @SerializedName("price")
    @Expose
    val price: String? = null

    @SerializedName("priceValue")
    @Expose
    val priceValue: String? = null

    @SerializedName("productName_en")
    @Expose
    val productNameEn: String? = null

    @SerializedName("description_ar")
    @Expose
    val descriptionAr: String? = null

    @SerializedName("departProductId")
    @Expose
    val departProductId: String? = null

    @SerializedName("description")
    @Expose
    val description: String? = null

    @SerializedName("description_en")
    @Expose
    val descriptionEn: String? = null

    @SerializedName("comments")
    @Expose
    var comments: ArrayList<ReviewComment>? = null

    @SerializedName("nameSize")
    @Expose
    val nameSize: String = ""

    @SerializedName("sizePriceValue")
    @Expose
    val sizePriceValue: String = ""

    /**
     * Held as text, and defaults to "0" rather than null when the key is absent.
     */
    @SerializedName("counter")
    @Expose
    val counter: String = "0"

    @SerializedName("checked")
    @Expose
    var checked: String? = null

    @SerializedName("like")
    @Expose
    var like: String? = null

    // Only the user-modifiable state (checked, like) is carried through a Parcel.
    constructor(parcel: Parcel) : this() {
        // Reads in the order writeToParcel writes, checked first and then like; changing the order
        // on one side only would swap the two values.
        checked = parcel.readString()
        like = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(checked)
        parcel.writeString(like)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so the content flags are 0.
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Products> {
        override fun createFromParcel(parcel: Parcel): Products {
            return Products(parcel)
        }

        override fun newArray(size: Int): Array<Products?> {
            // Every slot starts as null for the caller to fill.
            return arrayOfNulls(size)
        }
    }


}
