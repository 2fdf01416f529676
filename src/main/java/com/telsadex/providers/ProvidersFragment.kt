/*
 * Shows a paged list of providers filtered by a department chosen from a horizontal list, and
 * offers favorite, detail and chat actions on each provider. onActivityCreated reads the stored
 * user id, wires the views and both adapters, and then starts the department request and the first
 * provider page. Tapping a department, or setting searchText, resets page to 1; a department tap
 * also empties the list before loading. The endless scroll listener sets isLoading and raises
 * page. The provider callbacks then clear isLoading and append results, or lower page again when a
 * further page fails. The public lateinit collaborators are never assigned here, so they must be
 * set before onActivityCreated runs.
 */
package com.telsadex.providers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.DepartmentAdapter
import com.telsadex.adapter.ProviderAdapter
import com.telsadex.api.models.provider.ProviderInfo
import com.telsadex.api.models.provider.ProviderResult
import com.telsadex.chat.ChatFragment
import com.telsadex.comments.ProviderDetailsFragment
import com.telsadex.location.SearchFragment
import com.telsadex.model.dto.ApiResponse
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.network.ProviderApi
import com.telsadex.network.model.department.Department
import com.telsadex.network.model.department.DepartmentResponse
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.EndlessScrollListener
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.LocationHelper
import com.telsadex.util.PreferencesStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProvidersFragment : BaseFragment() {
    /**
     * Holds every provider loaded so far. Each page is appended to it, and a department tap clears
     * it.
     */
    lateinit var providersRecyclerAdapter: ProviderAdapter
    lateinit var mainDepartmentsRecyclerAdapter: DepartmentAdapter
    lateinit var mainApi: ProviderApi
    lateinit var loadingProgress: LoadingButtonHelper
    lateinit var toolbarController: LocationHelper
    lateinit var sharedPrefManager: PreferencesStore

    /**
     * Rebuilt on each successful department response, with the "All" entry always at index 0.
     */
    private lateinit var allDepartmentsList: ArrayList<Department>

    /**
     * Null until a department is tapped, so the sub-department button does nothing on first
     * display.
     */
    private var selectedDepartmentId: String? = null
    /**
     * Read in loadUserId. loadProviders and toggleFavorite force-unwrap it, so a missing stored id
     * throws a NullPointerException there.
     */
    private var userId: String? = null
    // A new department or sub-department (both set searchText) starts again at the first page.
    var searchText: String? = null
        set(value) { field = value; page = 1 }
    /**
     * A one-based page number, sent as a string. The scroll listener raises it, and a failed
     * further page lowers it back.
     */
    private var page: Int = 1
    /**
     * Once true, the endless scroll listener stops asking for more pages.
     */
    private var isLastPage: Boolean = false
    /**
     * Only the scroll listener sets this to true, so the callbacks use it to tell a further page
     * from a first-page load.
     */
    private var isLoading: Boolean = false

    // Toggles the favorite state; a "419" code means the session expired, so the user is signed out.
    private fun toggleFavorite(providerId: String) {
        // Only the 419 case is handled. Any other code leaves everything as is, because nothing
        // here updates the adapter after a toggle.
        mainApi.favoriteProvider(userId!!, providerId).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                if (response.body()?.code == "419") {
                    Toast.makeText(activity, response.body()?.message, Toast.LENGTH_LONG).show()
                    // The stored id is cleared before the auth screen starts, so the next launch
                    // is not treated as signed in.
                    sharedPrefManager.setUserID(null)
                    val newIntent = Intent(activity, AuthActivity::class.java).apply {
                        // NEW_TASK together with CLEAR_TASK removes the current back stack, so
                        // Back cannot return to this screen.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    startActivity(newIntent)
                    activity?.finish()
                }
            }

            // A network failure on a favorite toggle is ignored silently.
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
            }
        })
    }

    private fun loadDepartments() {
        mainApi.getAllDepartments("user")
            .enqueue(object : Callback<DepartmentResponse> {
                override fun onResponse(
                    call: Call<DepartmentResponse>,
                    response: Response<DepartmentResponse>
                ) {
                    // The response can arrive after the view is destroyed. requireView would then
                    // throw, so the callback stops here.
                    if (view == null) return
                    val progressBar = requireView().findViewById<ProgressBar>(ViewIds.departmentProgress)
                    loadingProgress.toggleVisibility(progressBar, false)

                    val data = response.body()
                    // Only a code of "200" with a value of "1" counts as success. Anything else
                    // leaves the department list as it was.
                    if (data?.code == "200" && data.value == "1") {
                        data.data?.let { departmentList ->
                            allDepartmentsList = ArrayList()
                            // The synthetic "All" entry has an empty id. Tapping it loads
                            // providers with an empty department id.
                            val allEntry = Department().apply {
                                departmentName = getString(R.string.all)
                                departmentId = ""
                            }
                            allDepartmentsList.add(allEntry)
                            allDepartmentsList.addAll(departmentList)
                            // The adapter receives this same list instance, not a copy.
                            mainDepartmentsRecyclerAdapter.dataList = allDepartmentsList
                            mainDepartmentsRecyclerAdapter.notifyDataSetChanged()
                        }
                    }
                }

                // A failure only hides the spinner. No message is shown and the department list
                // stays empty.
                override fun onFailure(call: Call<DepartmentResponse>, t: Throwable) {
                    if (view == null) return
                    val progressBar = requireView().findViewById<ProgressBar>(ViewIds.departmentProgress)
                    progressBar.visibility = View.GONE
                }
            })
    }

    private fun loadUserId() {
        userId = sharedPrefManager.getUserID()
    }

    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
        // Opens search as a new back-stack entry over this fragment. This cast, like the others,
        // assumes the host is MainActivity.
        requireView().findViewById<ImageView>(ViewIds.ivSearch).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(SearchFragment(), "search_fragment")
        }
        requireView().findViewById<ImageView>(ViewIds.ivSubDepartment).setOnClickListener {
            // The "All" entry gives an id of "", which is not null, so the dialog still opens,
            // with an empty id.
            selectedDepartmentId?.let { id ->
                (activity as MainActivity).showActionDialog(id)
            }
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.ivSearch).visibility = View.VISIBLE
        // Only the search icon is made visible here; other toolbar items keep their layout
        // defaults.
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text =
            getString(R.string.providers)
    }

    private fun setupMainDepartments() {
        val rvMainDepartments = requireView().findViewById<RecyclerView>(ViewIds.rvMainDepartments)
        rvMainDepartments.adapter = mainDepartmentsRecyclerAdapter
        // Setting searchText to null also resets page to 1 through its setter. Clearing the list
        // first means the new department's first page replaces the old results instead of being
        // appended.
        mainDepartmentsRecyclerAdapter.itemClickListener = {
            searchText = null
            selectedDepartmentId = it
            providersRecyclerAdapter.providers.clear()
            providersRecyclerAdapter.notifyDataSetChanged()
            loadProviders()
        }
    }

    private fun setupProviders() {
        val rvProviders = requireView().findViewById<RecyclerView>(ViewIds.rvProviders)
        rvProviders.adapter = providersRecyclerAdapter

        // Forwards the tapped provider's id to the favorite toggle.
        providersRecyclerAdapter.onFavoriteChanged = { id ->
            toggleFavorite(id)
        }
        // The detail screen reads the id from the "providerId" key.
        providersRecyclerAdapter.onItemClick = { id ->
            val bundle = Bundle()
            bundle.putString("providerId", id)
            (activity as MainActivity).addFragmentWithBack(
                ProviderDetailsFragment(),
                bundle,
                "provider_details_fragment"
            )
        }
        // The chat screen receives the provider id as "receiverId" and the display name as
        // "conversationName".
        providersRecyclerAdapter.onChatClick = { id, name ->
            val bundle = Bundle()
            bundle.putString("receiverId", id)
            bundle.putString("conversationName", name)
            (activity as MainActivity).addFragmentWithBack(
                ChatFragment(),
                bundle,
                "chat_fragment"
            )
        }
        // The cast assumes the RecyclerView's layout manager is a LinearLayoutManager; any other
        // kind throws a ClassCastException here.
        val layoutManager = rvProviders.layoutManager as LinearLayoutManager
        rvProviders.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun isLoading(): Boolean {
                return this@ProvidersFragment.isLoading
            }

            override fun isLastPage(): Boolean {
                return this@ProvidersFragment.isLastPage
            }

            // isLoading must be set before the request starts, so that the callbacks treat it as a
            // further page and can undo page++ if it fails.
            override fun loadMoreItems() {
                isLoading = true
                page++
                loadProviders()
            }
        })
    }

    fun loadProviders() {
        // An empty department id from the "All" entry is sent as is; an unset department,
        // sub-department or city is sent empty.
        mainApi.getOtherProviders(userId!!, page.toString(), selectedDepartmentId.orEmpty(), searchText.orEmpty(), "")
            .enqueue(object : Callback<ProviderResult> {
                override fun onResponse(
                    call: Call<ProviderResult>,
                    response: Response<ProviderResult>
                ) {
                    val data = response.body()
                    if (data?.code == "200" && data.value == "1") {
                        isLoading = false
                        // An empty next page marks the last page.
                        isLastPage = data.data.page == ""
                        // A null provider list leaves the shown list unchanged, but isLoading and
                        // isLastPage are still updated above.
                        data.data.otherProviders?.let {
                            providersRecyclerAdapter.providers.addAll(it)
                            providersRecyclerAdapter.notifyDataSetChanged()
                        }
                    } else if (isLoading) {
                        // A refused further page is asked for again on the next scroll.
                        isLoading = false
                        page--
                    }
                }

                override fun onFailure(call: Call<ProviderResult>, t: Throwable) {
                    // As on a refused further page; the scroll listener alone sets isLoading.
                    if (isLoading) {
                        isLoading = false
                        page--
                    }
                    if (view == null) return
                    Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
                }
            })
    }

    /**
     * Each shown entry with the same providerId is swapped for the given object, and the whole
     * list is redrawn. If nothing matches, the list is untouched.
     */
    fun updateProvider(provider: ProviderInfo) {
        providersRecyclerAdapter.providers?.let {
            for (shown in it) {
                if (shown.providerId == provider.providerId) {
                    it[it.indexOf(shown)] = provider
                    providersRecyclerAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The adapters and scroll listener are attached before the two requests start, so early
     * responses find them ready.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadUserId()
        setupClickListeners()
        setupToolbar()
        setupProviders()
        setupMainDepartments()
        loadDepartments()
        loadProviders()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_providers, container, false)
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
