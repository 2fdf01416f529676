/*
 * Exercises a provider's page of posts through the signed-in host helpers. The tests open the page
 * from settings, switch between list and grid, choose and delete posts, and like and comment on
 * another provider's post. They also cover the all-comments screen and the add-or-edit post form.
 * Each tap is followed by settle before backend rows are read, because the requests it starts
 * complete asynchronously. Post rows are found by product id in the page adapter's products, not
 * by position. Confirmation dialogs are answered through answerDialog, and comment edits through
 * editInDialog.
 */
package com.telsadex.comments

import com.telsadex.backend.rows
import com.telsadex.backend.row
import com.telsadex.backend.settings
import com.telsadex.backend.copyRow
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.addproviderimage.AddProviderImageFragment
import com.telsadex.providers.SignedInHost.answerDialog
import com.telsadex.providers.SignedInHost.backend
import com.telsadex.providers.SignedInHost.row
import com.telsadex.providers.SignedInHost.settingsRow
import com.telsadex.providers.SignedInHost.settle
import com.telsadex.providers.SignedInHost.signIn
import com.telsadex.providers.SignedInHost.texts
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

/** Jobs 24 (the provider page), 25 (all comments of a post) and 26 (adding or editing a showcase post). */
@RunWith(RobolectricTestRunner::class)
class ProviderPageTest {
    /**
     * Opens the signed-in user's own page from its settings row and waits for the fragment under
     * its tag.
     */
    private fun openOwnPage(main: MainActivity): ProviderDetailsFragment {
        settingsRow(main, ViewIds.myImagesContainer)
        return waitFor(main, "provider_details_fragment")
    }

    /**
     * Maps a product id to its list position through the adapter's data. indexOfFirst gives -1
     * when the id is absent.
     */
    private fun postRow(page: ProviderDetailsFragment, id: String) =
        row(page, ViewIds.rvProductsList, page.productsListRecyclerAdapter.products.indexOfFirst { it.productId == id })

    /**
     * Uses the adapter's item count, not the laid-out children, so rows scrolled out of view are
     * counted too.
     */
    private fun count(fragment: Fragment, listId: Int) = fragment.requireView().findViewById<RecyclerView>(listId).adapter!!.itemCount

    private fun post(id: String) = backend.row("products", id)

    /**
     * Comment texts by one user, in backend row order, used to check adds, edits and deletes.
     */
    private fun comments(userId: String) = backend.rows("comments").filter { it["userId"].asString == userId }.map { it["comment"].asString }

