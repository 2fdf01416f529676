/*
 * Drives the AGC App Messaging display under Robolectric. Messages are passed straight to
 * AppMessagingImpl.show, which puts a HAMFrameLayout window over the resumed activity. The tests
 * check the window's content, what its taps do, and the exact order of the callback's events.
 * signedIn wires the SDK as its start-up would, then resets the backend and signs in. The message
 * image is a file the backend serves. events is compared as a whole list, so an extra or missing
 * callback fails the test.
 */
package com.telsadex.appmessaging

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.huawei.agconnect.appmessaging.AGConnectAppMessaging
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingCallback
import com.huawei.agconnect.appmessaging.R
import com.huawei.agconnect.appmessaging.display.MessageDisplayController
import com.huawei.agconnect.appmessaging.display.MessageImageCache
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout
import com.huawei.agconnect.appmessaging.internal.AppMessagingImpl
import com.huawei.agconnect.appmessaging.model.AppMessage
import com.huawei.agconnect.appmessaging.model.BannerMessage
import com.huawei.agconnect.appmessaging.model.CardMessage
import com.huawei.agconnect.appmessaging.model.MessageType
import com.huawei.agconnect.appmessaging.model.PictureMessage
import com.telsadex.AppHost
import com.telsadex.fcm.signInAsProvider100
import com.telsadex.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Job 47: AGC in-app messages (banner, card, picture) shown over the current screen. */
@RunWith(RobolectricTestRunner::class)
class InAppMessagesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, because telsadex.server is set only once the backend has started.
     */
    private val image get() = System.getProperty("telsadex.server") + "/files/seed-offer.png"
    /**
     * The callback appends one label per call; a dismiss carries its type, for example "dismiss
     * CLICK".
     */
    private val events = ArrayList<String>()
    private val callback = object : AGConnectAppMessagingCallback {
        override fun onMessageDisplay(message: AppMessage) { events += "display" }
        override fun onMessageClick(message: AppMessage) { events += "click" }
        override fun onMessageDismiss(message: AppMessage, type: AGConnectAppMessagingCallback.DismissType) { events += "dismiss $type" }
        override fun onMessageError(message: AppMessage) { events += "error" }
    }

    /**
     * The SDK host's part, as the App Messaging SDK does when it starts: its image cache gets the
     * app's context, and the display follows the activities.
     */
    private fun signedIn(): MainActivity {
        // the SDK's start-up provider (declared in the manifest): a device creates it as the app
        // starts, Robolectric only when it is first asked for
        app.contentResolver.acquireContentProviderClient("com.telsadex.AGCInitializeProvider")!!.close()
        // The image cache and the lifecycle callbacks are set up before sign-in, so MainActivity's
        // resume already reaches the display controller.
        MessageImageCache.getInstance().init(app)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = MessageDisplayController.getInstance().onActivityResumed(activity)
            override fun onActivityPaused(activity: Activity) = MessageDisplayController.getInstance().onActivityPaused(activity)
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // Resets the backend and opens no earlier test's screens before signing in.
        AppHost.backend()
        return signInAsProvider100()
    }

    /**
     * Counts only the message windows added through this activity's window manager.
     */
    private fun windows(activity: Activity) =
        Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.filterIsInstance<HAMFrameLayout>()

    /** The SDK hands the display a message it fetched; the display's window comes up over [activity]. */
    private fun show(activity: Activity, message: AppMessage): HAMFrameLayout {
        // show returns true when it accepts the message; the window then appears asynchronously,
        // within the default 15-second wait.
        assertTrue((AGConnectAppMessaging.getInstance() as AppMessagingImpl).show(message, callback))
        assertTrue(AppHost.waitUntil { windows(activity).isNotEmpty() })
        // single() also fails if more than one message window is up.
        return windows(activity).single()
    }

    /**
     * Makes a view intent for this URL resolvable, so clicking a message can start an activity.
     */
    private fun installBrowserFor(url: String) = shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse(url)),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" } })

    @Test
    fun aBannerShowsOverTheMainScreenWithItsCachedPictureAndItsClickOpensTheUrl() {
        val main = signedIn()
        val cache = MessageImageCache.getInstance()
        cache.cacheUrls(setOf(image))
        // The image is cached before the banner is shown, so its ImageView has a drawable.
        assertTrue(AppHost.waitUntil { cache.getCacheFile(image).exists() })
        installBrowserFor("https://offers.example/spring")

        val banner = show(main, BannerMessage(BannerMessage.Banner(image, "Spring offer", "#000000", 100,
            "20% off every order", "#333333", 100, "#FFFFFF", 100, "https://offers.example/spring")))
        assertEquals("Spring offer", banner.findViewById<TextView>(R.id.agc_iam_banner_title).text.toString())
        assertEquals("20% off every order", banner.findViewById<TextView>(R.id.agc_iam_banner_body).text.toString())
        assertNotNull(banner.findViewById<ImageView>(R.id.agc_iam_banner_image).drawable)

        // A click on a banner with a URL starts a view intent for that URL, closes the window, and
        // reports click and then dismiss with type CLICK.
        banner.performClick()
        assertEquals("https://offers.example/spring", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(windows(main).isEmpty())
        assertEquals(listOf("display", "click", "dismiss CLICK"), events)
    }

    @Test
    fun aCardsButtonWithoutUrlAndAPicturesCloseOnlyDismissAndACardWithoutPictureOrOfNoKnownTypeIsAnError() {
        val main = signedIn()
        val card = show(main, CardMessage(CardMessage.Card("New menu", "#000000", 100, "Try our dishes", "#333333", 100,
            "#FFFFFF", 100, image, image, CardMessage.Button("Open", "#FFFFFF", 100, "https://offers.example/menu"),
            CardMessage.Button("Later", "#000000", 100, null))))
        assertEquals("New menu", card.findViewById<TextView>(R.id.agc_iam_card_title).text.toString())
        // The minor button has no URL, so it only dismisses: no click event and no started
        // activity.
        card.findViewById<View>(R.id.agc_iam_card_btn_minor).performClick()
        assertTrue(windows(main).isEmpty())

        val picture = show(main, PictureMessage(PictureMessage.Picture(image, "https://offers.example/picture")))
        picture.findViewById<View>(R.id.agc_iam_picture_close).performClick()
        assertTrue(windows(main).isEmpty())
        // Neither the URL-less button nor the picture's close button started anything.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(listOf("display", "dismiss CLICK", "display", "dismiss CLICK"), events)

        (AGConnectAppMessaging.getInstance() as AppMessagingImpl).show(CardMessage(CardMessage.Card("No picture", "#000000", 100,
            "", "#000000", 100, "#FFFFFF", 100, "", "", null, null)), callback)
        // A card with empty image URLs is reported as an error, and no window comes up.
        assertTrue(AppHost.waitUntil { "error" in events })
        assertFalse(windows(main).isNotEmpty())

        // a message of a type this display doesn't know is an error too, and the next one still shows
        events.clear()
        (AGConnectAppMessaging.getInstance() as AppMessagingImpl).show(AppMessage(MessageType.UN_SUPPORT), callback)
        // An unsupported message type is reported as an error as well.
        assertTrue(AppHost.waitUntil { "error" in events })
        // The next picture still shows after the error, so an error does not block later messages.
        show(main, PictureMessage(PictureMessage.Picture(image, "https://offers.example/picture")))
            .findViewById<View>(R.id.agc_iam_picture_close).performClick()
        assertEquals(listOf("error", "display", "dismiss CLICK"), events)
    }
}
