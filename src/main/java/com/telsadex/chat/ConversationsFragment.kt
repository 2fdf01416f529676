/*
 * Keeps a swipe-to-delete list of conversations in step with the server through the injected
 * ProviderApi. onActivityCreated reads the user id from PreferencesStore, wires the RecyclerView
 * and adapter, fetches the list, and only then starts observing LiveDataStore.newMessage. Retrofit
 * callbacks write results straight into the adapter's conversations and searchResults lists. Both
 * API calls depend on userId already being loaded, and a 419 code from a delete ends the session
 * and restarts at AuthActivity.
 */
package com.telsadex.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.chat.ConversationsAdapter
import com.telsadex.model.dto.ApiResponse
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.network.ProviderApi
import com.telsadex.network.model.conversation.Conversation
import com.telsadex.network.model.conversation.ConversationList
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LiveDataStore
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.SwipeToDeleteCallback
import com.telsadex.util.hideFragmentKeyboard
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the user's conversations, reloads them when LiveDataStore.newMessage emits, and deletes a
 * conversation when its row is swiped.
 */
class ConversationsFragment : BaseConversationsFragment() {

    /**
     * Its conversations list is what swipe lookups index into and is replaced on each successful
     * load; searchResults holds a copy of the same items.
     */
    @Inject
    lateinit var myConversationsRecyclerAdapter: ConversationsAdapter

    @Inject
    lateinit var mainApi: ProviderApi

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var loadingProgress: LoadingButtonHelper


    /**
     * Set by loadUserId; loadConversations and deleteConversationRemote assert it non-null with
     * !!, so they throw if no id is stored.
     */
    private var userId: String? = null

    private val conversationList = ArrayList<Conversation>()

    private fun setupBackButton() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { activity?.onBackPressed() }
    }

    private fun setupTitle() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.conversations)
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(ViewIds.rvConversations).adapter = myConversationsRecyclerAdapter

        val swipeHandler = object : SwipeToDeleteCallback(requireActivity()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The id is read before removeAt at the same position, because after removal that
                // index points at the next row or is out of range.
                deleteConversationRemote(myConversationsRecyclerAdapter.conversations[viewHolder.adapterPosition].conversationId)
                myConversationsRecyclerAdapter.conversations.removeAt(viewHolder.adapterPosition)
                myConversationsRecyclerAdapter.notifyDataSetChanged()
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(ViewIds.rvConversations))

        // The lambda's userId shadows the field and is the other party's id, passed to
        // ChatFragment under the receiverId key; the cast requires the host activity to be
        // MainActivity.
        myConversationsRecyclerAdapter.onConversationClick = { userId ->

            val bundle = Bundle()
            bundle.putString("receiverId", userId)
            (activity as MainActivity).addFragmentWithBack(
                ChatFragment(),
                bundle,
                "chat_fragment"
            )
        }
    }

    private fun observeConversations() {
        LiveDataStore.newMessage.observe(viewLifecycleOwner, object : Observer<Conversation> {
            // LiveData hands its latest value to each new observer, so resetting it to null stops
            // a recreated view from reloading for an already handled message; the null this
            // assignment delivers back here is skipped by the check.
            override fun onChanged(it: Conversation?) {
                if (it != null) {
                    loadConversations()
                    LiveDataStore.newMessage.value = null
                }
            }

        })
    }

    private fun setupPlaceholder() {
    }

    private fun loadUserId() {
        userId = sharedPrefManager.userID
    }

    /**
     * Fetches asynchronously; showLoading false only skips showing the spinner, while both
     * callbacks hide it either way.
     */
    fun loadConversations(showLoading: Boolean = true) {
        hideFragmentKeyboard(this)

        if (showLoading) {
            loadingProgress.toggleVisibility(requireView().findViewById<ProgressBar>(ViewIds.progress), true)
        }


        mainApi.getConversations(user_id = userId!!).enqueue(object : Callback<ConversationList> {
            override fun onResponse(
                call: Call<ConversationList>,
                response: Response<ConversationList>
            ) {

                // Uses view?. rather than requireView because the response can arrive after the
                // view is destroyed.
                loadingProgress.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), false)

                val res = response.body()


                // Success is a substring test, so any value containing 1 passes; a null body or
                // any other value leaves the list as it was.
                if (res != null && res.value.contains("1")) {
                    if (res.data!!.size > 0) {
                        myConversationsRecyclerAdapter.conversations.clear()
                        myConversationsRecyclerAdapter.searchResults.clear()
                        // The adapter keeps the response list itself as conversations but a
                        // separate copy of its items in searchResults.
                        myConversationsRecyclerAdapter.conversations = res.data!!


                        myConversationsRecyclerAdapter.searchResults.addAll(res.data!!)
                        myConversationsRecyclerAdapter.notifyDataSetChanged()
                    } else {
                        // An empty result keeps the old rows and only shows a toast, which is
                        // skipped once the view is gone.
                        if (view == null) return
                        Toast.makeText(
                            activity,
                            getString(R.string.no_conversations_yet),
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }

            }

            override fun onFailure(call: Call<ConversationList>, t: Throwable) {
                loadingProgress.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), false)

            }

        })

    }

    /**
     * The row is already removed locally by the swipe, and nothing here puts it back if the
     * request fails.
     */
    private fun deleteConversationRemote(conversationId: String?) {
        mainApi.deleteConversation(
            user_id = userId!!,
            conversationId = conversationId!!
        ).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                loadingProgress.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), false)

                val conversationMessagesResponse = response.body()

                // "419" means the session has expired: log out and return to the auth screen
                if (conversationMessagesResponse != null &&
                    conversationMessagesResponse.code.contains("419")
                ) {
                    Toast.makeText(
                        activity,
                        conversationMessagesResponse.message,
                        Toast.LENGTH_LONG
                    )
                        .show()
                    // The stored id is cleared before leaving; CLEAR_TASK with NEW_TASK starts
                    // AuthActivity as the only activity in a fresh task, so Back cannot return
                    // here.
                    sharedPrefManager.userID = null
                    val intent = Intent(activity, AuthActivity::class.java)
                    intent.addFlags((Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                    startActivity(intent)
                    activity?.finish()
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                loadingProgress.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), false)

            }

        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // loadUserId must run before setupRecyclerView and loadConversations, since swipe deletes
        // and the fetch both read userId; the adapter is attached before the first load fills it.
        loadUserId()
        setupTitle()
        setupPlaceholder()
        setupBackButton()
        setupRecyclerView()
        loadConversations()
        observeConversations()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_conversations, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
