/*
 * Drives the provider's requests screens under Robolectric. Each test starts a fresh backend,
 * signs in through MainScreen, taps the home orders row to reach the request list, and opens a row
 * into the details fragment. home() finds the home fragment in the container's child fragment
 * manager. requests() clicks through it and waits for the list fragment on top, and open() clicks
 * a row and waits for the details fragment. Server-loaded text arrives asynchronously, so those
 * checks poll through AppHost.waitUntil. The activity is kept in a field so the teardown can close
 * the socket MainScreen opened.
 */
package com.telsadex.requests

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.chat.ChatFragment
import com.telsadex.home.MainScreen
import com.telsadex.home.MainScreen.click
import com.telsadex.home.MainScreen.numbers
import com.telsadex.home.MainScreen.row
import com.telsadex.home.MainScreen.shown
import com.telsadex.home.MainScreen.text
import com.telsadex.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 15: customer requests, open and closed, a request's details, chatting with its client. */
@RunWith(RobolectricTestRunner::class)
class RequestsTest {
    /**
     * Assigned only after sign-in, so the teardown checks isInitialized; a test that fails before
     * sign-in then does not throw a second error in teardown.
     */
    private lateinit var main: MainActivity
    /**
     * Matches two-digit hours, minutes and seconds separated by " : ", such as "02 : 15 : 09".
     * Only the shape is checked, so the test does not depend on the clock.
     */
    private val countdown = Regex("""\d\d : \d\d : \d\d""")

    @After
    fun closeSocket() {
        if (::main.isInitialized) MainScreen.close(main)
    }

    /**
     * waitFor polls because the home fragment joins the container's child fragment manager after
     * the activity starts, not at once.
     */
    private fun home(): Fragment = MainScreen.waitFor { MainScreen.container(main).childFragmentManager.findFragmentByTag("home_fragment") }

    private fun requests(): Fragment {
        click(home(), ViewIds.liOrders)
        return MainScreen.top(main, "request_your_order_orders_fragment")
    }

    /**
     * i is a row index in the orders RecyclerView; the row view must already be laid out, so
     * callers wait on the list's contents first.
     */
    private fun open(list: Fragment, i: Int): Fragment {
        row(list.requireView().findViewById(ViewIds.rvOrders), i).performClick()
        return MainScreen.top(main, "request_your_order_details_fragment")
    }

    @Test
    fun anOpenRequestShowsItsClientImagesAndCountdownAndLeadsToTheChat() {
        AppHost.backend()
        main = MainScreen.signIn()
        // The "(1)" count reaches the home screen from the socket after sign-in, so it is polled
        // rather than read once.
        assertTrue(AppHost.waitUntil { text(home(), ViewIds.tvOrdersNumber).startsWith("(1)") })
        val list = requests()
        assertEquals(listOf("20800"), numbers(list, 1))
        val item = row(list.requireView().findViewById(ViewIds.rvOrders), 0)
        assertTrue(AppHost.waitUntil { item.findViewById<android.widget.TextView>(ViewIds.tvCountDownTimer).text.matches(countdown) })

        val details = open(list, 0)
        assertTrue(AppHost.waitUntil { text(details, ViewIds.tvCountDown).matches(countdown) })
        assertEquals("Ahmed Ali", text(details, ViewIds.tvClientName))
        assertEquals("I need dinner for ten people", text(details, ViewIds.tvDetails))
        assertEquals("Grills ,Seafood", text(details, ViewIds.tvSubDepartment))
        assertTrue(shown(details, ViewIds.liMessagesChat))
        val images = details.requireView().findViewById<RecyclerView>(ViewIds.rvImages)
        row(images, 0).performClick()
        // The image viewer receives the image path as its "image" argument. Only the file name
        // ending is compared, so the server's base URL does not matter.
        assertTrue(MainScreen.top(main, "view_image_fragment").requireArguments().getString("image")!!.endsWith("seed-request800.png"))
        // Back pops the image viewer, so the details fragment is on top again before its chat row
        // is clicked.
        main.onBackPressed()
        click(details, ViewIds.liMessagesChat)
        val chat = MainScreen.top(main, "chat_fragment") as ChatFragment
        // receiverId carries the request's client id, so the chat opens with that client.
        assertEquals("300", chat.requireArguments().getString("receiverId"))
        // the request is now seen: the home count the socket pushes drops
        assertTrue(AppHost.waitUntil { text(home(), ViewIds.tvOrdersNumber).startsWith("(0)") })
    }

    @Test
    fun aClosedRequestForEveryCityHasNoChatNorCountdown() {
        AppHost.backend()
        main = MainScreen.signIn()
        val list = requests()
        // The result is ignored: the call only lets the open tab's first load arrive before the
        // closed tab is picked.
        numbers(list, 1)
        click(list, ViewIds.rbClosed)
        assertTrue(AppHost.waitUntil { numbers(list, 1) == listOf("20801") })
        assertFalse(row(list.requireView().findViewById(ViewIds.rvOrders), 0).findViewById<android.view.View>(ViewIds.tvCountDownTimer).isShown)
        val details = open(list, 0)
        assertTrue(AppHost.waitUntil { text(details, ViewIds.tvClientName) == "Noura Saad" })
        // The expected text is read from resources, so the check holds in any locale.
        assertEquals(main.getString(R.string.all), text(details, ViewIds.tvCity))
        assertFalse(shown(details, ViewIds.liMessagesChat))
        assertFalse(shown(details, ViewIds.countDownContainer))
        assertTrue(shown(details, ViewIds.tvNoImages))
        // the open tab again: its row, drawn in the closed request's row, counts down
        main.onBackPressed()
        click(list, ViewIds.rbOpened)
        assertTrue(AppHost.waitUntil { numbers(list, 1) == listOf("20800") })
        // The list fragment is the same instance after back. Its first row view was last bound to
        // the closed request with the timer hidden, and it must show the countdown again once
        // bound to an open request.
        assertTrue(row(list.requireView().findViewById(ViewIds.rvOrders), 0).findViewById<android.view.View>(ViewIds.tvCountDownTimer).isShown)
    }
}
