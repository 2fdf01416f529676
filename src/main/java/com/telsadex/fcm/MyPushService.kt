/*
 * Receives HMS push messages, forwards counters and block state to LiveDataStore, then shows a
 * system notification that opens MainActivity. onMessageReceived turns the message data map into a
 * JSONObject. It posts notifyNumber unless the key is "message", posts the two order counts when
 * they are present, and then hands the object to showNotification. showNotification builds the tap
 * intent with extras chosen by key and wraps it in a PendingIntent kept in a field. It then posts
 * the notification under id 0, so each new notification replaces the one before.
 */
package com.telsadex.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.telsadex.R
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LiveDataStore
import org.json.JSONException
import org.json.JSONObject

class MyPushService : HmsMessageService() {

    /**
     * Overwritten on each showNotification call that gets as far as building the intent.
     */
    private var pendingIntent: PendingIntent? = null

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)



        try {
            val json = JSONObject(remoteMessage.data)

            // Chat messages leave the notification count alone; any other message needs
            // notifyNumber, or getString throws and the catch below drops the whole message
            // without a notification.
            if(json.getString("key") != "message")
                LiveDataStore.notificationsCount.postValue(json.getString("notifyNumber"))

            // postValue may be called from any thread and delivers the value to observers on the
            // main thread.
            if(json.has("ordersNumberKyan")){
                LiveDataStore
                    .ordersCount
                    .postValue(json.getString("ordersNumberKyan"))
            }

            if(json.has("orderAdvertiseNumber")){
                LiveDataStore
                    .advertiseOrdersCount
                    .postValue(json.getString("orderAdvertiseNumber"))
            }
            // "block" and "delete" both publish "block" to blockStatus; the notification is still shown
            // after this.
            if (json.getString("key") == "block" || json.getString("key") == "delete")
            {

                LiveDataStore.blockStatus.postValue("block")

            }
            showNotification(json)

        } catch (e: Exception) {}
    }

    private fun showNotification(json: JSONObject) {


        // Empty defaults let the notification still be built if parsing stops part-way; fields
        // read before the failure are kept.
        var title = ""
        var body = ""
        var key = ""


        try {
            title = json.getString("title")

            body = json.getString("body")
            key = json.getString("key")

            val intent = Intent(this, MainActivity::class.java)

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // Any other key adds no extras, so a tap just opens MainActivity.
            when (key) {
                "message" -> {
                    intent.putExtra("key", "message")
                    intent.putExtra("reciverId", json.getString("reciverId"))
                    intent.putExtra("senderId", json.getString("senderId"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                }

                "order" -> {
                    intent.putExtra("key", "order")
                    intent.putExtra("orderId", json.getString("orderId"))
                    intent.putExtra("orderShape", json.getString("orderShape"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                }

                "orderAdvertise" -> {
                    intent.putExtra("key", "orderAdvertise")
                    // userAdvertiseId goes under the same orderId extra name that the order case
                    // uses; only the key extra differs.
                    intent.putExtra("orderId", json.getString("userAdvertiseId"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                }
            }
            // FLAG_ONE_SHOT lets this intent be sent only once; FLAG_CANCEL_CURRENT keeps an earlier
            // pending tap from handing back its own extras.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT)
        } catch (e: JSONException) {
            // After a JSONException the code still falls through and posts the notification with
            // whatever was read.
            e.printStackTrace()
        }


        // The same id names the builder's channel and the channel created below.
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O on; creating a channel again with an
        // existing id does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(0, notificationBuilder.build())

    }

}
