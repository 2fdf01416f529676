/*
 * Drives the provider's product and section screens end to end under Robolectric. It signs in
 * through SignedInHost and asserts both on the views and on the rows of the seeded backend.
 * Helpers open the product list through the settings tab's chooser, open the add form, fill text
 * fields and find rows by id. Every tap that reaches the backend is followed by settle, so its
 * answers have arrived before the assertions run. The tests cover listing, adding with a gallery
 * image, editing away sizes and deleting products, quantity and size validation, paging on scroll,
 * and reordering, adding, editing and deleting sections.
 */
package com.telsadex.product

import com.telsadex.backend.rows
import com.telsadex.backend.row
import com.telsadex.backend.copyRow
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.comments.ProviderProductsFragment
import com.telsadex.injection.fragment.AddSectionFragment
import com.telsadex.injection.fragment.EditSectionFragment
import com.telsadex.injection.fragment.SectionsFragment
import com.telsadex.product.add.AddProductFragment
import com.telsadex.providers.SignedInHost.answerDialog
import com.telsadex.providers.SignedInHost.backend
import com.telsadex.providers.SignedInHost.row
import com.telsadex.providers.SignedInHost.settingsRow
import com.telsadex.providers.SignedInHost.settle
import com.telsadex.providers.SignedInHost.signIn
import com.telsadex.providers.SignedInHost.top
import com.telsadex.providers.SignedInHost.waitFor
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 27 (catalogue products) and 28 (product sections). */
@RunWith(RobolectricTestRunner::class)
class ProductsAndSectionsTest {
    /**
     * The settings row opens a chooser between sections and products. Tapping its products button
     * leads to the product list, which is returned once waitFor finds its view.
     */
    private fun openProducts(main: MainActivity): ProviderProductsFragment {
        settingsRow(main, ViewIds.myProductsContainer)
        waitFor<Fragment>(main, "sections_or_products_fragment").requireView().findViewById<View>(ViewIds.btnProducts).performClick()
        return waitFor(main, "provider_products_fragment")
    }

    private fun openAdd(products: ProviderProductsFragment, main: MainActivity): AddProductFragment {
        products.requireView().findViewById<View>(ViewIds.btnAdd).performClick()
        return waitFor(main, "add_provider_products")
    }

    /**
     * Each pair maps an EditText id to the text to put in it. setText replaces what the field
     * held, so filling a field a second time overwrites it.
     */
    private fun fill(form: Fragment, vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> form.requireView().findViewById<EditText>(id).setText(text) }

    /**
     * The adapter position is looked up by productId in the adapter's own list, so the row is
     * found whatever order the backend returned. row then scrolls it into view.
     */
    private fun productRow(products: ProviderProductsFragment, id: String) =
        row(products, ViewIds.rvProviderProducts, products.providerProductsAdapter.products.indexOfFirst { it.productId == id })

    /**
     * Counts the adapter's items rather than the laid-out children, so rows off screen are
     * included.
     */
    private fun count(fragment: Fragment, listId: Int) = fragment.requireView().findViewById<RecyclerView>(listId).adapter!!.itemCount

    /**
     * Reads the backend's current row for the id; the tests expect null once the product is
     * deleted.
     */
    private fun product(id: String) = backend.row("products", id)

