/*
 * A Gson-mapped order record whose properties are each filled from the JSON key named in their
 * SerializedName; OrderResponse carries one of these and OrdersResponse a list. Most values arrive
 * as nullable strings, even prices and counts. orderType, latitude, longitude, user and products
 * start with non-null defaults. The class also implements Parcelable.
 */
package com.telsadex.api.models.orders

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.telsadex.api.models.provider.Products
import com.telsadex.network.model.department.SubDepartment

class Datum : Parcelable {
    @SerializedName("deliveryPrice")
    @Expose
     var deliveryPrice: String? = null

    @SerializedName("orderPrice")
    @Expose
     var orderPrice: String? = null

    @SerializedName("orderTax")
    @Expose
     var orderTax: String? = null

    @SerializedName("orderStatus")
    @Expose
     var orderStatus: String? = null

    @SerializedName("seen")
    @Expose
     var seen: String? = null

    @SerializedName("kindBuy")
    @Expose
     var kindBuy: String? = null


    @SerializedName("orderShape")
    @Expose
    var orderShape: String? = null

    @SerializedName("address")
    @Expose
     var address: String? = null

    @SerializedName("totalPrice")
    @Expose
     var totalPrice: String? = null

    @SerializedName("billImage")
    @Expose
     var billImage: String? = null

    @SerializedName("orderStatusText")
    @Expose
     var orderStatusText: String? = null

    @SerializedName("orderId")
    @Expose
     var orderId: String? = null

    @SerializedName("addValuePrice")
    @Expose
     var addValuePrice: String? = null

    @SerializedName("orderType")
    @Expose
     var orderType: String = ""

    @SerializedName("cityName")
    @Expose
     var cityName: String? = null

    @SerializedName("dateOrder")
    @Expose
     var dateOrder: String? = null

    @SerializedName("departmentName")
    @Expose
     var departmentName: String? = null

    @SerializedName("description")
    @Expose
     var description: String? = null

    /**
     * The JSON key is singular, but its value is read as a list of SubDepartment objects.
     */
    @SerializedName("subDepartmentId")
    @Expose
     var subDepartmentIds: ArrayList<SubDepartment>? = null

    @SerializedName("orderImages")
    @Expose
     var orderImages: ArrayList<String>? = null

    /**
     * Read from the key timeMillSecand; stays null when that key is absent.
     */
    @SerializedName("timeMillSecand")
    @Expose
     var timeMillis: Long?=null


    @SerializedName("orderAdvertiseNumber")
    @Expose
     var orderAdvertiseNumber: String? = null

    @SerializedName("timeData")
    @Expose
     var timeData: String? = null

    /**
     * Stays 0.0 when the key is absent, which can't be told apart from a real coordinate of zero.
     */
    @SerializedName("latitude")
    @Expose
     var latitude: Double = 0.0

    @SerializedName("longitude")
    @Expose
     var longitude: Double = 0.0

    @SerializedName("orderDeliveryType")
    @Expose
     var orderDeliveryType: String? = null

    @SerializedName("orderNumber")
    @Expose
     var orderNumber: String? = null

    @SerializedName("timeAdd")
    @Expose
     var timeAdd: String? = null

    @SerializedName("time")
    @Expose
     var time: String? = null

    @SerializedName("date")
    @Expose
     var date: String? = null

    @SerializedName("numberSeen")
    @Expose
     var numberSeen: String? = null

    @SerializedName("orderDetails")
    @Expose
     var orderDetails: String? = null

    /**
     * Starts as an empty User, so its fields can be read without a null check when the key is
     * absent.
     */
    @SerializedName("user")
    @Expose
     var user: User = User()

    /**
     * Starts empty, so an order with no products key iterates as zero products.
     */
    @SerializedName("products")
    @Expose
    var products: ArrayList<Products> = ArrayList()

    /**
     * Gson calls this no-argument constructor, so the property initializers above run and supply
     * the defaults for keys missing from the JSON.
     */
    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Datum?> = object : Parcelable.Creator<Datum?> {
            override fun createFromParcel(`in`: Parcel): Datum? {
                return if (`in`.readInt() != 0) Datum() else null
            }

            override fun newArray(size: Int): Array<Datum?> {
                return arrayOfNulls(size)
            }
        }
    }
}
