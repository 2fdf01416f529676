/*
 * Gson model of one entry in the notifications list, with a nested Data object for what the entry
 * opens. Every property is nullable and starts as null, so a key missing from the JSON leaves that
 * property null.
 */
package app.push.model.notification.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One row of the notifications list: its id (used to delete it), the title shown, and in data
 * the type ("fav", "message", "orderAdvertise" or "order") with the id of the thing it opens.
 */
class NotificationItem {
    @Expose
    @SerializedName("id")
    val id: String? = null

    @Expose
    @SerializedName("title")
    val title: String? = null

    @Expose
    @SerializedName("data")
    val data: Data? = null

    /**
     * Nothing here ties the filled id to type: all four ids are independent nullable fields, so
     * check each one for null before use.
     */
    class Data {
        @Expose
        @SerializedName("type")
        val type: String? = null

        @Expose
        @SerializedName("favoriteId")
        val favoriteId: String? = null

        @Expose
        @SerializedName("messageId")
        val messageId: String? = null

        @Expose
        @SerializedName("advertiseId")
        val advertiseId: String? = null

        @Expose
        @SerializedName("orderId")
        val orderId: String? = null
    }
}