    @Test
    fun productsAreListedAddedWithAnImageEditedWithoutSizesAndDeleted() {
        val main = signIn()
        // Granted up front for the image picker that the add form opens further down.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val products = openProducts(main)
        // The seed's two products may come back in either order, so the names of rows 0 and 1 are
        // compared as a set.
        assertEquals(setOf("Shish tawook", "Orange juice"), (0..1).map { row(products, ViewIds.rvProviderProducts, it).findViewById<TextView>(ViewIds.tvProductName).text.toString() }.toSet())

        val add = openAdd(products, main)
        fill(add, ViewIds.etProductName to "Lemonade", ViewIds.etProductNameAr to "ليموناضة", ViewIds.etProductDescriptionInEn to "Cold",
            ViewIds.etProductDescriptionInArabic to "بارد", ViewIds.etProductQuantity to "20", ViewIds.etProductPrice to "9")
        add.requireView().findViewById<Spinner>(ViewIds.spSection).setSelection(1)
        add.requireView().findViewById<View>(ViewIds.rlPickImage).performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(ViewIds.liGalleryContainer).performClick()
        // Tapping the gallery entry must have started an ACTION_PICK activity for a result. That
        // result is then fed back with a three-byte file from the cache directory as the chosen
        // image.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "lemonade.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        settle()
        add.requireView().findViewById<View>(ViewIds.btnAdd).performClick()
        settle()
        // Names are stored as a JSON array with the English name at index 1, which is how the new
        // row is singled out.
        val lemonade = backend.rows("products").single { it["name"]?.asJsonArray?.get(1)?.asString == "Lemonade" }
        // Quantity 20 is stored in counter and price 9 in price. The one picked image makes an
        // images array of size 1.
        assertEquals(listOf(20, 9, 1), listOf(lemonade["counter"].asInt, lemonade["price"].asInt, lemonade["images"].asJsonArray.size()))
        // Spinner position 1 is the section with id 401.
        assertEquals("401", lemonade["sectionId"].asString)
        // The open list grew from 2 rows to 3 without being reopened.
        assertEquals(3, count(products, ViewIds.rvProviderProducts))

        // Product 500 is seeded with sizes on and two size rows, as the next asserts show.
        productRow(products, "500").findViewById<View>(ViewIds.ivEdit).performClick()
        val edit = top<AddProductFragment>(main)
        val sizes = edit.requireView().findViewById<CompoundButton>(ViewIds.swAvailability)
        assertTrue(sizes.isChecked)
        assertEquals(2, count(edit, ViewIds.rvProductsWithSize))
        // Turning sizes off shows the no-size layout. The price typed next is saved as the
        // product's one price, and allowSize becomes false in the backend.
        sizes.performClick()
        assertEquals(View.VISIBLE, edit.requireView().findViewById<View>(ViewIds.liNoProductSize).visibility)
        fill(edit, ViewIds.etProductPrice to "30")
        edit.requireView().findViewById<View>(ViewIds.btnAdd).performClick()
        settle()
        assertFalse(product("500")!!["allowSize"].asBoolean)
        assertEquals(30, product("500")!!["price"].asInt)

        // Deleting asks for confirmation first. answerDialog taps the positive button and settles,
        // after which the product is gone from both the backend and the list.
        productRow(products, "501").findViewById<View>(ViewIds.ivDelete).performClick()
        answerDialog()
        assertNull(product("501"))
        assertEquals(2, count(products, ViewIds.rvProviderProducts))
    }

    @Test
    fun aProductNeedsAQuantityAboveZeroAndFilledSizeRows() {
        val main = signIn()
        val add = openAdd(openProducts(main), main)
        // The size list is not shown until sizes are switched on.
        assertFalse(add.requireView().findViewById<View>(ViewIds.rvProductsWithSize).isShown)
        fill(add, ViewIds.etProductName to "Tea", ViewIds.etProductNameAr to "شاي", ViewIds.etProductDescriptionInEn to "Hot",
            ViewIds.etProductDescriptionInArabic to "حار", ViewIds.etProductQuantity to "0", ViewIds.etProductPrice to "3")
        // The toast is asserted without settle, so the check that refuses quantity 0 runs right on
        // the tap.
        add.requireView().findViewById<View>(ViewIds.btnAdd).performClick()
        assertEquals(main.getString(R.string.enter_correct_value), ShadowToast.getTextOfLatestToast())
        fill(add, ViewIds.etProductQuantity to "4")
        add.requireView().findViewById<View>(ViewIds.swAvailability).performClick()
        // sizes on: the quantity, which every product needs, still shows
        assertTrue(add.requireView().findViewById<View>(ViewIds.etProductQuantity).isShown)
        // With sizes on and no size row filled in, saving stops with add_size_data, and no Tea
        // product reaches the backend.
        add.requireView().findViewById<View>(ViewIds.btnAdd).performClick()
        settle()
        assertEquals(main.getString(R.string.add_size_data), ShadowToast.getTextOfLatestToast())
        assertTrue(backend.rows("products").none { it["name"]?.asJsonArray?.get(1)?.asString == "Tea" })
    }

    @Test
    fun productsPageOnScroll() {
        // The prepare hook adds 12 copies of product 501 before sign-in. With the seed's 2
        // products that makes 14: a first page of 10, then the remaining 4 after scrolling.
        val main = signIn { it.copyRow("products", "501", 12) }
        val products = openProducts(main)
        assertEquals(10, count(products, ViewIds.rvProviderProducts))
        // Scrolling 5000 pixels reaches the list's end, which loads the next page.
        products.requireView().findViewById<RecyclerView>(ViewIds.rvProviderProducts).scrollBy(0, 5_000)
        settle()
        assertEquals(14, count(products, ViewIds.rvProviderProducts))
    }

