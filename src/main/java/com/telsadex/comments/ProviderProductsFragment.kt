/*
 * Shows a provider's products in a three-column grid, loading them page by page from ProviderApi
 * and asking for more as the grid scrolls. onActivityCreated wires the back and add buttons,
 * builds the grid and its scroll listener, sets the title, then requests the first page. Each
 * successful reply fills the provider header and appends its products to the products list, which
 * is then handed to the adapter. The page, isLoading, nextCursor and endReached fields are shared
 * between the request callbacks and the scroll listener. Tapping a product or the add button opens
 * AddProductFragment, and addProduct and updateProduct change the adapter's list in place.
 */
package com.telsadex.comments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.ProductAdapter2
import com.telsadex.api.models.provider.Products
import com.telsadex.model.payload.ReviewResponse
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.network.ProviderApi
import com.telsadex.product.add.AddProductFragment
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.EndlessScrollListener
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import de.hdodenhof.circleimageview.CircleImageView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProviderProductsFragment : BaseFragment3() {
    /**
     * Index of the last tapped product; updateProduct overwrites the adapter's item at this index,
     * so it must still point at that item when the edited product comes back.
     */
    private var selectedPosition: Int = 0
    private lateinit var gridLayoutManager: GridLayoutManager
    private var nextPage = 0
    private var endReached = false
    private var isLoading = false

    lateinit var providerProductsAdapter: ProductAdapter2
    lateinit var mainApi: ProviderApi

    lateinit var sharedPrefManager: PreferencesStore
    lateinit var loadingProgress: LoadingButtonHelper

    /**
     * Set from each reply's page field. Until the first reply sets it, its empty starting value
     * keeps loadMoreItems from fetching.
     */
    private var nextCursor: String? = ""
    /**
     * Page number sent to the API. loadMoreItems raises it before a request, and a failed request
     * lowers it again: on page 2 a scroll asks for 3, and an error takes it back to 2.
     */
    private var page = 1
    /**
     * Collects every product received across pages, in the order they arrived.
     */
    val products = ArrayList<Products>()

    /**
     * Fetches the page whose number is held in page for the stored user ID, and throws if that ID
     * is null. A reply other than 200, or a failure, clears isLoading and takes page back, so the
     * next scroll asks for the same page again.
     */
    private fun requestProviderData() {
        isLoading = true
        mainApi.getProductsDelivery(sharedPrefManager.userID!!, page.toString()).enqueue(object : Callback<ReviewResponse> {
            override fun onResponse(call: Call<ReviewResponse>, response: Response<ReviewResponse>) {
                try {
                    // The loading indicators are hidden and the add button shown for any reply,
                    // before the status code is checked.
                    loadingProgress.toggleVisibility(requireView().findViewById(ViewIds.liProgressContainer), false)
                    loadingProgress.toggleVisibility(requireView().findViewById(ViewIds.progressBar), false)
                    loadingProgress.toggleVisibility(requireView().findViewById(ViewIds.btnAdd), true)
                    if (response.code() == 200) {
                        val responseMain = response.body()
                        val providerProduct = responseMain?.data
                        // The header and list are only updated while the fragment is attached to
                        // an activity.
                        activity?.let {
                            Glide.with(it).load(providerProduct?.image).into(requireView().findViewById<CircleImageView>(ViewIds.ivProvider))
                            requireView().findViewById<TextView>(ViewIds.tvProviderName).text = providerProduct?.providerName
                            // A missing rating shows as zero stars.
                            requireView().findViewById<RatingBar>(ViewIds.rating).apply { rating = providerProduct?.rating?.toFloat() ?: 0f }
                            providerProduct?.products?.let {
                                // Each page is appended and never replaces earlier ones, so the
                                // grid grows as pages arrive.
                                products.addAll(it)
                                providerProductsAdapter.products = products
                                providerProductsAdapter.notifyDataSetChanged()
                            }

                            // An empty cursor means there are no further pages
                            nextCursor = providerProduct?.page
                            isLoading = false
                            // Only an empty string counts as the end; a null page leaves
                            // endReached false.
                            if (nextCursor == "") {
                                endReached = true
                            } else nextPage = 1
                        }
                    } else {
                        isLoading = false
                        page -= 1
                    }
                } catch (e: Exception) {
                }
            }

            override fun onFailure(call: Call<ReviewResponse>, throwable: Throwable) {
                isLoading = false
                page -= 1
                // The counters are restored before this check, so paging can retry even when the
                // view is gone. The view lookups and the toast below need an attached view.
                if (view == null) return
                loadingProgress.toggleVisibility(requireView().findViewById(ViewIds.liProgressContainer), false)
                loadingProgress.toggleVisibility(requireView().findViewById(ViewIds.progressBar), false)
                loadingProgress.toggleVisibility(requireView().findViewById(ViewIds.btnAdd), true)
                Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
            }
        })
    }


    /**
     * Back closes this screen through the activity. The add button opens an empty
     * AddProductFragment on the back stack, and the cast requires the host activity to be
     * MainActivity.
     */
    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<FloatingActionButton>(ViewIds.btnAdd).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(AddProductFragment(), "add_provider_products")
        }
    }


    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.my_products)
    }

    private fun setupRecyclerView() {
        // Three products per row. The same manager is passed to EndlessScrollListener in
        // setupPagination, so it must be assigned before that call.
        gridLayoutManager = GridLayoutManager(activity, 3)
        requireView().findViewById<RecyclerView>(ViewIds.rvProviderProducts).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.rvProviderProducts).adapter = providerProductsAdapter
        requireView().findViewById<RecyclerView>(ViewIds.rvProviderProducts).isNestedScrollingEnabled = false
        providerProductsAdapter.context = requireActivity()
        // A tap records the index for updateProduct, then opens AddProductFragment with the tapped
        // product stored under the key "product".
        providerProductsAdapter.onItemClick = { position, product ->
            selectedPosition = position
            val bundle = Bundle().also {
                it.putParcelable("product", product)
            }
            (activity as MainActivity).addFragmentWithBack(AddProductFragment(), bundle, "add_provider_products")
        }
        setupPagination()
    }


    /**
     * Appends the product at the end of the adapter's list and redraws the whole grid.
     */
    fun addProduct(product: Products) {
        providerProductsAdapter.products.add(product)
        providerProductsAdapter.notifyDataSetChanged()
    }

    /**
     * Replaces the item at selectedPosition; an index outside the adapter's list throws.
     */
    fun updateProduct(product: Products) {
        providerProductsAdapter.products[selectedPosition] = product
        providerProductsAdapter.notifyDataSetChanged()
    }


    private fun setupPagination() {
        // The listener is attached from a coroutine on the main dispatcher, so it is added after
        // the current main-thread work finishes rather than at once.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            requireView().findViewById<RecyclerView>(ViewIds.rvProviderProducts).addOnScrollListener(object : EndlessScrollListener(gridLayoutManager) {
                override fun isLoading(): Boolean {
                    return endReached
                }

                override fun isLastPage(): Boolean {
                    return isLoading
                }

                // A new page is requested only when the last reply gave a cursor and no request is
                // in flight. The progress bar shown here stays visible until the reply or failure
                // hides it.
                override fun loadMoreItems() {
                    if (nextCursor != "" && !isLoading) {
                        loadingProgress.toggleVisibility(requireView().findViewById(ViewIds.progressBar), true)
                        page += 1
                        requestProviderData()
                    }
                }
            })
        }
    }


    /**
     * The first request starts after the buttons and grid are set up, so the adapter is attached
     * before any products arrive.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupClickListeners()
        setupRecyclerView()
        setupToolbar()
        requestProviderData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_provider_products, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
