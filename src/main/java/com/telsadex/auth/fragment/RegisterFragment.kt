/*
 * Runs a sign-up screen whose form depends on an account type passed in the fragment arguments. On
 * start it fills a main-department spinner and a city spinner from two API calls. It also gathers
 * a profile image, a map location turned into an address, and sub departments chosen from a list.
 * A register tap goes through validateForm, then through registerWithFirebase or
 * registerWithHuawei depending on Play services, to get a push token. buildRegistrationForm then
 * turns every field into a multipart body, and submitRegistration sends them and opens the
 * activation screen when the reply value is "2". The parallel name and id lists must stay
 * index-aligned with spinner positions and with each other, because the selection listeners look
 * ids up by position.
 */
package com.telsadex.auth.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.iid.FirebaseInstanceId
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.telsadex.R
import com.telsadex.adapter.SubDepartmentsAdapter
import com.telsadex.network.AuthApi
import com.telsadex.network.model.city.CityResponse
import com.telsadex.network.model.department.Department
import com.telsadex.network.model.department.DepartmentResponse
import com.telsadex.model.profile.Profile
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.location.SearchLocationFragment
import com.telsadex.availability.TermsFragment
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.MediaPartFactory
import com.telsadex.util.PreferencesStore
import com.telsadex.util.SpinnerHelper
import com.telsadex.util.hideFragmentKeyboard
import com.telsadex.navigation.addFragmentSlideUp
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.navigation.addFragmentWithBackAndArgumentsRoot
import java.io.File
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_commercial_number.view.*
import kotlinx.android.synthetic.main.fragment_register.*
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fragment whose view is inflated in onCreateView and wired in onActivityCreated. The synthetic
 * view properties it uses are only valid between those two points and onDestroyView.
 */
class RegisterFragment : BaseFragment() {

    /**
     * Assigned in onAttach from the host activity. It is used only when the login link is tapped.
     */
    lateinit var loadingListener: LoadingListener
    @Inject
    lateinit var repository: AppRepository
    /**
     * Set only from the image picker result. While null, imagePart stays null and signUp receives
     * no image part.
     */
    private var imageUri: Uri? = null

    companion object {
        /**
         * Request code for the combined fine and coarse location request. While that request is
         * pending, requestLocationPermission returns false.
         */
        private const val ALL_PERMISSION = 3
        private const val KEY_USER_ID = "user_id"
        /**
         * Index of the "select city" entry that loadCities puts first. validateForm refuses to
         * submit while the city spinner sits here.
         */
        private const val CITY_PLACEHOLDER_POSITION = 0
        /**
         * Argument key read once in onActivityCreated; KYAN and FAMILY are the values compared
         * against it.
         */
        private const val ACCOUNT_TYPE = "account_type"
        private const val KYAN = "kyan"
        private const val FAMILY = "family"
    }

    @Inject
    lateinit var validation: FormValidator
    @Inject
    lateinit var spinnerUtil: SpinnerHelper
    @Inject
    lateinit var sharedPrefManager: PreferencesStore
    @Inject
    lateinit var authApi: AuthApi
    @Inject
    lateinit var multiPartUtil: MediaPartFactory
    /**
     * Selected sub departments, kept as two lists where the same index means the same item.
     * Recycler clicks toggle entries, and a new main department clears both lists.
     */
    private val subDepartmentNames = ArrayList<String>()
    private val subDepartmentIds = ArrayList<String>()

    /**
     * Filled in server order, so spinner position n maps to mainDepartmentIds[n] and
     * mainDepartments[n].
     */
    private val mainDepartmentNames = ArrayList<String>()
    private val mainDepartmentIds = ArrayList<String>()
    private var mainDepartments = ArrayList<Department>()
    /**
     * Entry 0 is always the placeholder, with an empty id, followed by the server's cities.
     */
    private val cityNames = ArrayList<String>()
    private val cityIds = ArrayList<String>()
    @Inject
    lateinit var subDepartmentRecyclerAdapter: SubDepartmentsAdapter
    /**
     * Must be non-null before loadMainDepartments or buildRegistrationForm run, because both
     * unwrap it with !!.
     */
    private var accountType: String? = null
    @Inject
    lateinit var loadingProgress: LoadingButtonHelper