    /**
     * Types into the update dialog's field and confirms, then settles so the edit has reached the
     * backend before the caller reads it.
     */
    private fun editInDialog(text: String) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.etUpdateComment).setText(text)
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        settle()
    }

    /**
     * Writes a small file into the cache and returns its file Uri, so the picker result points at
     * a file that exists.
     */
    private fun picture(name: String) = Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) })

    @Test
    fun ownPageShowsPostsAsListOrGridChoosesAndDeletesOne() {
        val main = signIn()
        val page = openOwnPage(main)
        val grid = page.requireView().findViewById<View>(ViewIds.rvProductsGrid)
        val list = page.requireView().findViewById<View>(ViewIds.rvProductsList)
        // The grid and list toggles swap which RecyclerView is visible: one is GONE whenever the
        // other is VISIBLE.
        page.requireView().findViewById<View>(ViewIds.ivGrid).performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(grid.visibility, list.visibility))
        page.requireView().findViewById<View>(ViewIds.ivList).performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(grid.visibility, list.visibility))

        val offer = postRow(page, "511")
        assertEquals("Weekend offer", offer.findViewById<TextView>(ViewIds.tvSecondProviderTitle).text.toString())
        // isPressed is set before the click, as a finger would set it, and the backend row is then
        // expected to be checked.
        offer.findViewById<CheckBox>(ViewIds.cb).apply { isPressed = true; performClick() }
        settle()
        assertTrue(post("511")!!["checked"].asBoolean)

        // Deleting asks for confirmation; once it is answered the post row is gone and one post is
        // left in the list.
        offer.findViewById<View>(ViewIds.ivDelete).performClick()
        answerDialog()
        assertNull(post("511"))
        assertEquals(1, count(page, ViewIds.rvProductsList))
    }

    @Test
    fun noMoreThanTwelvePostsAreChosen() {
        // The seed is changed before sign-in: pageSize becomes 20, and copyRow is called for post
        // 510 with 11. Choosing 511 then goes past the twelve allowed and is refused with the cap
        // toast.
        val main = signIn { it.settings().addProperty("pageSize", 20); it.copyRow("products", "510", 11) }
        val page = openOwnPage(main)
        postRow(page, "511").findViewById<CheckBox>(ViewIds.cb).apply { isPressed = true; performClick() }
        settle()
        assertEquals(main.getString(R.string.cant_add_more_12_item), ShadowToast.getTextOfLatestToast())
        assertFalse(post("511")!!["checked"].asBoolean)
        // the refused post still shows ticked; unticking it sends nothing
        postRow(page, "511").findViewById<CheckBox>(ViewIds.cb).apply { isPressed = true; performClick() }
        settle()
        assertFalse(post("511")!!["checked"].asBoolean)
    }

    @Test
    fun anotherProvidersPageLikesCommentsAndChats() {
        val main = signIn()
        // Reaches the providers list from settings and opens the first provider's page.
        settingsRow(main, ViewIds.kayanContainer)
        row(waitFor(main, "providers_fragment"), ViewIds.rvProviders, 0).performClick()
        val page = waitFor<ProviderDetailsFragment>(main, "provider_details_fragment")
        assertTrue(texts(page.requireView()).containsAll(listOf("Umm Sara Sweets", "Birthday cakes", "Cakes", "Pastries")))

        val cakes = postRow(page, "512")
        // The like tap is expected to leave user 100 out of post 512's likes.
        cakes.findViewById<View>(ViewIds.ivLike).performClick()
        settle()
        assertFalse(post("512")!!["likes"].asJsonArray.any { it.asString == "100" })

        cakes.findViewById<EditText>(ViewIds.etAddComment).setText("Lovely")
        cakes.findViewById<View>(ViewIds.ivAddComment).performClick()
        settle()
        assertEquals(listOf("Beautiful cakes", "Lovely"), comments("100"))
        // The row is looked up again by id after the comment was added, then the first comment's
        // edit icon opens the update dialog.
        postRow(page, "512").findViewById<View>(ViewIds.ivEditFirstComment).performClick()
        editInDialog("Lovely cakes")
        assertEquals(listOf("Beautiful cakes", "Lovely cakes"), comments("100"))
        postRow(page, "512").findViewById<View>(ViewIds.ivDeleteFirstComment).performClick()
        answerDialog()
        assertEquals(listOf("Beautiful cakes"), comments("100"))

        // The chat button opens a chat whose receiverId is this page's provider, 101.
        page.requireView().findViewById<View>(ViewIds.textChat).performClick()
        assertEquals("101", waitFor<Fragment>(main, "chat_fragment").requireArguments().getString("receiverId"))
    }

    @Test
    fun allCommentsOfAPostAreReadAddedEditedAndDeleted() {
        val main = signIn()
        val page = openOwnPage(main)
        postRow(page, "510").findViewById<View>(ViewIds.tvShowAllComments).performClick()
        val all = waitFor<AllCommentsFragment>(main, "all_comments_fragment")
        assertTrue(texts(all.requireView()).containsAll(listOf("Our new branch is open", "Congratulations!", "Good luck")))

        val field = all.requireView().findViewById<EditText>(ViewIds.etAddComment)
        // Adding with an empty field only sets an error on it; the comment count checked later
        // shows nothing was sent.
        all.requireView().findViewById<View>(ViewIds.ivAddComment).performClick()
        assertNotNull(field.error)
        field.setText("Thank you")
        all.requireView().findViewById<View>(ViewIds.ivAddComment).performClick()
        settle()
        assertEquals(3, count(all, ViewIds.rvAllComments))
        assertEquals(listOf("Beautiful cakes", "Thank you"), comments("100"))
        // The page's copy of post 510 gains the comment too, newest first, while the all-comments
        // list puts it last, at index 2.
        val onPage = page.productsListRecyclerAdapter.products.first { it.productId == "510" }.comments!!.map { it.comment }
        assertEquals(listOf("Thank you", "Good luck", "Congratulations!"), onPage)

        // Row 2 is the comment just added, which user 100 then edits and deletes.
        row(all, ViewIds.rvAllComments, 2).findViewById<View>(ViewIds.ivEditComment).performClick()
        editInDialog("Thank you all")
        assertEquals(listOf("Beautiful cakes", "Thank you all"), comments("100"))
        row(all, ViewIds.rvAllComments, 2).findViewById<View>(ViewIds.ivDeleteComment).performClick()
        answerDialog()
        assertEquals(2, count(all, ViewIds.rvAllComments))
        assertEquals(listOf("Beautiful cakes"), comments("100"))
    }

    @Test
    fun aPostIsAddedWithGalleryImagesAndEditedWithAnImageRemoved() {
        val main = signIn()
        val page = openOwnPage(main)
        page.requireView().findViewById<View>(ViewIds.btnAdd).performClick()
        val add = waitFor<AddProviderImageFragment>(main, "add_product_fragment")
        add.requireView().findViewById<View>(ViewIds.addImage).performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(ViewIds.liGalleryContainer).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The two picked images arrive as ClipData items, the multi-select form of a gallery
        // result, not as the intent's data Uri.
        val picked = Intent().apply { clipData = ClipData.newRawUri("", picture("a.png")).apply { addItem(ClipData.Item(picture("b.png"))) } }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked)
        settle()
        assertEquals(2, count(add, ViewIds.rvImages))
        // Removing the second image before saving means the new post is stored with one image.
        row(add, ViewIds.rvImages, 1).findViewById<View>(ViewIds.ivDelete).performClick()
        assertEquals(1, count(add, ViewIds.rvImages))
        add.requireView().findViewById<EditText>(ViewIds.etProductDescriptionInArabic).setText("عرض جديد")
        add.requireView().findViewById<EditText>(ViewIds.etProductDescriptionInEn).setText("New offer")
        add.requireView().findViewById<View>(ViewIds.btnAdd).performClick()
        settle()
        // The new post is found by its kind and by its English description, the second entry of
        // the description array.
        val added = backend.rows("products").single { it["kind"].asString == "post" && it["description"].asJsonArray[1].asString == "New offer" }
        assertEquals(1, added["images"].asJsonArray.size())
        // The page list grows to three posts once the add has settled.
        assertEquals(3, count(page, ViewIds.rvProductsList))

        postRow(page, "510").findViewById<View>(ViewIds.ivEdit).performClick()
        val edit = top<AddProviderImageFragment>(main)
        assertEquals(2, count(edit, ViewIds.rvImages))
        // Post 510 opens with two images; removing the first leaves only the second seed image
        // when saved.
        row(edit, ViewIds.rvImages, 0).findViewById<View>(ViewIds.ivDelete).performClick()
        edit.requireView().findViewById<EditText>(ViewIds.etProductDescriptionInEn).setText("Our new branch is open now")
        edit.requireView().findViewById<View>(ViewIds.btnAdd).performClick()
        settle()
        assertEquals(listOf("/files/seed-branch2.png"), post("510")!!["images"].asJsonArray.map { it.asString })
        assertEquals("Our new branch is open now", post("510")!!["description"].asJsonArray[1].asString)
        // The page row shows the edited description without the page being reopened.
        assertEquals("Our new branch is open now", postRow(page, "510").findViewById<TextView>(ViewIds.tvSecondProviderTitle).text.toString())
    }
}
