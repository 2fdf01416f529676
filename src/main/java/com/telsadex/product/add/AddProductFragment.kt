/*
 * Lets a provider create a new product or edit an existing one, then sends the form to the server
 * as a multipart request. onActivityCreated wires the views and builds the size list. It fills the
 * form from an optional "product" argument, which sets productId and sectionId, and then loads the
 * section spinner. A tap on btnAdd runs validateAndSubmit, then prepareParts, and then addProduct
 * or updateProduct, depending on whether productId is set. The request part fields are shared
 * state: prepareParts writes them and the API calls read them. While the progress view is visible,
 * further submits are ignored.
 */
package com.telsadex.product.add

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telsadex.R
import com.telsadex.adapter.ProductsWithSizeAdapter
import com.telsadex.api.models.provider.Products
import com.telsadex.api.models.sections.SectionsResponse
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.SizeOption
import com.telsadex.model.products.ProductsResponse
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.MediaPartFactory
import com.telsadex.util.PreferencesStore
import com.telsadex.util.SpinnerHelper
import kotlinx.android.synthetic.main.fragment_add_provider_products.*
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class AddProductFragment : BaseFragment() {
    /**
     * Built only when an image URI has been chosen. Otherwise null is passed to the API and no
     * image part is sent.
     */
    private var imagePart: MultipartBody.Part? = null
    lateinit var sharedPrefManager: PreferencesStore
    lateinit var loadingProgress: LoadingButtonHelper
    lateinit var validation: FormValidator
    lateinit var multiPartUtil: MediaPartFactory
    lateinit var spinnerUtil: SpinnerHelper
    lateinit var mainApi: ProviderApi
    private lateinit var productsWithSizeAdapter: ProductsWithSizeAdapter
    /**
     * Assigned in onAttach from the host context. It receives the product returned after a
     * successful add or update.
     */
    var listener: ProductSelectionListener? = null
        private set

    /**
     * A non-null value means edit mode. It decides the toolbar title, the button text, and whether
     * prepareParts calls updateProduct or addProduct.
     */
    private var productId: String? = null
    /**
     * Comes from the argument product or from the spinner selection. validateAndSubmit refuses to
     * submit while it is null, which is what lets prepareParts use !! on it.
     */
    private var sectionId: String? = null
    /**
     * This and the part fields below are filled by prepareParts right before the request. The !!
     * reads in addProduct and updateProduct depend on that order.
     */
    private var descriptionArPart: RequestBody? = null
    private var descriptionEnPart: RequestBody? = null
    private var namePart: RequestBody? = null
    private var nameArPart: RequestBody? = null
    private var pricePart: RequestBody? = null
    private var quantityPart: RequestBody? = null
    private var productIdPart: RequestBody? = null
    /**
     * lateinit: reading it before prepareParts has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sectionIdPart: RequestBody
    private var availabilityPart: RequestBody? = null
    private var sizesPart: RequestBody? = null
    private var imageUri: Uri? = null
    /**
     * Parallel to sectionIds: spinner position i shows sectionNames[i] and maps to sectionIds[i].
     * For example, with sections A (id "7") and B (id "9"), choosing position 1 sets sectionId to
     * "9".
     */
    private val sectionNames: ArrayList<String> = ArrayList()
    private val sectionIds: ArrayList<String> = ArrayList()
    /**
     * One array is reused across submits, which is why prepareParts empties it before adding rows.
     */
    private val jsonArray = JsonArray()

    /**
     * Appends a blank SizeOption for the user to fill. notifyDataSetChanged redraws the whole
     * list.
     */
    private fun addSizeRow() {
        productsWithSizeAdapter.items.add(SizeOption())
        productsWithSizeAdapter.notifyDataSetChanged()
    }

    private fun addProduct() {
        // userID!! throws if no user is stored. The image and sizes parts may be null; all other
        // parts must already be set by prepareParts.
        mainApi.addProductProvider(
            sharedPrefManager.userID!!,
            imagePart,
            descriptionArPart!!,
            descriptionEnPart!!,
            nameArPart!!,
            namePart!!,
            pricePart!!,
            quantityPart!!,
            sectionIdPart,
            availabilityPart!!,
            sizesPart
        ).enqueue(object : Callback<ProductsResponse> {
            override fun onResponse(
                call: Call<ProductsResponse>,
                response: Response<ProductsResponse>
            ) {
                try {
                    // Hiding the progress view first makes btnAdd accept taps again, because both
                    // bindListeners and validateAndSubmit only act while progress is GONE.
                    loadingProgress.toggleVisibility(progress, false)
                    val body = response.body()
                    if (body != null) {
                        // A substring test, so any value string containing the character 1 counts
                        // as success. On success the new product goes to the listener and the
                        // fragment is left.
                        if (body.value.contains("1")) {
                            listener?.onProviderProductAdded(body.data!!)
                            activity?.onBackPressed()
                        }

                        // Checked independently of the success test. A code containing "419"
                        // clears the stored user ID and starts AuthActivity with the task cleared.
                        if (body.code.contains("419")) {
                            sharedPrefManager.userID = null
                            val intent = Intent(activity, AuthActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            activity?.finish()
                        }
                    }
                } catch (e: Exception) {

                }
            }

            // On a network failure the progress view is hidden and no message is shown.
            override fun onFailure(call: Call<ProductsResponse>, t: Throwable) {
                loadingProgress.toggleVisibility(progress, false)
            }
        })
    }

    /**
     * Returns true at once below API 23, where these permissions are granted at install. Otherwise
     * it returns true only when read storage, write storage and camera are all granted. If any is
     * missing it asks for all three and returns false, so the tap that called it does nothing.
     */
    private fun hasStoragePermissions(): Boolean {
        val activity = activity
        if (activity != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                &&
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
                &&
                activity.checkSelfPermission(Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ),
                5
            )
        }
        // Also reached when the fragment has no activity.
        return false
    }

    /**
     * Turns the form into request parts and picks the request. It is called only from
     * validateAndSubmit, after the progress view is shown.
     */
    private fun prepareParts() {
        if (imageUri != null) {
            // The image is sent under the part name "image".
            imagePart = imageUri?.let { multiPartUtil.createImagePartFromUri("image", it) }
        }
        if (productId != null) {
            // productIdPart is set only in edit mode, the only mode that calls updateProduct.
            productIdPart = multiPartUtil.toTextRequestBody(productId!!)
        }

        descriptionEnPart = multiPartUtil.toTextRequestBody(
            etProductDescriptionInEn.text.toString()
        )
        descriptionArPart= multiPartUtil.toTextRequestBody(
            etProductDescriptionInArabic.text.toString()
        )
        namePart = multiPartUtil.toTextRequestBody(etProductName.text.toString())
        nameArPart= multiPartUtil.toTextRequestBody(
            etProductNameAr.text.toString()
        )
        pricePart = multiPartUtil.toTextRequestBody(etProductPrice.text.toString())

        quantityPart = multiPartUtil.toTextRequestBody(etProductQuantity.text.toString())
        // The !! holds because validateAndSubmit returned early while sectionId was null.
        sectionIdPart = multiPartUtil.toTextRequestBody(sectionId!!)
        // A default, overwritten below by the switch branch.
        availabilityPart = multiPartUtil.toTextRequestBody("true")

        // With sizes on, each complete row becomes one JSON object. For example, a row (ar "ص", en
        // "S", price "10") becomes [{"nameSize_ar":"ص","nameSize_en":"S","sizePrice":"10"}], which
        // is sent as one text part.
        if (swAvailability.isChecked) {
            availabilityPart = multiPartUtil.toTextRequestBody("true")

            // The rows of an earlier submit, say one that failed, are not sent again.
            while (jsonArray.size() > 0) jsonArray.remove(0)
            for (sizeAndPrice in productsWithSizeAdapter.items) {
                // Only nulls are caught here; validateAndSubmit has already rejected empty
                // strings.
                if(sizeAndPrice.nameSizeAr != null && sizeAndPrice.nameSizeEn != null && sizeAndPrice.sizePrice != null) {
                    val sizeObject = JsonObject()
                    sizeObject.addProperty("nameSize_ar", sizeAndPrice.nameSizeAr)
                    sizeObject.addProperty("nameSize_en", sizeAndPrice.nameSizeEn)
                    sizeObject.addProperty("sizePrice", sizeAndPrice.sizePrice)
                    jsonArray.add(sizeObject)
                }else{
                    Toast.makeText(requireActivity(),getString(R.string.please_fill_all_data), Toast.LENGTH_SHORT).show()
                    // Returns before any request is made.
                    return
                }
            }
            sizesPart = multiPartUtil.toTextRequestBody(jsonArray.toString())
        } else {
            // This branch only sets availability to false. sizesPart is not rebuilt here.
            availabilityPart = multiPartUtil.toTextRequestBody("false")
        }

        // productId, set by populateFields, chooses create or edit.
        if (productId == null) {
            addProduct()
        } else {
            updateProduct()
        }
    }

    /**
     * Shows a popup dialog to allow the user to pick an image
     * from camera or gallery
     */
    private fun showImageDialog() {
        // Inflated with no parent; setView attaches the view to the dialog.
        val view = layoutInflater.inflate(
            R.layout.dialog_gallery_camera,
            null
        )
        val dialog = AlertDialog.Builder(activity).create()
        // A transparent window background, so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(view)
        dialog.show()
        val liGalleryContainer: LinearLayout =
            view.findViewById(R.id.liGalleryContainer)

        val liCameraContainer: LinearLayout =
            view.findViewById(R.id.licameraContainer)
        // Each option closes the dialog before starting its picker.
        liGalleryContainer.setOnClickListener {
            dialog.cancel()
            openGallery()
        }

        liCameraContainer.setOnClickListener {
            dialog.cancel()
            openCamera()
        }
    }

    private fun bindListeners() {
        ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
        btnAdd.setOnClickListener {
            // A GONE progress view means no request is running, which stops a second submit while
            // one is in flight.
            if (progress.visibility == View.GONE) {
                validateAndSubmit()
            }
        }
        rlPickImage.setOnClickListener {
            // When permissions are missing, the request has already been issued and this tap is
            // dropped. The user taps again after granting.
            if (!hasStoragePermissions()) {
                return@setOnClickListener
            }
            showImageDialog()
        }

        btnAddAnother.setOnClickListener {
            addSizeRow()
        }
    }

    private fun setupTitle() {
        // Depends on productId, so it must run after populateFields.
        if (productId == null) {
            tvToolbarTitle.text =
                getString(R.string.add_new_product)
        } else {
            tvToolbarTitle.text =
                getString(R.string.update_product)
            btnAdd.text = getString(R.string.update_product)
        }
    }

    private fun setupSizesList() {
        // The adapter must exist before populateFields replaces its items. It starts with one
        // blank row.
        productsWithSizeAdapter = ProductsWithSizeAdapter(requireActivity())

        rvProductsWithSize.adapter = productsWithSizeAdapter

        rvProductsWithSize.layoutManager = LinearLayoutManager(requireActivity())

        addSizeRow()
    }

    private fun openCamera() {
        (activity as MainActivity).dispatchTakePictureIntent()
    }

    private fun openGallery() {
        // Single selection with the camera tile hidden. The chosen file comes back through
        // onActivityResult.
        val imagePicker = ImagePicker.create(this)
        imagePicker.single()
        imagePicker.showCamera(false)
        imagePicker.start()
    }

    /**
     * With no arguments the form stays empty and in create mode. When arguments exist they must
     * hold a "product" with non-null allowSize and sizes, or the !! reads throw.
     */
    private fun populateFields() {
        val arguments = arguments
        if (arguments != null) {
            val product = arguments.getParcelable<Products>("product")
            productId = product?.productId
            sectionId = product?.departProductId
            etProductName.setText(product?.productNameEn)
            etProductNameAr.setText(product?.productNameAr)
            etProductDescriptionInArabic.setText(product?.descriptionAr)
            etProductDescriptionInEn.setText(product?.descriptionEn)
            etProductPrice.setText(product?.price)
            etProductQuantity.setText(product?.counter)
            Glide.with(requireActivity())
                .load(product?.productImage)
                .into(ivProductImage)
            swAvailability.isChecked = product?.allowSize!!
            // Shows either the sizes list or the plain price section, matching allowSize.
            if (product.allowSize) {
                liProductSizes.visibility = View.VISIBLE
                liNoProductSize.visibility = View.GONE
            } else {
                liNoProductSize.visibility = View.VISIBLE
                liProductSizes.visibility = View.GONE
            }
            // Replaces the blank row added by setupSizesList with the product's saved sizes.
            productsWithSizeAdapter.items = product.sizes!!
            productsWithSizeAdapter.notifyDataSetChanged()
        }
    }

    private fun setupSectionSpinner() {
        spSection?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The spinner only has items after loadSections fills both lists together, so
                // position always indexes sectionIds.
                sectionId = sectionIds[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private fun setupAvailabilitySwitch() {
        // Each check change installs a new click listener on the switch. That listener captures
        // the isChecked value of that change: it shows the sizes list when the change turned the
        // switch on, and the price section otherwise.
        swAvailability.setOnCheckedChangeListener { _, isChecked: Boolean ->
            swAvailability.setOnClickListener {
                if (isChecked) {
                    liProductSizes.visibility = View.VISIBLE
                    liNoProductSize.visibility = View.GONE
                } else {
                    liNoProductSize.visibility = View.VISIBLE
                    liProductSizes.visibility = View.GONE
                }
            }
        }
    }

    private fun updateProduct() {
        // Mirrors addProduct but also sends productIdPart. When value lacks "1", it shows the
        // server's message instead of leaving.
        mainApi.editProductProvider(
            sharedPrefManager.userID!!,
            imagePart,
            productIdPart!!,
            descriptionArPart!!,
            descriptionEnPart!!,
            nameArPart!!,
            namePart!!,
            pricePart!!,
            quantityPart!!,
            sectionIdPart,
            availabilityPart!!,
            sizesPart
        ).enqueue(object : Callback<ProductsResponse> {
            override fun onResponse(
                call: Call<ProductsResponse>,
                response: Response<ProductsResponse>
            ) {
                try {
                    loadingProgress.toggleVisibility(progress, false)
                    val body = response.body()
                    if (body != null) {
                        if (body.value.contains("1")) {
                            listener?.onProviderProductUpdated(body.data!!)
                            activity?.onBackPressed()
                        } else {
                            Toast.makeText(requireActivity(), body.message, Toast.LENGTH_SHORT).show()
                        }
                        if (body.code.contains("419")) {
                            sharedPrefManager.userID = null
                            val intent = Intent(activity, AuthActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            activity?.finish()
                        }
                    }
                } catch (e: Exception) {

                }
            }

            override fun onFailure(call: Call<ProductsResponse>, t: Throwable) {
                loadingProgress.toggleVisibility(progress, false)
            }
        })
    }

    /**
     * Checks run in order and stop at the first failure: the two names, the two descriptions, then
     * the quantity. Price is checked only with sizes off, and every size row only with sizes on.
     * Then quantity must be above zero and a section must be chosen.
     */
    private fun validateAndSubmit() {
        if (progress.visibility == View.GONE) {
            if (!validation.validateEmailNotEmpty(etProductName)) {
                return
            } else {
                if (!validation.validateEmailNotEmpty(etProductNameAr)) {
                    return
                }
            }

            if (!validation.validateEmailNotEmpty(etProductDescriptionInArabic)) {
                return
            } else {
                if (!validation.validateEmailNotEmpty(etProductDescriptionInEn)) {
                    return
                }
            }
            if (!validation.validateNumber(etProductQuantity)) {
                return
            } else {
                // With sizes on, each row carries its own price, so the price field may stay
                // empty.
                if(!swAvailability.isChecked){
                    if (!validation.validateEmailNotEmpty(etProductPrice)) {
                        return
                    }
                }
            }
            if (swAvailability.isChecked) {
                for (sizeAndPrice in productsWithSizeAdapter.items) {
                    // Rejects empty as well as null, which is stricter than the null-only check in
                    // prepareParts.
                    if (sizeAndPrice.nameSizeAr.isNullOrEmpty() ||sizeAndPrice.nameSizeEn.isNullOrEmpty() ||
                        sizeAndPrice.sizePrice.isNullOrEmpty()) {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.add_size_data),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                }
            }


            // toInt relies on validateNumber having accepted the field. For example, a quantity of
            // "0" stops here with enter_correct_value.
            if (etProductQuantity.text.toString().toInt() <= 0) {

                Toast.makeText(activity, getString(R.string.enter_correct_value), Toast.LENGTH_LONG).show()
                return
            } else if (sectionId == null) {
                Toast.makeText(activity, getString(R.string.select_department), Toast.LENGTH_LONG).show()
                return
            }
            // Shown before the request starts; only the request callbacks hide it again.
            loadingProgress.toggleVisibility(progress, true)
            prepareParts()
        }
    }

    /**
     * Fetches the provider's sections and appends each id and name pair to the parallel lists,
     * then fills the spinner. A null body, a value other than "1", or a failure leaves the spinner
     * empty.
     */
    fun loadSections() {
        mainApi.getDepartProducts(sharedPrefManager.userID!!)
            .enqueue(object : Callback<SectionsResponse> {
                override fun onResponse(
                    call: Call<SectionsResponse>,
                    response: Response<SectionsResponse>
                ) {
                    try {
                        if (response.body()?.value == "1") {
                            val sectionsList = response.body()!!.sections
                            if (sectionsList != null) {
                                for (section in sectionsList) {
                                    sectionIds.add(section.departProductId)
                                    sectionNames.add(section.departProductName)
                                }
                                spinnerUtil.populateSpinner(
                                    spSection,
                                    sectionNames,
                                    R.layout.simple_spinner_dropdown
                                )
                                //Restore the selected if exists
                                if (sectionId != null) {
                                    // Restores the edit-mode section. The spinner listener then
                                    // writes the same id back into sectionId.
                                    spSection.setSelection(sectionIds.indexOf(sectionId))
                                }
                            }
                        }
                    } catch (e: Exception) {

                    }
                }

                override fun onFailure(call: Call<SectionsResponse>, t: Throwable) {

                }
            })
    }

    /**
     * Public entry for an image chosen outside the gallery picker. prepareParts turns it into the
     * image part on the next submit.
     */
    fun setImageUri(imageUri: Uri) {
        this.imageUri = imageUri
        Glide.with(requireActivity()).load(this.imageUri.toString()).into(ivProductImage)
    }

    /**
     * Order matters: setupSizesList creates the adapter that populateFields fills. populateFields
     * sets the productId that setupTitle reads and the sectionId that loadSections restores.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindListeners()
        setupAvailabilitySwitch()
        setupSizesList()
        populateFields()
        setupTitle()
        setupSectionSpinner()
        loadSections()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful ImagePicker results are handled; any other result is ignored here.
        if (resultCode == Activity.RESULT_OK && ImagePicker.shouldHandle(
                requestCode,
                resultCode,
                data
            )
        ) {
            val image = ImagePicker.getFirstImageOrNull(data)
            // Wraps the picked file path as a file URI, which becomes the image part on the next
            // submit.
            imageUri = Uri.fromFile(File(image.path))
            Glide.with(requireActivity()).load(imageUri).into(ivProductImage)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement ProductSelectionListener. Otherwise a ClassCastException is
            // thrown with a message naming the activity.
            listener = context as ProductSelectionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                activity.toString() + " must implement ProductSelectionListener"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The views in this layout are the synthetic properties used throughout the fragment.
        return inflater.inflate(R.layout.fragment_add_provider_products, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
