/*
 * Declares the Retrofit endpoints used once an account is signed in: products and their sections,
 * orders, comments, chat, favourites, search history, notifications, provider and employee
 * profiles, and delivery settings. Nearly every method names the acting account in the user_id
 * header. It sends its data as url-encoded form fields, or as multipart parts when files are
 * attached. Each method only returns a Call, so nothing is sent until the caller executes or
 * enqueues it. Several reply types share a simple name, so they are imported under aliases
 * (CommentsResponse, OrderConfirm, ProviderResponse2), and one is written out with its full
 * package.
 */
package com.telsadex.network

import com.telsadex.api.models.orders.OrderResponse
import com.telsadex.api.models.orders.OrdersResponse
import com.telsadex.api.models.provider.ProviderResponse
import com.telsadex.api.models.provider.ProviderResult
import com.telsadex.api.models.sections.SectionsResponse
import com.telsadex.data.model.ChatResponse
import com.telsadex.model.auth.AuthResponse
import com.telsadex.model.provider.ProviderResponse as CommentsResponse
import com.telsadex.model.delivery.PriceResponse
import com.telsadex.model.dto.ApiResponse
import com.telsadex.model.order.OrderResponse as OrderConfirm
import com.telsadex.model.payload.ReviewResponse
import com.telsadex.model.products.ProductsResponse
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.model.search.ProviderResponse as ProviderResponse2
import com.telsadex.model.search.SearchResponse
import com.telsadex.model.terms.TermsResponse
import com.telsadex.model.wrapper.DataWrapper
import com.telsadex.network.model.contact.ContactResponse
import com.telsadex.network.model.conversation.ConversationList
import com.telsadex.network.model.department.DepartmentEnvelope
import com.telsadex.network.model.department.DepartmentResponse
import common.notification.data.api.model.NotificationsResponse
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

interface ProviderApi {
    /**
     * Every text value must already be wrapped as a RequestBody. Only image and sizes may be null,
     * and they are then omitted, while the eight other text parts are always sent.
     */
    @Multipart
    @POST("addProductProvider")
    fun addProductProvider(
        @Header("user_id")user_id:String
        ,  @Part image: MultipartBody.Part?,
        @Part("description_ar") description_ar: RequestBody,
        @Part("description_en") description_en: RequestBody,
        @Part("productName_ar") productName_ar: RequestBody,
        @Part("productName_en") productName_en: RequestBody,
        @Part("price") price: RequestBody,
        @Part("counter") counter: RequestBody,
        @Part("departProductId") departProductId: RequestBody,
        @Part("allowSize") allowSize: RequestBody,
        @Part("sizes") sizes: RequestBody?
    ): Call<ProductsResponse>

    /**
     * The two passwords and employeeId go as form fields, the account goes in the header, and the
     * reply is a full ProfileResponse.
     */
    @FormUrlEncoded
    @POST("editPassword")
    fun editPassword(
        @Header("user_id")user_id:String,
        @Field("employeeId") employeeId: String,
        @Field("oldPassword") oldPassword: String,
        @Field("newPassword") newPassword: String
    ): Call<ProfileResponse>

    /**
     * Posts to deleteProductPost, which is a different path from the deleteProductProvider used
     * further down, although both take only a productId.
     */
    @FormUrlEncoded
    @POST("deleteProductPost")
    fun deleteProduct(
        @Header("user_id")user_id:String,
        @Field("productId") productId:String):Call<ApiResponse>

    /**
     * orderStatus is sent as free text. The reply decodes to the orders-package OrderResponse, not
     * to the OrderConfirm alias that confirmOrderWithImage returns.
     */
    @FormUrlEncoded
    @POST("changeOrderStatus")
    fun changeOrderStatus(
        @Header("user_id")user_id:String,
        @Field("orderId") orderId:String,
        @Field("orderStatus") orderStatus:String):Call<OrderResponse>
    /**
     * Returns CommentsResponse, the alias for com.telsadex.model.provider.ProviderResponse, not
     * the provider-list type that shares its simple name.
     */
    @FormUrlEncoded
    @POST("allCommentPost")
    fun getProductComments(
        @Header("user_id")user_id:String,
        @Field("productId") productId:String):Call<CommentsResponse>

