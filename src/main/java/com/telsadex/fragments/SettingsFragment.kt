/*
 * Runs the account settings screen: each menu row pushes another screen onto the back stack
 * through MainActivity, and rows that do not apply to employees are hidden. Logout goes through
 * one path. isPlayServicesAvailable picks either a Firebase or a Huawei push token. uploadToken
 * then sends that token to logOutApp, and any HTTP response triggers logout(), which clears the
 * stored session and restarts at AuthActivity. Sharing reads the profile once, caches its
 * shareProvider text in shareText, and then calls shareApp. Setup runs from onActivityCreated,
 * because every step there calls requireView and needs the inflated layout.
 */
package com.telsadex.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.repository.AppRepository
import com.telsadex.comments.ProviderDetailsFragment
import com.telsadex.availability.AboutUsFragment
import com.telsadex.availability.ComplaintFragment
import com.telsadex.availability.ContactUsFragment
import com.telsadex.availability.DeliverySettingFragment
import com.telsadex.availability.EmployeesFragment
import com.telsadex.availability.LanguageFragment
import com.telsadex.availability.SectionOrProductsFragment
import com.telsadex.availability.TermsFragment
import com.telsadex.availability.UserStatusFragment
import com.telsadex.availability.WalletFragment
import com.telsadex.accounts.login.SavedAccountsFragment
import com.telsadex.injection.fragment.SectionsFragment
import com.telsadex.employeeprofile.AccountInfoFragment
import com.telsadex.profile.ProfileFragment
import com.telsadex.providers.ProvidersFragment
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.addFragmentWithBack
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The three lateinit fields are public and must be assigned before onActivityCreated, because
 * configureMenuVisibility reads sharedPrefManager there. Reading any of them before it is assigned
 * throws UninitializedPropertyAccessException.
 */
class SettingsFragment : BaseFragment4() {
    lateinit var sharedPrefManager: PreferencesStore
    lateinit var mainApi: ProviderApi
    lateinit var repository: AppRepository
    /**
     * Null until a profile response with a value containing "1" stores shareProvider here. The
     * share row uses this to decide between fetching and sharing directly.
     */
    private var shareText: String? = null

