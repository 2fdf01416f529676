/*
 * Exercises the list of other providers and the provider search against the seeded backend, from
 * the settings tab down to chat, details and favourites. Helpers open the list, read the titles of
 * every adapter item, pick a department row, and read a user's favoured providers straight from
 * the backend rows. Each step that calls the backend is followed by settle. Paging is checked by
 * copying a seeded provider before sign-in.
 */
package com.telsadex.providers

import com.telsadex.backend.rows
import com.telsadex.backend.row
import com.telsadex.backend.copyRow
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.location.SearchFragment
import com.telsadex.providers.SignedInHost.backend
import com.telsadex.providers.SignedInHost.row
import com.telsadex.providers.SignedInHost.settingsRow
import com.telsadex.providers.SignedInHost.settle
import com.telsadex.providers.SignedInHost.signIn
import com.telsadex.providers.SignedInHost.texts
import com.telsadex.providers.SignedInHost.waitFor
import com.telsadex.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Jobs 22 (other providers by department) and 23 (searching providers). */
@RunWith(RobolectricTestRunner::class)
class ProvidersAndSearchTest {
    /**
     * This settings row opens the providers screen directly.
     */
    private fun openProviders(main: MainActivity): ProvidersFragment {
        settingsRow(main, ViewIds.kayanContainer)
        return waitFor(main, "providers_fragment")
    }

    /**
     * Goes by the adapter's count rather than the views on screen, so every loaded provider is
     * read.
     */
    private fun shown(providers: ProvidersFragment) =
        (0 until providers.providersRecyclerAdapter.itemCount).map { row(providers, ViewIds.rvProviders, it).findViewById<TextView>(ViewIds.tvTitle).text.toString() }

    private fun pickDepartment(providers: ProvidersFragment, position: Int) {
        row(providers, ViewIds.rvMainDepartments, position).findViewById<View>(ViewIds.tvTitle).performClick()
        settle()
    }

    /**
     * Returns the provider ids from the given user's favourites rows, in backend order.
     */
    private fun favourites(userId: String) = backend.rows("favourites").filter { it["userId"].asString == userId }.map { it["providerId"].asString }

    @Test
    fun providersByDepartmentAndSubDepartmentAreFavouredChattedAndOpened() {
        val main = signIn()
        val providers = openProviders(main)
        // Position 0 is All; in the seed's default view it lists a single provider.
        assertEquals(listOf("All", "Restaurants", "Sweets", "Events"), (0..3).map { row(providers, ViewIds.rvMainDepartments, it).findViewById<TextView>(ViewIds.tvTitle).text.toString() })
        assertEquals(listOf("Umm Sara Sweets"), shown(providers))
        // Restaurants lists none, while Sweets lists Umm Sara Sweets.
        pickDepartment(providers, 1)
        assertEquals(emptyList<String>(), shown(providers))
        pickDepartment(providers, 2)
        assertEquals(listOf("Umm Sara Sweets"), shown(providers))

        providers.requireView().findViewById<View>(ViewIds.ivSubDepartment).performClick()
        val sheet = waitFor<Fragment>(main, "ActionBottomDialog")
        assertEquals(2, sheet.requireView().findViewById<RecyclerView>(ViewIds.rvSubDepartment).adapter!!.itemCount)
        // Choosing the first sub-department closes the sheet and sets the screen's searchText to
        // 21.
        row(sheet, ViewIds.rvSubDepartment, 0).findViewById<View>(ViewIds.iv).performClick()
        settle()
        assertTrue(sheet.isRemoving || !sheet.isAdded)
        assertEquals("21", providers.searchText)
        assertEquals(listOf("Umm Sara Sweets"), shown(providers))

        // The first tap on the heart adds provider 101 to user 100's favourites.
        row(providers, ViewIds.rvProviders, 0).findViewById<View>(ViewIds.ivFav).performClick()
        settle()
        assertEquals(listOf("101"), favourites("100"))
        // a quick second tap comes before the refreshed list is laid out: only the first counts
        row(providers, ViewIds.rvProviders, 0).findViewById<View>(ViewIds.ivFav).apply { performClick(); performClick() }
        settle()
        assertEquals(emptyList<String>(), favourites("100"))
        // Chat opens with the provider as receiverId. Back returns to the list before the row
        // itself is tapped to open the details.
        row(providers, ViewIds.rvProviders, 0).findViewById<View>(ViewIds.ivChat).performClick()
        assertEquals("101", waitFor<Fragment>(main, "chat_fragment").requireArguments().getString("receiverId"))
        main.onBackPressed()
        row(providers, ViewIds.rvProviders, 0).performClick()
        assertTrue(texts(waitFor<Fragment>(main, "provider_details_fragment").requireView()).contains("Birthday cakes"))
    }

