/*
 * Works orders through the orders tab of the signed-in main screen. That covers the tab's three
 * pager pages (orders, complaints, inquiries), a details screen with its step button, the rating
 * dialog after the last step and the server's refusals. The page, open, step and rate helpers wrap
 * each action and wait for the server's answer through AppHost.waitUntil. Every test resets the
 * backend with AppHost.backend(), and some edit or call it directly so that another device has
 * already changed the order. main is set by every test so the @After hook closes its socket.
 */
package com.telsadex.orders

import android.app.AlertDialog
import android.content.Intent
import android.widget.Button
import android.widget.RatingBar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.backend.edit
import com.telsadex.backend.holding
import com.telsadex.fragments.OrdersContainerFragment
import com.telsadex.hilt.fragment.ComplaintOrdersFragment
import com.telsadex.hilt.fragment.OrderDetailsFragment
import com.telsadex.hilt.fragment.OrderDetailsFragment2
import com.telsadex.hilt.fragment.OrdersFragment
import com.telsadex.hilt.fragment.OrdersListFragment
import com.telsadex.home.MainScreen
import com.telsadex.home.MainScreen.click
import com.telsadex.home.MainScreen.numbers
import com.telsadex.home.MainScreen.row
import com.telsadex.home.MainScreen.shown
import com.telsadex.home.MainScreen.text
import com.telsadex.location.ImageViewerFragment
import com.telsadex.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 11 (order lists), 12 (an order's steps), 13 (an inquiry's and a complaint's steps), 14 (an online order). */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    private lateinit var main: MainActivity

    @After
    fun closeSocket() {
        // isInitialized covers a test that fails before main is assigned.
        if (::main.isInitialized) MainScreen.close(main)
    }

    /** The orders tab's page of the given type (all three are kept alive by the pager). */
    private inline fun <reified T : Fragment> page(index: Int): T {
        // Position 2 of the bottom navigation is the orders container, whose TabLayout selects the
        // page.
        val orders = MainScreen.tab(main, 2, "orders_fragment") as OrdersContainerFragment
        orders.requireView().findViewById<com.google.android.material.tabs.TabLayout>(ViewIds.tabs).getTabAt(index)!!.view.performClick()
        // Pages are told apart by class rather than tag, and returned only once their view exists.
        return MainScreen.waitFor { orders.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }
    }

    private fun open(list: Fragment, number: String, tag: String): Fragment {
        val rows = list.requireView().findViewById<RecyclerView>(ViewIds.rvOrders)
        // Waits for the list to fill, then finds the row by the number it shows, so its position
        // does not matter. If the number is absent, indexOf gives -1 and row fails with not shown.
        AppHost.waitUntil { rows.adapter!!.itemCount > 0 }
        val i = numbers(list, rows.adapter!!.itemCount).indexOf(number)
        row(rows, i).performClick()
        return MainScreen.top(main, tag)
    }

    /** Taps the step button and waits for the status the server answers with. */
    private fun step(details: Fragment, status: String) {
        click(details, ViewIds.btnStart)
        // The status text changes only after the server answers, so waiting on it also waits for
        // the request to finish.
        assertTrue(AppHost.waitUntil { text(details, ViewIds.tvOrderStatus) == status })
    }

    private fun rate(stars: Float) {
        val dialog = MainScreen.waitFor { ShadowAlertDialog.getLatestAlertDialog() as AlertDialog? }
        val toasts = ShadowToast.shownToastCount()
        // A tap before any stars are chosen must leave the dialog open; only the tap after the
        // rating is set closes it.
        dialog.findViewById<Button>(ViewIds.btnRate).performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<RatingBar>(ViewIds.rateProvider).rating = stars
        dialog.findViewById<Button>(ViewIds.btnRate).performClick()
        assertFalse(dialog.isShowing)
        // The toast count is taken first, so the Done checked here is a new toast and not one left
        // from earlier.
        assertTrue(AppHost.waitUntil { ShadowToast.shownToastCount() > toasts })
        assertEquals("Done", ShadowToast.getTextOfLatestToast())
    }

    private fun back() {
        main.onBackPressed()
        // A condition that never holds makes this a fixed 300 ms pause after the back press.
        AppHost.waitUntil(300) { false }
    }

    /** Waits, without letting the app handle it, until an answer of the server is queued for the main thread. */
    private fun answerComes() {
        val looper = shadowOf(android.os.Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        // Checks every 20 ms, for up to 15 s, until the main looper has something queued, without
        // running it; then sleeps a further 300 ms.
        while (looper.isIdle && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(300)
    }

    /** The server refuses the step (another device of the shop took it): its message, and no rating asked. */
    private fun refusedStep(details: Fragment) {
        val toasts = ShadowToast.shownToastCount()
        click(details, ViewIds.btnStart)
        assertTrue(AppHost.waitUntil { ShadowToast.shownToastCount() > toasts })
        // The toast text is the server's refusal message.
        assertEquals("The order cannot move to this status", ShadowToast.getTextOfLatestToast())
        // the latest dialog may be the sign-in's notice that Play services are missing
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.findViewById<android.view.View>(ViewIds.btnRate))
    }

    @Test
    fun theThreeListsShowCurrentAndFinishedRowsAndAProviderDeletesADeliveredOne() {
        AppHost.backend()
        main = MainScreen.signIn()
        val orders = page<OrdersFragment>(0)
        // Provider 100's current orders are compared as a set because their order is not asserted;
        // the finished filter holds only 10702.
        assertEquals(setOf("10700", "10701"), numbers(orders, 2).toSet())
        click(orders, ViewIds.rbFinished)
        assertEquals(listOf("10702"), numbers(orders, 1))
        // A provider gets a delete icon on a delivered order.
        val delete = row(orders.requireView().findViewById(ViewIds.rvOrders), 0).findViewById<android.view.View>(ViewIds.ivDelete)
        assertTrue(delete.isShown)
        delete.performClick()
        assertEquals(emptyList<String>(), numbers(orders, 0))
        AppHost.waitUntil(500) { false }
        // Switching to current and back to finished reloads the finished list from the server,
        // which must then be empty too.
        click(orders, ViewIds.rbCurrent)
        numbers(orders, 2)
        click(orders, ViewIds.rbFinished)
        assertTrue(AppHost.waitUntil { shown(orders, ViewIds.ivNoOrders) })
        assertEquals(0, numbers(orders, 0).size)

        // The complaints page holds 10704 and the inquiries page 10703; the inquiries' finished
        // filter is empty.
        assertEquals(listOf("10704"), numbers(page<ComplaintOrdersFragment>(1), 1))
        val inquiries = page<OrdersListFragment>(2)
        assertEquals(listOf("10703"), numbers(inquiries, 1))
        click(inquiries, ViewIds.rbFinished)
        assertTrue(AppHost.waitUntil { shown(inquiries, ViewIds.ivNoOrders) })
    }

    @Test
    fun anEmployeeSeesNoDeleteOnADeliveredOrder() {
        AppHost.backend()
        main = MainScreen.signInAsKhaled()
        val orders = page<OrdersFragment>(0)
        click(orders, ViewIds.rbFinished)
        assertEquals(listOf("10702"), numbers(orders, 1))
        // The employee sees the same delivered order, but without the delete icon.
        assertFalse(row(orders.requireView().findViewById(ViewIds.rvOrders), 0).findViewById<android.view.View>(ViewIds.ivDelete).isShown)
    }

    @Test
    fun anOrderIsPreparedDeliveredAndTheClientRatedThenItLeavesTheCurrentList() {
        AppHost.backend()
        main = MainScreen.signIn()
        val orders = page<OrdersFragment>(0)
        val details = open(orders, "10700", "order_details_fragment") as OrderDetailsFragment
        assertTrue(AppHost.waitUntil { text(details, ViewIds.tvOrderNumber) == "10700" })
        assertEquals("Ahmed Ali", text(details, ViewIds.tvEntityName))
        assertEquals(main.getString(R.string.pay_when_deliver), text(details, ViewIds.tvPaymentWay))

        click(details, ViewIds.ivCall)
        // nextStartedActivity takes the intent the call icon started: a dial intent with the
        // client's number, so no call is placed.
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0550000300", dial.dataString)
        click(details, ViewIds.tvDeliveryAddress)
        val maps = shadowOf(main).nextStartedActivity
        assertEquals("com.google.android.apps.maps", maps.`package`)
        // The address opens the maps app with the delivery coordinates as daddr, each written to
        // six decimals.
        assertTrue(maps.dataString!!.startsWith("http://maps.google.com/maps?daddr=24.700000,46.680000"))
        click(details, ViewIds.ivBill)
        val bill = MainScreen.top(main, "view_image_fragment") as ImageViewerFragment
        assertTrue(bill.requireArguments().getString("image")!!.endsWith(".png"))
        back()

        // Four steps in turn; after each one, the button's text names the next step.
        step(details, "Being prepared")
        assertEquals(main.getString(R.string.finish_preparing_order), (details.requireView().findViewById<Button>(ViewIds.btnStart)).text)
        step(details, "Ready for delivery")
        assertEquals(main.getString(R.string.start_delivery), (details.requireView().findViewById<Button>(ViewIds.btnStart)).text)
        step(details, "On the way to the client")
        step(details, "Delivered")
        // After Delivered the step button hides and the rating dialog comes up.
        assertFalse(shown(details, ViewIds.btnStart))
        rate(4f)

        back()
        // 10700 leaves the current list and shows up under finished next to 10702.
        assertEquals(listOf("10701"), numbers(orders, 1))
        click(orders, ViewIds.rbFinished)
        assertEquals(setOf("10700", "10702"), numbers(orders, 2).toSet())
    }

    @Test
    fun anInquiryAndAComplaintAreWorkedThroughRatedAndLeaveTheirCurrentLists() {
        AppHost.backend()
        main = MainScreen.signIn()
        val inquiries = page<OrdersListFragment>(2)
        // An inquiry opens under the same tag as an order, but as OrderDetailsFragment2, and has
        // two steps: underway, then finished.
        val inquiry = open(inquiries, "10703", "order_details_fragment") as OrderDetailsFragment2
        assertTrue(AppHost.waitUntil { text(inquiry, ViewIds.tvOrderNumber) == "10703" })
        assertEquals(main.getString(R.string.inquiry_details), text(inquiry, ViewIds.tvToolbarTitle))
        assertEquals("Do you deliver to Jeddah?", text(inquiry, ViewIds.tvOrderDescription))
        assertEquals(main.getString(R.string.start_implementation), text(inquiry, ViewIds.btnStart))
        step(inquiry, main.getString(R.string.underway))
        assertEquals(main.getString(R.string.end_order), text(inquiry, ViewIds.btnStart))
        step(inquiry, main.getString(R.string.finished))
        rate(5f)
        back()
        assertTrue(AppHost.waitUntil { shown(inquiries, ViewIds.ivNoOrders) })
        assertEquals(0, numbers(inquiries, 0).size)

        val complaints = page<ComplaintOrdersFragment>(1)
        val complaint = open(complaints, "10704", "order_details_fragment") as OrderDetailsFragment2
        // The complaint's button already reads end_order, so a single step finishes it.
        assertTrue(AppHost.waitUntil { text(complaint, ViewIds.btnStart) == main.getString(R.string.end_order) })
        step(complaint, main.getString(R.string.finished))
        rate(3f)
        back()
        assertEquals(0, numbers(complaints, 0).size)
        click(complaints, ViewIds.rbFinished)
        assertEquals(listOf("10704"), numbers(complaints, 1))
    }

    @Test
    fun anOnlineOrderIsAcceptedMadeAndHandedOver() {
        AppHost.backend()
        // Account 101's only current order, 10705, is an online order, and its card background is
        // Color.LTGRAY.
        main = MainScreen.signIn("0500000101", "secret101")
        val orders = page<OrdersFragment>(0)
        assertEquals(listOf("10705"), numbers(orders, 1))
        assertEquals(android.graphics.Color.LTGRAY, row(orders.requireView().findViewById(ViewIds.rvOrders), 0)
                .findViewById<CardView>(ViewIds.container).cardBackgroundColor.defaultColor)
        val details = open(orders, "10705", "user_order_details_fragment")
        // An online order opens user_order_details_fragment and waits for acceptance, with the
        // accept/reject row shown and the step button hidden.
        assertTrue(AppHost.waitUntil { text(details, ViewIds.tvOrderStatus) == "Waiting for the shop to accept" })
        assertEquals(main.getString(R.string.order_online), text(details, ViewIds.tvToolbarTitle))
        assertEquals("2024-05-03", text(details, ViewIds.tvReceivedDate))
        assertTrue(shown(details, ViewIds.liAcceptReject))
        assertFalse(shown(details, ViewIds.btnStart))
        assertEquals(1, details.requireView().findViewById<RecyclerView>(ViewIds.rvUserOrders).adapter!!.itemCount)
        click(details, ViewIds.ivCall)
        assertEquals("tel:0550000300", shadowOf(main).nextStartedActivity.dataString)

        // Accepting hides the accept/reject row. The steps then run through Being prepared and
        // Ready for pickup, at which point the button asks to confirm the client received the
        // order, and then Delivered.
        click(details, ViewIds.btnAcceptOrder)
        assertTrue(AppHost.waitUntil { text(details, ViewIds.tvOrderStatus) == "Waiting to start preparing" })
        assertFalse(shown(details, ViewIds.liAcceptReject))
        step(details, "Being prepared")
        step(details, "Ready for pickup")
        assertEquals(main.getString(R.string.confirm_user_receive_order), text(details, ViewIds.btnStart))
        step(details, "Delivered")
        rate(4f)
        back()
        assertEquals(0, numbers(orders, 0).size)
        click(orders, ViewIds.rbFinished)
        assertEquals(listOf("10705"), numbers(orders, 1))
    }

    @Test
    fun aDeclinedOnlineOrderClosesLeavesTheListAndIsListedAsRejected() {
        AppHost.backend()
        main = MainScreen.signIn("0500000101", "secret101")
        val orders = page<OrdersFragment>(0)
        val details = open(orders, "10705", "user_order_details_fragment")
        assertTrue(AppHost.waitUntil { shown(details, ViewIds.liAcceptReject) })
        click(details, ViewIds.btnDeclineOrder)
        // Declining closes the details screen; the order moves under the rejected filter, where a
        // delete icon is shown.
        assertTrue(AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag("user_order_details_fragment") == null })
        assertEquals(0, numbers(orders, 0).size)
        click(orders, ViewIds.rbRejected)
        assertEquals(listOf("10705"), numbers(orders, 1))
        assertTrue(row(orders.requireView().findViewById(ViewIds.rvOrders), 0).findViewById<android.view.View>(ViewIds.ivDelete).isShown)
    }

    @Test
    fun acceptingAnOrderAnsweredOnAnotherDeviceShowsTheServersMessage() {
        AppHost.backend()
        main = MainScreen.signIn("0500000101", "secret101")
        val details = open(page<OrdersFragment>(0), "10705", "user_order_details_fragment")
        assertTrue(AppHost.waitUntil { shown(details, ViewIds.liAcceptReject) })
        // another device of the shop declines it first
        val other = java.net.URL(System.getProperty("telsadex.server") + "/api/provider/acceptRejectOrders").openConnection() as java.net.HttpURLConnection
        other.requestMethod = "POST"
        other.doOutput = true
        other.setRequestProperty("user_id", "101")
        other.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        other.outputStream.use { it.write("type=false&orderId=705".toByteArray()) }
        assertEquals(200, other.responseCode)
        // The app still offers accept/reject, so accepting is refused with the server's message
        // and the row stays.
        click(details, ViewIds.btnAcceptOrder)
        assertTrue(AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == "The order cannot move to this status" })
        assertTrue(shown(details, ViewIds.liAcceptReject))
    }

    @Test
    fun anAnswerForTheTabLeftIsNotShownUnderTheTabTappedSince() {
        val backend = AppHost.backend()
        main = MainScreen.signIn()
        // on each list the finished tab's answer has come, not yet handled, when the current tab is tapped
        for (tab in listOf<() -> Fragment>({ page<OrdersFragment>(0) }, { page<ComplaintOrdersFragment>(1) }, { page<OrdersListFragment>(2) })) {
            val list = tab()
            // The orders page has two current rows; the other pages have one.
            val current = numbers(list, if (list is OrdersFragment) 2 else 1)
            click(list, ViewIds.rbFinished)
            answerComes()
            // Inside backend.holding, the current tab is tapped and the main looper drained, so
            // the queued finished answer is handled after the tap. The list must still show the
            // current rows.
            backend.holding {
                click(list, ViewIds.rbCurrent)
                shadowOf(android.os.Looper.getMainLooper()).idle()
                assertEquals(current, numbers(list, current.size))
            }
        }
    }

    @Test
    fun aStepTheServerRefusesShowsItsMessageAndAsksForNoRating() {
        val backend = AppHost.backend()
        main = MainScreen.signIn()
        val details = open(page<OrdersFragment>(0), "10701", "order_details_fragment")
        assertTrue(AppHost.waitUntil { text(details, ViewIds.btnStart) == main.getString(R.string.confirm_user_receive_order) })
        // The order is marked delivered on the backend after the screen has loaded, so the step
        // the button offers is refused by the server.
        backend.edit("orders", "701") { it.addProperty("orderStatus", "orderDelivered") }
        refusedStep(details)
        back()
        val complaint = open(page<ComplaintOrdersFragment>(1), "10704", "order_details_fragment")
        assertTrue(AppHost.waitUntil { text(complaint, ViewIds.btnStart) == main.getString(R.string.end_order) })
        // The complaint's status is likewise changed on the backend, so its end step is refused.
        backend.edit("orders", "704") { it.addProperty("orderStatus", "order_start_3") }
        refusedStep(complaint)
    }
}
