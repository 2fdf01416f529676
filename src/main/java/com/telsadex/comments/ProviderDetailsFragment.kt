/*
 * Shows one provider's page: a header with image, rating, description, name and online dot, a
 * sub-department list, and the provider's products, which can be shown as a list or as a
 * three-column grid. Product pages are fetched one at a time with a page number, and the server's
 * cursor decides whether more pages follow. Both adapters hold the same products in the same
 * order, so an index from one is used on both. When the viewer is the provider, products can be
 * checked (at most twelve), edited, deleted and added, and each check or uncheck is sent to the
 * server. Comments are shown at once and then swapped for the server's copy, likes are posted, and
 * a socket reports the opened provider when it connects.
 */
package com.telsadex.comments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.adapter.ProductAdapter
import com.telsadex.adapter.ProductsGridAdapter
import com.telsadex.adapter.SubDepartmentsAdapter
import com.telsadex.api.models.provider.Products
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.model.payload.ProviderProducts
import com.telsadex.model.payload.ReviewComment
import com.telsadex.model.payload.ReviewResponse
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.location.ImageViewerFragment
import com.telsadex.addproviderimage.AddProviderImageFragment
import com.telsadex.chat.ChatFragment
import com.telsadex.util.EndlessScrollListener
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.SocketHolder
import com.telsadex.util.hideFragmentKeyboard
import com.telsadex.navigation.addFragmentWithBack
import io.socket.client.Socket
import io.socket.emitter.Emitter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_provider_details.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One screen, tied to one providerId passed in the arguments, that the caller can update through
 * the public insert, replace and comment methods.
 */
class ProviderDetailsFragment : BaseFragment() {

    @Inject
    lateinit var subDepartmentsTextRecyclerAdapter: SubDepartmentsAdapter

    /**
     * Indexes raised by either adapter are applied to both lists, so both must keep the same
     * product order.
     */
    @Inject
    lateinit var productsListRecyclerAdapter: ProductAdapter

    @Inject
    lateinit var productsGridRecyclerAdapter: ProductsGridAdapter

    /**
     * Made once and reused; confirmDelete sets the title and buttons again each time, so "yes"
     * acts on the latest product and position.
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    /**
     * Updated only when the list's scroll state changes, and read by loadMoreItems.
     */
    private var atBottom = false
    /**
     * Set from the last response's cursor. showProviderDetails reads it before it is updated, so
     * it still holds the previous page's value there.
     */
    private var isLastPage = false
    /**
     * Set when a page request starts. It is cleared by a "200" response or a failure, and it
     * blocks both paging paths meanwhile.
     */
    private var isFetching = false
    private var isOwnProvider = false
    /**
     * Index of the product being edited, stored by both edit listeners and used by replaceProduct.
     */
    private var selectedPosition = 0
    /**
     * Sent as text with each page request. It is raised before a next-page fetch and lowered again
     * on failure.
     */
    private var page = 1      // Default page
    private var nextCursor = "" // next page from the server, empty when there is none

    /**
     * Compared with the stored user or employee id to decide whether the viewer owns this page.
     */
    var providerId: String? = null
    private var socket: Socket? = null
    private lateinit var listLayoutManager: LinearLayoutManager
    /**
     * Ids of checked products. addProductId keeps user checks to twelve, but loaded pages add
     * their checked ids directly.
     */
    val productIds = arrayListOf<String>()


    @Inject
    lateinit var loadingProgress: LoadingButtonHelper

    @Inject
    lateinit var mainApi: ProviderApi

    @Inject
    lateinit var detailsHelper: AppRepository

    @Inject
    lateinit var sharedPrefManager: PreferencesStore
    /**
     * Filled by isOwnProvider from the stored userID and sent as the first argument of every API
     * call.
     */
    var authToken: String? = null
    /**
     * Parent job of the coroutines that enqueue product-page requests.
     */
    private val scope = Job()


