/*
 * Shows the signed-in user's favourite providers in a RecyclerView and sends the list's actions on
 * to other screens. onActivityCreated runs a fixed sequence: it reads the user id from
 * PreferencesStore, sets up the toolbar and the adapter callbacks, then requests getFavorites.
 * This class never assigns its four lateinit fields, so they must be set before onActivityCreated
 * runs, or the first access throws. The reply fills the adapter and publishes the orders count to
 * LiveDataStore, and on code "419" it signs the user out.
 */
package com.telsadex.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.FavouriteAdapter
import com.telsadex.api.models.provider.ProviderResponse
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.chat.ChatFragment
import com.telsadex.comments.ProviderDetailsFragment
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LiveDataStore
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.addFragmentWithBack
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FavouritesFragment : BaseFragment() {
    lateinit var mainApi: ProviderApi
    lateinit var favouritesRecyclerAdapter: FavouriteAdapter
    lateinit var loadingProgress: LoadingButtonHelper
    lateinit var sharedPrefManager: PreferencesStore

    /**
     * loadUserId fills this before any request is made. Both requests dereference it with !!, so a
     * null stored id throws when loading or removing.
     */
    private var userId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_favourites, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadUserId()
        setupToolbar()
        setupAdapter()
        loadFavourites()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadUserId() {
        userId = sharedPrefManager.getUserID()
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.favourite)
    }

    private fun setupAdapter() {
        requireView().findViewById<RecyclerView>(ViewIds.rvFavourites).adapter = favouritesRecyclerAdapter
        // The adapter passes the id of the provider to remove.
        favouritesRecyclerAdapter.removeListener = {
            deleteFavourite(it)
        }
        // The clicked item's provider id reaches ProviderDetailsFragment as the "providerId"
        // argument. The cast assumes the host is MainActivity and throws ClassCastException
        // otherwise.
        favouritesRecyclerAdapter.itemClickListener = {
            val args = Bundle()
            args.putString("providerId", it)
            (activity as MainActivity).addFragmentWithBack(
                    ProviderDetailsFragment(), args, "provider_details_fragment"
            )
        }
        // Opens a chat with the tapped entry, passing its id as "receiverId" and its name as
        // "conversationName".
        favouritesRecyclerAdapter.chatListener = { clientId, clientName ->
            val args = Bundle()
            args.putString("receiverId", clientId)
            args.putString("conversationName", clientName)
            (activity as MainActivity).addFragmentWithBack(
                    ChatFragment(), args, "chat_fragment"
            )
        }
    }

    private fun deleteFavourite(providerId: String) {
        // The request runs asynchronously through enqueue, and FavouritesCallback receives its
        // reply.
        mainApi.favoriteProvider(userId!!, providerId).enqueue(FavouritesCallback())
    }

    class FavouritesCallback : Callback<ApiResponse> {
        override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        }

        override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        }
    }

    fun loadFavourites() {
        // Shows the spinner. Both callback paths below hide it again, whether the request succeeds
        // or fails.
        loadingProgress.toggleVisibility(requireView().findViewById(ViewIds.progress), true)
        mainApi.getFavorites(userId!!, sharedPrefManager.getEmployeeID()).enqueue(object: Callback<ProviderResponse> {
            override fun onResponse(call: Call<ProviderResponse>, response: Response<ProviderResponse>) {
                // Uses view? rather than requireView because the reply can arrive after the view
                // is destroyed, and requireView would then throw.
                loadingProgress.toggleVisibility(view?.findViewById(ViewIds.progress), false)
                val providerResponse = response.body()
                if (providerResponse != null) {
                    // equals on a nullable String returns false for null, so a missing value
                    // leaves the list unchanged.
                    if (providerResponse.value.equals("1")) {
                        // Any exception in this block is swallowed, including requireView failing
                        // once the view is gone.
                        try {
                            // Publishes the orders count through LiveDataStore.ordersCount, which
                            // HomeContainerFragment watches for its badge.
                            LiveDataStore.ordersCount.value = providerResponse.ordersNumber
                            val favourites = providerResponse.data
                            // A null list gives a null size, which is not 0, and the else-if then
                            // skips it. An empty list shows the no-favourites text. Any other list
                            // replaces the adapter data; for example, three providers redraw as
                            // three rows.
                            if (favourites?.size == 0) {
                                requireView().findViewById<TextView>(ViewIds.tvNoFavourite).visibility = View.VISIBLE
                            } else if (favourites != null) {
                                favouritesRecyclerAdapter.dataList = favourites
                                favouritesRecyclerAdapter.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // This is checked separately from value, so a "419" reply signs out whatever
                    // value holds. It clears the stored user id and starts AuthActivity in a fresh
                    // task, with the flags clearing the existing back stack before this activity
                    // finishes.
                    if (providerResponse.code.equals("419")) {
                        Toast.makeText(activity, providerResponse.message, Toast.LENGTH_LONG).show()
                        sharedPrefManager.setUserID(null)
                        val intent = Intent(activity, AuthActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        activity?.finish()
                    }
                }
            }
            override fun onFailure(call: Call<ProviderResponse>, t: Throwable) {
                // On failure only the spinner is hidden, and the adapter keeps whatever list it
                // already had.
                loadingProgress.toggleVisibility(view?.findViewById(ViewIds.progress), false)
            }
        })
    }
}
