/*
 * Collects a delivery order and passes it on to ChoosePaymentFragment in a Bundle. The order holds
 * a location pasted from the clipboard or picked on the map, an item price, Arabic and English
 * descriptions and a bill image. Each new location goes to fetchDeliveryPrice, whose server reply
 * sets locationAvailable, distance and deliveryPrice and may open the delegate dialog. The confirm
 * button goes on only while locationAvailable is true, and submitOrder then checks the address
 * text, the price and the image in that order. The bill image arrives through onActivityResult
 * from the gallery picker or through the public setBillImage. A location can also arrive through
 * the public onLocationPicked.
 */
package com.telsadex.hilt.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image
import com.google.android.gms.maps.model.LatLng
import com.telsadex.R
import com.telsadex.network.ProviderApi
import com.telsadex.model.delivery.PriceResponse
import com.telsadex.ui.activity.MainActivity
import com.telsadex.location.SearchLocationFragment
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.geocoding.getAddressFromLatLng
import com.telsadex.navigation.addFragmentSlideUp
import com.telsadex.navigation.addFragmentWithBack
import java.io.File
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddOrderDeliveryFragment : BaseFormFragment() {
    @Inject
    lateinit var cacheManager: LoadingButtonHelper
    @Inject
    lateinit var sharedPrefManager: PreferencesStore
    /**
     * Used only to request the delivery price for a location.
     */
    @Inject
    lateinit var mainApi: ProviderApi
    @Inject
    lateinit var utils: FormValidator
    /**
     * Starts as the "deliveryPrice" argument and is replaced by the server's price after each
     * accepted location. It is forwarded to the payment screen.
     */
    private var deliveryPrice: String? = null
    /**
     * Stays null until an image is chosen, and submitOrder refuses to continue while it is null.
     */
    private var billImageUri: Uri? = null
    private var clientId: String? = null
    /**
     * Set from the server's openModel flag, then changed by the delegate dialog's buttons.
     */
    private var delegateAccepted = false
    private var pastedText: String? = null
    /**
     * Both coordinates stay 0.0 until a location is picked or pasted. They are sent to pricing and
     * to the payment screen.
     */
    private var longitude = 0.0
    private var latitude = 0.0
    /**
     * Written into tvAddress only after the server accepts the location. submitOrder checks
     * tvAddress's text, not this field.
     */
    private var address: String? = null
    private var distance: String? = null
    private var locationAvailable = false
    private var onlineAvailability: String? = null
    /**
     * Comes from the arguments and is passed through unchanged to the payment screen.
     */
    private var addValuePrice: Double = 0.0

    /**
     * Prices delivery to the current latitude and longitude for the stored user ID. Retrofit runs
     * the callback later on the main thread, so the fields it sets are only current once the reply
     * has come back.
     */
    private fun fetchDeliveryPrice() {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        // Cleared before each request, so only coordinates the server priced (value "1") can
        // enable the confirm button.
        locationAvailable = false
        mainApi
            .calculateDeliveryPrice(sharedPrefManager.userID, latitude, longitude)
            .enqueue(object : Callback<PriceResponse> {
                override fun onResponse(call: Call<PriceResponse>, response: Response<PriceResponse>) {
                    // Any exception is caught here, including the IllegalStateException that
                    // requireView throws when the view is gone before the reply arrives.
                    try {
                        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                        val res = response.body()
                        // A null body or any value other than "1" goes to the else branch. That
                        // branch empties tvAddress, which makes submitOrder reject the order.
                        if (res?.value == "1") {
                            locationAvailable = true
                            distance = response.body()?.data?.distance
                            deliveryPrice = response.body()?.data?.deliveryPrice
                            requireView().findViewById<TextView>(R.id.tvAddress).text = address
                            val openModel = response.body()?.data?.openModel
                            // An openModel of true sets delegateAccepted and asks the user to
                            // confirm. False or null clears it.
                            if (openModel == true) {
                                delegateAccepted = true
                                showApplyDelegateDialog()
                            }
                            else delegateAccepted = false
                        } else {
                            Toast.makeText(requireActivity(), res?.message, Toast.LENGTH_SHORT)
                                .show()
                            requireView().findViewById<TextView>(R.id.tvAddress).text = ""
                        }
                    } catch (ignored: Exception) {
                    }
                }

                override fun onFailure(call: Call<PriceResponse>, throwable: Throwable) {
                    // Returns when the view is gone, so requireView below cannot throw for a
                    // fragment that lost its view during the request.
                    if (view == null) return
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Returns true only when all three permissions are already granted, or below API 23 where no
     * runtime check is made. Otherwise it requests them with code 5 and returns false, so this tap
     * does not open the dialog.
     */
    private fun ensureStoragePermissions(): Boolean {
        // With no attached activity it returns false and requests nothing.
        val activity = activity ?: return false

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        if ((activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
            (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
            (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            return true
        }

        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        requestPermissions(permissions, 5)
        return false
    }

    /**
     * Same pattern as the storage check, but for fine and coarse location, with request code 3.
     */
    private fun ensureLocationPermissions(): Boolean {
        val activity = activity ?: return false

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        if ((activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
            (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        ) {
            return true
        }

        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        requestPermissions(permissions, 3)
        return false
    }

    /**
     * Lets the user choose gallery or camera. Each option closes the dialog before starting its
     * source.
     */
    private fun showImageSourceDialog() {
        @SuppressLint("InflateParams") val alertLayout = layoutInflater.inflate(R.layout.dialog_gallery_camera, null)

        val alert = AlertDialog.Builder(activity).create()
        // With a transparent window background, only the inflated layout's own background shows.
        alert?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.setView(alertLayout)
        alert.show()
        alertLayout.findViewById<LinearLayout>(R.id.liGalleryContainer)
            .setOnClickListener {
                alert.cancel()
                openImagePicker()
            }
        alertLayout.findViewById<LinearLayout>(R.id.licameraContainer)
            .setOnClickListener {
                alert.cancel()
                openCamera()
            }
    }

    /**
     * Needs an existing view, which is why it runs from onActivityCreated.
     */
    private fun bindClickListeners() {
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<ImageView>(R.id.ivPickLocation)
            .setOnClickListener { showPasteOrPickDialog() }
        // Tapping the address text acts exactly like tapping the location icon.
        requireView().findViewById<TextView>(R.id.tvAddress).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.ivPickLocation).performClick()
        }
        requireView().findViewById<Button>(R.id.btnConfirm)
            .setOnClickListener {
                // Only a successful pricing reply sets locationAvailable to true. submitOrder then
                // checks everything else.
                if (locationAvailable) submitOrder()
                else Toast.makeText(
                    activity,
                    getString(R.string.location_not_available_to_delivery),
                    Toast.LENGTH_LONG
                ).show() }
        requireView().findViewById<TextView>(R.id.tvBillImage).setOnClickListener {
            // When permissions are missing, this tap only starts the permission request.
            if (ensureStoragePermissions()) showImageSourceDialog()
        }
    }

    /**
     * Camera capture is handed to MainActivity. The cast throws ClassCastException under any other
     * host activity.
     */
    private fun openCamera() {
        (activity as MainActivity).dispatchTakePictureIntent()
    }

    /**
     * Opens single-image gallery mode with no camera tile. The result comes back through
     * onActivityResult.
     */
    private fun openImagePicker() {
        val imagePicker = ImagePicker.create(this)
        imagePicker.single()
        imagePicker.showCamera(false)
        imagePicker.start()
    }

    /**
     * Reads the first clip item as text. If it matches the lat/lon/end format, it replaces the
     * location and prices it again.
     */
    private fun parseClipboardLocation() {
        val clipboard = (activity as MainActivity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard?.hasPrimaryClip() == false) return
        if (clipboard?.primaryClipDescription?.hasMimeType(MIMETYPE_TEXT_PLAIN) == false)
            return
        val item = clipboard?.primaryClip?.getItemAt(0)
        pastedText = item?.text.toString()
        // Expected text: "lat=<latitude>lon=<longitude>end<address>"
        if ((!pastedText!!.contains("end")) || (!pastedText!!.contains("lat"))) return
        // For "lat=24.7lon=46.6endMain St" this gives latitude 24.7, longitude 46.6 and address
        // "Main St"; an unparsable number returns before pricing, leaving the earlier location.
        val pastedLatitude = pastedText!!.substringAfter("lat=").substringBefore("lon").toDoubleOrNull() ?: return
        longitude = pastedText!!.substringAfter("lon=").substringBefore("end").toDoubleOrNull() ?: return
        // Latitude waits in a local until longitude also parses, so a half-valid paste never mixes
        // new and old coordinates.
        latitude = pastedLatitude
        // substringAfter splits at the first "end", which is the delimiter, so an address that
        // itself contains "end" is kept whole.
        address = pastedText!!.substringAfter("end")

        fetchDeliveryPrice()
    }

    /**
     * The !! on deliveryPrice throws when that key is missing. getDouble gives 0.0 for a missing
     * addValuePrice, so its !! throws only when there are no arguments at all.
     */
    private fun readArguments() {
        clientId = arguments?.getString("clientId")
        deliveryPrice = arguments?.getString("deliveryPrice")!!
        arguments?.getString("kindDelivery")!!
        addValuePrice = arguments?.getDouble("addValuePrice")!!
        onlineAvailability = arguments?.getString("onlineAvailability")
    }

    /**
     * Shown when the server reports openModel. Cancel empties tvAddress while locationAvailable
     * stays true, so the confirm button passes its first check but submitOrder asks for a location
     * until another one is chosen.
     */
    private fun showApplyDelegateDialog() {
        @SuppressLint("InflateParams") val alertLayout = layoutInflater.inflate(R.layout.dialog_apply_delegate_to_deliver, null)

        val alert = AlertDialog.Builder(activity).create()
        alert?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.setView(alertLayout)
        alert.show()
        alertLayout.findViewById<Button>(R.id.btnConfirm)
            .setOnClickListener {
                alert.cancel()
                delegateAccepted = true
            }
        alertLayout.findViewById<Button>(R.id.btnCancel)
            .setOnClickListener {
                alert.cancel()
                delegateAccepted = false
                requireView().findViewById<TextView>(R.id.tvAddress).text = ""
            }
    }

    /**
     * Offers three choices: cancel, paste a location from the clipboard, or search on the map.
     */
    private fun showPasteOrPickDialog() {
        val layoutInflater: LayoutInflater = (activity as MainActivity).layoutInflater
        @SuppressLint("InflateParams") val alertLayout = layoutInflater.inflate(R.layout.dialog_paste_or_pick, null)

        val alert = AlertDialog.Builder(context).create()
        alert?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.setView(alertLayout)
        alert.show()
        alertLayout.findViewById<Button>(R.id.btnCancel)
            .setOnClickListener(CancelDialogListener(alert))
        // Parsing runs before the dialog closes. Clipboard text without the expected format just
        // closes the dialog with the location unchanged.
        alertLayout.findViewById<LinearLayout>(R.id.tvCopied).setOnClickListener {
            parseClipboardLocation()
            alert.cancel()
        }
        alertLayout.findViewById<LinearLayout>(R.id.tvMap)
            .setOnClickListener {
                // The dialog stays open while location permissions are missing, so the map option
                // can be tapped again once they are granted.
                if (ensureLocationPermissions()) {
                    alert.cancel()
                    (activity as MainActivity).addFragmentSlideUp(SearchLocationFragment())
                }
            }
    }

    /**
     * Checks run in order: address text, then price field, then bill image. The first failure
     * shows its message and stops.
     */
    private fun submitOrder() {
        val isLocationAdded = requireView().findViewById<TextView>(R.id.tvAddress).text.toString().isNotEmpty()
        if (!isLocationAdded) {
            Toast.makeText(activity, getString(R.string.please_select_location), Toast.LENGTH_LONG).show()
            return
        }
        if (requireView().findViewById<EditText>(R.id.etPrice).text.toString().isEmpty()) {
            requireView().findViewById<EditText>(R.id.etPrice).error = getString(R.string.required_field)
            requireView().findViewById<EditText>(R.id.etPrice).requestFocus()
            return
        }
        else if (billImageUri == null) {
            requireView().findViewById<TextView>(R.id.tvBillImage).error =
                getString(R.string.required_field)
            requireView().findViewById<TextView>(R.id.tvBillImage).requestFocus()
            return
        }

        val paymentFragment = ChoosePaymentFragment()
        val bundle = Bundle()
        bundle.putString("date", "")
        bundle.putString("time", "")
        // Date and time are sent as empty strings, and the delivery type is always "delivery".
        bundle.putString("deliveryType", "delivery")
        bundle.putString("descriptionAr", requireView().findViewById<EditText>(R.id.etOrderDetailsAr).text.toString())
        bundle.putString("descriptionEn", requireView().findViewById<EditText>(R.id.etOrderDetailsEn).text.toString())
        bundle.putString("price", requireView().findViewById<EditText>(R.id.etPrice).text.toString())
        bundle.putString("deliveryPrice", deliveryPrice)
        bundle.putString("clientId", clientId)
        // The image check above guarantees billImageUri is non-null here, so this is a real URI
        // string rather than "null".
        bundle.putString("imageUri", billImageUri.toString())
        bundle.putString("address", address)
        bundle.putString("distance", distance)
        // Coordinates go under the keys "lat" and "lng", while the other values keep their field
        // names as keys.
        bundle.putDouble("lat", latitude)
        bundle.putDouble("lng", longitude)
        bundle.putDouble("addValuePrice", addValuePrice)
        bundle.putString("onlineAvailability", onlineAvailability)
        // Errors on the price and address fields are cleared before the payment screen is added
        // with back navigation under its tag.
        requireView().findViewById<EditText>(R.id.etPrice).error = null
        requireView().findViewById<TextView>(R.id.tvAddress).error = null
        (activity as MainActivity).addFragmentWithBack(paymentFragment, bundle, "payment_way_fragment")
    }

    /**
     * Has the same effect as the gallery branch of onActivityResult: it stores the URI and marks
     * the image as added.
     */
    fun setBillImage(path: Uri) {
        billImageUri = path
        requireView().findViewById<TextView>(R.id.tvBillImage).text = getString(R.string.image_added)
    }

    /**
     * The address comes from reverse geocoding through the activity and is null when no activity
     * is attached. The price reply then decides whether it is shown.
     */
    fun onLocationPicked(latlng: LatLng) {
        latitude = latlng.latitude
        longitude = latlng.longitude
        address = activity?.getAddressFromLatLng(latitude, longitude)
        fetchDeliveryPrice()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_order_delivery, container, false)
    }

    /**
     * Runs after onCreateView, so the view that bindClickListeners looks up already exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindClickListeners()
        readArguments()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // shouldHandle filters out results from other request codes, and RESULT_OK skips a
        // cancelled pick.
        if (resultCode == RESULT_OK && ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val image: Image = ImagePicker.getFirstImageOrNull(data)
            billImageUri = Uri.fromFile(File(image.path))
            requireView().findViewById<TextView>(R.id.tvBillImage).text = getString(R.string.image_added)
        }
    }
}
