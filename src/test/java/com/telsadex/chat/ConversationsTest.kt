/*
 * Drives the signed-in conversations screen under Robolectric and checks each effect in the
 * in-process backend rows. ChatFlow signs in and waits for a given number of list rows. A
 * hand-built touch gesture swipes a row away. A Firebase messaging service instance is handed a
 * push bundle to make the open list reload. Every test ends with ChatFlow.leave, so no screen is
 * left open for the next one.
 */
package com.telsadex.chat

import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.telsadex.AppHost
import com.telsadex.ViewIds
import com.telsadex.backend.edit
import com.telsadex.backend.rows
import com.telsadex.chat.ChatFlow.row
import com.telsadex.fcm.MyFirebaseMessagingService
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.util.PreferencesStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.After
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Job 18: the conversations list, opening one, swiping one away, reloading on a new message. In name
 * order: LiveDataStore outlives a test, and a list left open by an earlier test would take the push.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ConversationsTest {
    @After
    fun leave() = ChatFlow.leave()

    /**
     * Reads the title, last message and unread count of one row, keeping only the views that are
     * shown, so a row with no unread badge yields two strings instead of three.
     */
    private fun texts(row: View) = listOf(ViewIds.tvTitle, ViewIds.tvLastMessage, ViewIds.tvUnReadMessagesCount)
        .map { row.findViewById<TextView>(it) }.filter { it.isShown }.map { it.text.toString() }

    /** A finger dragging [row] across the list to the left. */
    private fun swipeAway(list: RecyclerView, row: View) {
        // The gesture starts at the row's vertical middle and at 90% of its width. For a
        // 1000-pixel row, ten moves step 80 pixels left every 20 ms, and the up lands at x 100
        // after 220 ms: a drag across 80% of the row.
        val y = row.top + row.height / 2f
        val x = row.width * 0.9f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, MotionEvent.ACTION_MOVE, x - i * row.width * 0.08f, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x - row.width * 0.8f, y, 0))
    }

    @Test
    fun listOpensSwipesAwayAndReloadsOnANewMessage() {
        val backend = AppHost.backend()
        val main = ChatFlow.signIn()
        main.findViewById<View>(ViewIds.liMessagesChat).performClick()
        val list = ChatFlow.rows(main, ViewIds.rvConversations, 2)
        assertEquals(listOf("Ahmed Ali", "Great, I will order soon.", "1"), texts(list.row(0)))
        assertEquals(listOf("Umm Sara Sweets", "Can we cooperate on a party?"), texts(list.row(1)))

        // Swiping the second row leaves one row on screen. On the backend, conversation 901 still
        // exists, because first would throw otherwise, but it now lists user 100 in hiddenFor.
        swipeAway(list, list.row(1))
        ChatFlow.rows(main, ViewIds.rvConversations, 1)
        assertTrue(AppHost.waitUntil { backend.rows("conversations").first { it["id"].asString == "901" }["hiddenFor"].toString() == "[\"100\"]" })

        // Ahmed writes from his app; the push of his message reaches this app while the list is open.
        Partner("300").apply { says("type" to "text", "message" to "I want two plates.") }
        assertTrue(AppHost.waitUntil { backend.rows("messages").any { it["message"].asString == "I want two plates." } })
        // The bundle keys form the data payload that the messaging service reads. RemoteMessage
        // wraps the bundle as is, and Robolectric creates the service so that it has a working
        // Context.
        val push = Bundle().apply {
            mapOf("key" to "message", "title" to "Ahmed Ali", "body" to "I want two plates.", "messagesNumber" to "1", "time" to "now",
                "image" to "", "conversationId" to "900", "messageUnSeenNo" to "1", "conversationName_ar" to "أحمد", "conversationName_en" to "Ahmed Ali",
                "senderId" to "300", "reciverId" to "100").forEach { (k, v) -> putString(k, v) }
        }
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        // Seeing the new text on the already-open screen is the proof that the list reloaded from
        // the push.
        assertTrue(AppHost.waitUntil { "I want two plates." in AppHost.screenText(main) })

        ChatFlow.rows(main, ViewIds.rvConversations, 1).row(0).performClick()
        // This wait's result is not asserted; the receiverId assertion below is what fails if the
        // chat never opens.
        AppHost.waitUntil { ChatFlow.top(main) is ChatFragment }
        assertEquals("300", ChatFlow.top(main)!!.requireArguments().getString("receiverId"))
    }

    @Test
    fun noConversationsIsSaidAndA419OnDeleteSignsOut() {
        val backend = AppHost.backend()
        val main = ChatFlow.signIn()
        // Both conversations are hidden for user 100 directly in the backend, so the list loads
        // empty and the screen reports that with a toast instead of rows.
        backend.edit("conversations", "900") { it.add("hiddenFor", com.google.gson.JsonParser.parseString("[\"100\"]")) }
        backend.edit("conversations", "901") { it.add("hiddenFor", com.google.gson.JsonParser.parseString("[\"100\"]")) }
        main.findViewById<View>(ViewIds.liMessagesChat).performClick()
        assertTrue(AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == "No conversations yet" })
        main.onBackPressed()

        // An empty hiddenFor array un-hides conversation 901 only, which leaves exactly one row to
        // swipe.
        backend.edit("conversations", "901") { it.add("hiddenFor", com.google.gson.JsonArray()) }
        main.findViewById<View>(ViewIds.liMessagesChat).performClick()
        val list = ChatFlow.rows(main, ViewIds.rvConversations, 1)
        // Provider 100 is marked blocked before the swipe, so the delete call ends in a sign-out.
        // The test expects AuthActivity to be started and the stored user id to be cleared.
        backend.edit("providers", "100") { it.addProperty("blocked", true) }
        swipeAway(list, list.row(0))
        assertTrue(AppHost.waitUntil { shadowOf(main).nextStartedActivity?.component?.className == AuthActivity::class.java.name })
        assertNull(PreferencesStore(RuntimeEnvironment.getApplication()).getUserID())
    }
}
