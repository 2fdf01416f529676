/*
 * Shared steps for the chat tests: sign in through the app, open the messages list, pick a
 * conversation and wait for its rows. ChatFlow remembers the MainActivity from signIn so that
 * leave can remove its fragments at the end of a test. rows is the common wait: it polls until a
 * RecyclerView in the top fragment has the expected number of items and the last one is laid out.
 * Partner plays the other chat user over its own Socket.IO connection, and DeviceGeocoder gives
 * every point an address except one.
 */
package com.telsadex.chat

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import android.location.Address
import android.location.Geocoder
import io.socket.client.IO
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale
import io.socket.client.Socket
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The steps the chat tests share: signing in through the app and reaching the conversations and a chat. */
object ChatFlow {
    /**
     * Set by signIn and cleared by leave, so each test removes only the screens it opened.
     */
    private var signedIn: MainActivity? = null

    /**
     * Leaves the app at a test's end as a device would close its screens (Robolectric keeps them):
     * with them go their observers of the app-wide LiveDataStore.
     */
    fun leave() {
        // All fragments go in one transaction, committed at once and allowed to lose state, since
        // the activity may already have saved its state.
        signedIn?.supportFragmentManager?.let { fm -> fm.beginTransaction().apply { fm.fragments.forEach { remove(it) } }.commitNowAllowingStateLoss() }
        signedIn = null
    }

    /** From the app's start: English, then sign-in with a seeded account, to the main screen. */
    fun signIn(phone: String = "0500000100", password: String = "secret100"): MainActivity {
        AppHost.submitSignIn(phone, password)
        // The cast assumes sign-in succeeded; otherwise the started activity is not a MainActivity
        // and the cast throws.
        return (AppHost.followStartedActivity() as MainActivity).also { signedIn = it }
    }

    /**
     * The screen on top is whatever fragment currently occupies R.id.container.
     */
    fun top(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.container)

    /** Waits for [count] rows in [list], the last one laid out, and returns the list. */
    fun rows(main: MainActivity, list: Int, count: Int): RecyclerView {
        // For example, with count 3 the list must report 3 items and hold a view holder at
        // position 2 before the wait ends.
        AppHost.waitUntil {
            val rv = top(main)?.view?.findViewById<RecyclerView>(list)
            rv != null && rv.adapter?.itemCount == count && rv.findViewHolderForAdapterPosition(count - 1) != null
        }
        // The list is looked up again after the wait, since the top fragment may have changed
        // while polling.
        return top(main)!!.requireView().findViewById(list)
    }

    /**
     * Throws when the position has no laid-out view holder, so it is only called after rows has
     * waited.
     */
    fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    /** The home's "messages", then the conversation with [name]: the chat with its messages loaded. */
    fun openChat(main: MainActivity, name: String, messages: Int, conversations: Int = 2): ChatFragment {
        // Opens the messages list, clicks the conversation whose title equals name, then waits
        // until that chat shows messages rows.
        main.findViewById<View>(ViewIds.liMessagesChat).performClick()
        val list = rows(main, ViewIds.rvConversations, conversations)
        (0 until conversations).map { list.row(it) }
            .first { it.findViewById<android.widget.TextView>(ViewIds.tvTitle).text == name }.performClick()
        rows(main, ViewIds.rvMessages, messages)
        return top(main) as ChatFragment
    }

    fun click(main: MainActivity, id: Int) = top(main)!!.requireView().findViewById<View>(id).performClick()

    fun type(main: MainActivity, id: Int, text: String) = top(main)!!.requireView().findViewById<EditText>(id).setText(text)
}

/** The chat partner's own app: a socket of its own, signed in as [userId], sending chat messages as the app does. */
class Partner(private val userId: String) {
    /**
     * The socket address comes from the telsadex.socket system property.
     */
    private val socket = IO.socket(System.getProperty("telsadex.socket"))
    /**
     * Socket callbacks add on the client's thread while the test reads, hence the copy-on-write
     * list.
     */
    val received = java.util.concurrent.CopyOnWriteArrayList<String>()

    init {
        val connected = CountDownLatch(1)
        socket.on(Socket.EVENT_CONNECT) { connected.countDown() }
        socket.on("confirmOrderKayan") { received.add("confirmOrderKayan " + it[0]) }
        socket.connect()
        // statistics is sent once connected, which registers this user as online so messages sent
        // to it arrive.
        connected.await(10, TimeUnit.SECONDS)
        socket.emit("statistics", JSONObject(mapOf("user_id" to userId, "lang" to "en")))
    }

    fun says(vararg fields: Pair<String, Any>) {
        // Every message goes from userId to receiver "100"; the extra fields follow, so a field
        // given with the same key replaces an earlier one.
        socket.emit("sendMessage", JSONObject(mapOf("user_id" to userId, "reciverId" to "100", *fields)))
    }

    fun leave() = socket.disconnect()
}

/** The device's geocoder (Robolectric's answers nothing): every point lies on King Fahd Rd, but [atSea], which has no address. */
@Implements(Geocoder::class)
class DeviceGeocoder {
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        if (latitude == atSea.first && longitude == atSea.second) emptyList()
        else listOf(Address(Locale.ENGLISH).apply { setAddressLine(0, "King Fahd Rd, Riyadh") })

    companion object {
        /** A point in the Arabian Sea. */
        val atSea = 15.0 to 65.0
    }
}
