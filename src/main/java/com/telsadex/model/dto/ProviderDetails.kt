/*
 * Flat Gson model for a provider record: each property is bound to one JSON key by SerializedName,
 * and nothing here validates or converts values beyond Gson's own typing. Most fields are nullable
 * Strings left null when a key is missing, while haveDelivery, userId and deliveryPrice start from
 * non-null defaults. The property set matches ProviderInfo key for key and type for type.
 */
package com.telsadex.model.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/*
Data Model Class for Provider Details
 */
class ProviderDetails {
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
     * Gson matches keys case-sensitively, so only a JSON key spelled deviceID fills deviceId.
     */
    @SerializedName("deviceID")
    @Expose
    var deviceId: String? = null

    /**
     * Kept as text: Gson's String adapter reads a JSON number here as its literal text, so 12.5
     * arrives as "12.5".
     */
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
     * JvmName keeps the Java-visible accessors as getIsNotify and setIsNotify instead of the
     * isNotify and setNotify pair Kotlin generates for an is-prefixed property.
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
     * Numeric-typed, so a value that cannot be read as a number fails the whole parse rather than
     * landing as text.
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

    @SerializedName("commercialNo")
    @Expose
    var commercialNo: Long? = null

    /**
     * An absent key leaves false, so false cannot tell a sent false from a missing key.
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
     * An absent key keeps the empty string, whereas an explicit JSON null sets null, so callers
     * see both "" and null.
     */
    @SerializedName("deliveryPrice")
    @Expose
    var deliveryPrice: String? = ""
}
