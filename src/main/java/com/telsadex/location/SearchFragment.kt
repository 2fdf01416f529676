/*
 * Runs a provider search screen that shows the user's saved search history, sends the typed query
 * to the server, and shows the matches in a second list. onActivityCreated sets up the click
 * handlers and both adapters before it calls loadHistory. Every request is sent asynchronously
 * with Retrofit enqueue, and the callbacks that touch views return early once the view is gone.
 * Tapping a result saves it to history and opens its details through MainActivity. Favoriting a
 * provider calls the server and, on success, tells the host activity's ProviderSelectionListener.
 * A "419" code in a search response clears the stored user ID and restarts at AuthActivity.
 */
package com.telsadex.location

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.ProviderListAdapter
import com.telsadex.adapter.SearchHistoryAdapter
import com.telsadex.api.models.provider.ProviderInfo
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.model.search.ProviderResponse
import com.telsadex.model.search.SearchResponse
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.comments.ProviderDetailsFragment
import com.telsadex.providers.ProviderSelectionListener
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.LocationHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideSoftKeyboardQuietly
import com.telsadex.navigation.addFragmentWithBack
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchFragment : BaseFragment() {


    /**
     * Every request below reads userID with !!, so it must be set before any call; otherwise the
     * call throws NullPointerException.
     */
    lateinit var sharedPrefManager: PreferencesStore
    lateinit var mainApi: ProviderApi

    /**
     * These lateinit fields must be assigned before onActivityCreated runs, because reading one
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var loadingProgress: LoadingButtonHelper


    lateinit var searchRecyclerAdapter: ProviderListAdapter
    lateinit var historySearchRecyclerAdapter: SearchHistoryAdapter


    lateinit var locationHelper: LocationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_search,
            container,
            false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onCreateView, so requireView() returns the inflated
        // fragment_search layout here.
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.search)

        // Both adapters are attached before loadHistory starts, so the history callback fills a
        // list that is already bound.
        setupSearchClicks()
        setupHistoryRecycler()
        setupSearchRecycler()

        loadHistory()

        requireView().findViewById<EditText>(ViewIds.etSearch)
            .addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Only an empty field acts here: it brings back the history list and hides the
            // results. Typing never searches; only the search icon does.
            override fun afterTextChanged(s: Editable?) {
                if(s?.isEmpty() == true){
                    requireView().findViewById<RecyclerView>(ViewIds.rvHistorySearch).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(ViewIds.rvSearch).visibility = View.GONE
                }
            }
        })
    }


    private fun performSearch(query: String) {
        // The spinner is shown and the history list hidden while the request runs; each callback
        // hides the spinner again.
        loadingProgress.toggleVisibility(requireView().findViewById<ProgressBar>(ViewIds.progress), true)
        loadingProgress.toggleVisibility(requireView().findViewById<RecyclerView>(ViewIds.rvHistorySearch), false)

        mainApi.searchOtherProviders(sharedPrefManager.userID!!, query)
            .enqueue(object : Callback<ProviderResponse?> {
                override fun onResponse(
                    call: Call<ProviderResponse?>,
                    response: Response<ProviderResponse?>
                ) {
                    // The response can arrive after onDestroyView, when view is null and
                    // requireView() would throw IllegalStateException.
                    if (view == null) return
                    loadingProgress.toggleVisibility(requireView().findViewById<ProgressBar>(ViewIds.progress),false)


                    response.body()?.apply {
                        // This is a substring test, so any value containing "1", such as "10",
                        // counts as success.
                        if (this.value.contains("1")) {
                            this.data?.let {
                                // A non-null empty list hides the results and shows the no-results
                                // toast, while null data leaves the list as it was.
                                if(it.size > 0){
                                    searchRecyclerAdapter.providers = it
                                    searchRecyclerAdapter.notifyDataSetChanged()
                                    requireView().findViewById<RecyclerView>(ViewIds.rvSearch).visibility = View.VISIBLE
                                }else{
                                    requireView().findViewById<RecyclerView>(ViewIds.rvSearch).visibility = View.GONE
                                    Toast.makeText(activity,getString(R.string.no_results), Toast.LENGTH_LONG).show()
                                }
                            }
                        }

                        // This is checked apart from the value test, so it runs whether or not
                        // results were shown.
                        if (this.code.contains("419")) {

                            Toast.makeText(
                                activity,
                                this.message,
                                Toast.LENGTH_LONG
                            ).show()

                            // The user ID is cleared first, then NEW_TASK with CLEAR_TASK drops
                            // the current task, so Back cannot return to this screen.
                            sharedPrefManager.userID = null

                            val intent = Intent(activity, AuthActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            activity?.finish()

                        }
                    }
                }

                override fun onFailure(call: Call<ProviderResponse?>, t: Throwable) {
                    // On failure only the spinner is hidden, so the history list stays hidden
                    // until the search field is cleared.
                    if (view == null) return
                    loadingProgress.toggleVisibility(requireView().findViewById<ProgressBar>(ViewIds.progress),false)

                }
            })
    }


    private fun setupSearchClicks() {
        requireView().findViewById<ImageView>(ViewIds.ivProviderSearch).setOnClickListener {

            // The text is not trimmed, so a query of only spaces passes this check and is sent.
            if (requireView().findViewById<EditText>(ViewIds.etSearch).text.toString().isEmpty()) {
                requireView().findViewById<EditText>(ViewIds.etSearch).error =
                    getString(R.string.required_field)
                requireView().findViewById<EditText>(ViewIds.etSearch).requestFocus()
                return@setOnClickListener
            }
            view?.let { hideSoftKeyboardQuietly(it,requireActivity()) }
            performSearch(requireView().findViewById<EditText>(ViewIds.etSearch).text.toString())
        }

        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }



    //Setup Recyclerview Adapter
    private fun setupHistoryRecycler(){
        requireView().findViewById<RecyclerView>(ViewIds.rvHistorySearch).run {
            adapter = historySearchRecyclerAdapter
        }

        // A history item opens details directly and is not saved again.
        historySearchRecyclerAdapter.itemClickListener = {
            openProviderDetails(it)
        }
    }

    private fun setupSearchRecycler(){
        requireView().findViewById<RecyclerView>(ViewIds.rvSearch).run {
            adapter = searchRecyclerAdapter
        }

        searchRecyclerAdapter.onFavoriteChanged = {
            selectProvider(it)
        }

        // The search key is saved without waiting for the reply, so details open even if the save
        // fails.
        searchRecyclerAdapter.onItemClick = {
            saveSearch(it)
            openProviderDetails(it)
        }
    }

    // Favorites the selected provider and notifies the listener on success
    private fun selectProvider(
        provider: ProviderInfo
    ) {
        // providerId is read with !!, so a provider without an id throws NullPointerException
        // before any request is sent.
        mainApi.favoriteProvider(sharedPrefManager.userID!!, provider.providerId!!).enqueue(object :
            Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                if (response.body() != null) {
                    if (response.body()!!.value.contains("1")) {
                        // The listener hears only about server-confirmed favorites; HTTP errors
                        // and network failures call nothing.
                        providerSelectionListener?.onProviderSelected(provider)
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
            }
        })
    }

    // Save the search keywords to history
    private fun saveSearch(searchKey: String){
        mainApi.saveHistorySearch(sharedPrefManager.userID!!, searchKey).enqueue(RecentSearchCallback())
    }

    /**
     * This is a nested rather than inner class, so it holds no reference to the fragment, and both
     * empty methods drop the save result.
     */
    class RecentSearchCallback : Callback<ApiResponse> {
        override fun onResponse(
            call: Call<ApiResponse>,
            response: Response<ApiResponse>
        ) {

        }

        override fun onFailure(call: Call<ApiResponse>, t: Throwable) {

        }
    }

    //On fragment load get Saved Search history
    private fun loadHistory() {
        mainApi.getAllHistorySearch(sharedPrefManager.userID!!).enqueue(object :
            Callback<SearchResponse> {
            override fun onResponse(
                call: Call<SearchResponse>,
                response: Response<SearchResponse>
            ) {
                if (view == null) return
                if (response.body() != null) {
                    // The history list is shown only when the value test passes; otherwise it
                    // keeps its state.
                    if (response.body()!!.value.contains("1")) {

                        requireView().findViewById<RecyclerView>(ViewIds.rvHistorySearch).visibility = View.VISIBLE
                        historySearchRecyclerAdapter.dataList = response.body()!!.data
                        historySearchRecyclerAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onFailure(call: Call<SearchResponse>, t: Throwable) {

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Assigned in onAttach from the host activity, so it is null only before the fragment is
     * attached.
     */
    var providerSelectionListener: ProviderSelectionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ProviderSelectionListener, or this cast throws
        // ClassCastException on attach.
        providerSelectionListener = this.activity as ProviderSelectionListener
    }

    /**
     * The activity is cast to MainActivity, which throws ClassCastException under any other host.
     */
    fun openProviderDetails(providerId: String) {
        val fragment = ProviderDetailsFragment()

        // The id is passed in the arguments bundle under the key "providerId".
        val bundle = Bundle().apply {
            putString("providerId", providerId)
        }

        (this.activity as MainActivity).addFragmentWithBack(
            fragment,
            bundle,
            "provider_details_fragment"
        )
    }

}
