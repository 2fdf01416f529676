/*
 * Drives the app's push handling under Robolectric and checks what each push leaves behind. Each
 * test feeds a data message in one of two ways: straight into the FCM service's onMessageReceived,
 * or as an HMS messaging-event intent started on the HMS service. Both helpers then drain the main
 * looper. After that the test reads the LiveDataStore counters, the notification posted under ID 0
 * and the intent its tap would fire. Sign-in tests go through signInAsProvider100 after
 * AppHost.backend() has reset the backend. The block and delete pushes must clear the stored user,
 * finish the main screen and start AuthActivity.
 */
package com.telsadex.fcm

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.google.firebase.messaging.RemoteMessage
import com.huawei.hms.push.HmsMessageService
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.backend.deviceIds
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LiveDataStore
import com.telsadex.util.PreferencesStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 45 (push messages: counters, notifications, the new token) and 46 (sign-out by push). */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    /**
     * The Robolectric application; its NotificationManager, notification channels and string
     * resources are what the assertions read.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every read wraps the current NotificationManager in a new shadow.
     * getNotification(0) returns the notification posted under ID 0. Every push here reuses that
     * ID, so each one replaces the last, which is why allNotifications stays at a single entry.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** The host's part for FCM: the service hands the app a data message. */
    private fun fcm(vararg data: Pair<String, String>) {
        // Each pair becomes a string extra of the bundle the RemoteMessage is built from, and the
        // message's data map comes from those extras.
        val bundle = Bundle().apply { data.forEach { putString(it.first, it.second) } }
        // The service is built and created, then onMessageReceived is called directly on the test
        // thread, with no real delivery in between.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        // Runs what the handler posted to the main thread, such as LiveData updates or the
        // sign-out's activity start, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The host's part for HMS Push: the messaging event the push service starts the app's service with. */
    private fun hms(vararg data: Pair<String, String>) {
        // The pairs are serialized into one JSON object as the message body, and the event is
        // typed as a received message.
        val event = Intent(HmsMessageService.ACTION_MESSAGING_EVENT)
            .putExtra(HmsMessageService.EXTRA_MESSAGE_TYPE, "received_message")
            .putExtra(HmsMessageService.EXTRA_MESSAGE_BODY, JSONObject(mapOf(*data)).toString())
        // startCommand(0, 1) hands the intent to the service's onStartCommand with flags 0 and
        // start ID 1.
        Robolectric.buildService(MyPushService::class.java, event).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every value [data] takes from now on (observers of other tests' screens may reset it after). */
    private fun <T> record(data: LiveData<T>) = ArrayList<T>().also { values -> data.observeForever { values += it } }

    /**
     * Reads the Intent saved in the content PendingIntent without sending it, so the extras and
     * flags a tap would carry can be checked without leaving the screen.
     */
    private fun tapIntent(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    /** The user taps the notification: its PendingIntent fires and the activity it names comes up. */
    private fun tap(n: Notification): Activity {
        // Firing the PendingIntent starts its activity; the !! on AppHost's started activity fails
        // the test if nothing was started.
        n.contentIntent.send()
        return AppHost.followStartedActivity()!!
    }

    @Test
    fun anOrderPushCountsOnTheMainScreenAndItsNotificationOpensTheOrder() {
        // signInAsProvider100 expects the backend to be reset first, which this call does.
        val backend = AppHost.backend()
        val main = signInAsProvider100()
        // The orders badge sits on the main screen, so after the push it must show the push's
        // ordersNumberKyan and not the count the socket sent.
        val ordersBadge = main.findViewById<TextView>(ViewIds.tvOrdersCount)

        // onNewToken is called directly; the service registers the token with the backend for user
        // 100, and waitUntil polls deviceIds until it appears.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-100")
        assertTrue(AppHost.waitUntil { "fcm-token-100" in backend.deviceIds("100") })
        // the main screen settles (the socket's statistics) before the push comes
        AppHost.waitUntil(2_000) { false }

        // notifyNumber feeds the toolbar badge, ordersNumberKyan the orders badge, and orderId
        // decides which order a tap on the notification opens.
        fcm("key" to "order", "title" to "New order", "body" to "Order 10700 arrived", "orderId" to "700",
            "orderShape" to "offline", "notifyNumber" to "7", "ordersNumberKyan" to "9")
        // isShown also needs every parent to be visible, so this checks that the badge was
        // revealed and not only that its text was set to 9.
        assertTrue(ordersBadge.isShown && ordersBadge.text.toString() == "9")
        assertEquals("7", main.findViewById<TextView>(ViewIds.tvToolbarNotificationNumber).text.toString())
        val n = notifications.getNotification(0)
        assertEquals("New order", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Order 10700 arrived", n.extras.getString(Notification.EXTRA_TEXT))
        // Order pushes post on this channel. Its sound is the notification_sound raw resource,
        // addressed by the android.resource URI built from the package name and the resource ID.
        assertEquals("Channel human readable titler", n.channelId)
        assertEquals(Uri.parse("android.resource://com.telsadex/" + R.raw.notification_sound),
            app.getSystemService(NotificationManager::class.java).getNotificationChannel("Channel human readable titler").sound)

        // The tap brings up MainActivity again, which opens the order details fragment with the
        // push's orderId as its argument.
        val order = tap(n) as MainActivity
        val details = order.supportFragmentManager.findFragmentByTag("user_order_details_fragment")!!
        assertEquals("700", details.requireArguments().getString("orderId"))
        // The order number from the push body appears only once the details have loaded from the
        // backend, hence the wait.
        assertTrue(AppHost.waitUntil { "10700" in AppHost.screenText(order).joinToString() })
    }

    @Test
    fun eachFcmKeyFeedsItsCounterAndItsNotification() {
        AppHost.backend()
        // Recording starts before the first push, so every value posted during the test is
        // captured.
        val titles = record(LiveDataStore.notificationsCount)
        val adverts = record(LiveDataStore.advertiseOrdersCount)
        // A chat-message push. Its conversation fields fill LiveDataStore.newMessage, and
        // messageUnSeenNo arrives as the string "2" and is read back as the Int 2.
        fcm("key" to "message", "title" to "Sara", "body" to "Hello", "notifyNumber" to "5", "messagesNumber" to "1",
            "time" to "10:00", "image" to "", "conversationId" to "900", "messageUnSeenNo" to "2",
            "conversationName_ar" to "سارة", "conversationName_en" to "Sara", "senderId" to "300", "reciverId" to "100")
        // The message key leaves the notifications counter alone even though the push carries
        // notifyNumber 5.
        assertFalse("5" in titles)
        assertEquals("900", LiveDataStore.newMessage.value!!.conversationId)
        assertEquals(2, LiveDataStore.newMessage.value!!.messageUnSeenNo)
        var n = notifications.getNotification(0)
        assertEquals("Channel human readable titler", n.channelId)
        // The tap intent carries key, reciverId and senderId as extras, spelled as the push
        // spelled them.
        assertEquals(listOf("message", "100", "300"), tapIntent(n).run { listOf(getStringExtra("key"), getStringExtra("reciverId"), getStringExtra("senderId")) })

        // orderAdvertise feeds both the notifications counter and the advert counter, and its
        // userAdvertiseId becomes the tap intent's orderId extra.
        fcm("key" to "orderAdvertise", "title" to "New request", "body" to "A client asks", "userAdvertiseId" to "800",
            "notifyNumber" to "4", "orderAdvertiseNumber" to "3")
        assertTrue("4" in titles && "3" in adverts)
        n = notifications.getNotification(0)
        assertEquals(listOf("orderAdvertise", "800"), tapIntent(n).run { listOf(getStringExtra("key"), getStringExtra("orderId")) })

        // A bing push carries no counters and posts on a second channel, whose sound is the bing
        // raw resource.
        fcm("key" to "bing", "title" to "Sara", "body" to "is calling you")
        n = notifications.getNotification(0)
        assertEquals("Channel human readable title", n.channelId)
        assertEquals(Uri.parse("android.resource://com.telsadex/" + R.raw.bing),
            app.getSystemService(NotificationManager::class.java).getNotificationChannel("Channel human readable title").sound)
        // The bing tap intent carries no extras at all, and its flags are exactly
        // FLAG_ACTIVITY_SINGLE_TOP with nothing else set.
        assertNull(tapIntent(n).extras)
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, tapIntent(n).flags)

        // A push with no key posts nothing, so the single notification is still the bing one.
        fcm("title" to "No key", "body" to "dropped")
        assertEquals(1, notifications.allNotifications.size)
        assertEquals("is calling you", notifications.getNotification(0).extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun hmsMessagesTakeTheDefaultChannelAndNeedANotifyNumber() {
        AppHost.backend()
        val titles = record(LiveDataStore.notificationsCount)
        val orders = record(LiveDataStore.ordersCount)
        // The same order payload as the FCM order push, but delivered as an HMS JSON body.
        hms("key" to "order", "title" to "New order", "body" to "Order 10703", "orderId" to "703", "orderShape" to "offline",
            "notifyNumber" to "2", "ordersNumberKyan" to "6")
        assertTrue("2" in titles && "6" in orders)
        val n = notifications.getNotification(0)
        // HMS pushes post on the channel named by default_notification_channel_id, not on the
        // order channel FCM uses. That channel's display name is the same string as the ID of the
        // channel the bing push used.
        assertEquals(app.getString(R.string.default_notification_channel_id), n.channelId)
        assertEquals("Channel human readable title", app.getSystemService(NotificationManager::class.java).getNotificationChannel(n.channelId).name)
        // The tap intent carries key, orderId and orderShape as extras.
        assertEquals(listOf("order", "703", "offline"), tapIntent(n).run { listOf(getStringExtra("key"), getStringExtra("orderId"), getStringExtra("orderShape")) })

        // With no notifyNumber this HMS message is dropped, so notification 0 still shows the
        // order push's text.
        hms("key" to "orderAdvertise", "title" to "New request", "body" to "without a count", "userAdvertiseId" to "800")
        assertEquals("Order 10703", notifications.getNotification(0).extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun aBlockPushSignsTheUserOut() {
        AppHost.backend()
        val main = signInAsProvider100()
        // notifyNumber 0 still counts as present; the block key signs out before any counter is
        // checked.
        fcm("key" to "block", "title" to "Account blocked", "body" to "Contact the administration", "notifyNumber" to "0")
        assertNull(PreferencesStore(app).getUserID())
        assertTrue(main.isFinishing)
        assertTrue(AppHost.followStartedActivity() is AuthActivity)
        // After the sign-out, blockStatus holds the empty string rather than null.
        assertEquals("", LiveDataStore.blockStatus.value)
    }

    @Test
    fun anHmsDeletePushSignsTheUserOutToo() {
        AppHost.backend()
        val main = signInAsProvider100()
        // A delete key over HMS ends the same way as a block key over FCM.
        hms("key" to "delete", "title" to "Account deleted", "body" to "Goodbye", "notifyNumber" to "0")
        assertNull(PreferencesStore(app).getUserID())
        assertTrue(main.isFinishing)
        assertTrue(AppHost.followStartedActivity() is AuthActivity)
    }
}
