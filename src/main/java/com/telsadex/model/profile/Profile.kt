/*
 * Describes one account as the server returns it, nested in AuthResponse and ProfileResponse:
 * contact and location, delivery settings, working hours, department and notification data. Gson
 * fills each @Expose field from the JSON key named in SerializedName, and keys missing from the
 * reply keep the initial values below. Most values are nullable strings, so a number sent by the
 * server is kept as its text. The var fields can also be changed by the app after parsing.
 */
package com.telsadex.model.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.telsadex.network.model.department.SubDepartment

import java.util.ArrayList

class Profile {
    @Expose
    @SerializedName("haveDelivery")
    var haveDelivery: Boolean = false

    @Expose
    @SerializedName("haveDeliveryDelegate")
    val haveDeliveryDelegate: Boolean = false

    @Expose
    @SerializedName("rating")
    var rating: String? = null

    @Expose
    @SerializedName("userType")
    var userType: String? = null

    @Expose
    @SerializedName("enterEmployee")
    var enterEmployee: String? = null

    @Expose
    @SerializedName("status")
    var status: String? = null

    @Expose
    @SerializedName("checkStatus")
    var checkStatus: String? = null

    @Expose
    @SerializedName("deviceID")
    var deviceID: String? = null

    @Expose
    @SerializedName("amount")
    var amount: String? = null

    @Expose
    @SerializedName("amountStatus")
    var amountStatus: String? = null

    @Expose
    @SerializedName("activitionStatus")
    var activitionStatus: String? = null

    @Expose
    @SerializedName("activitionCode")
    var activitionCode: String? = null

    @Expose
    @SerializedName("language")
    var language: String? = null

    /**
     * JvmName fixes the Java accessors as getIsNotify and setIsNotify. Without it, a property
     * starting with "is" would expose isNotify() and setNotify() to Java callers.
     */
    @Expose
    @SerializedName("isNotify")
    @get:JvmName("getIsNotify") @set:JvmName("setIsNotify")
    var isNotify: String? = null

    @Expose
    @SerializedName("deviceType")
    var deviceType: String? = null

    @Expose
    @SerializedName("linkAndroid")
    var linkAndroid: String? = null

    @Expose
    @SerializedName("linkApple")
    var linkApple: String? = null

    @Expose
    @SerializedName("googleKey")
    var googleKey: String? = null

    @Expose
    @SerializedName("employeeId")
    var employeeId: String? = null

    @Expose
    @SerializedName("employeeName")
    var employeeName: String? = null

    @Expose
    @SerializedName("time")
    var time: String? = null

    /**
     * Boxed Double?, so a missing key leaves null rather than zero, and callers must null-check it
     * before arithmetic.
     */
    @Expose
    @SerializedName("addValuePrice")
    val addValuePrice: Double? = null

    @Expose
    @SerializedName("onlineAvailability")
    val onlineAvailability: String? = null

    @Expose
    @SerializedName("priceKm")
    val priceKm: String? = null

    @Expose
    @SerializedName("minVaraibleDeliveryPrice")
    val minVaraibleDeliveryPrice: String? = null

    @Expose
    @SerializedName("checkData")
    var checkData: String? = null

    @Expose
    @SerializedName("maxDeliveryDistance")
    val maxDeliveryDistance: String? = null

    @Expose
    @SerializedName("kindDelivery")
    val kindDelivery: String? = null

    @Expose
    @SerializedName("image")
    var image: String? = null

    @Expose
    @SerializedName("closehour")
    val closehour: String? = null

    @Expose
    @SerializedName("userName")
    var userName: String? = null

    @Expose
    @SerializedName("openhour")
    val openhour: String? = null

    @Expose
    @SerializedName("providerName")
    var providerName: String? = null

    @Expose
    @SerializedName("shareProvider")
    val shareProvider: String? = null

    /**
     * Read from the JSON key subDepartmentId but typed as a list, so the server must send an array
     * of SubDepartment objects there. Any other shape makes Gson fail the whole parse.
     */
    @Expose
    @SerializedName("subDepartmentId")
    val subDepartments: ArrayList<SubDepartment>?= null

    @Expose
    @SerializedName("active24Hour")
    val active24Hour: Boolean = false

    @Expose
    @SerializedName("providerName_ar")
    var providerNameAr: String? = null

    /**
     * A non-null Kotlin Double becomes a primitive field, so an explicit JSON null is skipped and
     * leaves 0.0. A reply without min also reads as 0.0, and max behaves the same way.
     */
    @Expose
    @SerializedName("min")
    val min: Double = 0.0

    @Expose
    @SerializedName("providerName_en")
    var providerNameEn: String? = null

    @Expose
    @SerializedName("max")
    val max: Double = 0.0

    @Expose
    @SerializedName("departmentId")
    var departmentId: String? = null

    @Expose
    @SerializedName("departmentName")
    var departmentName: String? = null

    @Expose
    @SerializedName("color")
    var color: String? = null

    @Expose
    @SerializedName("phoneNo")
    var phoneNo: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("cityId")
    var cityId: String? = null

    @Expose
    @SerializedName("cityName")
    var cityName: String? = null

    @Expose
    @SerializedName("typeDeliveryDepartmentTxt")
    val typeDeliveryDepartmentTxt: String? = null

    @Expose
    @SerializedName("latitude")
    var latitude: Double? = null

    @Expose
    @SerializedName("longitude")
    var longitude: Double? = null

    @Expose
    @SerializedName("address")
    var address: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("description_ar")
    var descriptionAr: String? = null

    @Expose
    @SerializedName("description_en")
    var descriptionEn: String? = null

    @Expose
    @SerializedName("distance")
    var distance: String? = null

    @Expose
    @SerializedName("linkProvider")
    var linkProvider: String? = null

    /**
     * Long? accepts a JSON number or a numeric string. A value with a fractional part, such as
     * 12.5, makes the parse fail.
     */
    @Expose
    @SerializedName("commercialNo")
    var commercialNo: Long? = null


    /**
     * Mapped from user_id and defaults to an empty string. An explicit JSON null is still written
     * here by Gson's reflection, so the non-null Kotlin type is not enforced.
     */
    @Expose
    @SerializedName(value = "user_id")
    var userId: String = ""

    @Expose
    @SerializedName("deliveryPrice")
    var deliveryPrice: String = ""

    /**
     * Nullable but starting at false, so a missing key reads as false while an explicit null gives
     * null.
     */
    @Expose
    @SerializedName("delegateLive")
    var delegateLive: Boolean? = false

}
