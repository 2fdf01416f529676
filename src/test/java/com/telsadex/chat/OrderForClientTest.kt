/*
 * Walks the order screens that open from a chat: the delivery-or-pick-up choice, then the delivery
 * or pick-up form, then payment. It checks what lands in the backend's orders rows and in the chat
 * partner's received messages. The DeviceGeocoder shadow is installed for every test. The helpers
 * share one pattern: click through ChatFlow, then poll with AppHost.waitUntil for a fragment,
 * toast or text, because screens and backend replies settle asynchronously. A location reaches the
 * delivery form only through the clipboard and the paste dialog. A bill photo reaches it only
 * through a faked gallery result. Each test ends with ChatFlow.leave.
 */
package com.telsadex.chat

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.telsadex.AppHost
import com.telsadex.ViewIds
import com.telsadex.backend.isOnline
import com.telsadex.backend.offline
import com.telsadex.backend.rows
import com.telsadex.chat.ChatFlow.row
import com.telsadex.hilt.fragment.AddOrderDeliveryFragment
import com.telsadex.hilt.fragment.AddOrderFragment
import com.telsadex.hilt.fragment.AddOrderReceiveFragment
import com.telsadex.hilt.fragment.ChoosePaymentFragment
import com.telsadex.hilt.fragment.DeliveryOrReceiveFragment
import com.telsadex.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Locale