    /**
     * type and page are plain strings, so the caller converts page numbers itself: page 2 is
     * passed as "2".
     */
    @FormUrlEncoded
    @POST("detailsProviderApp")
    fun getProviderDetails(
        @Header("user_id")user_id:String,
        @Field("providerId") providerId:String,
        @Field("type") type:String,
        @Field("page") page:String):Call<ReviewResponse>


    /**
     * images and deleteImage are lists, and each element becomes its own part. For example, two
     * new files and one removed image produce two file parts and one deleteImage part. An empty
     * list adds no parts of that name.
     */
    @Multipart
    @POST("editProductNew")
    fun editProductNew(
        @Header("user_id")user_id:String,
        @Part images: ArrayList<MultipartBody.Part>,
        @Part("productId") productId: RequestBody,
        @Part("description_ar") description_ar: RequestBody,
        @Part("description_en") description_en: RequestBody,
        @Part("deleteImage") deleteImage: ArrayList<RequestBody>
    ): Call<ProductsResponse>

    /**
     * Multipart form of the confirmOrder path that can also carry an image. employeeId, both
     * orderDetails parts and image are skipped when null. Every price, place, date and time part
     * is required. The reply is OrderConfirm, not ApiResponse.
     */
    @Multipart
    @POST("confirmOrder")
    fun confirmOrderWithImage(
        @Header("user_id")user_id:String,
        @Part("clientId") clientId: RequestBody,
        @Part("employeeId") employeeId: RequestBody?,
        @Part("orderType") orderType: RequestBody,
        @Part("orderDetails_ar") orderDetails_ar: RequestBody?,
        @Part("orderDetails_en") orderDetails_en: RequestBody?,
        @Part("kindBuy") kindBuy: RequestBody,
        @Part("orderDeliveryType") orderDeliveryType: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("date") date: RequestBody,
        @Part("time") time: RequestBody,
        @Part("address") address: RequestBody,
        @Part("totalPrice") totalPrice: RequestBody,
        @Part("orderPrice") orderPrice: RequestBody,
        @Part("orderTax") orderTax: RequestBody,
        @Part("orderPriceBeforeTax") orderPriceBeforeTax: RequestBody,
        @Part("deliveryPrice") deliveryPrice: RequestBody,
        @Part image: MultipartBody.Part?
    ): Call<OrderConfirm>
    /**
     * Shares the orders-package OrderResponse reply type with changeOrderStatus and
     * getConfirmOrderDetails.
     */
    @FormUrlEncoded
    @POST("detailsOrderAdvertise")
    fun getAdvertiseOrderDetails(
        @Header("user_id")user_id:String,
        @Field("orderId")orderId:String
    ): Call<OrderResponse>
    /**
     * Sends the product id together with its provider id.
     */
    @FormUrlEncoded
    @POST("likePost")
    fun likePost(
        @Header("user_id")user_id:String,
        @Field("productId") productId: String,
        @Field("providerId") providerId: String
    ): Call<ApiResponse>

    /**
     * Unlike the other methods here, the reply decodes to AuthResponse.
     */
    @FormUrlEncoded
    @POST("addProviderEmployee")
    fun addProviderEmployee(
        @Header("user_id")user_id:String,
        @Field("employeeName") employeeName: String,
        @Field("phoneNo") phoneNo: String,
        @Field("email") email: String,
        @Field("password") password: String
    ): Call<AuthResponse>

    @FormUrlEncoded
    @POST("deleteNotification")
    fun deleteNotification(
        @Header("user_id")user_id:String,
        @Field("notificationId") notificationId: String
    ): Call<ApiResponse>

    /**
     * The device id and type go as form fields for the account named in the user_id header.
     */
    @FormUrlEncoded
    @POST("updateToken")
    fun updateToken(
        @Header("user_id") user_id: String,
        @Field("deviceID") deviceID: String,
        @Field("deviceType") deviceType: String
    ): Call<ApiResponse>

    /**
     * active24Hour is sent as "true" or "false". openhour and closehour are non-null, so they are
     * always sent, even when active24Hour is true.
     */
    @FormUrlEncoded
    @POST("editTimeHour")
    fun editTimeHour(
        @Header("user_id")user_id:String,
        @Field("active24Hour") active24Hour: Boolean,
        @Field("openhour") openhour: String,
        @Field("closehour") closehour: String
    ): Call<ApiResponse>

