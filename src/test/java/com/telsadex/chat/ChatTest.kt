/*
 * Robolectric tests of the chat screen, run against the backend that AppHost provides. Each test
 * signs in through ChatFlow, opens the seeded conversation with three messages, and acts through
 * the screen's views. It then checks two things: the new last row on screen, and the row the
 * backend stored in its messages or notifications table. Messages from the other side come from a
 * Partner socket signed in as "300". Picker results are fed back through Robolectric's activity
 * shadow, and ChatFlow.leave removes the screens after each test.
 */
package com.telsadex.chat

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.telsadex.AppHost
import com.telsadex.ViewIds
import com.telsadex.backend.edit
import com.telsadex.backend.rows
import com.telsadex.chat.ChatFlow.row
import com.telsadex.location.ImageViewerFragment
import com.telsadex.location.SearchLocationFragment
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Locale

/** Job 19: the chat with a user. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class ChatTest {
    @After
    fun leave() = ChatFlow.leave()

    /**
     * Waits until count rows exist and returns the last, so each step expects exactly one row more
     * than the step before.
     */
    private fun lastRow(main: MainActivity, count: Int) = ChatFlow.rows(main, ViewIds.rvMessages, count).row(count - 1)

    /**
     * Reads the text of the clipboard's first item; with no clip the result is the string "null".
     */
    private fun clipboard(main: MainActivity) =
        (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text.toString()

    /**
     * The latest stored message of the given type sent by provider "100", or null when none exists
     * yet.
     */
    private fun sent(backend: com.telsadex.backend.Main, type: String) =
        backend.rows("messages").lastOrNull { it["type"]?.asString == type && it["senderId"].asString == "100" }

    @Test
    fun loadsSendsTextAndShowsWhatArrives() {
        val backend = AppHost.backend()
        val main = ChatFlow.signIn()
        // 3 is the number of messages the seeded conversation starts with.
        ChatFlow.openChat(main, "Ahmed Ali", 3)
        assertTrue(AppHost.screenText(main).containsAll(listOf("Ahmed Ali", "Hello, is the grill open tonight?", "Yes, until 11 PM.")))

        ChatFlow.type(main, ViewIds.etMessage, "See you at 9.")
        ChatFlow.click(main, ViewIds.ivSend)
        // The sent text shows as the 4th row right away; the backend then has to store it as the
        // latest text from "100".
        assertEquals("See you at 9.", lastRow(main, 4).findViewById<TextView>(ViewIds.tvMyMessage).text)
        assertTrue(AppHost.waitUntil { sent(backend, "text")?.get("message")?.asString == "See you at 9." })

        // The partner's message is addressed to "100" and arrives as the 5th row, on the other
        // side's bubble.
        val ahmed = Partner("300")
        ahmed.says("type" to "text", "message" to "On my way")
        val text = lastRow(main, 5).findViewById<TextView>(ViewIds.tvOtherMessage)
        assertEquals("On my way", text.text)
        // A long click copies the message text to the clipboard.
        text.performLongClick()
        assertEquals("On my way", clipboard(main))

        ahmed.says("type" to "video", "message" to "${System.getProperty("telsadex.server")}/files/clip.mp4")
        // The video URL points under the server's /files/ path; tapping play opens VideoFragment
        // with that URL as videoUrl.
        lastRow(main, 6).findViewById<View>(ViewIds.ivPlayVideo).performClick()
        AppHost.waitUntil { ChatFlow.top(main) is VideoFragment }
        assertEquals("${System.getProperty("telsadex.server")}/files/clip.mp4", ChatFlow.top(main)!!.requireArguments().getString("videoUrl"))
        ahmed.leave()

        // The first back closes the video screen and the second closes the chat.
        main.onBackPressed()
        main.onBackPressed()
        // Leaving the chat refreshes the conversations under it.
        AppHost.waitUntil { ChatFlow.top(main) is ConversationsFragment }
        // After the refresh, the first conversation's last-message text reads "video" for the
        // video just received.
        assertTrue(AppHost.waitUntil { ChatFlow.rows(main, ViewIds.rvConversations, 2).row(0).findViewById<TextView>(ViewIds.tvLastMessage).text == "video" })
    }

    @Test
    fun imageDocumentAndLocationAreUploadedAndSent() {
        val backend = AppHost.backend()
        val main = ChatFlow.signIn()
        ChatFlow.openChat(main, "Ahmed Ali", 3)

        // A photo from the gallery.
        ChatFlow.click(main, ViewIds.ivGallery)
        // The gallery button starts ACTION_PICK, answered with the file Uri of an 8 by 8 JPEG
        // written to the cache.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = File(main.cacheDir, "dish.jpg").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The uploaded image becomes row 4; tapping it opens ImageViewerFragment with the stored
        // URL as its image argument.
        lastRow(main, 4).findViewById<View>(ViewIds.iv).performClick()
        AppHost.waitUntil { sent(backend, "image") != null }
        val image = sent(backend, "image")!!["message"].asString
        // The stored URL lies under /files/up and keeps the .jpg extension.
        assertTrue(image.contains("/files/up") && image.endsWith(".jpg"))
        AppHost.waitUntil { ChatFlow.top(main) is ImageViewerFragment }
        assertEquals(image, ChatFlow.top(main)!!.requireArguments().getString("image"))
        main.onBackPressed()

        // A PDF from the document picker, copied into the app's downloads folder first.
        ChatFlow.click(main, ViewIds.ivAttachFile)
        // The document picker asks for application/pdf, answered with a content Uri from the app's
        // FileProvider.
        val pdfPick = shadowOf(main).nextStartedActivityForResult
        assertEquals("application/pdf", pdfPick.intent.type)
        val pdf = File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "menu.pdf").apply { writeText("%PDF-1.4 menu") }
        shadowOf(main).receiveResult(pdfPick.intent, Activity.RESULT_OK, Intent().setData(FileProvider.getUriForFile(main, "com.telsadex.fileprovider", pdf)))
        val doc = lastRow(main, 5)
        assertEquals("menu.pdf", doc.findViewById<TextView>(ViewIds.tvTitle).text)
        // A copy with the same name must exist in the downloads folder, besides the row titled
        // with the file name.
        assertTrue(File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "menu.pdf").exists())
        assertTrue(AppHost.waitUntil { sent(backend, "file")?.get("name")?.asString == "menu.pdf" })
        doc.findViewById<View>(ViewIds.pdfContainer).performClick()
        // Tapping the document starts an activity whose data is the uploaded file's URL.
        assertEquals(sent(backend, "file")!!["message"].asString, shadowOf(main).nextStartedActivity.data.toString())

        // A place picked by search on the map screen, the device's location denied (and not asked again).
        ChatFlow.click(main, ViewIds.ivLocation)
        AppHost.waitUntil { ChatFlow.top(main) is SearchLocationFragment }
        // Fine location is requested; the denial is fed back, and the last request staying the
        // same object shows no second request was made.
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertSame(asked, shadowOf(main).lastRequestedPermission)
        ChatFlow.type(main, ViewIds.etDestination, "Kingdom")
        // Searching "Kingdom" must give exactly one place row, which is picked.
        ChatFlow.rows(main, ViewIds.rvPlaces, 1).row(0).performClick()
        // The condition never holds, so this call only pauses for three seconds before Pick is
        // pressed.
        AppHost.waitUntil(3_000) { false }
        ChatFlow.click(main, ViewIds.btnPick)
        val map = lastRow(main, 6).findViewById<View>(ViewIds.ivMap)
        AppHost.waitUntil { sent(backend, "location") != null }
        // The picked place is stored with latitude 24.7114, within 1e-6.
        assertEquals(24.7114, sent(backend, "location")!!["latitude"].asDouble, 1e-6)
        map.performLongClick()
        // A long click copies one string holding the latitude, longitude and the geocoder's
        // address line.
        assertEquals("lat=24.7114lon=46.6744endKing Fahd Rd, Riyadh", clipboard(main))
        map.performClick()
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().contains("24.7114"))

        // Ahmed shares a point at sea, which has no address.
        val ahmed = Partner("300")
        // A point with no address still becomes row 7, and tapping it opens a map whose data holds
        // 15.0.
        ahmed.says("type" to "location", "latitude" to DeviceGeocoder.atSea.first, "longitude" to DeviceGeocoder.atSea.second)
        lastRow(main, 7).findViewById<View>(ViewIds.ivMap).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().contains("15.0"))
        ahmed.leave()
    }

    @Test
    fun severalDocumentsPickedAtOnceAreEachSent() {
        val backend = AppHost.backend()
        val main = ChatFlow.signIn()
        ChatFlow.openChat(main, "Ahmed Ali", 3)
        ChatFlow.click(main, ViewIds.ivAttachFile)
        val pick = shadowOf(main).nextStartedActivityForResult
        val pdfs = listOf("prices.pdf", "hours.pdf").map {
            FileProvider.getUriForFile(main, "com.telsadex.fileprovider", File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), it).apply { writeText("%PDF-1.4 $it") })
        }
        // The picker hands several documents back as clip data, with no single data URI.
        val clip = ClipData.newRawUri("", pdfs[0]).apply { addItem(ClipData.Item(pdfs[1])) }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        // Both documents must end up in the backend's messages table, found by their names.
        assertTrue(AppHost.waitUntil { backend.rows("messages").mapNotNull { it["name"]?.asString }.containsAll(listOf("prices.pdf", "hours.pdf")) })
    }

    @Test
    fun pingTellsThePartnerAndA419SignsOut() {
        val backend = AppHost.backend()
        val main = ChatFlow.signIn()
        ChatFlow.openChat(main, "Ahmed Ali", 3)
        // The ping must store a notification of type "message" for user "300" and show a "Done"
        // toast.
        ChatFlow.click(main, ViewIds.ivBing)
        assertTrue(AppHost.waitUntil { backend.rows("notifications").any { it["userId"].asString == "300" && it["type"].asString == "message" } })
        assertTrue(AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == "Done" })

        // The provider row is marked blocked in the store; the next ping must end with
        // AuthActivity being started.
        backend.edit("providers", "100") { it.addProperty("blocked", true) }
        ChatFlow.click(main, ViewIds.ivBing)
        assertTrue(AppHost.waitUntil { shadowOf(main).nextStartedActivity?.component?.className == AuthActivity::class.java.name })
    }
}