/** Jobs 16 (a paid order for the chat partner: delivery or pick-up, then payment) and 17 (an order, inquiry or complaint record). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class OrderForClientTest {
    @After
    fun leave() = ChatFlow.leave()

    /**
     * Reads a TextView in whichever fragment is on top, so it fails with a null error when no
     * fragment is shown.
     */
    private fun text(main: MainActivity, id: Int) = ChatFlow.top(main)!!.requireView().findViewById<TextView>(id).text.toString()

    /**
     * Polls until the top fragment is an instance of type, and fails the test if it never becomes
     * one.
     */
    private fun waitFor(main: MainActivity, type: Class<*>) = assertTrue(AppHost.waitUntil { type.isInstance(ChatFlow.top(main)) })

    /**
     * Only the latest toast is compared. A toast already showing this text passes at once, but any
     * later toast replaces it.
     */
    private fun lastToast(text: String) = assertTrue(AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == text })

    /** The bill photo, picked from the gallery. */
    private fun attachBill(main: MainActivity) {
        // Storage and camera permissions are granted up front, so no permission request stands
        // between the dialog's gallery choice and the picker intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        ChatFlow.click(main, ViewIds.tvBillImage)
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(ViewIds.liGalleryContainer).performClick()
        // The gallery intent is captured, not launched. receiveResult then feeds it an 8x8 JPEG
        // written to the cache dir, as if the user had picked that file.
        val pick = shadowOf(main).nextStartedActivityForResult
        val photo = File(main.cacheDir, "bill.jpg").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The bill field switching to this label is the form's sign that it now holds an image.
        assertEquals("Image added", text(main, ViewIds.tvBillImage))
    }

    /** Signed in, from the chat with Ahmed to a delivery order's form. */
    private fun deliveryForm(): MainActivity {
        val main = ChatFlow.signIn()
        ChatFlow.openChat(main, "Ahmed Ali", 3)
        ChatFlow.click(main, ViewIds.ivCreateOrder)
        waitFor(main, DeliveryOrReceiveFragment::class.java)
        ChatFlow.click(main, ViewIds.btnDelivery)
        waitFor(main, AddOrderDeliveryFragment::class.java)
        return main
    }

    /** The delivery place from the clipboard, as the chat's long-press on a location copies it. */
    private fun pasteLocation(main: MainActivity, copied: String? = null) {
        // When copied is null, the clipboard keeps whatever the chat's long-press put there.
        // Otherwise the given text replaces it, in the latitude, longitude and address form that
        // the tests below paste.
        if (copied != null) (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("location", copied))
        ChatFlow.click(main, ViewIds.ivPickLocation)
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(ViewIds.tvCopied).performClick()
    }

    @Test
    fun aDeliveryOrderToACopiedLocationIsPricedPaidAndSent() {
        val backend = AppHost.backend()
        val main = ChatFlow.signIn()
        ChatFlow.openChat(main, "Ahmed Ali", 3)
        // Waits until the backend sees user 100 online before the partner writes.
        assertTrue(AppHost.waitUntil { backend.isOnline("100") })
        val ahmed = Partner("300")
        // The partner's location message becomes the fourth row. Long-pressing its map copies the
        // place to the clipboard, and pasteLocation below reads that clipboard with no text of its
        // own.
        ahmed.says("type" to "location", "latitude" to 24.7114, "longitude" to 46.6744, "address" to "Kingdom Centre", "message" to "Kingdom Centre")
        val rows = ChatFlow.rows(main, ViewIds.rvMessages, 4)
        rows.row(3).findViewById<View>(ViewIds.ivMap).performLongClick()

        ChatFlow.click(main, ViewIds.ivCreateOrder)
        waitFor(main, DeliveryOrReceiveFragment::class.java)
        assertEquals("Pick up at the restaurant", text(main, ViewIds.btnReceive))
        ChatFlow.click(main, ViewIds.btnDelivery)
        waitFor(main, AddOrderDeliveryFragment::class.java)
        pasteLocation(main)
        assertTrue(AppHost.waitUntil { text(main, ViewIds.tvAddress) == "Kingdom Centre" })
        ChatFlow.type(main, ViewIds.etPrice, "100")
        ChatFlow.type(main, ViewIds.etOrderDetailsEn, "Two grill plates")
        attachBill(main)
        ChatFlow.click(main, ViewIds.btnConfirm)

        waitFor(main, ChoosePaymentFragment::class.java)
        // Checked exactly as rendered. An order of 100 plus a delivery of 10 gives a total of
        // 110.0; the tax line is shown beside them but is not part of that sum. Delivery offers
        // three pay ways.
        assertEquals(listOf("100 SAR", "10 SAR", "14.35 SAR", "110.0 SAR"), listOf(ViewIds.tvOrderPrice, ViewIds.tvDeliveryPrice, ViewIds.tvTax, ViewIds.tvTotalAfterTax).map { text(main, it) })
        assertEquals(3, ChatFlow.top(main)!!.requireView().findViewById<RadioGroup>(ViewIds.rgPayWay).childCount)
        ChatFlow.click(main, ViewIds.rbOnlinePay)
        ChatFlow.click(main, ViewIds.btnConfirm)

        waitFor(main, ChatFragment::class.java)
        // The newest orders row is the one just sent. Its clientId is the partner 300, and paying
        // online leaves it waiting for that user to pay.
        val order = backend.rows("orders").last()
        assertEquals(listOf("300", "buy_with_visa", "delivery", "100.0", "10.0", "Kingdom Centre", "waitForUserToPay"),
            listOf("clientId", "kindBuy", "orderDeliveryType", "orderPrice", "deliveryPrice", "address", "orderStatus").map { order[it].asString })
        assertTrue(order["billImage"].asString.startsWith("/files/up"))
        // One of the partner's received messages must carry the new order's id, matched as raw
        // JSON text.
        assertTrue(AppHost.waitUntil { ahmed.received.any { it.contains("\"orderId\":\"${order["id"].asString}\"") } })
        ahmed.leave()
    }

    @Test
    fun aPickUpOrderTakesDateTimeAndCashOnlyWhileADeclinedDelegateLeavesNoPlace() {
        val backend = AppHost.backend()
        // Signs in as a second account whose chat list holds a single conversation, hence
        // conversations = 1.
        val main = ChatFlow.signIn("0500000101", "secret101")
        ChatFlow.openChat(main, "Oasis Grill", 1, conversations = 1)
        ChatFlow.click(main, ViewIds.ivCreateOrder)
        waitFor(main, DeliveryOrReceiveFragment::class.java)

        // Without own delivery the place is priced for a delegate, which the provider declines here.
        ChatFlow.click(main, ViewIds.btnDelivery)
        waitFor(main, AddOrderDeliveryFragment::class.java)
        // This place needs a delegate to be priced. The wait holds until the dialog with btnCancel
        // is up and the paste dialog is gone. Cancelling it must leave the address empty, so
        // confirming then asks for a location.
        pasteLocation(main, "lat=21.61lon=39.108endCorniche Rd, Jeddah")
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(ViewIds.btnCancel)?.isShown == true && ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(ViewIds.tvCopied) == null }
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.btnCancel).performClick()
        assertEquals("", text(main, ViewIds.tvAddress))
        ChatFlow.click(main, ViewIds.btnConfirm)
        lastToast("Please select a location")
        main.onBackPressed()

        ChatFlow.click(main, ViewIds.btnReceive)
        waitFor(main, AddOrderReceiveFragment::class.java)
        ChatFlow.click(main, ViewIds.btnConfirm)
        // Confirming with no date sets the required error on the date view and does not move on.
        assertEquals("This field is required", ChatFlow.top(main)!!.requireView().findViewById<TextView>(ViewIds.tvBookingDate).error)
        // DatePicker months are zero-based, so updateDate(2031, 2, 7) is 7 March and shows as
        // 2031-3-7 without padding. 19:30 from the time picker shows as 07:30 PM.
        ChatFlow.click(main, ViewIds.ivPickData)
        AppHost.waitUntil { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2031, 2, 7); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        ChatFlow.click(main, ViewIds.ivPickTime)
        AppHost.waitUntil { ShadowDialog.getLatestDialog() is TimePickerDialog }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(19, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        assertEquals(listOf("2031-3-7", "07:30 PM"), listOf(text(main, ViewIds.tvBookingDate), text(main, ViewIds.tvTime)))
        ChatFlow.type(main, ViewIds.etPrice, "50")
        attachBill(main)
        ChatFlow.click(main, ViewIds.btnConfirm)

        waitFor(main, ChoosePaymentFragment::class.java)
        val payment = ChatFlow.top(main)!!.requireView()
        // Pick-up hides the delivery price and offers a single pay way. 6.52 SAR is the tax the
        // screen shows for a price of 50.
        assertEquals(View.GONE, payment.findViewById<View>(ViewIds.deliveryContainer).visibility)
        assertEquals(1, payment.findViewById<RadioGroup>(ViewIds.rgPayWay).childCount)
        assertEquals("6.52 SAR", text(main, ViewIds.tvTax))
        ChatFlow.click(main, ViewIds.btnConfirm)
        waitFor(main, ChatFragment::class.java)
        // A cash pick-up is stored with clientId 100 and goes straight to waiting for preparation,
        // unlike the online-paid delivery above, which waits for payment.
        val order = backend.rows("orders").last()
        assertEquals(listOf("100", "buy_with_Cash", "receipt", "2031-3-7", "07:30 PM", "waitKyanToStartPreparingOrder"),
            listOf("clientId", "kindBuy", "orderDeliveryType", "date", "time", "orderStatus").map { order[it].asString })
    }

    @Test
    fun aPlaceBeyondTheDeliveryRangeIsRefused() {
        AppHost.backend()
        val main = deliveryForm()
        // This place is refused at paste time with a toast and leaves no address, so confirming
        // afterwards reports that delivery is unavailable.
        pasteLocation(main, "lat=26.443lon=50.11endCorniche, Dammam")
        lastToast("This location is outside the delivery area")
        assertEquals("", text(main, ViewIds.tvAddress))
        ChatFlow.click(main, ViewIds.btnConfirm)
        lastToast("Delivery is not available to this location")
    }

    @Test
    fun aPastedPlaceThatCannotBeReadOrPricedTakesNoOtherPlacesAddressNorPrice() {
        val backend = AppHost.backend()
        val main = deliveryForm()
        // A readable paste first sets and prices a place, which the two failing pastes below must
        // not disturb.
        pasteLocation(main, "lat=24.7114lon=46.6744endKingdom Centre")
        assertTrue(AppHost.waitUntil { text(main, ViewIds.tvAddress) == "Kingdom Centre" })
        // a longitude that cannot be read: the priced place stays whole
        pasteLocation(main, "lat=24.69lon=46,68endOlaya St")
        ChatFlow.type(main, ViewIds.etPrice, "100")
        attachBill(main)
        ChatFlow.click(main, ViewIds.btnConfirm)
        waitFor(main, ChoosePaymentFragment::class.java)
        // The payment fragment's arguments show what the form passed on: the address and
        // coordinates from the first paste.
        val sent = ChatFlow.top(main)!!.requireArguments()
        assertEquals(listOf("Kingdom Centre", 24.7114, 46.6744), listOf(sent.getString("address"), sent.getDouble("lat"), sent.getDouble("lng")))
        main.onBackPressed()
        waitFor(main, AddOrderDeliveryFragment::class.java)
        // another place priced with no network: the spinner goes, and the first place's price is not its price
        backend.offline {
            pasteLocation(main, "lat=24.69lon=46.68endOlaya St")
            lastToast("No internet connection")
        }
        // After the failed pricing the progress view is hidden. Confirming is refused because the
        // first place's price did not carry over to the new place, so the delivery form stays on
        // top.
        assertFalse(ChatFlow.top(main)!!.requireView().findViewById<View>(ViewIds.progress).isShown)
        ChatFlow.click(main, ViewIds.btnConfirm)
        lastToast("Delivery is not available to this location")
        assertTrue(ChatFlow.top(main) is AddOrderDeliveryFragment)
    }

    @Test
    fun anInquiryRecordIsSentToTheChatPartner() {
        val backend = AppHost.backend()
        val main = ChatFlow.signIn()
        ChatFlow.openChat(main, "Ahmed Ali", 3)
        ChatFlow.click(main, ViewIds.ivSendRecord)
        // Item index 1 of the record-type list opens the inquiry form, whose title is checked
        // next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        waitFor(main, AddOrderFragment::class.java)
        assertEquals("Inquiry details", text(main, ViewIds.tvToolbarTitle))
        ChatFlow.type(main, ViewIds.etOrderDescriptionInArabic, "هل يتوفر حجز لعشرة؟")
        ChatFlow.type(main, ViewIds.etOrderDescriptionInEn, "Is a table for ten free?")
        // sent with no network first: the button comes back for another try
        backend.offline {
            ChatFlow.click(main, ViewIds.btnAdd)
            assertTrue(AppHost.waitUntil { ChatFlow.top(main)!!.requireView().findViewById<View>(ViewIds.btnAdd).isShown })
        }
        ChatFlow.click(main, ViewIds.btnAdd)
        lastToast("Done")
        waitFor(main, ChatFragment::class.java)
        val record = backend.rows("orders").last()
        // The record is stored as an enquiry for partner 300 in its first waiting state. Its
        // details hold the Arabic text before the English.
        assertEquals(listOf("300", "enquiry", "order_wait_1"), listOf("clientId", "orderType", "orderStatus").map { record[it].asString })
        assertEquals("[\"هل يتوفر حجز لعشرة؟\",\"Is a table for ten free?\"]", record["details"].toString())
    }
}
