/*
 * Gson-mapped reply of the notifications call; each field reads the JSON key named in its
 * @SerializedName.
 */
package common.notification.data.api.model

import app.push.model.notification.data.NotificationItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The notifications list returned by ProviderApi.getNotifications. Status "1" carries the list;
 * a code containing "419" means the user must sign in again.
 */
class NotificationsResponse {
    @Expose
    @SerializedName("status")
    val status: String? = null

    /**
     * The "" default holds when the reply has no code key, but an explicit JSON null is written by
     * reflection past Kotlin's non-null type.
     */
    @Expose
    @SerializedName("code")
    val code: String = ""

    @Expose
    @SerializedName("message")
    val message: String? = null

    @Expose
    @SerializedName("data")
    val data: ArrayList<NotificationItem>? = null
}