    /**
     * The note from the cities response. Until loadCities succeeds it is null, and the explanation
     * dialog opens with empty content.
     */
    private var commercialDialogText: String? = null

    /**
     * Request parts rebuilt by each buildRegistrationForm call and read by submitRegistration.
     * They keep their values between attempts.
     */
    private var subDepartmentParts: ArrayList<RequestBody>? = null
    private var arabicNamePart: RequestBody? = null
    private var englishNamePart: RequestBody? = null
    private var commercialRegistrationPart: RequestBody? = null
    private var locationPart: RequestBody? = null
    private var phonePart: RequestBody? = null
    private var emailPart: RequestBody? = null
    private var devicePlatformPart: RequestBody? = null
    private var accountTypePart: RequestBody? = null
    private var longitudePart: RequestBody? = null
    private var latitudePart: RequestBody? = null
    private var cityIdPart: RequestBody? = null
    private var kayanPasswordPart: RequestBody? = null
    private var employeePasswordPart: RequestBody? = null
    private var mainDepartmentPart: RequestBody? = null
    private var pushTokenPart: RequestBody? = null
    private var imagePart: MultipartBody.Part? = null

    /**
     * Written by the city spinner listener. It holds the empty string while the placeholder is
     * selected.
     */
    private var selectedCityId: String? = null
    private var mainDepartmentId: String? = null
    /**
     * Filled by whichever push path ran, just before buildRegistrationForm, which unwraps it with
     * !!.
     */
    private var pushToken: String? = null