    @FormUrlEncoded
    @POST("deleteConfirmOrder")
    fun deleteConfirmedOrder(
        @Header("user_id")user_id:String,
        @Field("orderId") orderId: String
    ): Call<ApiResponse>

    /**
     * The request has no body annotation and posts an empty body, so the profile is chosen by the
     * header alone.
     */
    @POST("userProfile")
    fun getUserProfile(
        @Header("user_id")user_id:String
    ): Call<ProfileResponse>
    /**
     * type is a Boolean and travels as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("acceptRejectOrders")
    fun acceptRejectOrder(
        @Header("user_id")user_id:String,
        @Field("type") type: Boolean,
        @Field("orderId") orderId: String
    ): Call<ApiResponse>
    /**
     * Each element of images becomes a separate file part. Unlike editProductNew, there is no
     * productId and no deleteImage list.
     */
    @Multipart
    @POST("addProductNew")
    fun addProductNew(
        @Header("user_id")user_id:String,
        @Part images: ArrayList<MultipartBody.Part>,
        @Part("description_ar") description_ar: RequestBody,
        @Part("description_en") description_en: RequestBody
    ): Call<ProductsResponse>

    /**
     * employeeId is nullable. Passing null leaves that field out, so only deviceID is sent along
     * with the header.
     */
    @FormUrlEncoded
    @POST("logOutApp")
    fun logOutApp(
        @Header("user_id")user_id:String,
        @Field("employeeId") employeeId: String?,
        @Field("deviceID") deviceID: String
    ): Call<ApiResponse>

    /**
     * Header-only request with an empty body, and the sections come back as SectionsResponse.
     */
    @POST("allDepartProductApp")
    fun getDepartProducts(
        @Header("user_id")user_id:String,
    ): Call<SectionsResponse>
    @FormUrlEncoded
    @POST("deleteProviderEmployee")
    fun deleteProviderEmployee(
        @Header("user_id")user_id:String,
        @Field("employeeId") employeeId: String
    ): Call<ApiResponse>

    @FormUrlEncoded
    @POST("deleteDepartProductApp")
    fun deleteDepartProduct(
        @Header("user_id")user_id:String,
        @Field("departProductId") departProductId: String
    ): Call<ApiResponse>

    /**
     * All four filters are non-null strings, so every filter field is always sent, and paging uses
     * the page string.
     */
    @FormUrlEncoded
    @POST("otherProviders")
    fun getOtherProviders(
        @Header("user_id")user_id:String,
        @Field("page") page: String,
        @Field("departmentId") departmentId: String,
        @Field("subDepartmentId") subDepartmentId: String,
        @Field("cityId") cityId: String
    ): Call<ProviderResult>
    /**
     * Updates the two name fields, suffixed _en and _ar, of the section named by departProductId.
     */
    @FormUrlEncoded
    @POST("editDepartProductApp")
    fun editDepartProduct(
        @Header("user_id")user_id:String,
        @Field("departProductId") departProductId: String,
        @Field("departProductName_en") departProductName_en: String,
        @Field("departProductName_ar") departProductName_ar: String
    ): Call<ApiResponse>

    /**
     * Returns the same ReviewResponse type as getProviderDetails and getProductsDelivery, and type
     * and page are strings built by the caller.
     */
    @FormUrlEncoded
    @POST("allProductProvider")
    fun getProductsByProvider(
        @Header("user_id")user_id:String,
        @Field("providerId") providerId: String,
        @Field("type") type: String,
        @Field("page")page:String
    ) : Call<ReviewResponse>

    /**
     * Takes no header and no fields, and posts an empty body.
     */
    @POST("allTerms_Condition")
    fun getTermsAndConditions(): Call<TermsResponse>

    /**
     * Same path and field as AuthApi.getAllDepartments, also reachable through this interface.
     */
    @FormUrlEncoded
    @POST("allDepartment")
    fun getAllDepartments(@Field("userType") userType: String): Call<DepartmentResponse>