    /**
     * Reached only from uploadToken's onResponse. The user ID, employee ID and employee flag are
     * cleared, along with the repository data, before AuthActivity starts, so the login screen
     * opens with no session left.
     */
    private fun logout() {
        sharedPrefManager.setUserID(null)
        sharedPrefManager.setEmployeeID(null)
        sharedPrefManager.setEmployee(false)
        repository.clearUserData()

        // Finishing the current activity after starting AuthActivity keeps the back button from
        // returning to this screen.
        val intent = Intent(activity, AuthActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity?.startActivity(intent)
        activity?.finish()
    }

    /**
     * Firebase route of the logout flow, used when Play services report SUCCESS. The token arrives
     * asynchronously and is passed on to uploadToken.
     */
    private fun fetchFirebaseToken() {
        val instanceId = FirebaseInstanceId.getInstance()
        val task = instanceId.instanceId
        // The success listener is scoped to the activity, so the Task API drops it when that
        // activity stops, and a token that arrives later is not uploaded.
        task.addOnSuccessListener (requireActivity(),  object : OnSuccessListener<InstanceIdResult> {
            override fun onSuccess(result: InstanceIdResult) {
                uploadToken(result.token)
            }
        })

        // This listener has no activity scope. It shows the connection toast whenever the token
        // request fails.
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(exception: Exception) {
                Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_LONG)
                    .show()
            }
        })
    }

    /**
     * Huawei route of the logout flow, used when Play services are not available. The token lookup
     * runs on a new worker thread rather than the main thread.
     */
    private fun requestHuaweiToken() {
        object : Thread() {
            override fun run() { // read from agconnect-services.json
                try {
                    // The app ID is read under the key "client/app_id" and passed with "HCM" to
                    // getToken.
                    val appId = AGConnectServicesConfig.fromContext(activity)
                        .getString("client/app_id")
                    val token =
                        HmsInstanceId.getInstance(activity).getToken(appId, "HCM")
                    // uploadToken is called on the worker thread. It only enqueues the request, so
                    // the thread ends right after.
                    uploadToken(token)
                } catch (e: Exception) {
                    // Toasts must be shown from the main thread
                    activity?.runOnUiThread {
                        Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }.start()
    }

    /**
     * Shows the progress bar and requests the profile for the stored user ID. The callback hides
     * the bar again, then shares and/or sends the user back to login, depending on the body.
     */
    private fun loadProfile() {
        val loadingHelper = LoadingButtonHelper()
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progress)
        loadingHelper.toggleVisibility(progressBar, true)

        // The !! throws NullPointerException when no user ID is stored, before any request is
        // made.
        val call = mainApi.getUserProfile(sharedPrefManager.getUserID()!!)

        call.enqueue(object : Callback<ProfileResponse> {
            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                try {
                    // The view is looked up again because the callback may run after the view is
                    // gone. In that case requireView throws, the catch below absorbs it, and the
                    // response is dropped.
                    val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progress)
                    loadingHelper.toggleVisibility(progressBar, false)
                    response.body()?.let { body ->
                        if (body.value.contains("1")) {
                            // A null data throws here, the catch absorbs it, and nothing is shared
                            // while shareText stays null.
                            shareText = body.data!!.shareProvider
                            shareApp()
                        }

                        // This check runs independently of the one above. A code such as "419" or
                        // "4190" shows the server message and returns to AuthActivity. Unlike
                        // logout(), only the user ID is cleared.
                        if (body.code.contains("419")) {
                            Toast.makeText(activity, body.message, Toast.LENGTH_LONG).show()
                            sharedPrefManager.setUserID(null)
                            val intent = Intent(activity, AuthActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            activity?.finish()
                        }
                    }
                } catch (e: Exception) {
                }
            }

            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
            }
        })
    }

    /**
     * The back arrow is hidden and the toolbar title is set to the account label.
     */
    private fun setupToolbar() {
        val backButton = requireView().findViewById<ImageView>(ViewIds.ivBack)
        backButton.visibility = View.GONE
        
        val title = requireView().findViewById<TextView>(ViewIds.tvToolbarTitle)
        title.text = getString(R.string.my_account)
    }

    /**
     * Each row casts the host to MainActivity and pushes its screen under a fixed back-stack tag.
     * A host of any other activity type would throw ClassCastException on the first tap.
     */
    private fun setupClickListeners() {
        requireView().findViewById<LinearLayout>(ViewIds.updateProfileContainer).setOnClickListener {
            // Employees open AccountInfoFragment with their employee ID in the bundle. Other users
            // open ProfileFragment without arguments.
            if (sharedPrefManager.isEmployee()) {
                val bundle = Bundle()
                bundle.putString("employeeId", sharedPrefManager.getEmployeeID())

                (activity as MainActivity).addFragmentWithBack(AccountInfoFragment(), bundle, "employee_profile_fragment")
            } else {
                (activity as MainActivity).addFragmentWithBack(ProfileFragment(), "profile_fragment")
            }
        }

        requireView().findViewById<LinearLayout>(ViewIds.updateLanguageContainer).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                LanguageFragment(),
                "change_language_fragment"
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.switchAccountContainer).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                SavedAccountsFragment(),
                "saved_accounts_fragment")
        }

        requireView().findViewById<LinearLayout>(ViewIds.callUsContainer).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                ContactUsFragment(),
                "contact_us_fragment"
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.walletContainer).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                WalletFragment(),
                "wallet_fragment"
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.myWorkHours).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                UserStatusFragment(),
                "status_fragment"
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.employeesContainer).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                EmployeesFragment(),
                "employees_fragment"
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.kayanContainer).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                ProvidersFragment(),
                "providers_fragment"
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.myProductsContainer).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                SectionOrProductsFragment(),
                "sections_or_products_fragment"
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.deliveryContainer).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                DeliverySettingFragment(),
                "delivery_setting_fragment"
            )
        }

        // The same "providerId" key carries the employee ID for employees and the user ID
        // otherwise.
        requireView().findViewById<LinearLayout>(ViewIds.myImagesContainer).setOnClickListener {
            val bundle = Bundle()
            if (sharedPrefManager.isEmployee()) {
                bundle.putString("providerId", sharedPrefManager.getEmployeeID())
            } else {
                bundle.putString("providerId", sharedPrefManager.getUserID())
            }

            (activity as MainActivity).addFragmentWithBack(
                ProviderDetailsFragment(),
                bundle,
                "provider_details_fragment"
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.aboutUsContainer).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                AboutUsFragment(),
                "about_us_fragment"
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.termsContainer).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                TermsFragment(),
                "terms_fragment"
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.departmentsContainer).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                SectionsFragment(),

                "sections_fragment"
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.complaintsContainer).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                ComplaintFragment(),

                "complaints_fragment"
            )
        }

        // LogOut
        requireView().findViewById<LinearLayout>(ViewIds.logoutContainer).setOnClickListener {
            // Logout never clears the session directly. It first obtains a push token, from
            // Firebase when Play services are usable and from Huawei otherwise.
            if (isPlayServicesAvailable(activity)) {
                fetchFirebaseToken()
            } else {
                requestHuaweiToken()
            }
        }

        // Share
        requireView().findViewById<LinearLayout>(ViewIds.linkContainer).setOnClickListener {
            // shareText caches the share text. The first tap fetches the profile, which shares once
            // the text arrives. Later taps share the cached text without a request.
            if (shareText == null) {
                loadProfile()
            } else {
                shareApp()
            }
        }
    }

    /**
     * For employees, three rows (employees, delivery, work hours) and three separators are set to
     * GONE. For other users, four rows and four separators are set to VISIBLE. The delivery row is
     * not touched in the else branch, and the kayan and complaints rows are not touched in the
     * employee branch, so each keeps its layout state.
     */
    private fun configureMenuVisibility() {
        // Hide certain menu items for employees
        if (sharedPrefManager.isEmployee()) {
            requireView().findViewById<LinearLayout>(ViewIds.employeesContainer).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.deliveryContainer).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.myWorkHours).visibility = View.GONE

            requireView().findViewById<View>(ViewIds.viewStatusSeparator).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.viewEmployeeSeparator).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.deliverySettingSeparator).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.employeesContainer).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.kayanContainer).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.complaintsContainer).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.myWorkHours).visibility = View.VISIBLE

            requireView().findViewById<View>(ViewIds.viewStatusSeparator).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.viewEmployeeSeparator).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.viewKayanSeparator).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.viewcomplaintSeparator).visibility = View.VISIBLE
        }
    }

    /**
     * Sends the user ID, the employee ID (which may be null) and the token to logOutApp. Retrofit
     * calls onResponse for any completed HTTP exchange, so even an error status runs logout(). A
     * network failure calls onFailure, which leaves the session in place.
     */
    private fun uploadToken(token: String) {
        // The !! throws when no user ID is stored, so no logout request is sent in that case.
        val call = mainApi.logOutApp(sharedPrefManager.getUserID()!!, sharedPrefManager.getEmployeeID(), token)
        call.enqueue(object : Callback<ApiResponse?> {
            override fun onResponse(call: Call<ApiResponse?>, response: Response<ApiResponse?>) {
                logout()
            }

            override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {
            }
        })
    }

    /**
     * When called from the profile callback, startActivity throws if the fragment is already
     * detached, and the catch in loadProfile absorbs that.
     */
    private fun shareApp() {
        val shareIntent: Intent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        shareIntent.setType("text/plain")
        // The cached share text is sent as plain text through a chooser with no title.
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * Returns true only when the result is ConnectionResult.SUCCESS. For any other code it returns
     * false, and first shows the library's error dialog with request code 2404 when the error can
     * be resolved by the user. It also takes a null activity.
     */
    fun isPlayServicesAvailable(activity: Activity?): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(activity, resultCode, 2404).show()
            }
            return false
        }
        return true
    }

    /**
     * The view exists by now, so requireView works. Listeners are attached before visibility is
     * set, and configureMenuVisibility needs sharedPrefManager to be assigned already.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        setupClickListeners()
        configureMenuVisibility()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