    /**
     * The order matters: providerId must be read before isOwnProvider compares it, and
     * isOwnProvider must run before the recyclers and requests use authToken.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        providerId = arguments?.getString("providerId")
        isOwnProvider = isOwnProvider()
        setupClickListeners()
        initProductsListRecycler()
        setupGridRecycler()
        // The connect listener emits providerId, which is already set at this point.
        setupSocket()
        // Owners get the add button and their own products endpoint. Other viewers get chat,
        // sub-departments and the public details endpoint.
        if (isOwnProvider) {
            chatContainer.visibility = View.GONE
            btnAdd.visibility = View.VISIBLE
            getMyProductsDetails()
        } else {
            setupSubDepartments()
            getProviderDetails()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_provider_details, container, false)
    }


    /**
     * Applies one page of a response. The header fields and sub-departments are overwritten, while
     * products are appended to both adapters.
     */
    private fun showProviderDetails(body: ProviderProducts) {
        try {
            activity?.let {
                Glide.with(it)
                    .load(body.image)
                    .into(ivProvider)
            }
            // The rating is left as it is when the response has none.
            body.rating?.let { rating.rating = it.toFloat() }
            tvDetails.text = body.description
            tvToolbarTitle.text = body.providerName
            // Any value other than "online", null included, shows the gray dot. The dot is visible
            // in both cases.
            if (body.checkStatus.equals("online")) {
                ivToolbarStatus.visibility = View.VISIBLE
                ivToolbarStatus.background = resources.getDrawable(R.drawable.circle_green)
            } else {
                ivToolbarStatus.visibility = View.VISIBLE
                ivToolbarStatus.background = resources.getDrawable(R.drawable.bg_circle_gray)
            }
            body.subDepartment?.let {
                subDepartmentsTextRecyclerAdapter.departments = it
                subDepartmentsTextRecyclerAdapter.notifyDataSetChanged()
            }

            // Checked ids from the page go straight into productIds, without the twelve limit and
            // without a server request.
            val products = body.products!!
            products.forEach {
                if (it.checked.equals("true"))
                    productIds.add(it.productId!!)
            }
            if (products.size > 0) {
                // A null image becomes the text "null" through toString.
                productsListRecyclerAdapter.providerImage = body.image.toString()
                productsListRecyclerAdapter.products.addAll(products)
                productsListRecyclerAdapter.notifyDataSetChanged()
                productsGridRecyclerAdapter.products.addAll(products)
                productsGridRecyclerAdapter.notifyDataSetChanged()
            } else {
                // An empty page shows the toast only while the previous response still had a
                // cursor. For example, an empty first page shows it, because isLastPage starts
                // false.
                if (!isLastPage)
                    Toast.makeText(activity, getString(R.string.no_products_yet), Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {

        }
    }


    /**
     * With 11 ids a check is added, which makes 12, and it is sent to the server. With 12 ids it
     * is refused with a toast, and nothing is stored or sent.
     */
    private fun addProductId(productId: String) {
        if (productIds.size < 12) {
            productIds.add(productId)
            toggleProductChecked(productId)
        } else Toast.makeText(context, context?.getString(R.string.cant_add_more_12_item), Toast.LENGTH_SHORT).show()
    }

    /**
     * Sends {"providerId": id} as "moreDetailsProvider". setupSocket calls it each time the socket
     * connects.
     */
    private fun emitMoreDetails() {
        val payload = JSONObject()
        payload.put("providerId", providerId!!)
        socket!!.emit("moreDetailsProvider", payload)
    }

    /**
     * Removes the same position from both lists, which assumes both lists still hold the same
     * order.
     */
    private fun removeProductAt(position: Int) {
        productsGridRecyclerAdapter.products.removeAt(position)
        productsListRecyclerAdapter.products.removeAt(position)
        productsGridRecyclerAdapter.notifyDataSetChanged()
        productsListRecyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Nested scrolling is off, so the outer scrollView moves the whole page. That is why paging
     * also watches scrollView and not only the list.
     */
    private fun setupGridRecycler() {
        val gridLayoutManager = GridLayoutManager(activity as MainActivity, 3)
        rvProductsGrid.layoutManager = gridLayoutManager
        rvProductsGrid.adapter = productsGridRecyclerAdapter
        rvProductsGrid.isNestedScrollingEnabled = false
        if (isOwnProvider) productsGridRecyclerAdapter.selectionMode = true
        // After a check in the grid, the list adapter is given a copy of the grid's product list so
        // that the list view shows the same check state (a shared list would make removeProductAt
        // and insertProduct act twice on it).
        productsGridRecyclerAdapter.onCheckedListener = { _: Int, id: String ->
            addProductId(id)

            productsListRecyclerAdapter.products = ArrayList(productsGridRecyclerAdapter.products)
            productsListRecyclerAdapter.notifyDataSetChanged()
        }

        // Unchecking in the grid copies the grid's list into the list adapter, as checking does.
        productsGridRecyclerAdapter.onUncheckedListener = { i, id ->
            // A product refused at twelve was never counted or sent, so unchecking it sends nothing.
            if (productIds.remove(id)) toggleProductChecked(id)

            productsListRecyclerAdapter.products = ArrayList(productsGridRecyclerAdapter.products)
            productsListRecyclerAdapter.notifyDataSetChanged()
        }

        // Switches to the list and, once it is laid out, scrolls to the tapped product.
        productsGridRecyclerAdapter.onImageClickListener = { index ->
            showListView()

            // scroll the outer scroll view to the clicked product in the list
            rvProductsList.post {
                val y = rvProductsList.getY()
                val clickedRow = rvProductsList.getChildAt(index)
                // The target is the list's top in the scroll content plus the row's top in the
                // list. For example, 400 + 250 scrolls to 650.
                val targetY = y + clickedRow.getY()

                scrollView.smoothScrollTo(0, targetY.toInt())
            }
        }

        productsGridRecyclerAdapter.onDeleteListener = { productId: String, index: Int ->
            confirmDelete(productId, index)
        }

        // The index is kept so that replaceProduct can put the edited product back at the same
        // place.
        productsGridRecyclerAdapter.onEditListener = { product, index ->
            selectedPosition = index
            openAddProduct(product)
        }

        // This fires on every scroll change. Each time the outer view reaches its bottom while
        // nextCursor is set and no page is being fetched, the page number is advanced and the next
        // page is fetched.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (nextCursor != "" && !isFetching) {
                // canScrollVertically(1) being false means the outer view cannot move further
                // down, so it is at its bottom.
                if (!scrollView.canScrollVertically(1)) {
                    isFetching = true
                    page++
                    if (isOwnProvider()) getMyProductsDetails()
                    else getProviderDetails()
                }
            }
        })
    }


    private fun initProductsListRecycler() {
        listLayoutManager = LinearLayoutManager(activity)
        rvProductsList.adapter = productsListRecyclerAdapter

        rvProductsList.layoutManager = listLayoutManager
        rvProductsList.isNestedScrollingEnabled = false
        if (isOwnProvider) productsListRecyclerAdapter.selectable = true
        productsListRecyclerAdapter.context = activity
        // The adapter's userId is given authToken, which isOwnProvider has already set in
        // onActivityCreated.
        productsListRecyclerAdapter.userId = authToken
        // Mirrors the grid listener: the grid receives a copy of the list's products after each
        // check.
        productsListRecyclerAdapter.onChecked = { i, id ->
            addProductId(id)
            productsGridRecyclerAdapter.products = ArrayList(productsListRecyclerAdapter.products)
            productsGridRecyclerAdapter.notifyDataSetChanged()
        }

        productsListRecyclerAdapter.onUnchecked = { i, id ->
            if (productIds.remove(id)) toggleProductChecked(id)
            productsGridRecyclerAdapter.products = ArrayList(productsListRecyclerAdapter.products)
            productsGridRecyclerAdapter.notifyDataSetChanged()
        }

        productsListRecyclerAdapter.onImageClick = { image ->
            val bundle = Bundle()
            bundle.putString("image", image)
            (activity as MainActivity).addFragmentWithBack(ImageViewerFragment(), bundle, "view_image_fragment")
        }
        // Passes the product's list index, the same kind of index that removeCommentAt,
        // updateComment and addCommentAsync take.
        productsListRecyclerAdapter.onShowAllComments = { productId, index ->
            val bundle = Bundle()
            bundle.putString("productId", productId)
            bundle.putInt("productIndex", index)
            (activity as MainActivity).addFragmentWithBack(AllCommentsFragment(), bundle, "all_comments_fragment")
        }
        productsListRecyclerAdapter.onLikeClick = { productId ->
            likeProduct(productId)
        }

        productsListRecyclerAdapter.onDelete = { productId, index ->
            confirmDelete(productId, index)
        }

        productsListRecyclerAdapter.onEdit = { product, index ->
            selectedPosition = index
            openAddProduct(product)
        }

        // The comment is shown at once at the front of the list with a null commentId, and then
        // posted. For example, [a, b] becomes [new, a, b], and on success onAddComment replaces
        // the front entry.
        productsListRecyclerAdapter.onCommentAdd = { productId, comment, index ->
            CoroutineScope(Dispatchers.Main).launch {
                val commentObj = ReviewComment().apply {
                    checkEnter = " owner"
                    commentId = null
                    this@apply.comment = comment
                    userName = sharedPrefManager.userName
                }
                val products = productsListRecyclerAdapter.products
                val product = productsListRecyclerAdapter.products[index]
                val updatedComments = ArrayList<ReviewComment>()
                updatedComments.add(commentObj)
                product.comments?.let { updatedComments.addAll(it) }
                product.comments = updatedComments
                products[index] = product
                productsListRecyclerAdapter.notifyDataSetChanged()

                addComment(productId, comment, index)
            }
        }
        rvProductsList.addOnScrollListener(object : EndlessScrollListener(listLayoutManager) {

            override fun isLoading(): Boolean {
                return isLastPage
            }

            override fun isLastPage(): Boolean {
                Log.i("ProviderDetails", "isLoading: ${isLastPage}")
                return isFetching
            }

            override fun loadMoreItems() {
                // A fetch needs a cursor, no request already in flight, and the list at its
                // bottom. isFetching is set here and cleared when a "200" response or a failure
                // arrives.
                if (nextCursor == "") return
                if (isFetching) return
                // atBottom comes from the scroll-state listener added below.
                if (!atBottom) return
                isFetching = true
                page++
                if (isOwnProvider()) getMyProductsDetails() else getProviderDetails()
            }
        })

        // Records whether the list can scroll further down, each time its scroll state changes.
        rvProductsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollVertically(1)) {
                    atBottom = true
                } else {
                    atBottom = false
                }
            }
        })
    }

    /**
     * Listeners are registered before connect(), so the connect event is received and emits the
     * provider id. The error, timeout and connecting listeners do nothing.
     */
    private fun setupSocket() {
        socket = SocketHolder().getSocket()
        socket!!.on(Socket.EVENT_CONNECT, object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                emitMoreDetails()
            }
        })
            .on(Socket.EVENT_CONNECT_ERROR, ConnectListener).on(Socket.EVENT_CONNECT_TIMEOUT, ConnectTimeoutListener)
            .on(Socket.EVENT_CONNECTING, ConnectingListener)
        socket!!.connect()
    }

    private object ConnectListener : Emitter.Listener {
        override fun call(vararg args: Any?) {
        }
    }

    private object ConnectTimeoutListener : Emitter.Listener {
        override fun call(vararg args: Any?) {
        }
    }

    private object ConnectingListener : Emitter.Listener {
        override fun call(vararg args: Any?) {
        }
    }


    /**
     * Bound only for other providers' pages. showProviderDetails fills it.
     */
    private fun setupSubDepartments() {
        rvSubDepartment.adapter = subDepartmentsTextRecyclerAdapter
    }

    /**
     * The product is passed as a parcelable under "product". replaceProduct writes an edited
     * product back at selectedPosition.
     */
    private fun openAddProduct(product: Products) {
        val bundle = Bundle()
        bundle.putParcelable("product", product)
        (activity as MainActivity).addFragmentWithBack(AddProviderImageFragment(), bundle, "add_product_fragment")
    }

    /**
     * On "yes", the product is removed locally before the server request, and that request's
     * response is not read.
     */
    private fun confirmDelete(productId: String, position: Int) {
        if (dialogBuilder == null) {
            dialogBuilder = AlertDialog.Builder(activity)
        }
        dialogBuilder?.setTitle(getString(R.string.are_u_sure_to_delete_this))

        dialogBuilder?.setPositiveButton(
            getString(R.string.yes)
        ) { dialog, _ ->
            removeProductAt(position)
            deleteProduct(productId)
            dialog.cancel()

        }
            ?.setNegativeButton(getString(R.string.no), CancelDialogListener)
        dialogBuilder?.show()
    }

    private object CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.cancel()
        }
    }

    /**
     * Only a response with code "200", value "1" and non-null data replaces the shown comment. Any
     * other outcome leaves the comment with a null id.
     */
    fun addComment(productId: String, comment: String, position: Int) {
        mainApi.commentPost(authToken!!, productId, comment).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                val body = response.body()
                if (body != null && body.code.equals("200") && body.value.equals("1")) {
                    val data: ReviewComment? = body.data
                    if (data != null) {
                        onAddComment(data, position)
                    }
                }

            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {}
        })
    }

    /**
     * Overwrites entry 0, where onCommentAdd put the comment, with the server's copy and the
     * stored user name. A null comment list is left unchanged.
     */
    fun onAddComment(comment: ReviewComment, position: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            CoroutineScope(Dispatchers.Main).launch {
                val products = productsListRecyclerAdapter.products
                val product = productsListRecyclerAdapter.products[position]
                comment.userName = sharedPrefManager.userName
                val updatedComments = product.comments
                if (updatedComments != null) {
                    updatedComments[0] = comment
                }
                products[position] = product
                productsListRecyclerAdapter.notifyDataSetChanged()
            }
        }
    }

    /** A comment added on the all-comments screen: the newest of that post's comments. */
    fun addCommentAsync(comment: ReviewComment, position: Int) {
        // Builds a new list with the comment first and the old comments after it: [a, b] plus c
        // gives [c, a, b].
        CoroutineScope(Dispatchers.Main).launch {
            val product = productsListRecyclerAdapter.products[position]
            product.comments = ArrayList<ReviewComment>().apply {
                add(comment)
                product.comments?.let { addAll(it) }
            }
            productsListRecyclerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The same checkProduct request is sent for both checking and unchecking, and its response is
     * not read.
     */
    fun toggleProductChecked(productId: String) {
        mainApi.checkProduct(authToken!!, productId).enqueue(DeleteProductCallback())
    }

    /**
     * Returns nothing useful to callers, and the response body is ignored.
     */
    fun deleteProduct(productId: String) =
        mainApi.deleteProduct(authToken!!, productId).enqueue(DeleteCommentCallback())

    class DeleteProductCallback : Callback<ApiResponse?> {
        override fun onResponse(call: Call<ApiResponse?>, response: Response<ApiResponse?>) {
        }

        override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {}
    }

    class DeleteCommentCallback : Callback<ApiResponse?> {
        override fun onResponse(call: Call<ApiResponse?>, response: Response<ApiResponse?>) {
        }

        override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {}
    }

    /**
     * Unlike getProviderDetails, this does not set isFetching itself. Both paging paths set it
     * before calling. A response that arrives after the view is gone is ignored.
     */
    fun getMyProductsDetails() {
        CoroutineScope(scope.plus(Dispatchers.IO)).launch {
            mainApi.getProductsByProvider(authToken!!, providerId!!, "post", page.toString())
                .enqueue(object : Callback<ReviewResponse?> {
                    override fun onResponse(call: Call<ReviewResponse?>, response: Response<ReviewResponse?>) {
                        if (view == null) return
                        loadingProgress.toggleVisibility(liProgressContainer, false)
                        val reviewResponse = response.body()
                        // Only a "200" response clears isFetching and stores the cursor, and an
                        // empty cursor marks the last page. Other codes leave isFetching set.
                        if (reviewResponse != null && reviewResponse.code.equals("200")) {
                            if (reviewResponse.value.equals("1"))
                                reviewResponse.data?.let {
                                    showProviderDetails(it)
                                }
                            isFetching = false
                            nextCursor = reviewResponse.data?.page!!
                            isLastPage = nextCursor == ""
                        }
                    }

                    // The failure handler hides the progress view and lowers page by one, so the
                    // next fetch asks for the same page.
                    override fun onFailure(call: Call<ReviewResponse?>, t: Throwable) {
                        if (view == null) return
                        loadingProgress.toggleVisibility(liProgressContainer, false)
                        // The same page is asked for again on the next scroll to the bottom.
                        isFetching = false
                        page--
                    }
                })
        }
    }

    /**
     * This is the same flow as getMyProductsDetails, using the public endpoint and with one extra
     * case for code "419".
     */
    fun getProviderDetails() {
        isFetching = true
        CoroutineScope(scope.plus(Dispatchers.IO)).launch {
            mainApi.getProviderDetails(authToken!!, providerId!!, "post", page.toString())
                .enqueue(object : Callback<ReviewResponse?> {
                    override fun onResponse(call: Call<ReviewResponse?>, response: Response<ReviewResponse?>) {
                        if (view == null) return
                        loadingProgress.toggleVisibility(liProgressContainer, false)
                        val reviewResponse = response.body()
                        if (reviewResponse != null) {
                            if (reviewResponse.code.equals("200")) {
                                if (reviewResponse.value.equals("1"))
                                    reviewResponse.data?.let {
                                        showProviderDetails(it)
                                    }
                                isFetching = false
                                nextCursor = reviewResponse.data?.page!!
                                isLastPage = nextCursor == ""
                            }
                            // On "419", the server message is shown, the stored userID is cleared,
                            // and AuthActivity starts in a fresh task while this activity
                            // finishes.
                            if (reviewResponse.code.equals("419")) {
                                Toast.makeText(activity, reviewResponse.message, Toast.LENGTH_LONG).show()
                                sharedPrefManager.userID = null
                                val intent = Intent(activity, AuthActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(intent)
                                activity?.finish()
                            }
                        }
                    }

                    override fun onFailure(call: Call<ReviewResponse?>, t: Throwable) {
                        if (view == null) return
                        loadingProgress.toggleVisibility(liProgressContainer, false)
                        // The same page is asked for again on the next scroll to the bottom.
                        isFetching = false
                        page--
                    }
                })
        }
    }


    /**
     * Each call also sets authToken and needs a stored userID. Employees are matched by
     * employeeID, everyone else by userID.
     */
    fun isOwnProvider(): Boolean {
        authToken = sharedPrefManager.userID!!
        return if (sharedPrefManager.isEmployee) {
            sharedPrefManager.employeeID == providerId
        } else sharedPrefManager.userID == providerId
    }


    private class LikeProductCallback : Callback<ApiResponse?> {
        override fun onResponse(call: Call<ApiResponse?>, response: Response<ApiResponse?>) {
        }

        override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {}
    }

    /**
     * The provider id is sent with the product id. The response is not read.
     */
    fun likeProduct(productId: String) {
        mainApi.likePost(authToken!!, productId, providerId!!).enqueue(LikeProductCallback())
    }

    /**
     * Appends the product to the end of both lists, so positions stay aligned.
     */
    fun insertProduct(product: Products) {
        productsListRecyclerAdapter.products.add(product)
        productsListRecyclerAdapter.notifyDataSetChanged()
        productsGridRecyclerAdapter.products.add(product)
        productsGridRecyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Removes the first comment with the same commentId. The loop stops right after the removal. A
     * null comment list changes nothing.
     */
    fun removeCommentAt(productIndex: Int, comment: ReviewComment) {
        val updatedCommentList = productsListRecyclerAdapter.products[productIndex].comments
        if (updatedCommentList != null) {
            for (reviewComment in updatedCommentList) {
                if (reviewComment.commentId == comment.commentId) {
                    updatedCommentList.removeAt(updatedCommentList.indexOf(reviewComment))
                    break
                }
            }
        }
        productsListRecyclerAdapter.products[productIndex].comments = updatedCommentList
        productsListRecyclerAdapter.notifyDataSetChanged()
    }

    /**
     * An index past the end is ignored. The first comment with a matching commentId is replaced in
     * place.
     */
    fun updateComment(productIndex: Int, comment: ReviewComment) {
        val products = productsListRecyclerAdapter.products
        if (products.size > productIndex) {
            val updatedCommentList = products[productIndex].comments
            if (updatedCommentList != null) {
                for (reviewComment in updatedCommentList) {
                    if (reviewComment.commentId == comment.commentId) {
                        updatedCommentList.set(updatedCommentList.indexOf(reviewComment), comment)
                        break
                    }
                }
            }
            productsListRecyclerAdapter.products[productIndex].comments = updatedCommentList
            productsListRecyclerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Empties both adapters' product lists, then removes every socket listener before
     * disconnecting.
     */
    override fun onDestroy() {
        hideFragmentKeyboard(this@ProviderDetailsFragment)
        super.onDestroy()
        productsListRecyclerAdapter.products.clear()
        productsGridRecyclerAdapter.products.clear()
        // The page's socket goes with it, listeners first.
        socket?.off()
        socket?.disconnect()
    }

    /**
     * Overwrites the product at selectedPosition, the index saved by the last edit tap, in both
     * lists.
     */
    fun replaceProduct(product: Products) {
        productsListRecyclerAdapter.products[selectedPosition] = product
        productsListRecyclerAdapter.notifyDataSetChanged()
        productsGridRecyclerAdapter.products[selectedPosition] = product
        productsGridRecyclerAdapter.notifyDataSetChanged()
    }

    /**
     * The back button hides the keyboard before going back. Add opens the product screen with no
     * product bundle. Chat passes providerId as receiverId with an empty conversationName.
     */
    fun setupClickListeners() {
        ivGrid.setOnClickListener { showGridView() }
        ivList.setOnClickListener { showListView() }
        ivBack.setOnClickListener {
            hideFragmentKeyboard(this@ProviderDetailsFragment)
            activity?.onBackPressed()
        }
        btnAdd.setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(AddProviderImageFragment(), "add_product_fragment")
        }
        textChat.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("receiverId", providerId)
            bundle.putString("conversationName", "")
            (activity as MainActivity).addFragmentWithBack(ChatFragment(), bundle, "chat_fragment")
        }
    }


    /**
     * Shows only the grid and swaps both icons. showListView does the reverse.
     */
    fun showGridView() {
        ivGrid.setImageResource(R.mipmap.grid)
        ivList.setImageResource(R.mipmap.list_)
        rvProductsGrid.visibility = View.VISIBLE
        rvProductsList.visibility = View.GONE
    }

    fun showListView() {
        ivGrid.setImageResource(R.mipmap.grid_)
        ivList.setImageResource(R.mipmap.list)
        rvProductsList.visibility = View.VISIBLE
        rvProductsGrid.visibility = View.GONE
    }

}
