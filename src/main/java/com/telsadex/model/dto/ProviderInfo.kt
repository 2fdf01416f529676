/*
 * Gson model that receives one provider object from JSON, with each property bound to the exact
 * key in its SerializedName annotation and no logic of its own. Its keys and types repeat
 * ProviderDetails one for one, so a key changed in one class is not carried to the other.
 * Properties are mutable and public, and absent keys keep the initial values: null for most, false
 * for haveDelivery, and empty strings for userId and deliveryPrice.
 */
package com.telsadex.model.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/*
* Model Class For providers
* */
class ProviderInfo {
    @SerializedName("userType")
    @Expose
    var userType: String? = null

    @SerializedName("enterEmployee")
    @Expose
    var enterEmployee: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("checkStatus")
    @Expose
    var checkStatus: String? = null

    /**
     * The key is deviceID with capital letters; Gson's match is exact, so deviceId or deviceid in
     * JSON would leave this null.
     */
    @SerializedName("deviceID")
    @Expose
    var deviceId: String? = null

    @SerializedName("amount")
    @Expose
    var amount: String? = null

    @SerializedName("amountStatus")
    @Expose
    var amountStatus: String? = null

    @SerializedName("activitionStatus")
    @Expose
    var activitionStatus: String? = null

    @SerializedName("activitionCode")
    @Expose
    var activitionCode: String? = null

    @SerializedName("language")
    @Expose
    var language: String? = null

    /**
     * Without these JvmName overrides Java code would see isNotify() and setNotify(); they fix the
     * names to getIsNotify and setIsNotify.
     */
    @SerializedName("isNotify")
    @Expose
    @get:JvmName("getIsNotify") @set:JvmName("setIsNotify")
    var isNotify: String? = null

    @SerializedName("deviceType")
    @Expose
    var deviceType: String? = null

    @SerializedName("linkAndroid")
    @Expose
    var linkAndroid: String? = null

    @SerializedName("linkApple")
    @Expose
    var linkApple: String? = null

    @SerializedName("googleKey")
    @Expose
    var googleKey: String? = null

    @SerializedName("employeeId")
    @Expose
    var employeeId: String? = null

    @SerializedName("employeeName")
    @Expose
    var employeeName: String? = null

    @SerializedName("time")
    @Expose
    var time: String? = null

    @SerializedName("checkData")
    @Expose
    var checkData: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null

    @SerializedName("userName")
    @Expose
    var userName: String? = null

    @SerializedName("providerName")
    @Expose
    var providerName: String? = null

    @SerializedName("providerName_ar")
    @Expose
    var providerNameAr: String? = null

    @SerializedName("providerName_en")
    @Expose
    var providerNameEn: String? = null

    @SerializedName("departmentId")
    @Expose
    var departmentId: String? = null

    @SerializedName("departmentName")
    @Expose
    var departmentName: String? = null

    @SerializedName("color")
    @Expose
    var color: String? = null

    @SerializedName("phoneNo")
    @Expose
    var phoneNo: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("cityId")
    @Expose
    var cityId: String? = null

    @SerializedName("cityName")
    @Expose
    var cityName: String? = null

    /**
     * Gson parses a bare or quoted number into this Double; any other text aborts the whole
     * deserialization.
     */
    @SerializedName("latitude")
    @Expose
    var latitude: Double? = null

    @SerializedName("longitude")
    @Expose
    var longitude: Double? = null

    @SerializedName("address")
    @Expose
    var address: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("description_ar")
    @Expose
    var descriptionAr: String? = null

    @SerializedName("description_en")
    @Expose
    var descriptionEn: String? = null

    @SerializedName("distance")
    @Expose
    var distance: String? = null

    @SerializedName("linkProvider")
    @Expose
    var linkProvider: String? = null

    /**
     * Long, so a fractional or non-numeric value fails the parse instead of being truncated.
     */
    @SerializedName("commercialNo")
    @Expose
    var commercialNo: Long? = null

    /**
     * Defaults to false when the key is missing, so absence reads the same as an explicit false.
     */
    @SerializedName("haveDelivery")
    @Expose
    var haveDelivery: Boolean = false

    @SerializedName("rating")
    @Expose
    var rating: String? = null


    @SerializedName("user_id")
    @Expose
    var userId: String = ""

    /**
     * A missing key leaves "", and an explicit null overwrites it with null; both cases reach
     * readers.
     */
    @SerializedName("deliveryPrice")
    @Expose
    var deliveryPrice: String? = ""
}