    @Test
    fun providersPageOnScrollAndADepartmentStartsAgainAtItsFirstPage() {
        // With 11 copies of provider 101 added there are 12 providers: a first page of 10, then 2
        // more after scrolling.
        val main = signIn { it.copyRow("providers", "101", 11) }
        val providers = openProviders(main)
        val list = providers.requireView().findViewById<RecyclerView>(ViewIds.rvProviders)
        assertEquals(10, list.adapter!!.itemCount)
        list.scrollBy(0, 5_000)
        settle()
        assertEquals(12, list.adapter!!.itemCount)
        // Picking a department loads its list from the first page again, so the count drops back
        // to 10.
        pickDepartment(providers, 2)
        assertEquals(10, list.adapter!!.itemCount)
    }

    @Test
    fun searchShowsTheHistoryFindsByNameFavoursAndOpensAResult() {
        // Provider 102 is activated before sign-in; the search below then finds it.
        val main = signIn { it.row("providers", "102")!!.addProperty("activated", true) }
        val providers = openProviders(main)
        providers.requireView().findViewById<View>(ViewIds.ivSearch).performClick()
        val search = waitFor<SearchFragment>(main, "search_fragment")
        // The search history opens with the seeded entry.
        assertEquals("Umm Sara Sweets", row(search, ViewIds.rvHistorySearch, 0).findViewById<TextView>(ViewIds.tvTitle).text.toString())

        // The lowercase query still finds Farah Events.
        search.requireView().findViewById<EditText>(ViewIds.etSearch).setText("farah")
        search.requireView().findViewById<View>(ViewIds.ivProviderSearch).performClick()
        settle()
        val result = row(search, ViewIds.rvSearch, 0)
        assertEquals("Farah Events", result.findViewById<TextView>(ViewIds.tvTitle).text.toString())
        result.findViewById<View>(ViewIds.ivFav).performClick()
        settle()
        assertEquals(listOf("102"), favourites("100"))
        // A favourite set from the search also shows in the providers list behind it, where isFav
        // is a string.
        assertEquals("true", providers.providersRecyclerAdapter.providers.single { it.providerId == "102" }.isFav)

        result.performClick()
        assertTrue(texts(waitFor<Fragment>(main, "provider_details_fragment").requireView()).contains("Farah Events"))
        // Opening a result records it as the user's latest history row.
        assertEquals("102", backend.rows("searchHistory").last { it["userId"].asString == "100" }["providerId"].asString)
    }

    @Test
    fun searchAsksForANameAndSaysWhenNothingMatches() {
        val main = signIn()
        openProviders(main).requireView().findViewById<View>(ViewIds.ivSearch).performClick()
        val search = waitFor<SearchFragment>(main, "search_fragment")
        val field = search.requireView().findViewById<EditText>(ViewIds.etSearch)
        // Searching with an empty field sets the required_field error on that field.
        search.requireView().findViewById<View>(ViewIds.ivProviderSearch).performClick()
        assertEquals(main.getString(R.string.required_field), field.error.toString())
        field.setText("nobody")
        // A name that matches no provider ends with the no_results toast.
        search.requireView().findViewById<View>(ViewIds.ivProviderSearch).performClick()
        settle()
        assertEquals(main.getString(R.string.no_results), ShadowToast.getTextOfLatestToast())
    }
}
