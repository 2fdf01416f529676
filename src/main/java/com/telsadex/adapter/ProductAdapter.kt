/*
 * Renders a list of products in a RecyclerView, each row showing one picture or a snapping strip
 * of pictures, the provider avatar and name, a like icon, up to two comments and an optional
 * selection checkbox. onBindViewHolder reads the products list and the host-set fields (context,
 * selectable, providerImage) and sets every view's visibility for the case at hand. The view
 * holder wires its click listeners once, and they look up products at adapterPosition only when
 * clicked, so a recycled row acts on whatever product it now shows. Like and check toggles change
 * the Products entry in place and then call the matching lambda. Comment edits and deletes are
 * handled here: the local list changes first, the list is redrawn, then the request goes through
 * mainApi with userId, so both context and userId must be set before use.
 */
package com.telsadex.adapter

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.telsadex.R
import com.telsadex.api.models.provider.Products
import com.telsadex.model.dto.ApiResponse
import com.telsadex.model.payload.ReviewComment
import com.telsadex.network.ProviderApi
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import com.telsadex.util.inflate2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Rows are driven by the mutable products list plus a set of optional callbacks; most row actions
 * are handed to the host through those callbacks, except comment edit and delete, which this
 * adapter sends to mainApi itself.
 */
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "DEPRECATION")
class ProductAdapter(
    val mainApi: ProviderApi,
    sharedPrefManager: PreferencesStore
) :
    RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {
    /**
     * Force-unwrapped on every bind and cast to MainActivity by the edit dialog, so it must be a
     * MainActivity set before the first bind.
     */
    var context: Context ?= null
    /**
     * Sent with every comment edit and delete request and force-unwrapped there, so it must be set
     * before either dialog is confirmed.
     */
    var userId: String ?= null
    /**
     * When true, each row shows its actions container and checkbox, and the checkbox state comes
     * from Products.checked.
     */
    var selectable = false
    /**
     * Mutated in place by like, check and comment actions; the adapter does not copy it, so the
     * host sees those changes.
     */
    var products: ArrayList<Products> = ArrayList()
    var onImageClick:((String) -> Unit)?= null
    var onDelete:((String, Int) -> Unit)?= null
    var onUnchecked:((Int, String) -> Unit)?= null
    var onChecked:((Int, String) -> Unit)?= null
    var onLikeClick:((String) -> Unit)? = null
    var onShowAllComments:((String, Int) -> Unit)?= null
    var onCommentAdd:((String, String, Int) -> Unit)? = null
    var onEdit:((Products, Int) -> Unit)? = null
    /**
     * One avatar URL loaded into every row, not a per-product value.
     */
    var providerImage = ""


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = parent.inflate2(R.layout.item_images_list, false)
        return ProductViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // position comes from RecyclerView, so it stays within 0 until products.size minus 1 as
        // long as the list only changes alongside a notify call.
        val currentProduct = products[position]

        // Only the first image is loaded, resized to 1200 by 750 pixels; with no images the target
        // is cleared so a recycled row does not keep the earlier product's picture.
        if(currentProduct.images != null && currentProduct.images!!.size > 0){
            Glide.with(context!!).load(
                currentProduct.images!![0]
            ).override(1200, 750).into(holder.productImage)
        } else {
            // A recycled row drops the previous product's picture.
            Glide.with(context!!).clear(holder.productImage)
        }


        Glide.with(context!!).load(providerImage).into(holder.providerImage)
        // A null image list counts as zero. Example: three images hide the single ImageView and
        // show the strip; exactly one image keeps the ImageView and hides the strip.
        if((currentProduct.images?.size ?: 0) > 1){
            holder.productImage.visibility = View.GONE
            holder.imagesList.visibility = View.VISIBLE
            val horizontalImagesAdapter = HorizontalImagesAdapter(context!!)
            val snapHelper: SnapHelper = PagerSnapHelper()
            // SnapHelper.attachToRecyclerView throws if the RecyclerView already has an
            // OnFlingListener, which a recycled row would have from its previous bind, so it is
            // cleared first.
            holder.imagesList.onFlingListener = null
            snapHelper.attachToRecyclerView(holder.imagesList.findViewById(R.id.rvImages))
            holder.imagesList.adapter = horizontalImagesAdapter
            // A new inner adapter is built on every bind, so the strip always reflects the current
            // product's list.
            horizontalImagesAdapter.dataList = currentProduct.images
            horizontalImagesAdapter.notifyDataSetChanged()

            // A tap on any picture in the strip goes to the same onImageClick callback as the
            // single image.
            horizontalImagesAdapter.itemClickListener = {
                onImageClick?.invoke(it)
            }

        }else{
            holder.productImage.visibility = View.VISIBLE
            holder.imagesList.visibility = View.GONE
        }


        holder.providerTitle.text = currentProduct.providerName
        holder.secondProviderTitle.text = currentProduct.providerName
        // This later assignment replaces the provider name just set, so secondProviderTitle ends
        // up showing the description.
        holder.secondProviderTitle.text = currentProduct.description


        // Bound rows always hide the per-product delete and edit icons.
        holder.deleteIcon.visibility = View.GONE
        holder.editIcon.visibility = View.GONE

        if(selectable){
            holder.actionsContainer.visibility = View.VISIBLE
            // Only the exact string "true" checks the box. The checkbox listener ignores changes
            // that were not pressed, so setting it here sends no callback.
            holder.checkBox.isChecked = currentProduct.checked == "true"
        }else{
            holder.actionsContainer.visibility = View.GONE
        }


        // Only the exact string "false" shows the empty heart; "true", null or any other value
        // shows the filled one.
        if(currentProduct.like == "false"){
            holder.likeIcon.setImageResource(R.drawable.ic_fav)
        }else{
            holder.likeIcon.setImageResource(R.drawable.ic_fav_blue)
        }


        if(currentProduct.comments != null && currentProduct.comments!!.size != 0){

            // With exactly one comment the second comment views are hidden, so a recycled row that
            // once showed two does not keep the old second comment.
            if(currentProduct.comments!!.size == 1){
                holder.secondCommentLayout.visibility = View.GONE
                holder.secondCommenter.visibility = View.GONE

                holder.commentsContainer.visibility = View.VISIBLE
                holder.separator.visibility = View.VISIBLE

                holder.firstCommenter.text = currentProduct.comments!![0].userName
                holder.firstComment.text = currentProduct.comments!![0].comment

                // Edit and delete icons appear only for comments whose checkEnter is "owner".
                if(currentProduct.comments!![0].checkEnter == "owner"){
                    holder.editFirstCommentIcon.visibility = View.VISIBLE
                    holder.deleteFirstCommentIcon.visibility = View.VISIBLE
                }else{
                    holder.editFirstCommentIcon.visibility = View.GONE
                    holder.deleteFirstCommentIcon.visibility = View.GONE
                }

            }else{
                // Two or more comments show only the first two. Example: five comments display
                // indices 0 and 1, and the rest are reached through the show-all link.
                holder.secondCommentLayout.visibility = View.VISIBLE
                holder.secondCommenter.visibility = View.VISIBLE

                holder.commentsContainer.visibility = View.VISIBLE
                holder.separator.visibility = View.VISIBLE

                holder.firstCommenter.text = currentProduct.comments!![0].userName
                holder.firstComment.text = currentProduct.comments!![0].comment

                holder.secondCommenter.text = currentProduct.comments!![1].userName
                holder.secondComment.text = currentProduct.comments!![1].comment

                if(currentProduct.comments!![0].checkEnter == "owner"){
                    holder.editFirstCommentIcon.visibility = View.VISIBLE
                    holder.deleteFirstCommentIcon.visibility = View.VISIBLE
                }else{
                    holder.editFirstCommentIcon.visibility = View.GONE
                    holder.deleteFirstCommentIcon.visibility = View.GONE
                }


                if(currentProduct.comments!![1].checkEnter == "owner"){
                    holder.editSecondCommentIcon.visibility = View.VISIBLE
                    holder.deleteSecondCommentIcon.visibility = View.VISIBLE
                }else{
                    holder.editSecondCommentIcon.visibility = View.GONE
                    holder.deleteSecondCommentIcon.visibility = View.GONE
                }

            }

        }else{
            // A null or empty comment list hides the whole comments block and its separator.
            holder.commentsContainer.visibility = View.GONE
            holder.separator.visibility = View.GONE
        }

    }



    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Inner so its listeners and dialogs can reach products, the callbacks, context, mainApi and
     * notifyDataSetChanged of the adapter.
     */
    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val providerImage: RoundedImageView = itemView.findViewById(R.id.ivProvider)
        val providerTitle: TextView = itemView.findViewById(R.id.tvProviderTitle)
        val secondProviderTitle: TextView = itemView.findViewById(R.id.tvSecondProviderTitle)
        val productImage: ImageView = itemView.findViewById(R.id.ivProduct)
        val likeIcon: ImageView = itemView.findViewById(R.id.ivLike)

        val firstCommenter: TextView = itemView.findViewById(R.id.tvFirstCommenter)
        val secondCommenter: TextView = itemView.findViewById(R.id.tvSecondCommenter)



        val firstComment: TextView = itemView.findViewById(R.id.tvFirstComment)
        val secondComment: TextView = itemView.findViewById(R.id.tvSecondComment)
        val commentInput: EditText = itemView.findViewById(R.id.etAddComment)
        private val addCommentIcon: ImageView = itemView.findViewById(R.id.ivAddComment)


        init {
            itemView.findViewById<ImageView>(R.id.ivComment)
            itemView.findViewById<TextView>(R.id.tvDetails)
        }
        val commentsContainer: LinearLayout = itemView.findViewById(R.id.commentsContainer)

        val secondCommentLayout: LinearLayout = itemView.findViewById(R.id.secondComment)
        val separator: View = itemView.findViewById(R.id.separator)
        val editFirstCommentIcon: ImageView = itemView.findViewById(R.id.ivEditFirstComment)
        val deleteFirstCommentIcon: ImageView = itemView.findViewById(R.id.ivDeleteFirstComment)
        private val showAllComments: TextView = itemView.findViewById(R.id.tvShowAllComments)
        val editSecondCommentIcon: ImageView = itemView.findViewById(R.id.ivEditSecondComment)
        val deleteSecondCommentIcon: ImageView = itemView.findViewById(R.id.ivDeleteSecondComment)
        val deleteIcon: ImageView = itemView.findViewById(R.id.ivDelete)
        val editIcon: ImageView = itemView.findViewById(R.id.ivEdit)
        val checkBox: CheckBox = itemView.findViewById(R.id.cb)
        val actionsContainer: LinearLayout = itemView.findViewById(R.id.actionsContainer)
        val imagesList: RecyclerView = itemView.findViewById(R.id.rvImages)


        /**
         * Listeners are attached once per holder, not per bind; each reads
         * products[adapterPosition] at click time, so it follows the row's current product.
         */
        init {


            // Adds the underline flag while keeping the TextView's existing paint flags.
            showAllComments.setPaintFlags(showAllComments.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            showAllComments.setOnClickListener {
                products[adapterPosition].productId?.let {
                    onShowAllComments?.invoke(it, adapterPosition)
                }
            }


            // The model and icon flip right away without a redraw. Example: "false" becomes "true"
            // with the blue icon, and anything else becomes "false". The host is told only when
            // productId is not null.
            likeIcon.setOnClickListener {
                if( products[adapterPosition].like == "false"){
                    products[adapterPosition].like = "true"
                    likeIcon.setImageResource(R.drawable.ic_fav_blue)
                }else{
                    products[adapterPosition].like = "false"
                    likeIcon.setImageResource(R.drawable.ic_fav)
                }

                products[adapterPosition].productId?.let { it1 ->
                    onLikeClick?.invoke(it1)
                }

            }


            // Only the single-image view gets this listener; with several images that view is
            // hidden and the strip's own click handler is used instead.
            productImage.setOnClickListener {
                val currentProduct = products[adapterPosition]

                currentProduct.images?.let {
                    if (it.size > 0)

                        onImageClick?.invoke(
                            it[0]
                        )
                }

            }

            // Blank input shows the required-field error and keeps focus. Otherwise the text,
            // product id and position go to onCommentAdd; the comments list itself is not changed
            // here.
            addCommentIcon.setOnClickListener {
                val comment = commentInput.text.toString()

                if (TextUtils.isEmpty(comment)) {
                    commentInput.error = context?.getString(R.string.required_field)
                    commentInput.requestFocus()
                } else {
                    products[adapterPosition].productId?.let { it1 ->
                        onCommentAdd?.invoke(
                            it1,
                            commentInput.text.toString(),
                            adapterPosition
                        )
                        // The input is cleared only when the product has an id, since this sits
                        // inside that null check.
                        commentInput.setText("")
                    }
                }

            }

            // The dialog is prefilled with the comment's current text and told which of the two
            // shown comments (index 0) it edits.
            editFirstCommentIcon.setOnClickListener {
                showEditCommentDialog(adapterPosition, 0,
                    products[adapterPosition].comments!![0].comment!!
                )
            }


            // Same as the first comment, but for index 1, the second displayed comment.
            editSecondCommentIcon.setOnClickListener {
                showEditCommentDialog(
                    adapterPosition, 1,
                    products[adapterPosition].comments!![1].comment!!
                )
            }

            // Passes the whole ReviewComment so the dialog can match it by id and read its product
            // id.
            deleteFirstCommentIcon.setOnClickListener {
                products[adapterPosition].comments?.let { comments ->
                    comments[0]?.let {
                        showDeleteCommentDialog(
                            comment = it,
                            position = adapterPosition
                        )
                    }
                }
            }

            deleteSecondCommentIcon.setOnClickListener {
                products[adapterPosition].comments?.let { comments ->
                    comments[1]?.let {
                        showDeleteCommentDialog(
                            comment = it,
                            position = adapterPosition
                        )
                    }
                }
            }



            deleteIcon.setOnClickListener {
                products[adapterPosition].productId?.let { it1 ->
                    onDelete?.invoke(
                        it1, adapterPosition
                    )
                }
            }

            editIcon.setOnClickListener {
                val currentProduct = products[adapterPosition]
                onEdit?.invoke(currentProduct, adapterPosition)
            }



            // Setting isChecked while binding also fires this listener; the isPressed guard limits
            // model changes and callbacks to the user's own taps.
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView!!.isPressed) return@setOnCheckedChangeListener

                // checked is stored as the string "true" or "false", the same form
                // onBindViewHolder reads back.
                if (!isChecked) {
                    products[adapterPosition].checked = "false"
                    products[adapterPosition].productId?.let {
                        onUnchecked?.invoke(adapterPosition, it)
                    }
                } else {
                    products[adapterPosition].checked = "true"
                    products[adapterPosition].productId?.let {
                        onChecked?.invoke(adapterPosition, it)
                    }
                }

            }


        }


        /**
         * On "yes" the comment is removed from the local list and the list is redrawn before the
         * delete request is sent, so the row changes at once whatever the server answers.
         */
        private fun showDeleteCommentDialog(
            comment: ReviewComment,
            position: Int
        ) {

            val builder: AlertDialog.Builder =
                AlertDialog.Builder(context)


            builder.setTitle(R.string.are_you_sure_to_delete_this)

            builder.setPositiveButton(R.string.yes) { dialog: DialogInterface?, which: Int ->

                dialog?.cancel()

                val comments = products[position].comments
                if (comments != null) {
                    // Matching by commentId removes the entry with the same id even if the list
                    // now holds a different object for it.
                    comments.find { it.commentId == comment.commentId }?.let {
                        products[position].comments?.remove(it)
                    }
                }
                notifyDataSetChanged()

                // The product id comes from the comment itself, not from products[position].
                deleteComment(comment.productId!!, comment.commentId!!)

            }

            builder.setNegativeButton(R.string.no) { dialog: DialogInterface?, which: Int ->

                dialog?.cancel()


            }

            // Create the alert dialog and show it
            builder.show()

        }


        /**
         * index is 0 or 1, matching the two comment slots a row can show; position picks the
         * product whose comment is edited.
         */
        private fun showEditCommentDialog(
            position: Int,
            index: Int,
            commentText: String
        ) {
            // The dialog layout is inflated with the activity's inflater and no parent, so its
            // root layout params are not applied.
            val inflater = (context as MainActivity).layoutInflater
            val dialogLayout = inflater.inflate(R.layout.dialog_update_comment, null)
            val dialog: AlertDialog = AlertDialog.Builder(context).create()

            // A transparent window lets only the inflated layout's own background show.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The view is set before show so the dialog is created with the custom layout.
            dialog.setView(dialogLayout)
            dialog.show()

            val commentEditText = dialogLayout.findViewById<EditText>(R.id.etUpdateComment)
            val confirmBtn = dialogLayout.findViewById<Button>(R.id.btnConfirm)

            commentEditText.setText(commentText)


            // Empty text shows the required-field error and keeps the dialog open; otherwise the
            // local comment is updated, the list redrawn, the request sent and the dialog closed.
            confirmBtn.setOnClickListener {
                val newComment = commentEditText.text.toString()
                if (TextUtils.isEmpty(newComment)) {
                    commentEditText.error = context?.resources?.getString(R.string.required_field)
                    commentEditText.requestFocus()

                } else {
                    // The edit is applied to the local model before the request, so the new text
                    // appears even if the request later fails.
                    val comment = products[position].comments?.get(index)
                    comment?.comment = commentEditText.text.toString()

                    notifyDataSetChanged()
                    updateComment(
                        comment?.commentId!!,
                        commentEditText.text.toString()
                    )
                    dialog.cancel()
                }
            }

        }

        /**
         * Sends the user id, the new text and the comment id through an asynchronous Retrofit
         * call; neither callback changes the adapter's data.
         */
        private fun updateComment(
            commentId: String, comment: String
        ) {

            mainApi.editComment(
                userId!!,
                comment,
                commentId
            )
                .enqueue(object : Callback<ApiResponse> {
                    override fun onResponse(
                        call: Call<ApiResponse>,
                        response: Response<ApiResponse>
                    ) {
                        // Retrofit gives a null body for non-2xx responses, so only a successful
                        // response with code "200" passes this check.
                        val body = response.body()
                        if (body != null && body.code == "200") {
                            if (body.value == "1") {

                            }

                        }
                    }

                    override fun onFailure(
                        call: Call<ApiResponse>,
                        t: Throwable
                    ) {

                    }
                })
        }

        /**
         * Sends the user id, product id and comment id asynchronously; the local list was already
         * changed, and neither callback undoes it.
         */
        private fun deleteComment(
            productId: String, commentId: String
        ) {

            mainApi.deleteComment(
                userId!!,
                productId,
                commentId
            )
                .enqueue(object : Callback<ApiResponse> {
                    override fun onResponse(
                        call: Call<ApiResponse>,
                        response: Response<ApiResponse>
                    ) {
                        // A null body (non-2xx response) or any code other than "200" falls
                        // through with no effect.
                        val body = response.body()
                        if (body != null && body.code == "200") {
                            if (body.value == "1") {

                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<ApiResponse>,
                        t: Throwable
                    ) {

                    }
                })
        }



    }


}
