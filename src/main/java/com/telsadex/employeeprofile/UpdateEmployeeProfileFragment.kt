/*
 * Lets the user edit an employee's name, phone, email and photo, then sends them as a multipart
 * request through mainApi.editProviderEmployeeProfile. The fields are pre-filled from the fragment
 * arguments. A new photo comes either from the gallery via ImagePicker, handled in
 * onActivityResult, or from the host activity's camera, delivered through setImageUri. Both paths
 * store imageUri. On confirm, validateAndSubmit checks the name and phone, buildRequestParts turns
 * the fields and imageUri into request bodies, and submitProfile sends them. The response then
 * triggers a reload of the host, an error toast, or a return to AuthActivity.
 */
package com.telsadex.employeeprofile

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker
import com.makeramen.roundedimageview.RoundedImageView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.network.ProviderApi
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.MediaPartFactory
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File

class UpdateEmployeeProfileFragment : BaseProfileFragment() {

    /**
     * Set in onAttach to the host activity; after a successful update it is told to reload the
     * employee profile.
     */
    var listener: Reloadable? = null
    /**
     * None of these lateinit services is assigned in this class; any of them read before
     * assignment throws UninitializedPropertyAccessException, which means tapping confirm needs
     * all of them set.
     */
    lateinit var validator:  FormValidator
    lateinit var loadingProgress: LoadingButtonHelper
    lateinit var sharedPrefManager: PreferencesStore
    lateinit var multiPartUtil: MediaPartFactory
    lateinit var mainApi: ProviderApi


    /**
     * Null means no new photo was chosen, so no image part is built and null is passed for the
     * image.
     */
    private var imageUri: Uri? = null


