/*
 * Checks the notifications inbox and the favourites tab of a signed-in main screen using the
 * SignedInHost helpers. Those helpers sign in, wait for fragments by tag, fetch list rows, settle
 * the looper and expose the backend's rows. Each test taps through the screens and then reads the
 * backend back, so removals and the block are checked on the server side as well as on screen. The
 * inbox test relies on the seeded notifications of user 100 coming in a fixed order.
 */
package com.telsadex.fragments

import com.telsadex.backend.rows
import com.telsadex.backend.row
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.AppHost
import com.telsadex.ViewIds
import com.telsadex.providers.SignedInHost.backend
import com.telsadex.providers.SignedInHost.row
import com.telsadex.providers.SignedInHost.settle
import com.telsadex.providers.SignedInHost.signIn
import com.telsadex.providers.SignedInHost.tab
import com.telsadex.providers.SignedInHost.texts
import com.telsadex.providers.SignedInHost.touchCallback
import com.telsadex.providers.SignedInHost.waitFor
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 20 (notifications) and 21 (favourites). */
@RunWith(RobolectricTestRunner::class)
class NotificationsAndFavouritesTest {
    /**
     * The inbox opens from the home fragment's notification icon; waitFor returns the inbox once
     * MainActivity shows it under notifications_fragment.
     */
    private fun openNotifications(main: MainActivity): NotificationsFragment {
        waitFor<Fragment>(main, "home_fragment").requireView().findViewById<View>(ViewIds.ivNotification).performClick()
        return waitFor(main, "notifications_fragment")
    }

    @Test
    fun notificationsOpenTheirTargetByTypeAndSwipeAway() {
        val main = signIn()
        val inbox = openNotifications(main)
        // Rows 0 to 3 are user 100's four seeded notifications, in the order the list shows them.
        val titles = (0..3).map { row(inbox, ViewIds.rvNotifications, it).findViewById<TextView>(ViewIds.tvTitle).text.toString() }
        assertEquals(listOf("New message from Ahmed Ali", "New customer request", "A shop added you to its favourites", "New order 10700"), titles)

        // Row by row, in the same order as the titles: the tag of the screen each row's type
        // opens, the argument name that carries the target ID, and that ID.
        val targets = listOf(Triple("chat_fragment", "receiverId", "300"), Triple("request_your_order_details_fragment", "orderId", "800"),
            Triple("provider_details_fragment", "providerId", "101"), Triple("user_order_details_fragment", "orderId", "700"))
        targets.forEachIndexed { position, (tag, key, id) ->
            row(inbox, ViewIds.rvNotifications, position).performClick()
            val opened = waitFor<Fragment>(main, tag)
            assertEquals(id, opened.requireArguments().getString(key))
            // Only the provider details screen is also checked for content, namely the name of the
            // provider the row points at.
            if (tag == "provider_details_fragment") assertTrue(texts(opened.requireView()).contains("Umm Sara Sweets"))
            // Back and settle return the inbox to the top before the next row is tapped.
            main.onBackPressed()
            settle()
        }

        val list = inbox.requireView().findViewById<RecyclerView>(ViewIds.rvNotifications)
        // The swipe calls the ItemTouchHelper callback's onSwiped directly on row 0's holder, with
        // no touch events involved.
        touchCallback(list).onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        settle()
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("New customer request", row(inbox, ViewIds.rvNotifications, 0).findViewById<TextView>(ViewIds.tvTitle).text.toString())
        // The backend keeps user 100's other three notifications; reversed() flips the backend's
        // stored order before the comparison.
        assertEquals(listOf("962", "961", "960"), backend.rows("notifications").filter { it["userId"].asString == "100" }.map { it["id"].asString }.reversed())
    }

    @Test
    fun aBlockedAccountIsSignedOutWhenItsNotificationsLoad() {
        val main = signIn()
        // Provider 100 is blocked on the backend after sign-in, so the inbox's load meets the
        // block and the app signs out.
        backend.row("providers", "100")!!.addProperty("blocked", true)
        openNotifications(main)
        assertTrue(AppHost.followStartedActivity() is AuthActivity)
        assertNull(PreferencesStore(main).getUserID())
    }

    @Test
    fun favouritesOpenAProviderChatAndRemoveOne() {
        // A second seeded account, whose favourites hold exactly one provider; the count of 0
        // after the removal depends on this.
        val main = signIn("0500000101", "secret101")
        // Position 3 of the bottom navigation shows the favourites.
        tab(main, 3)
        val favourites = waitFor<FavouritesFragment>(main, "favourite_fragment")
        val first = row(favourites, ViewIds.rvFavourites, 0)
        assertEquals("Oasis Grill", first.findViewById<TextView>(ViewIds.tvTitle).text.toString())

        first.performClick()
        assertTrue(texts(waitFor<Fragment>(main, "provider_details_fragment").requireView()).contains("Our new branch is open"))
        main.onBackPressed()
        // The row's chat icon opens a chat with receiverId 100 and the provider's name as
        // conversationName.
        first.findViewById<View>(ViewIds.ivChat).performClick()
        val chat = waitFor<Fragment>(main, "chat_fragment")
        assertEquals("100", chat.requireArguments().getString("receiverId"))
        assertEquals("Oasis Grill", chat.requireArguments().getString("conversationName"))
        main.onBackPressed()

        // The favourite icon removes the entry both from the list and from the backend's
        // favourites rows of user 101.
        first.findViewById<View>(ViewIds.ivFav).performClick()
        settle()
        assertEquals(0, favourites.requireView().findViewById<RecyclerView>(ViewIds.rvFavourites).adapter!!.itemCount)
        assertTrue(backend.rows("favourites").none { it["userId"].asString == "101" })
    }
}