    /**
     * The field name reciverId has to keep its exact spelling, because Retrofit sends annotation
     * names verbatim.
     */
    @FormUrlEncoded
    @POST("allMessageConversation")
    fun getConversationMessages(@Header("user_id")user_id:String,@Field("reciverId") reciverId: String):Call<ChatResponse>
    /**
     * Written with its full package because ProviderResponse in this file already means the
     * api.models.provider type that getFavorites returns.
     */
    @POST("allProviderEmployee")
    fun getProviderEmployees(@Header("user_id")user_id: String): Call<com.telsadex.network.model.employee.ProviderResponse>
    @FormUrlEncoded
    @POST("deleteConversation")
    fun deleteConversation(@Header("user_id")user_id:String,
                           @Field("conversationId") conversationId:String):Call<ApiResponse>
    /**
     * employeeId is omitted when null, and the reply is the api.models.provider ProviderResponse.
     */
    @FormUrlEncoded
    @POST("getfavorites")
    fun getFavorites(
        @Header("user_id")user_id:String,
        @Field("employeeId")employeeId:String?
    ):Call<ProviderResponse>
    @FormUrlEncoded
    @POST("historySearch")
    fun saveHistorySearch(
        @Header("user_id")user_id:String,
        @Field("secondId") secondId: String
    ): Call<ApiResponse>
    /**
     * The Call's type argument is nullable, so Kotlin callers must handle a null body when they
     * read the response.
     */
    @FormUrlEncoded
    @POST("otherProvidersSearch")
    fun searchOtherProviders(
        @Header("user_id")user_id:String,
        @Field("providerName") providerName: String
    ):Call<ProviderResponse2?>
    /**
     * All four complaint values are non-null form fields sent along with the header account.
     */
    @FormUrlEncoded
    @POST("sendComplaint")
    fun sendComplaint(
        @Header("user_id")user_id:String,
        @Field("userName") userName: String,
        @Field("phoneNo") phoneNo: String,
        @Field("title") title: String,
        @Field("message") message: String
    ): Call<ApiResponse>
    /**
     * employeeId is left out when null, while type and orderType are always sent as given.
     */
    @FormUrlEncoded
    @POST("allConfirmOrderUserProvider")
    fun getConfirmedOrdersForProvider(
        @Header("user_id")user_id:String,
        @Field("type") type: String,
        @Field("employeeId") employeeId: String?,
        @Field("orderType") orderType: String
    ):Call<OrdersResponse>
    /**
     * Header-only request with an empty body, and the reply is a ConversationList.
     */
    @POST("allConversationUser")
    fun getConversations(
        @Header("user_id")user_id:String,)
            :Call<ConversationList>
    @FormUrlEncoded
    @POST("detailsConfirmOrder")
    fun getConfirmOrderDetails(
        @Header("user_id")user_id:String,
        @Field("orderId") orderId: String
    ):Call<OrderResponse>
    /**
     * arrayRange is a list, so each id becomes a repeated arrayRange field in list order:
     * ["3","1"] is sent as arrayRange=3&arrayRange=1.
     */
    @FormUrlEncoded
    @POST("rangeDepartProduct")
    fun rangeDepartProducts(
        @Header("user_id")user_id:String,
        @Field("arrayRange") arrayRange: ArrayList<String>
    ):Call<ApiResponse>
    /**
     * rating is a Float and is sent in its string form: 4.5f becomes "4.5" and 4f becomes "4.0".
     */
    @FormUrlEncoded
    @POST("userRatingProvider")
    fun rateProvider(
        @Header("user_id")user_id:String,
        @Field("secondId") secondId: String,
        @Field("rating") rating: Float
    ): Call<ApiResponse>
    /**
     * Url-encoded version of the confirmOrder path, carrying only ids, type and details.
     * employeeId and orderType are dropped when null, and the reply is a plain ApiResponse.
     */
    @FormUrlEncoded
    @POST("confirmOrder")
    fun confirmOrder(
        @Header("user_id")user_id:String,
        @Field("clientId") clientId: String,
        @Field("employeeId") employeeId: String?,
        @Field("orderType") orderType: String?,
        @Field("orderDetails_ar") orderDetails_ar: String,
        @Field("orderDetails_en") orderDetails_en: String
    ): Call<ApiResponse>
    /**
     * Needs only departmentId and sends no user header.
     */
    @FormUrlEncoded
    @POST("allSubDepartment")
    fun getAllSubDepartments(@Field("departmentId")departmentId:String):Call<DepartmentEnvelope>