    /**
     * Rebuilt by buildRequestParts on every confirm, so they always hold the field values at the
     * time of that tap.
     */
    private var nameBody: RequestBody? = null
    private var phoneBody: RequestBody? = null
    private var emailBody: RequestBody? = null
    private var employeeIdBody: RequestBody? = null
    private  var imagePart: MultipartBody.Part? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.fragment_update_employee_profile,
            container,
            false
        )
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            intent
        )
        // Only ImagePicker's own results are handled; any other request code passes through to the
        // super call only.
        if (ImagePicker.shouldHandle(
                requestCode,
                resultCode,
                intent
            )
        ) {
            // The picker is started with single(), so the first image is the user's one selection;
            // it is wrapped as a file Uri for buildRequestParts.
            val image = ImagePicker.getFirstImageOrNull(intent)
            imageUri = Uri.fromFile(File(image.path))


            // Shows the chosen photo at once, before anything is uploaded.
            Glide.with(requireActivity())
                .load(imageUri).into(requireView().findViewById(ViewIds.ivUser))

        }
    }


    /**
     * All three helpers call requireView(), which works here because the view returned by
     * onCreateView already exists at this point.
     */
    override fun onActivityCreated(
        savedInstanceState: Bundle?
    ) {
        super.onActivityCreated(savedInstanceState)


        setupToolbar()

        setupClickListeners()

        populateFields()


    }
    /**
     * Closes the soft keyboard so it does not stay open after the screen goes away.
     */
    override fun onDestroy() {
        hideFragmentKeyboard(this)
        super.onDestroy()
    }

    private fun populateFields() {

        // The name is set only when the argument exists. Email and phone are set even when
        // missing, and setText(null) leaves those fields empty.
        arguments?.getString("employeeName")?.let {
            requireView().findViewById<EditText>(ViewIds.etUserName).setText(it)
        }

        requireView().findViewById<EditText>(ViewIds.etUserEmail).setText(arguments?.getString("employeeEmail"))
        requireView().findViewById<EditText>(ViewIds.etUserPhone).setText(arguments?.getString("employeePhone"))

        Glide.with(requireActivity())
            .load(arguments?.getString("employeeImage")).into(requireView().findViewById(ViewIds.ivUser))



    }



    /**
     * The host must implement Reloadable. Otherwise the cast fails and is rethrown with a message
     * naming the activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener  = activity as Reloadable
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement Reloadable")
        }
    }

    /**
     * Entry point for a photo supplied from outside the picker. It updates both the upload source
     * and the preview.
     */
    fun setImageUri(uri: Uri){
        imageUri = uri

        Glide.with(requireActivity())
            .load(imageUri.toString()).into(requireView().findViewById(ViewIds.ivUser))
    }

    /**
     * Camera capture is delegated to the host, which must be a MainActivity for this cast to
     * succeed.
     */
    fun openCamera() {
        (activity as MainActivity).dispatchTakePictureIntent()
    }


    private fun setupClickListeners() {
        requireView().findViewById<Button>(ViewIds.btnConfirm)
            .setOnClickListener {
                validateAndSubmit()
            }

        requireView().findViewById<RoundedImageView>(ViewIds.ivUser).setOnClickListener {
            showImageSourceDialog()
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.update_profile)
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            hideFragmentKeyboard(this)
            activity?.onBackPressed()
        }
    }


    /**
     * The camera tile is turned off because the camera is offered separately in the source dialog.
     * The picked image comes back through onActivityResult.
     */
    private fun openGallery() {
        val pickerBuilder = ImagePicker.create(this)
        with(pickerBuilder) {
            single()
            showCamera(false)
            start()
        }

    }

    /**
     * The name field is checked with validateEmailNotEmpty and the phone with validateNumber. The
     * email field is not validated, and nothing is sent unless both checks pass.
     */
    private fun validateAndSubmit() {
        if (validator.validateEmailNotEmpty(requireView().findViewById(ViewIds.etUserName))) {
            if (validator.validateNumber(requireView().findViewById(ViewIds.etUserPhone))) {

                            // Must run before submitProfile, which force-unwraps the employee id, name,
                            // phone and email bodies.
                            buildRequestParts()
                            submitProfile()

            }
        }
    }

    /**
     * A photo part is added only when imageUri is set. Otherwise imagePart keeps its earlier
     * value, which is null if no photo was ever chosen.
     */
    private fun buildRequestParts() {

        if (imageUri != null) {
            imagePart = multiPartUtil.createImagePart("image", imageUri!!)
        }

        // Both branches send the field's text. For example, an empty email field produces a body
        // holding "", so the email part is always present.
        emailBody = if (requireView().findViewById<EditText>(ViewIds.etUserEmail).text.toString().isNotEmpty()) {
            multiPartUtil.createRequestBody(requireView().findViewById<EditText>(ViewIds.etUserEmail).text.toString())
        } else {
            multiPartUtil.createRequestBody("")
        }

        nameBody = multiPartUtil.createRequestBody(requireView().findViewById<EditText>(ViewIds.etUserName).text.toString())
        phoneBody = multiPartUtil.createRequestBody(requireView().findViewById<EditText>(ViewIds.etUserPhone).text.toString())

        // getEmployeeID() must return a value here, or the !! throws NullPointerException before
        // any request is made.
        employeeIdBody = multiPartUtil.createRequestBody(sharedPrefManager.getEmployeeID()!!)
    }




    /**
     * The confirm button is swapped for a progress indicator until one of the callbacks restores
     * it.
     */
    private fun submitProfile() {
        /** Employee Profile Update*/
        loadingProgress.toggleButtonProgress(
            requireView().findViewById(ViewIds.btnConfirm),
            requireView().findViewById(ViewIds.btnProgress),
            true
        )


        mainApi.editProviderEmployeeProfile(
            employeeIdBody!!,
            nameBody!!,
            phoneBody!!,
            emailBody!!,
            imagePart
        )
            .enqueue(
                object :
                    Callback<ProfileResponse> {
                    override fun onResponse(
                        call: Call<ProfileResponse>,
                        response: Response<ProfileResponse>
                    ) {
                        // The response can arrive after the fragment's view is gone; in that case
                        // all UI work is skipped, including the reload and navigation.
                        if (view == null) return
                        loadingProgress.toggleButtonProgress(
                            requireView().findViewById(ViewIds.btnConfirm),
                            requireView().findViewById(ViewIds.btnProgress),
                            false
                        )

                        // A null body, as Retrofit gives for a non-2xx reply, only restores the
                        // button.
                        if (response.body() != null) {

                            // The three checks are independent substring tests, so value "10" also
                            // counts as success. A code such as "4040" would match both "404" and
                            // "40".
                            if (response.body()!!.value.contains("1")) {
                                listener?.reloadEmployeeProfile()
                                hideFragmentKeyboard(this@UpdateEmployeeProfileFragment)
                                activity?.onBackPressed()
                            }
                            if (response.body()!!.code.contains("404")) {
                                Toast.makeText(activity, response.body()!!.message, Toast.LENGTH_LONG).show()
                            }
                            // A 419 code clears the stored user id and starts AuthActivity in a
                            // new task with the old task cleared, so back navigation cannot return
                            // here.
                            if (response.body()!!.code.contains("419")) {
                                Toast.makeText(activity, response.body()!!.message, Toast.LENGTH_LONG).show()
                                sharedPrefManager.setUserID(null)
                                val intent = Intent(activity, AuthActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(intent)
                                activity?.finish()
                            }

                        }

                    }

                    // A network or parsing failure only restores the button; the user sees no
                    // message.
                    override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                        if (view == null) return
                        loadingProgress.toggleButtonProgress(
                            requireView().findViewById(ViewIds.btnConfirm),
                            requireView().findViewById(ViewIds.btnProgress),
                            false
                        )

                    }

                })

    }


    /**
     * The transparent window background lets the dialog layout's own shape show. Each option
     * cancels the dialog before starting the gallery or camera flow.
     */
    private fun showImageSourceDialog() {

        val view = layoutInflater.inflate(R.layout.dialog_gallery_camera, null)

        val alert = AlertDialog.Builder(activity).create()
        alert?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        alert.setView(view)
        alert.show()

        view.findViewById<LinearLayout>(ViewIds.liGalleryContainer).setOnClickListener {
            alert.cancel()
            openGallery()
        }


        view.findViewById<LinearLayout>(ViewIds.licameraContainer).setOnClickListener {
            alert.cancel()
            openCamera()
        }

    }
}
