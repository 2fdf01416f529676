/*
 * Shows one product's comments in a list and lets the user add, edit and delete them. On activity
 * creation it reads productId and productIndex from the arguments and the token from stored
 * preferences, then fetches the product's details and comments into the injected adapter. Edits
 * and deletes change the adapter's list and tell the host activity through OnCommentActions before
 * the matching request is sent. Additions reach the list and the host only after the server
 * answers with a code containing "200" and a value containing "1". Every network callback returns
 * early once the fragment has no view, so late replies never touch detached widgets.
 */
package com.telsadex.comments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.telsadex.R
import com.telsadex.adapter.CommentsAdapter
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.model.payload.ReviewComment
import com.telsadex.model.profile.Profile
import com.telsadex.model.provider.ProviderResponse
import com.telsadex.repository.AppRepository
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_all_comments.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllCommentsFragment : BaseFragment() {

    /**
     * Read from the arguments; loadComments and postComment force-unwrap it, so a missing
     * "productId" argument makes them throw.
     */
    private var productId: String? = null
    /**
     * Position of this product in the host's list, passed back on every OnCommentActions call. It
     * is 0 when the key is absent but null when there are no arguments at all, and the later !!
     * calls throw on null.
     */
    var productIndex: Int? = 0
    var commentActions: OnCommentActions? = null
    /**
     * User id from PreferencesStore, passed as the first argument of every ProviderApi call.
     */
    private var token: String? = null

    @Inject
    lateinit var mainApi: ProviderApi

    @Inject
    lateinit var allCommentsRecyclerAdapter: CommentsAdapter

    @Inject
    lateinit var repository: AppRepository

    @Inject
    lateinit var validation: FormValidator

    @Inject
    lateinit var loadingProgress: LoadingButtonHelper

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casting here reports a host that lacks OnCommentActions at attach time, with a clear
        // message, rather than later during a callback.
        commentActions = try {
            activity as OnCommentActions
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement OnCommentActions")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        productId = arguments?.getString("productId")
        productIndex = arguments?.getInt("productIndex", 0)
        tvToolbarTitle.text = getString(R.string.comments)
        // The token and productId must be set before loadComments, and the adapter attached
        // before its data arrives, so this order matters.
        loadToken()
        setupClickListeners()
        setupRecyclerView()
        loadComments()
    }

    private fun loadToken() {
        token = sharedPrefManager.userID
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_all_comments, container, false)
    }

    private fun setupClickListeners() {
        // Hides the keyboard first so it doesn't stay open over the previous screen.
        ivBack.setOnClickListener {
            hideFragmentKeyboard()
            activity?.onBackPressed()
        }
        ivAddComment.setOnClickListener {
            // The request is sent only when the validator accepts the input field; otherwise
            // nothing happens.
            if (validation.validateEmailNotEmpty(etAddComment)) {
                postComment()
            }
        }
    }

    private fun setupRecyclerView() {
        rvAllComments.adapter = allCommentsRecyclerAdapter
        // Edit and delete taps return the row's comment and its adapter position, which the
        // dialogs use as an index into comments.
        allCommentsRecyclerAdapter.onEditListener = { comment: ReviewComment, position: Int ->
            showUpdateDialog(comment, position)
        }
        allCommentsRecyclerAdapter.onDeleteListener = { comment: ReviewComment, position: Int ->
            showDeleteDialog(comment, position)
        }
    }

    private fun showDeleteDialog(comment: ReviewComment, position: Int) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.are_you_sure_to_delete_this)
        builder.setPositiveButton(R.string.yes) { dialogInterface: DialogInterface?, _: Int ->
            dialogInterface?.cancel()
            // position must still be a valid index in comments or removeAt throws.
            allCommentsRecyclerAdapter.comments.removeAt(position)
            allCommentsRecyclerAdapter.notifyDataSetChanged()
            // The local list and the host are updated before the server answers, whatever that
            // answer turns out to be; productIndex!! throws if it is null.
            commentActions?.onCommentDeleted(productIndex!!, comment)
            requestCommentDelete(comment.productId!!, comment.commentId!!)
        }
        // CancelDialogListener only closes the dialog, so "no" leaves the list untouched.
        builder.setNegativeButton(R.string.no, CancelDialogListener())
        builder.show()
    }

    internal class CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, id: Int) {
            dialog?.cancel()
        }
    }

    private fun showUpdateDialog(comment: ReviewComment, commentIndex: Int) {
        // Inflated with a null parent because the dialog supplies the container through setView.
        val dialogView = layoutInflater.inflate(R.layout.dialog_update_comment, null)
        val dialog = AlertDialog.Builder(activity).create()
        // A transparent window lets only the inflated layout's own background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(dialogView)
        dialog.show()
        val etUpdateComment: EditText = dialogView.findViewById(R.id.etUpdateComment)
        // Prefilled with the current text so the user edits it rather than retyping it.
        etUpdateComment.setText(comment.comment)
        val btnConfirm: Button = dialogView.findViewById(R.id.btnConfirm)
        btnConfirm.setOnClickListener {
            if (validation.validateEmailNotEmpty(etUpdateComment)) {
                // Both the adapter's entry at commentIndex and the tapped comment get the new
                // text, so the row shows it whichever object it holds; commentIndex must still be
                // in range or this lookup throws.
                val listedComm = allCommentsRecyclerAdapter.comments[commentIndex]
                listedComm.comment = etUpdateComment.text.toString()
                comment.comment = etUpdateComment.text.toString()
                commentActions?.onCommentUpdated(productIndex!!, listedComm)
                allCommentsRecyclerAdapter.notifyDataSetChanged()
                sendCommentUpdate(comment.commentId!!, etUpdateComment.text.toString())
                // The dialog stays open while validation fails and closes only after the local
                // update.
                dialog.cancel()
            }
        }
    }

    private fun sendCommentUpdate(commentId: String, text: String) {
        // Shows the progress indicator; both callbacks below hide it again, on a reply or on a
        // failure alike.
        loadingProgress.toggleVisibility(progress, true)
        mainApi.editComment(token!!, text, commentId).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                if (view == null) return
                etAddComment.setText("")
                loadingProgress.toggleVisibility(progress, false)
                val responseBody = response.body()
                responseBody?.let {
                    if (it.code.contains("200")) {
                        if (it.value.contains("1")) {
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                if (view == null) return
                loadingProgress.toggleVisibility(progress, false)
            }
        })
    }

    /**
     * Handles the reply to postComment; unlike edits and deletes, a new comment is shown only from
     * the data the server returns.
     */
    inner class AddCommentCallback : Callback<ApiResponse> {
        override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
            if (view == null) return
            etAddComment.setText("")
            loadingProgress.toggleVisibility(progress, false)
            val responseBody = response.body()
            responseBody?.let {
                if (it.code.contains("200")) {
                    if (it.value.contains("1")) {
                        // getUserData suspends, so a main-thread coroutine is needed; the list
                        // change and the host notification run inside it, after the profile has
                        // been read.
                        CoroutineScope(Dispatchers.Main).launch {
                            // Fill in the commenter's name from the stored profile
                            if (it.data?.userName == null) {
                                // If the server left userName null, the profile's employeeName is
                                // used; otherwise the server's name is overwritten with the
                                // profile's userName.
                                it.data?.userName = getUserData().employeeName
                            } else {
                                it.data!!.userName = getUserData().userName
                            }
                            // it.data!! throws if the reply carried no data; the same object is
                            // both added to the list and handed to the host.
                            allCommentsRecyclerAdapter.comments.add(it.data!!)
                            allCommentsRecyclerAdapter.notifyDataSetChanged()
                            commentActions?.onCommentAdded(it.data!!, productIndex!!)
                        }
                    }
                }
            }
        }

        override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
            if (view == null) return
            loadingProgress.toggleVisibility(progress, false)
        }
    }

    /**
     * Throws if the repository returns no stored profile.
     */
    suspend fun getUserData(): Profile = repository.getUserData()!!
    private fun postComment() {
        // The field text is read at call time; AddCommentCallback clears it once the server
        // replies.
        loadingProgress.toggleVisibility(progress, true)
        mainApi.commentPost(
            token!!, productId!!, etAddComment.text.toString()).enqueue(
            AddCommentCallback()
        )
    }

    private fun requestCommentDelete(productId: String, commentId: String) {
        loadingProgress.toggleVisibility(progress, true)
        // Sent after the local removal; the reply is used only to hide progress and clear the
        // input field.
        mainApi.deleteComment(token!!, productId, commentId).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                if (view == null) return
                etAddComment.setText("")
                loadingProgress.toggleVisibility(progress, false)
                response.body()?.let {
                    if (it.code.contains("200")) {
                        if (it.value.contains("1")) {
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                if (view == null) return
                loadingProgress.toggleVisibility(progress, false)
            }
        })
    }

    private fun loadComments() {
        // Unlike the other calls, a null token does not throw here: it is sent empty.
        mainApi.getProductComments(token.orEmpty(), productId!!).enqueue(object : Callback<ProviderResponse> {
            override fun onResponse(call: Call<ProviderResponse>, response: Response<ProviderResponse>) {
                if (view == null) return
                // Hides progress even though loadComments never showed it, so the indicator ends
                // up hidden once the first load finishes.
                loadingProgress.toggleVisibility(progress, false)
                val responseBody = response.body()
                responseBody?.let {
                    // Nothing is filled in unless both checks pass; for example, code "200" with
                    // value "0" leaves the title, details and list as laid out.
                    if (it.code.contains("200") && it.value.contains("1")) {
                        val resData = it.data
                        resData?.let { responseDetails ->
                            tvProviderTitle.text = responseDetails.providerName
                            tvDetails.text = responseDetails.description
                            responseDetails.comments?.let { comments ->
                                allCommentsRecyclerAdapter.comments = comments
                                allCommentsRecyclerAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ProviderResponse>, t: Throwable) {
                if (view == null) return
                loadingProgress.toggleVisibility(progress, false)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Hides the keyboard on destruction as well as on back, so it doesn't outlive the screen.
        hideFragmentKeyboard()
        super.onDestroy()
    }
}