    /**
     * Sends no user_id header. file is the only raw part, and type, duration and name are text
     * parts that must all be supplied. The reply decodes to DataWrapper.
     */
    @Multipart
    @POST("uploadInChat")
    fun uploadChatFile(
        @Part("type") type: RequestBody,
        @Part file: MultipartBody.Part,
        @Part("duration") duration: RequestBody,
        @Part("name") name: RequestBody
    ): Call<DataWrapper>
    /**
     * The comment text comes before commentId in the parameter list, so callers must pass the
     * arguments in that order.
     */
    @FormUrlEncoded
    @POST("editComment")
    fun editComment(
        @Header("user_id")user_id:String,
        @Field("comment") comment:String,
        @Field("commentId") commentId:String
    ):Call<ApiResponse>

    /**
     * reciverId and conversationId both go as form fields with the header account.
     */
    @FormUrlEncoded
    @POST("sendBing")
    fun sendBing(
        @Header("user_id")user_id:String,
        @Field("reciverId") reciverId: String,
        @Field("conversationId") conversationId: String
    ):Call<ApiResponse>

    /**
     * Sends no user header. latitude and longitude are nullable Doubles: a null coordinate drops
     * that field, and a present one is sent as its text, so 24.7 becomes "24.7".
     */
    @FormUrlEncoded
    @POST("calculateDeliveryPrice")
    fun calculateDeliveryPrice(
        @Field("providerId") providerId: String,
        @Field("latitude") latitude: Double?,
        @Field("longitude") longitude: Double?
    ):Call<PriceResponse>

    /**
     * Takes the same parts as addProductProvider plus productId, and image and sizes are omitted
     * when null.
     */
    @Multipart
    @POST("editProductProvider")
    fun editProductProvider(
        @Header("user_id")user_id:String,
        @Part image: MultipartBody.Part?,
        @Part("productId") productId: RequestBody,
        @Part("description_ar") description_ar: RequestBody,
        @Part("description_en") description_en: RequestBody,
        @Part("productName_ar") productName_ar: RequestBody,
        @Part("productName_en") productName_en: RequestBody,
        @Part("price") price: RequestBody,
        @Part("counter") counter: RequestBody,
        @Part("departProductId") departProductId: RequestBody,
        @Part("allowSize") allowSize: RequestBody,
        @Part("sizes") sizes: RequestBody?
    ): Call<ProductsResponse>


    /**
     * Sends no header. Both accounts and their devices travel as fields. Only employeeOneId is
     * nullable and dropped when null, while employeeTwoId is always sent.
     */
    @FormUrlEncoded
    @POST("switchUser")
    fun switchUser(
        @Field("userOneId") userOneId: String,
        @Field("deviceOneId") deviceOneId: String,
        @Field("userTwoId") userTwoId: String,
        @Field("deviceTwoId") deviceTwoId: String,
        @Field("employeeOneId") employeeOneId: String?,
        @Field("employeeTwoId") employeeTwoId: String,
        @Field("deviceType") deviceType: String
    ): Call<ProfileResponse>
    /**
     * Identifies the employee by the employeeId part instead of a header, and the image is
     * optional.
     */
    @Multipart
    @POST("editProviderEmployeeProfile")
    fun editProviderEmployeeProfile(
        @Part("employeeId") employeeId: RequestBody,
        @Part("employeeName") employeeName: RequestBody,
        @Part("phoneNo") phoneNo: RequestBody,
        @Part("email") email: RequestBody,
        @Part image: MultipartBody.Part?
    ): Call<ProfileResponse>


    /**
     * Sends the other id as secondId, the same field name used by rateProvider and
     * saveHistorySearch.
     */
    @FormUrlEncoded
    @POST("favoritProviderUser")
    fun favoriteProvider(
        @Header("user_id")user_id:String,
        @Field("secondId") secondId: String
    ):Call<ApiResponse>
    @FormUrlEncoded
    @POST("deleteProductProvider")
    fun deleteProductProvider(
        @Header("user_id")user_id:String,
        @Field("productId")productId:String
    ):Call<ApiResponse>