    /**
     * Set only by onLocationPicked, always together with longitude. That is why validateForm
     * checks only latitude.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    /**
     * Returns true when both location permissions are already granted, or on API levels below 23
     * where they are granted at install. Otherwise it starts the system request and returns false.
     * It also returns false when the fragment has no activity.
     */
    private fun requestLocationPermission(): Boolean {
        // request location permission.
        getActivity()?.let { activity ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true
            }
            // If we don't have permissions asked for them
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
                activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                // Both permissions are asked in one dialog under ALL_PERMISSION. The caller gets
                // false now, so the map opens only on a later tap.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), ALL_PERMISSION
                )

            } else {
                return true
            }
        }
        return false
    }

    /**
     * Reads every input view, so it must run on the main thread. It expects accountType,
     * mainDepartmentId and pushToken to be set, because each is unwrapped with !!. It is the only
     * code that fills the parts, and it finishes by sending them.
     */
    private fun buildRegistrationForm() {
        if (accountType == KYAN) {
            // Only KYAN accounts send a commercial registration number. For other types this part
            // stays null and is passed to signUp as an optional part.
            commercialRegistrationPart = multiPartUtil.toTextRequestBody(etCommercialRegistrationNo.text.toString())
        }

        // Create part from image uri
        imageUri?.apply {
            // Sent under the form field name "image". Without a picked image this step is skipped.
            imagePart =
                multiPartUtil.createImagePartFromUri("image", this)
        }

        // Create part from sub department ids
        subDepartmentParts = ArrayList<RequestBody>()
        // One text part per selected id, in the order they were picked. validateForm has already
        // ensured there is at least one.
        subDepartmentIds.forEach {
            subDepartmentParts?.add(multiPartUtil.toTextRequestBody(it))
        }

        // Create part from arabic name
        arabicNamePart =
            multiPartUtil.toTextRequestBody(etCommercialArabicName.text.toString())

        // Create part from english name
        englishNamePart = multiPartUtil.toTextRequestBody(etCommercialEnName.text.toString())

        // Create part from phone
        phonePart = multiPartUtil.toTextRequestBody(etPhoneNumber.text.toString())

        // Create part from email
        emailPart = multiPartUtil.toTextRequestBody(etEmail.text.toString())

        // Create part from location
        locationPart = multiPartUtil.toTextRequestBody(txLocation.text.toString())

        // Create part from account type
        accountTypePart = multiPartUtil.toTextRequestBody(accountType!!)

        // Create part from latitude
        latitudePart = multiPartUtil.toTextRequestBody(latitude.toString())

        // Create part from longitude
        longitudePart = multiPartUtil.toTextRequestBody(longitude.toString())

        // Create part from city id
        cityIdPart = multiPartUtil.toTextRequestBody(selectedCityId.toString())

        // Create part from kayan password
        kayanPasswordPart = multiPartUtil.toTextRequestBody(etKayanPassword.text.toString())

        // Create part from employee password
        employeePasswordPart =
            multiPartUtil.toTextRequestBody(etEmployeePassword.text.toString())

        // Create part from main department id
        mainDepartmentPart = multiPartUtil.toTextRequestBody(mainDepartmentId!!)

        // Create part from push token
        pushTokenPart = multiPartUtil.toTextRequestBody(pushToken!!)

        // Create part from device type
        devicePlatformPart = multiPartUtil.toTextRequestBody("android")

        // Hands off to the network call, which switches the button progress on again.
        submitRegistration()
    }

    /**
     * Shows progress, then asks Firebase for the instance token. Success continues into
     * buildRegistrationForm. Failure only hides the progress and shows no message.
     */
    private fun registerWithFirebase() {

        // Toggle progress
        loadingProgress.toggleButtonProgress(btnRegister, btnProgress, true)

        // Request the Firebase push token
        val task = FirebaseInstanceId.getInstance().instanceId
        // Passing the activity scopes the listener to it, so the listener is removed when the
        // activity stops and the form is not built for a stopped screen.
        task.addOnSuccessListener(requireActivity()) {
            pushToken = it.token
            buildRegistrationForm()
        }
        task.addOnFailureListener { exception ->
            loadingProgress.toggleButtonProgress(btnRegister, btnProgress, false)
        }
    }

    /**
     * Loads departments for the current account type. The spinner is filled only when there is a
     * body, its code is "200" and its value is "1". The lists are appended to and never cleared,
     * so this is called once per view.
     */
    private fun loadMainDepartments() {
        authApi.getAllDepartments(accountType!!).enqueue(object : Callback<DepartmentResponse> {

            override fun onResponse(
                call: Call<DepartmentResponse>,
                response: Response<DepartmentResponse>
            ) {
                if (response.body() == null) return
                if (response.body()!!.code != "200") return
                if (response.body()!!.value == "1") {
                    if (response.body()!!.data != null) {
                        // mainDepartments is replaced in this same callback, so it matches
                        // mainDepartmentNames index for index.
                        var listOfDepartments = response.body()!!.data

                        // Store departmrnt names and ids
                        listOfDepartments!!.forEach {
                            // Every department must carry both an id and a name, since a null in
                            // either throws here.
                            mainDepartmentIds.add(it.departmentId!!)
                            mainDepartmentNames.add(it.departmentName!!)
                        }

                        // Load department names to the spinner
                        spinnerUtil.populateSpinner(
                            spMainDepartment,
                            mainDepartmentNames,
                            R.layout.simple_spinner_dropdown
                        )

                        // Keep the loaded departments
                        mainDepartments = listOfDepartments
                    }
                }
            }

            // A network failure leaves the spinner empty, and nothing is retried or shown.
            override fun onFailure(call: Call<DepartmentResponse>, t: Throwable) {

            }
        })
    }

    /**
     * Loads cities under the same body, code "200" and value "1" checks as the departments. It
     * also takes the note shown in the commercial number dialog.
     */
    private fun loadCities() {

        // Fetch city names from the api
        authApi.getAllCities().enqueue(object : Callback<CityResponse> {

            override fun onResponse(
                call: Call<CityResponse>,
                response: Response<CityResponse>
            ) {
                if (response.body() == null) return
                if (response.body()!!.code != "200") return
                if (response.body()!!.value == "1") {
                    if (response.body()!!.data != null) {
                        // The city list sits under data.citys. When it is null, neither the
                        // placeholder nor the note is stored.
                        var listOfCities = response.body()!!.data!!.citys

                        // A placeholder with an empty id is inserted at position 0
                        // (CITY_PLACEHOLDER_POSITION), so spinner position n maps to cityIds[n].
                        if (listOfCities != null) {
                            // Add empty city to the list
                            cityIds.add("")
                            // The placeholder shown at position 0 matches the empty id added just
                            // above it.
                            cityNames.add(getString(R.string.select_city))

                            // Store city names and ids
                            listOfCities.forEach {
                                it.cityId?.let { cityId -> cityIds.add(cityId) }
                                it.cityName?.let { cityName -> cityNames.add(cityName) }
                            }

                            // Load city names to the spinner
                            spinnerUtil.populateSpinner(
                                spCity!!,
                                cityNames,
                                R.layout.simple_spinner_dropdown
                            )

                            // Stored only when a city list was present, because it sits inside the
                            // same null check.
                            commercialDialogText = response.body()!!.data!!.note
                        }
                    }
                }
            }

            // On failure the spinner stays empty and commercialDialogText stays null.
            override fun onFailure(call: Call<CityResponse>, t: Throwable) {

            }
        })
    }

    /**
     * getToken blocks, so it runs on a worker thread; buildRegistrationForm is handed back to the
     * main thread. Any exception restores the progress and shows the no-connection message.
     */
    private fun registerWithHuawei() {
        // Toggle progress
        loadingProgress.toggleButtonProgress(btnRegister, btnProgress, true)

        // A plain thread that is not tied to the fragment's lifecycle. If the activity is gone
        // when it finishes, activity is null and neither branch posts anything back.
        Thread {
            try {
                // read from agconnect-services.json
                val appId = AGConnectServicesConfig.fromContext(getActivity()).getString("client/app_id")
                // The token for the app id read from the AppGallery Connect config, with scope
                // "HCM". The field is written here on the worker thread and read later on the main
                // thread through runOnUiThread.
                pushToken = HmsInstanceId.getInstance(getActivity()).getToken(appId, "HCM")
                // the form's views are read and toggled on the main thread
                activity?.runOnUiThread { buildRegistrationForm() }
            } catch (e: Exception) {
                // Toggle progress, on the main thread
                activity?.runOnUiThread {
                    loadingProgress.toggleButtonProgress(btnRegister, btnProgress, false)
                    Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        }.start()
    }

    /**
     * Wires every tap target. It needs the inflated view, so onActivityCreated calls it first.
     */
    private fun setupClickListeners() {

        // Validate and register
        btnRegister.setOnClickListener {
            // The only entry point into registration. Nothing is sent unless every check in
            // validateForm passes.
            validateForm()
        }

        // Add click listener to the login
        tvLogin.setOnClickListener {
            getActivity()?.onBackPressed()
            // Called after onBackPressed, so the host receives setLoading(true) once this screen
            // is already being popped.
            loadingListener.setLoading(true)
        }

        // Choose profile image
        ivUser.setOnClickListener {
            openImagePicker()
        }

        // Launch map screen
        ivLocation.setOnClickListener {
            // The first tap without permission only raises the system request. The map slides up
            // on a later tap once both permissions are granted.
            if (requestLocationPermission()) {
                (getActivity() as AuthActivity).addFragmentSlideUp(SearchLocationFragment())
            }
        }

        // Show terms screen
        txTerms.setOnClickListener {
            (getActivity() as AuthActivity).addFragmentWithBack(TermsFragment(), Bundle().apply { putBoolean("isRegister", true) }, "terms_fragment")
        }

        // Navigate back
        ivBack.setOnClickListener {
            getActivity()?.onBackPressed()
        }

        // Show dialog explaining the commericial number
        ivCommercialNuGuide.setOnClickListener {
            showCommercialNumberDialog()
        }
    }

    /**
     * Passes the new user's id under "user_id". A null profile still opens the screen, with a null
     * id.
     */
    private fun openActivationScreen(user: Profile?) {
        // Navigate to activation screen
        val bundle = Bundle()
        bundle.putString(KEY_USER_ID, user?.userId)
        (getActivity() as AuthActivity).addFragmentWithBackAndArgumentsRoot(ActivationFragment(), bundle, "activation_fragment")
    }

    /**
     * Single selection with the camera hidden. The chosen file arrives in onActivityResult, where
     * ImagePicker.shouldHandle picks it out.
     */
    private fun openImagePicker() {
        val imagePicker = ImagePicker.create(this)
        imagePicker.single()
        imagePicker.showCamera(false)
        imagePicker.start()
    }

    /**
     * Every part except the image and the commercial number is unwrapped with !!, so this must
     * only be reached through buildRegistrationForm.
     */
    private fun submitRegistration() {
        // Toggle progress
        loadingProgress.toggleButtonProgress(btnRegister, btnProgress, true);

        authApi.signUp(
            imagePart,
            englishNamePart!!,
            arabicNamePart!!,
            phonePart!!,
            emailPart!!,
            mainDepartmentPart!!,
            subDepartmentParts!!,
            cityIdPart!!,
            latitudePart!!,
            longitudePart!!,
            locationPart!!,
            accountTypePart!!,
            kayanPasswordPart!!,
            employeePasswordPart!!,
            pushTokenPart!!,
            devicePlatformPart!!,
            commercialRegistrationPart
        )
            .enqueue(object : Callback<ProfileResponse> {

                // Progress is hidden before anything else, so every reply re-enables the button. A
                // missing body, as Retrofit gives for non-2xx statuses, then ends silently.
                override fun onResponse(
                    call: Call<ProfileResponse>,
                    response: Response<ProfileResponse>
                ) {
                    // Toggle progress
                    loadingProgress.toggleButtonProgress(btnRegister, btnProgress, false);

                    // Result from server
                    val result = response.body()

                    if (result == null) return

                    // 404
                    if (result.code == "404") {
                        // This check is separate from the value switch below, so a code "404"
                        // result still goes on to be matched by value.
                        Toast.makeText(getActivity(), result.message, Toast.LENGTH_LONG).show()
                    }

                    // "0" shows the server message, and "2" means the account was created and
                    // needs activation. Any other value does nothing beyond hiding progress.
                    when (result.value) {
                        "0" -> Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show()
                        "2" -> {
                            openActivationScreen(result.data)
                            // Dismisses the keyboard after pushing the activation screen, since
                            // the form's fields may still hold focus.
                            hideFragmentKeyboard()
                        }
                    }
                }

                // Transport failures only restore the button and give the user no message.
                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    loadingProgress.toggleButtonProgress(btnRegister, btnProgress, false)
                }
            })
    }

    /**
     * Maps a spinner position straight to cityIds, so the placeholder at 0 yields "". For example,
     * position 3 selects cityIds[3], the third server city.
     */
    private fun setupCitySpinner() {
        spCity?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedCityId = cityIds.get(position)
                }
            }
    }

    /**
     * Each main-department change discards earlier sub-department picks, because those ids belong
     * to the previous department.
     */
    private fun setupMainDepartmentSpinner() {
        spMainDepartment?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position n gives mainDepartmentIds[n], and the same n indexes
                    // mainDepartments two steps below.
                    mainDepartmentId = mainDepartmentIds.get(position)

                    // Reset selected sub departments
                    tvSupDepartment.text = ""
                    subDepartmentIds.clear()
                    subDepartmentNames.clear()

                    // Update sub departments list based on the main department
                    val subDepartments = mainDepartments[position].subDepartment
                    if (subDepartments != null) {
                        subDepartmentRecyclerAdapter.departments = subDepartments
                    }
                    // Runs whether or not the list was replaced, so the recycler redraws after
                    // every main-department change.
                    subDepartmentRecyclerAdapter.notifyDataSetChanged()
                }
            }
    }

    /**
     * Attaches the injected adapter and makes each row click toggle that sub department in or out
     * of the selection.
     */
    private fun setupSubDepartmentRecycler() {
        rvSubDepartment.adapter = subDepartmentRecyclerAdapter

        // Add on adapter click listener
        subDepartmentRecyclerAdapter.onItemClick = { id, name ->

            // Check for the presense of the current department in the selected list
            val index = subDepartmentIds.indexOf(id)

            val builder = StringBuilder()

            // Add if it's not there
            if (index == -1) {
                // New ids and names are appended to both lists together, keeping their indexes
                // aligned.
                subDepartmentIds.add(id)
                subDepartmentNames.add(name)
            } else {
                // Removing by the same index from both lists keeps names and ids paired.
                subDepartmentIds.removeAt(index)
                subDepartmentNames.removeAt(index)
            }

            // Load selected sub departments
            for (subDepartment in subDepartmentNames) {
                // Each name gets " , " appended, so picking A then B shows "A , B , ". Removing
                // every pick leaves empty text, which validateForm rejects.
                builder.append(subDepartment).append(" , ")
            }

            // Update view with sub departments names
            tvSupDepartment.setText(builder.toString())
        }
    }

    /**
     * Inflates the explanation layout into a plain AlertDialog and fills it with the note from the
     * cities response.
     */
    private fun showCommercialNumberDialog() {
        val dialogLayout = requireActivity().layoutInflater.inflate(R.layout.dialog_commercial_number, null)

        val dialogBuilder = AlertDialog.Builder(context).create()
        // A transparent window background lets the inflated layout's own background show.
        dialogBuilder?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogBuilder.setView(dialogLayout)
        dialogBuilder.show()
        // Set after show(). Before loadCities succeeds the value is null and the text stays empty.
        dialogLayout.tvContent.text = commercialDialogText
    }

    /**
     * Runs the checks in order and stops at the first failure, so the user sees one problem at a
     * time. Only when everything passes does it pick a push provider and start registration.
     */
    private fun validateForm() {
        if (!validation.validateName(etCommercialArabicName)) return

        if (!validation.validateName(etCommercialEnName)) return

        if (!validation.validateTextNotEmpty(tvSupDepartment)) return

        if (!validation.validatePhone(etPhoneNumber)) return

        if (!validation.validateEmailNotEmpty(etEmail)) return

        if (!validation.validateTextNotEmpty(txLocation)) return

        if (!validation.validatePassword(etKayanPassword)) return

        if (!validation.validatePassword(etEmployeePassword)) return

        // Checks the real id list, in addition to the displayed text checked above.
        if (subDepartmentIds.size == 0) {
            Toast.makeText(activity, getString(R.string.pls_select_sub_activity), Toast.LENGTH_LONG)
                .show()
            return
        }

        // Latitude alone is enough to check, because onLocationPicked always sets both
        // coordinates.
        if (latitude == null) {
            Toast.makeText(activity, getString(R.string.pls_select_location_from_map), Toast.LENGTH_SHORT)
                .show()
            return
        }

        // Position 0 is the placeholder added in loadCities, so submitting requires a real city.
        if (spCity.getSelectedItemPosition() == CITY_PLACEHOLDER_POSITION) {
            Toast.makeText(activity, getString(R.string.pls_select_city), Toast.LENGTH_SHORT)
                .show()
            return
        }

        if (!cbTerms.isChecked) {
            Toast.makeText(activity, getString(R.string.you_must_aggree_on_terms), Toast.LENGTH_SHORT)
                .show()
            return
        }

        val kayanPassword = etKayanPassword.text
        val employeePassword = etEmployeePassword.text

        // Validate passwords don't match
        if (TextUtils.equals(kayanPassword, employeePassword)) {
            Toast.makeText(activity, getString(R.string.kayan_password_cant_equal_employee), Toast.LENGTH_LONG)
                .show()
            return
        }

        // KYAN accounts must also give a valid commercial number. Both branches choose Firebase
        // when Play services are available and Huawei otherwise.
        if (accountType == KYAN) {
            if (validation.validateNumber(etCommercialRegistrationNo)) {
                if (isPlayServicesAvailable(getActivity())) registerWithFirebase() else registerWithHuawei()
            }
        } else if (isPlayServicesAvailable(getActivity())) {
            registerWithFirebase()
        } else {
            registerWithHuawei()
        }

    }

    /**
     * Needs both coordinates set. Geocoder runs synchronously and keeps only the first line of the
     * first match; an empty result, or a lookup that fails (no network), leaves the text unchanged.
     */
    fun getLocationAddress() {
        val gcd = Geocoder(activity, Locale.getDefault())
        val addresses = try { gcd.getFromLocation(latitude!!, longitude!!, 1)!! } catch (e: IOException) { return }
        if (addresses.isNotEmpty()) {
            val address = addresses[0].getAddressLine(0)
            txLocation.text = address
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. For a fixable status it also shows Google's
     * resolution dialog under request code 2404, yet still returns false, so registration
     * continues on the Huawei path.
     */
    fun isPlayServicesAvailable(activity: Activity?): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        when {
            status != ConnectionResult.SUCCESS -> {
                if (googleApiAvailability.isUserResolvableError(status)) {
                    googleApiAvailability.getErrorDialog(activity, status, 2404).show()
                }
                return false
            }
            else -> return true
        }
    }

    /**
     * Stores both coordinates before geocoding. The address lookup runs on the calling thread and
     * writes txLocation.
     */
    fun onLocationPicked(latLng: LatLng) {
        latitude = latLng.latitude
        longitude = latLng.longitude
        getLocationAddress()
    }

    /**
     * accountType is read first, because the visibility branches and loadMainDepartments depend on
     * it. Listeners are set before the data loads so the spinners' first selections are captured.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Account type
        accountType = arguments?.getString(ACCOUNT_TYPE)

        // Show commercial number if kyan is selected
        if (accountType == KYAN) {
            // The commercial number field and its label are shown only for KYAN. For other types
            // the field stays in whatever visibility the layout gives it.
            etCommercialRegistrationNoContainer.visibility =
                View.VISIBLE
            textView18.visibility = View.VISIBLE
        } else if (accountType == FAMILY) {
            textView2.text =
                getString(R.string.new_registeration_family)
        } else {
            // Every other value, including a missing argument, falls to this title.
            textView2.text =
                getString(R.string.new_registeration_falyat)
        }

        setupClickListeners()

        setupCitySpinner()

        setupMainDepartmentSpinner()

        setupSubDepartmentRecycler()

        loadMainDepartments()

        loadCities()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // shouldHandle filters for the picker's own results, so other request codes pass through
        // untouched.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val image = ImagePicker.getFirstImageOrNull(data)
            // Builds a file Uri from the picked path. buildRegistrationForm later turns this Uri
            // into the image part.
            imageUri = Uri.fromFile(File(image.path));

            // The preview uses the same Uri that will be uploaded.
            Glide.with(requireActivity())
                .load(imageUri)
                .into(ivUser);
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement LoadingListener, or this cast throws ClassCastException.
        loadingListener = getActivity() as LoadingListener
    }

    /**
     * Only inflates the layout. All wiring waits for onActivityCreated, when the synthetic view
     * references resolve.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    /**
     * Adds nothing to the base behavior. The view-bound listeners and adapters set earlier are
     * tied to the view being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
