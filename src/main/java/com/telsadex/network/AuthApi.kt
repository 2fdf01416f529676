/*
 * Declares the Retrofit endpoints for the steps before a user is signed in: creating an account,
 * signing in as a user or as an employee, activating the account, recovering a password, and
 * fetching the department and city lists a sign-up form offers. Each method only builds a Call,
 * and nothing reaches the server until the caller executes or enqueues it. Each relative path is
 * resolved against the base URL the Retrofit instance was built with. Most replies decode to
 * ProfileResponse, and the calls that follow sign-up name the account through the user_id header
 * rather than through a form field.
 */
package com.telsadex.network

import com.telsadex.model.profile.ProfileResponse
import com.telsadex.network.model.city.CityResponse
import com.telsadex.network.model.department.DepartmentResponse
import com.telsadex.network.model.employee.ProviderResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.util.ArrayList

interface AuthApi {
    @FormUrlEncoded
    @POST("allDepartment")
    fun getAllDepartments(@Field("userType") userType: String): Call<DepartmentResponse>



    /**
     * No body annotation is present, so the POST carries an empty body and the provider is known
     * only from the user_id header.
     */
    @POST("allProviderEmployee")
    fun getProviderEmployees(@Header("user_id")user_id: String): Call<ProviderResponse>

    @FormUrlEncoded
    @POST("activeAccount")
    fun activateAccount(@Header("user_id") user_id: String,@Field("activitionCode") activitionCode: String): Call<ProfileResponse>
    /**
     * savedeviceId is a Boolean, so it is sent as its text form, "true" or "false", next to the
     * three string fields.
     */
    @FormUrlEncoded
    @POST("loginEmployee")
    fun loginEmployee(
        @Field("employeeId") employeeId: String,
        @Field("password") password: String,
        @Field("deviceID") deviceID: String,
        @Field("deviceType") deviceType: String,
        @Field("savedeviceId") savedeviceId: Boolean
    ): Call<ProfileResponse>
    @POST("allCity")
    fun getAllCities(): Call<CityResponse>

    @FormUrlEncoded
    @POST("forgetpassword")
    fun forgetPassword(
        @Field("phoneNo") phoneNo: String,
        @Field("type") type: String
    ): Call<ProfileResponse>
    @POST("resendCode")
    fun resendCode(
        @Header("user_id") user_id:String):Call<ProfileResponse>
    /**
     * Sent as a multipart form. image and commercialNo may be null and are then left out.
     * subDepartmentId is a list, so each element becomes its own part under that name: two ids
     * produce two subDepartmentId parts.
     */
    @Multipart
    @POST("signUP")
    fun signUp(
        @Part image: MultipartBody.Part?,
        @Part("providerName_en") providerName_en: RequestBody,
        @Part("providerName_ar") providerName_ar: RequestBody,
        @Part("phoneNo") phoneNo: RequestBody,
        @Part("email") email: RequestBody,
        @Part("departmentId") departmentId: RequestBody,
        @Part("subDepartmentId") subDepartmentId: ArrayList<RequestBody>,
        @Part("cityId") cityId: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("address") address: RequestBody,
        @Part("userType") userType: RequestBody,
        @Part("password") password: RequestBody,
        @Part("passwordEmployee") passwordEmployee: RequestBody,
        @Part("deviceID") deviceID: RequestBody,
        @Part("deviceType") deviceType: RequestBody,
        @Part("commercialNo")  commercialNo :RequestBody?
    ): Call<ProfileResponse>




    /**
     * The account goes in the user_id header, while the code and the new password are sent
     * together as form fields in a single request.
     */
    @FormUrlEncoded
    @POST("confirmPassword")
    fun confirmPassword(
      @Header("user_id") user_id:String,
        @Field("activitionCode") activitionCode: String,
        @Field("newPassword") newPassword: String
    ): Call<ProfileResponse>





    /**
     * Unlike loginEmployee, it identifies the account by phoneNo and adds a userType field.
     * savedeviceId is sent as "true" or "false".
     */
    @FormUrlEncoded
    @POST("signIN")
    fun signIn(
        @Field("phoneNo") phoneNo: String,
        @Field("password") password: String,
        @Field("deviceID") deviceID: String,
        @Field("deviceType") deviceType: String,
        @Field("userType") userType: String,
        @Field("savedeviceId") savedeviceId:Boolean
    ): Call<ProfileResponse>

}