    /**
     * Both productId and comment are required form fields.
     */
    @FormUrlEncoded
    @POST("commentPost")
    fun commentPost(
        @Header("user_id")user_id:String,
        @Field("productId") productId: String,
        @Field("comment") comment: String
    ):Call<ApiResponse>
    /**
     * haveDelivery goes as "true" or "false". The three Double values are omitted when null, so a
     * caller can send only the pricing values it has, while kindDelivery and
     * minVaraibleDeliveryPrice are always sent.
     */
    @FormUrlEncoded
    @POST("editDelivery")
    fun editDelivery(
        @Header("user_id")user_id:String,
        @Field("haveDelivery") haveDelivery: Boolean,
        @Field("kindDelivery") kindDelivery: String,
        @Field("maxDeliveryDistance") maxDeliveryDistance: Double?,
        @Field("priceKm") priceKm: Double?,
        @Field("deliveryPrice") deliveryPrice: Double?,
        @Field("minVaraibleDeliveryPrice") minVaraibleDeliveryPrice: String
    ):Call<ApiResponse>
    /**
     * Header-only request with an empty body, and the reply is a SearchResponse.
     */
    @POST("allHistorySearch")
    fun getAllHistorySearch(
        @Header("user_id")user_id:String,
    ):Call<SearchResponse>
    /**
     * Filters the listed orders by the orderStatus string sent as a form field.
     */
    @FormUrlEncoded
    @POST("allOrderAdvertise")
    fun getOrdersByStatus(
        @Header("user_id")user_id:String,
        @Field("orderStatus") orderStatus: String
    ):Call<OrdersResponse>
    /**
     * page is a string built by the caller, and the reply is a ReviewResponse.
     */
    @FormUrlEncoded
    @POST("allProductProviderDelivery")
    fun getProductsDelivery(
        @Header("user_id")user_id:String,
        @Field("page")page:String
    ):Call<ReviewResponse>
    /**
     * Takes no header and no fields, and posts an empty body.
     */
    @POST("callus")
    fun callUs(): Call<ContactResponse>

    @FormUrlEncoded
    @POST("checkedProduct")
    fun checkProduct(@Header("user_id")user_id:String,
                     @Field("productId") productId:String):
            Call<ApiResponse>
    /**
     * Multipart profile edit. The subDepartmentId list yields one part per element. image and the
     * six nullable text parts are left out when null, so only the optional values supplied reach
     * the server.
     */
    @Multipart
    @POST("editProfileProvider")
    fun editProfileProvider(
        @Header("user_id")user_id:String,
        @Part image: MultipartBody.Part?, // Nullable image
        @Part("providerName_en") providerName_en: RequestBody,
        @Part("providerName_ar") providerName_ar: RequestBody,
        @Part("phoneNo") phoneNo: RequestBody,
        @Part("email") email: RequestBody,
        @Part("departmentId") departmentId: RequestBody,
        @Part("subDepartmentId") subDepartmentId: ArrayList<RequestBody>, // Array of subDepartmentIds
        @Part("cityId") cityId: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("address") address: RequestBody,
        @Part("passwordEmployee") passwordEmployee: RequestBody?,
        @Part("description_ar") description_ar: RequestBody?,
        @Part("description_en") description_en: RequestBody?,
        @Part("linkProvider") linkProvider: RequestBody?,

        @Part("commercialNo") commercialNo: RequestBody?,
        @Part("deliveryPrice") deliveryPrice: RequestBody?,
    ): Call<ProfileResponse>
    /**
     * Looks up an employee by the form field alone, without the user_id header.
     */
    @FormUrlEncoded
    @POST("employeeProfile")
    fun getEmployeeProfile(@Field("employeeId") employeeId: String): Call<ProfileResponse>

    /**
     * Needs both productId and commentId to name the comment.
     */
    @FormUrlEncoded
    @POST("deleteComment")
    fun deleteComment(@Header("user_id")user_id:String,
        @Field("productId") productId: String,
        @Field("commentId") commentId: String
    ): Call<ApiResponse>
    /**
     * Header-only request with an empty body, and the reply decodes to NotificationsResponse.
     */
    @POST("allNotification")
    fun getNotifications(
        @Header("user_id")user_id:String
    ): Call<NotificationsResponse>
    /**
     * Creates a section from the two names suffixed _en and _ar, which are the same fields that
     * editDepartProduct later updates by id.
     */
    @FormUrlEncoded
    @POST("addDepartProductApp")
    fun addDepartProduct(@Header("user_id")user_id:String,
        @Field("departProductName_en") departProductName_en: String,
        @Field("departProductName_ar") departProductName_ar: String
    ): Call<ApiResponse>

}