    @Test
    fun sectionsAreReorderedAddedEditedAndDeleted() {
        val main = signIn()
        settingsRow(main, ViewIds.departmentsContainer)
        val sections = waitFor<SectionsFragment>(main, "sections_fragment")
        // Reads the titles of all rows in adapter order. Each row is scrolled into view first, so
        // rows off screen are read too.
        fun titles() = (0 until count(sections, ViewIds.rvSections)).map { row(sections, ViewIds.rvSections, it).findViewById<TextView>(ViewIds.tvTitle).text.toString() }
        fun section(id: String) = backend.row("sections", id)
        assertEquals(listOf("Grills", "Drinks"), titles())

        // The save action stays hidden until arrange mode is turned on.
        assertFalse(sections.requireView().findViewById<View>(ViewIds.tvSave).isShown)
        sections.requireView().findViewById<View>(ViewIds.tvArrange).performClick()
        val list = sections.requireView().findViewById<RecyclerView>(ViewIds.rvSections)
        // a long press on the first row, then a move down past the second
        val first = list.getChildAt(0)
        // Each event is built with down time 0, the current uptime and the row's horizontal
        // middle; only y changes between calls.
        fun touch(action: Int, y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, first.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN, first.height / 2f)
        // The pause after ACTION_DOWN lets the long press register before any move arrives.
        settle()
        (1..6).forEach { touch(MotionEvent.ACTION_MOVE, first.height * (0.5f + it / 3f)) }
        // The six moves step y by a third of a row height, from about 0.83 to 2.5 heights. The
        // finger then lifts at 2.5 heights, below the second row, so Grills and Drinks swap.
        touch(MotionEvent.ACTION_UP, first.height * 2.5f)
        sections.requireView().findViewById<View>(ViewIds.tvSave).performClick()
        settle()
        // After saving, section 401 (Drinks) has rank 1 and 400 (Grills) has rank 2, and arrange
        // mode ends with its button shown again.
        assertEquals(listOf(1, 2), listOf(section("401")!!["rank"].asInt, section("400")!!["rank"].asInt))
        assertEquals(View.VISIBLE, sections.requireView().findViewById<View>(ViewIds.tvArrange).visibility)

        sections.requireView().findViewById<View>(ViewIds.btnAddSection).performClick()
        val add = top<AddSectionFragment>(main)
        add.requireView().findViewById<View>(ViewIds.btnAdd).performClick()
        // An empty form is refused with an error on the Arabic name field.
        assertNotNull(add.requireView().findViewById<EditText>(ViewIds.etSectionAr).error)
        fill(add, ViewIds.etSectionAr to "حلويات", ViewIds.etSectionEn to "Desserts")
        add.requireView().findViewById<View>(ViewIds.btnAdd).performClick()
        settle()
        assertEquals("Done", ShadowToast.getTextOfLatestToast())
        // A new section is appended after the existing ones.
        assertEquals(listOf("Drinks", "Grills", "Desserts"), titles())

        row(sections, ViewIds.rvSections, 2).findViewById<View>(ViewIds.ivEdit).performClick()
        val edit = top<EditSectionFragment>(main)
        fill(edit, ViewIds.etSectionEn to "Sweets")
        edit.requireView().findViewById<View>(ViewIds.btnAdd).performClick()
        settle()
        assertEquals(listOf("Drinks", "Grills", "Sweets"), titles())
        // The new section's id is not known beforehand, so it is found by the English name at
        // index 1 of its name array.
        val added = backend.rows("sections").single { it["name"]?.asJsonArray?.get(1)?.asString == "Sweets" }

        row(sections, ViewIds.rvSections, 2).findViewById<View>(ViewIds.ivDelete).performClick()
        answerDialog()
        assertNull(section(added["id"].asString))
        // Section 400 at position 1 still holds products, so its delete is refused with that
        // toast. The row stays in both the backend and the list.
        row(sections, ViewIds.rvSections, 1).findViewById<View>(ViewIds.ivDelete).performClick()
        answerDialog()
        assertEquals("This section still has products", ShadowToast.getTextOfLatestToast())
        assertNotNull(section("400"))
        assertEquals(listOf("Drinks", "Grills"), titles())
    }
}
