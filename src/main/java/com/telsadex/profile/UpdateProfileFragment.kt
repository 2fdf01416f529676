/*
 * Lets a signed-in provider view and edit their profile and send the changes as a multipart
 * request. On creation the fragment wires its buttons and sub-department list. loadProfile then
 * fetches the profile by the stored user id and fills the form, setting the city, department,
 * provider type and coordinates that later steps need. Pressing update runs submitForm, then
 * collectFormFields, which turns form text, the selected sub-department ids, the picked image and
 * the coordinates into RequestBody fields; sendUpdateRequest posts them. The sub-department
 * selection, image Uri and location are shared state: click handlers, picker results and the
 * location callback write them, and submit time reads them.
 */
package com.telsadex.profile

import android.Manifest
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
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker
import com.google.android.gms.maps.model.LatLng
import com.telsadex.R
import com.telsadex.adapter.SubDepartmentsAdapter
import com.telsadex.network.ProviderApi
import com.telsadex.model.profile.Profile
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.MainActivity
import com.telsadex.location.SearchLocationFragment
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.MediaPartFactory
import com.telsadex.util.PreferencesStore
import com.telsadex.util.SpinnerHelper
import com.telsadex.util.hideFragmentKeyboard
import com.telsadex.navigation.addFragmentSlideUp

import kotlinx.android.synthetic.main.fragment_update_profile2.*

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File
import java.io.IOException
import java.util.Locale

import javax.inject.Inject

/**
 * The injected helpers are all used from onActivityCreated onward. Casts to MainActivity in the
 * click handlers mean the host must be that activity type.
 */
class UpdateProfileFragment : BaseFragment2() {



    /**
     * Set in onAttach from the host activity and invoked only after an update response with value
     * "1", before the fragment pops itself.
     */
    var listener: ActionCallback? = null

    @Inject
    lateinit var subDepartmentRecyclerAdapter: SubDepartmentsAdapter


    @Inject
    lateinit var multiPartUtil: MediaPartFactory

    @Inject
    lateinit var validation: FormValidator

    @Inject
    lateinit var loadingProgress: LoadingButtonHelper

    @Inject
    lateinit var spinnerUtil: SpinnerHelper

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var mainApi: ProviderApi

    /**
     * Built only when imageUri is non-null, so once an image has been picked this part is sent
     * again on every later submit.
     */
    private var imagePart: MultipartBody.Part? = null
    private var arabicNameBody: RequestBody? = null
    private var englishNameBody: RequestBody? = null
    private var addressBody: RequestBody? = null
    private var phoneBody: RequestBody? = null
    private var emailBody: RequestBody? = null
    private var cityIdBody: RequestBody? = null
    private var latitudeBody: RequestBody? = null
    private var longitudeBody: RequestBody? = null

    private var passwordBody: RequestBody? = null
    private var arabicDescriptionBody: RequestBody? = null
    private var englishDescriptionBody: RequestBody? = null
    private var personalLinkBody: RequestBody? = null
    private var registrationNoBody: RequestBody? = null
    private var deliveryPriceBody: RequestBody? = null

    /**
     * Rebuilt from subDepartmentIds on each submit, so repeated submits never stack up duplicate
     * parts.
     */
    private var subDepartmentBodies: ArrayList<RequestBody> = arrayListOf()

    private var departmentIdBody : RequestBody? = null


    @Inject
    lateinit var repository: AppRepository

    /**
     * Parallel to subDepartmentIds: an entry and its name always share an index, because both
     * lists are appended or removed at the same position.
     */
    private val subDepartmentNames: ArrayList<String> = arrayListOf()
    private val subDepartmentIds: ArrayList<String> = arrayListOf()

    /**
     * Written by loadProfile and updateLocationFromLatLng, and read by collectFormFields when it
     * builds the coordinate bodies.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var imageUri: Uri? = null
    private var cityId: String? = null
    /**
     * Compared with "kyan" both when showing the registration field and when deciding whether to
     * send registrationNoBody.
     */
    private var providerType: String? = null
    private var guideText: String? = null

