/*
 * Lets a provider attach images and Arabic and English descriptions to a product, then uploads
 * them as a multipart request that either creates a new product or edits an existing one. In
 * onActivityCreated the fragment checks for a "product" argument. If one is present, the fragment
 * switches to edit mode and prefills the form. It then loads the token and wires the buttons.
 * Pictures enter the shared adapter from the gallery picker result or through onImageSelected. On
 * submit, prepareUpload rebuilds the parts and text bodies and picks addProduct or updateProduct.
 * A response whose value is "1" goes to the host activity through ProductEventListener, and the
 * fragment then closes.
 */
package com.telsadex.addproviderimage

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
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.esafirm.imagepicker.features.ImagePicker
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.PicturesAdapter
import com.telsadex.api.models.provider.Products
import com.telsadex.network.ProviderApi
import com.telsadex.model.products.ProductsResponse
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.MediaPartFactory
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard

import okhttp3.MultipartBody
import okhttp3.RequestBody

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddProviderImageFragment : BaseProviderFragment() {

    @Inject
    lateinit var mainApi: ProviderApi

    @Inject
    lateinit var imagesAdapter: PicturesAdapter
    /**
     * The stored user ID, sent first in every request; it is set in onActivityCreated, and each
     * request reads it with !!, so submitting while it is null throws.
     */
    private var token: String? = null

    private var imagePath: String? = null
    /**
     * Rebuilt from the adapter on each submit and read by both request methods.
     */
    private val imageParts = arrayListOf<MultipartBody.Part>()
    /**
     * Text bodies for the adapter's deleted URLs; they are filled and sent only on the update
     * path.
     */
    private val imageBodies = arrayListOf<RequestBody>()

    // helpers
    @Inject
    lateinit var loadingIndicator: LoadingButtonHelper
    @Inject
    lateinit var imageHelper: FormValidator
    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var multiPartUtil: MediaPartFactory

    /**
     * A non-null value selects updateProduct over addProduct; it comes from the "product"
     * argument.
     */
    private var productId: String? = null
    private var productIdBody: RequestBody? = null
    private var descriptionArabicBody: RequestBody? = null
    private var descriptionEnBody: RequestBody? = null
    /**
     * Set to the host activity in onAttach; it is written only by this class.
     */
    var listener: ProductEventListener? = null
        private set


    private fun loadToken() {
        token = sharedPrefManager.userID
    }

    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            hideFragmentKeyboard(this)
            activity?.onBackPressed()
        }

        requireView().findViewById<RelativeLayout>(ViewIds.addImage).setOnClickListener {
            showImageSourceDialog()
        }

        requireView().findViewById<Button>(ViewIds.btnAdd).setOnClickListener {
            submitForm()
        }

    }

    private fun setToolbarTitle() {

        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).let {
            it.text = getString(R.string.add_image)
        }

    }

    private fun setupRecycler() {

        requireView().findViewById<RecyclerView>(ViewIds.rvImages).adapter = imagesAdapter

    }

    private fun openCamera() {
        (activity as MainActivity).dispatchTakePictureIntent()
    }

    /**
     * Multi-select gallery with no camera tile; the picks come back through onActivityResult.
     */
    private fun openGalleryPicker() {
        val picker = ImagePicker.create(this)
        picker.multi()
        picker.showCamera(false)
        picker.start()
    }

    /**
     * Reads bodies that prepareUpload sets just before calling, which is why the !! checks hold on
     * this path.
     */
    private fun updateProduct() {

        loadingIndicator.toggleVisibility(requireView().findViewById<ProgressBar>(ViewIds.progress), true)

        mainApi.editProductNew(
            token!!,
            imageParts,
            productIdBody!!,
            descriptionArabicBody!!,
            descriptionEnBody!!,
            imageBodies)
            .enqueue(object : Callback<ProductsResponse> {
                override fun onResponse(
                    call: Call<ProductsResponse>,
                    response: Response<ProductsResponse>
                ) {
                    // Uses view?. because the reply can arrive after the view is gone, where
                    // requireView would throw.
                    loadingIndicator.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), false)

                    response.body()?.let {
                        // Only a value of "1" counts as success; any other reply just hides the
                        // progress and keeps the form open.
                        if (it.value.equals("1")) {
                            listener?.onProductUpdated(it.data!!)
                            activity?.onBackPressed()
                        }
                    }
                }

                override fun onFailure(call: Call<ProductsResponse>, t: Throwable) {
                    loadingIndicator.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), false)

                }

            })

    }

    /**
     * Sends no product ID or deleted URLs, only the token, new image parts and both descriptions.
     */
    private fun addProduct() {

        loadingIndicator.toggleVisibility(requireView().findViewById<ProgressBar>(ViewIds.progress), true)

        mainApi.addProductNew(token!!, imageParts, descriptionArabicBody!!, descriptionEnBody!!)
            .enqueue(object : Callback<ProductsResponse> {
                override fun onResponse(
                    call: Call<ProductsResponse>,
                    response: Response<ProductsResponse>
                ) {
                    loadingIndicator.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), false)

                    response.body()?.let {

                        if (it.value.equals("1")) {
                            // The host gets the new product before the fragment pops itself.
                            listener?.onProductAdded(it.data!!)
                            activity?.onBackPressed()
                        }

                        // code 419: forget the stored user and restart at the auth screen
                        if (it.code.equals("419")) {
                            sharedPrefManager.userID = null

                            val intent = Intent(activity, AuthActivity::class.java)
                            // NEW_TASK together with CLEAR_TASK drops the whole back stack, so
                            // Back cannot return to this screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            activity?.finish()
                        }
                    }
                }

                override fun onFailure(call: Call<ProductsResponse>, t: Throwable) {
                    loadingIndicator.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), false)

                }

            })

    }

    private fun submitForm() {
        prepareUpload()
    }

    private fun prepareUpload() {
        // The parts of an earlier submit, say one that failed, are not sent again.
        imageParts.clear()
        imageBodies.clear()

        imagePath?.let {
            multiPartUtil.createImagePartFromPath(
                "image",
                it
            )
        }

        // Each path from getLocalPictures becomes its own part named "image"; with no local
        // pictures, no image part is sent.
        if (imagesAdapter.getLocalPictures().size > 0) {
            imagesAdapter.getLocalPictures().forEach {

                imageParts.add(
                    multiPartUtil.createImagePartFromPath(
                        "image",
                        it
                    )
                )

            }
        }

        // The descriptions are read from the fields at submit time, so edits made after prefilling
        // are what gets uploaded.
        descriptionArabicBody = multiPartUtil.toTextRequestBody(requireView().findViewById<EditText>(ViewIds.etProductDescriptionInArabic).text.toString())
        descriptionEnBody = multiPartUtil.toTextRequestBody(requireView().findViewById<EditText>(ViewIds.etProductDescriptionInEn).text.toString())

        multiPartUtil.toTextRequestBody(token!!)

        if (productId == null) {
            addProduct()
        } else {

            // Each deleted URL becomes a separate text body, for example two removed images give
            // two entries in imageBodies.
            imagesAdapter.deletedUrls.forEach {
                imageBodies.add(multiPartUtil.toTextRequestBody(it))
            }

            // Built only here, which is why the add path never reads productIdBody.
            productIdBody = multiPartUtil.toTextRequestBody(productId!!)
            updateProduct()
        }

    }

    private fun showImageSourceDialog() {

        val dialogView = layoutInflater.inflate(R.layout.dialog_gallery_camera, null)
        val dialog = AlertDialog.Builder(activity).create()
        // A transparent window background lets the inflated layout's own shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(dialogView)
        dialog.show()

        dialogView.findViewById<LinearLayout>(ViewIds.liGalleryContainer).setOnClickListener {
            // The dialog closes before the picker or camera opens, so it is not left behind when
            // the user returns.
            dialog.cancel()
            openGalleryPicker()
        }
        dialogView.findViewById<LinearLayout>(ViewIds.licameraContainer).setOnClickListener {
            dialog.cancel()
            openCamera()
        }

    }

    /**
     * Appends the URI's string form to the adapter and redraws the whole list.
     */
    fun onImageSelected(imageUri: Uri) {
        imagesAdapter.pictures.add(imageUri.toString())
        imagesAdapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setToolbarTitle()
        setupRecycler()

        // Any arguments at all mean edit mode, and product!! then requires a "product" parcelable;
        // the button and title switch to update labels.
        arguments?.run {

            val product: Products? = getParcelable("product")

            productId = product?.productId
            requireView().findViewById<EditText>(ViewIds.etProductDescriptionInArabic).setText(product?.descriptionAr)
            requireView().findViewById<EditText>(ViewIds.etProductDescriptionInEn).setText(product?.descriptionEn)

            requireView().findViewById<Button>(ViewIds.btnAdd).text = getString(R.string.update)
            requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.update_image)

            val images = product!!.images
            if (images != null) {
                // Replaces the adapter's list with the product's stored images instead of
                // appending to it.
                imagesAdapter.pictures = images
                imagesAdapter.notifyDataSetChanged()
            }

        }

        // The token is loaded before the click listeners exist, so no submit can run without it
        // being read.
        loadToken()
        setupClickListeners()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only picker results are handled here; each picked image's file path is appended, and the
        // list is redrawn once.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val images = ImagePicker.getImages(data)
            images?.forEach { image ->
                imagesAdapter.pictures.add(image.path)
            }
            imagesAdapter.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails here, at attach time, with a
            // ClassCastException naming the activity.
            listener = activity as ProductEventListener
        } catch (ex: Exception) {
            throw ClassCastException("$activity must implement ProductEventListener")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_provider_images, container, false)
    }

    override fun onDestroy() {
        // The keyboard is hidden while the fragment can still reach its window.
        hideFragmentKeyboard(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
