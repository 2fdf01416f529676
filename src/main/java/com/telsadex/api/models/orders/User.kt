/*
 * A Gson model of the user attached to each Datum, in which every field is a nullable string.
 */
package com.telsadex.api.models.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class User {

    @SerializedName("clientId")
    @Expose
     var clientId: String? = null

    /**
     * This key is snake_case, unlike the other keys here.
     */
    @SerializedName("user_id")
    @Expose
     var userId: String? = null

    @SerializedName("userName")
    @Expose
     var userName: String? = null

    @SerializedName("image")
    @Expose
     var image: String? = null

    /**
     * Read from the key phoneNo.
     */
    @SerializedName("phoneNo")
    @Expose
     var phoneNumber: String? = null
}