    //<editor-fold defaultstate="collapsed" desc="Sub Departments">
    private fun setupSubDepartments() {
        // The adapter is attached here, before loadProfile fills its departments, so the later
        // notifyDataSetChanged has a bound list to refresh.
        rvSubDepartment.adapter = subDepartmentRecyclerAdapter

        subDepartmentRecyclerAdapter.enabled = false
        // Toggles a sub-department in or out of the selection and redraws the label from the names
        // list. For example, with ids ["3"] and names ["Food"], clicking ("5", "Drinks") gives the
        // label "Food , Drinks , ". Clicking ("3", "Food") again removes index 0 and leaves
        // "Drinks , ".
        subDepartmentRecyclerAdapter.onItemClick = { id, name ->
            val index = subDepartmentIds.indexOf(id)

            val stringBuilder = StringBuilder()

            if (index == -1) {
                subDepartmentIds.add(id)
                subDepartmentNames.add(name)

            } else {
                // Removing by the index found in the ids list keeps the names list aligned with
                // it.
                subDepartmentIds.removeAt(index)
                subDepartmentNames.removeAt(index)
            }

            subDepartmentNames.forEach { stringBuilder.append(it).append(" , ") }

            tvSupDepartment.text = stringBuilder.toString()

        }

    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Show Guide Dialog">

    private fun showCommercialNumberDialog() {
        val dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_commercial_number, null)
        val builder = AlertDialog.Builder(context).create()

    // A transparent window background lets only the inflated layout's own drawing show around the
    // guide text.
    if (builder.window != null) {
        builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

        builder.setView(dialogView)
        builder.show()

        val tvContent = dialogView.findViewById<TextView>(R.id.tvContent)
        tvContent.text = guideText

    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Update Profile">
    private fun sendUpdateRequest() {
        // The button shows its progress state for the whole call and is restored by both onFailure
        // and onResponse.
        loadingProgress.toggleButtonProgress(btnUpdate, btnProgress, true)
        // Every required body is force-unwrapped, so collectFormFields must run first. The
        // password, descriptions, link, registration number and delivery price may be null.
        // imagePart stays null unless a new image was picked.
        mainApi
            .editProfileProvider(sharedPrefManager.getUserID()!!,
                imagePart,
                englishNameBody!!,
                arabicNameBody!!,
                phoneBody!!,
                emailBody!!,
                departmentIdBody!!,
                subDepartmentBodies,
                cityIdBody!!,
                latitudeBody!!,
                longitudeBody!!,
                addressBody!!,
                passwordBody,
                arabicDescriptionBody,
                englishDescriptionBody,
                personalLinkBody,
                registrationNoBody,
                deliveryPriceBody)
            .enqueue(object : Callback<ProfileResponse> {
                // A failed call only restores the button; no message is shown and the form stays
                // as entered.
                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                   loadingProgress.toggleButtonProgress(btnUpdate, btnProgress, false)
                }

                override fun onResponse(
                    call: Call<ProfileResponse>,
                    response: Response<ProfileResponse>
                ) {
                    // The button is restored before the body is read, so an exception in the
                    // handling below cannot leave it spinning.
                    loadingProgress.toggleButtonProgress(btnUpdate, btnProgress, false)
                    try {


                        response.body()?.let {
                            // A code containing "404" is shown as a long toast independently of
                            // the value branch below, so a "0" response can produce two toasts.
                            if (it.code?.contains("404") == true) {
                                Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
                            }

                            // Only "1" and "0" are acted on; any other value, or a null body, ends
                            // with no visible result apart from the restored button.
                            when (it.value) {
                                "1" -> {
                                    // Saving the returned profile happens before the host is
                                    // notified, so a listener that reads the repository sees the
                                    // updated data.
                                    saveProfile(it.data!!)
                                    listener?.onAction()
                                    activity?.onBackPressed()
                                }
                                "0" -> {
                                    Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                                }
                                else -> {}
                            }
                        }

                    } catch (e: Exception) {
                    }

                }
            })
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Set Toolbar Title">
    private fun setToolbarTitle() {
        tvToolbarTitle.text = getString(R.string.update_profile)
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Intialize Click Listeners">
    private fun bindClickListeners() {
        // The update button goes through submitForm, which drops the tap until a profile has
        // loaded.
        btnUpdate.setOnClickListener { submitForm() }
        ivLocation.setOnClickListener {
            // On the first tap without permission this only requests it; the search screen opens
            // on a later tap once the check passes.
            if(ensureLocationPermission()) (activity as MainActivity).addFragmentSlideUp(SearchLocationFragment())
        }
        ivUser.setOnClickListener { showImageSourceDialog() }
        ivBack.setOnClickListener {
            hideFragmentKeyboard()
            activity?.onBackPressed() }

        ivCommercialNuGuide.setOnClickListener { showCommercialNumberDialog() }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="View Initialization">
    private fun initViews() {

    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Setup Location Picker">
    fun updateLocationFromLatLng(latLng: LatLng) {
        // Geocoder lookups run synchronously on the calling thread. No match, or a lookup that
        // fails (no network), leaves the address as it was.
        var geocoder = Geocoder(activity, Locale.getDefault())
        var address = try { geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1) } catch (e: IOException) { null }
        // On success the text, latitude and longitude change together, so the address sent and the
        // coordinates sent describe the same point.
        if (address.isNullOrEmpty()) return

        txLocation.text = address[0].getAddressLine(0)
        latitude = latLng.latitude
        longitude = latLng.longitude
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Setup Image Picker">
    private fun startImagePicker() {
        // A single image is picked with the camera tile hidden; the result comes back through
        // onActivityResult.
        val imagePicker =
            ImagePicker.create(this)
        imagePicker.single()
        imagePicker.showCamera(false)
        imagePicker.start()
    }

    /**
     * The capture itself is done by MainActivity; setProfileImage is the public way a Uri from
     * outside reaches imageUri.
     */
    fun openCamera(){
        (activity as MainActivity).dispatchTakePictureIntent()
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Form Validation and Post Listing Update Details">

    private fun collectFormFields() {

        // Collect Remaining Data
        if (providerType!!.contains("kyan")) registrationNoBody = multiPartUtil.toTextRequestBody(etCommercialRegistrationNo.text.toString())

        // Without a newly picked image no image part is built, so the server receives no image
        // field.
        if(imageUri != null){
             imagePart = multiPartUtil.createImagePartFromUri("image", imageUri!!)
        }

        subDepartmentBodies.clear()
        subDepartmentIds.forEach {
            subDepartmentBodies.add(  multiPartUtil.toTextRequestBody(it))
        }

        // Descriptions and the delivery price are sent only when non-empty. Otherwise they stay
        // at their earlier value, null at first.
        if (!TextUtils.isEmpty(etArabicDescription.text))
        arabicDescriptionBody = multiPartUtil.toTextRequestBody(etArabicDescription.text.toString())

        if (!TextUtils.isEmpty(etEnDescription.text))
        englishDescriptionBody = multiPartUtil.toTextRequestBody(etEnDescription.text.toString())

        if (!TextUtils.isEmpty(etDeliveryPrice.text))
        deliveryPriceBody = multiPartUtil.toTextRequestBody(etDeliveryPrice.text.toString())

        arabicNameBody = multiPartUtil.toTextRequestBody(etCommercialArabicName.text.toString())
        englishNameBody = multiPartUtil.toTextRequestBody(etCommercialEnName.text.toString())
        // The password and personal link are rebuilt on every submit, even from empty text, unlike
        // the descriptions and delivery price above.
        passwordBody = multiPartUtil.toTextRequestBody(etEmployeePassword.text.toString())
        addressBody = multiPartUtil.toTextRequestBody(txLocation.text.toString())
        personalLinkBody = multiPartUtil.toTextRequestBody(etPersonalLink.text.toString())
        phoneBody = multiPartUtil.toTextRequestBody(etPhoneNumber.text.toString())
        // departmentId is set only in loadProfile; submitForm sends nothing before the profile loads.
        departmentIdBody = multiPartUtil.toTextRequestBody(departmentId!!)
        emailBody = multiPartUtil.toTextRequestBody(etEmail.text.toString())
        // A null cityId, latitude or longitude is sent as the text "null", since Kotlin's toString
        // on a null gives that string.
        cityIdBody = multiPartUtil.toTextRequestBody(cityId.toString())
        latitudeBody = multiPartUtil.toTextRequestBody(latitude.toString())
        longitudeBody = multiPartUtil.toTextRequestBody(longitude.toString())

        // The request starts only after every body above has been assigned, which the
        // force-unwraps in sendUpdateRequest rely on.
        sendUpdateRequest()

    }

    /**
     * Hands the server's returned profile to the repository so that other screens reading stored
     * user data see the update.
     */
    private fun saveProfile(profile: Profile) {
        repository.insertUser(profile)
    }

    private var departmentId: String? = null
    private fun loadProfile() {
        mainApi
            .getUserProfile(sharedPrefManager.getUserID()!!)
            .enqueue(object : Callback<ProfileResponse> {
                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                }
                override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                    try {


                        response.body()?.let {
                            // Only a value containing "1" fills the form; any other response
                            // leaves the fields empty and the ids null, which keeps submitForm
                            // returning early.
                            if (it.value!!.contains("1")) {
                                // The activity!! call throws if the fragment is detached when the
                                // response arrives; the surrounding catch then swallows it.
                                Glide
                                    .with(activity!!)
                                    .load(it.data?.image)
                                    .into(ivUser)
                                etCommercialArabicName.setText(it.data?.providerNameAr)
                                etCommercialEnName.setText(it.data?.providerNameEn)
                                // Shows only the first sub-department name (none for an empty
                                // list). When subDepartments is non-null, the label is overwritten
                                // with the full list below.
                                tvSupDepartment.setText(it.data?.subDepartments?.firstOrNull()?.subDepartmentName)
                                etPhoneNumber.setText(it.data?.phoneNo)
                                etEmail.setText(it.data?.email)
                                txLocation.setText(it.data?.address)
                                etArabicDescription.setText(it.data?.descriptionAr)
                                etEnDescription.setText(it.data?.descriptionEn)
                                etPersonalLink.setText(it.data?.linkProvider)
                                // A null commercialNo is shown as the text "null", because
                                // toString is called on the nullable value.
                                etCommercialRegistrationNo.setText(it.data?.commercialNo.toString())
                                etDeliveryPrice.setText(it.data?.deliveryPrice)
                                spCity.setText(it.data?.cityName)
                                spMainDepartment.setText(it.data?.departmentName)


                                latitude = it.data?.latitude
                                longitude = it.data?.longitude
                                // The city and department ids are only set once a profile
                                // response with value "1" arrives.
                                cityId = it.data?.cityId
                                departmentId = it.data?.departmentId
                                providerType = it.data?.userType

                                // loop through sub department items
                                val stringBuilder = StringBuilder()
                                // The loaded sub-departments go into the same parallel lists that
                                // the item click toggles, so they start out selected.
                                it.data?.subDepartments?.let { subDepartments ->
                                    subDepartments.forEach {
                                        subDepartmentIds.add(it.subDepartmentId!!)
                                        subDepartmentNames.add(it.subDepartmentName!!)
                                        stringBuilder.append(it.subDepartmentName).append(" , ")
                                    }

                                    tvSupDepartment.text = stringBuilder.toString()

                                    // The adapter's list is emptied and then replaced by the
                                    // response's list, followed by a full refresh.
                                    subDepartmentRecyclerAdapter.departments.clear()
                                    it.data?.subDepartments?.let {
                                        subDepartmentRecyclerAdapter.departments = it
                                        subDepartmentRecyclerAdapter.notifyDataSetChanged()
                                    }


// Check if we need to show the commercial number / registeration no
                                   if (providerType!!.contains("kyan")){
                                       // This and the availability switch below sit inside the
                                       // subDepartments let block, so they run only when the
                                       // response has a non-null sub-department list.
                                       etCommercialRegistrationNoContainer.visibility = View.VISIBLE
                                       textView18.visibility = View.VISIBLE
                                   }

                                    // The switch only reflects the loaded haveDelivery value;
                                    // collectFormFields builds no part from it.
                                    swAvailability.isChecked = it.data!!.haveDelivery

                                }
                            }
                        }
                    } catch (e: Exception) {
                    }

                }
            })
    }

    private fun submitForm() {
        // Nothing is sent until a loaded profile has set the provider type and department.
        if (providerType == null || departmentId == null) return
        collectFormFields()
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Media Selection Dialog">

    private fun ensureLocationPermission(): Boolean {
        // Returns false without asking when the fragment has no activity.
        val context = activity ?: return false
        // Before Android 6.0, permissions are granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        val granted =
            context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        if (granted) return true

        // Both fine and coarse location are requested together with request code 3, and false is
        // returned so the caller does not open the search screen on this tap.
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION

            ),
            3
        )
        return false
    }

    /**
     * Offers gallery or camera. Each button cancels the dialog before starting its source, so the
     * dialog never stays behind the picker.
     */
    private fun showImageSourceDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_gallery_camera, null)
        val builder = AlertDialog.Builder(activity).create()

        if (builder.window != null) {
            builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        builder.setView(dialogView)
        builder.show()

        val btnUseGallery = dialogView.findViewById<LinearLayout>(R.id.liGalleryContainer)
        val btnUseCamera = dialogView.findViewById<LinearLayout>(R.id.licameraContainer)
        btnUseGallery.setOnClickListener {
            builder.cancel()
            startImagePicker()
        }

        btnUseCamera.setOnClickListener {
            builder.cancel()
            openCamera()
        }
    }

    /**
     * Stores the Uri for the next submit and shows it at once. The Uri is turned into a string for
     * Glide, unlike the file Uri loaded in onActivityResult.
     */
    fun setProfileImage(uri: Uri){
        imageUri = uri

        Glide.with(requireActivity())
            .load(imageUri.toString())
            .into(ivUser)
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Activity Lifecycle (Init Methods)">
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Order matters: listeners and the adapter are in place before loadProfile starts the
        // asynchronous fetch that fills them.
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle()
        bindClickListeners()
        initViews()
        setupSubDepartments()
        loadProfile()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement ActionCallback. Otherwise attaching fails with a
            // descriptive ClassCastException.
            listener = activity as ActionCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement ActionCallback")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results the image picker recognises as its own are handled; other request codes
        // pass through untouched.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data) ) {
            val image = ImagePicker.getFirstImageOrNull(data)
            // The picked file's path becomes a file Uri, which the next submit turns into the
            // "image" part.
            imageUri =  Uri.fromFile(File(image.path))

            Glide.with(requireActivity())
                .load(imageUri)
                .into(ivUser)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The synthetic view properties used throughout, such as btnUpdate and rvSubDepartment,
        // resolve against this layout.
        return inflater.inflate(R.layout.fragment_update_profile2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

        /**
         * The keyboard is hidden before the fragment is torn down, so it does not stay open over
         * the screen underneath.
         */
        override fun onDestroy() {
        hideFragmentKeyboard()
        super.onDestroy()
    }

    //</editor-fold>
}
