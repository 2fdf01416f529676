/*
 * Collects a booking date, a 12-hour time, a price, Arabic and English descriptions and a bill
 * image for a receipt-type order, then passes them in a Bundle to ChoosePaymentFragment. The
 * clientId, addValuePrice and onlineAvailability arguments are read once when the activity is
 * created and are forwarded unchanged. The bill image arrives either from the image picker through
 * onActivityResult or from outside through setBillImageUri, and the date text is only set through
 * setBookingDate. Confirm checks the fields in a fixed order and stops at the first empty one.
 */
package com.telsadex.hilt.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image
import com.jalravo.classicmaterialtimepicker.CmtpTimeDialogFragment
import com.jalravo.classicmaterialtimepicker.listener.setOnTime12PickedListener
import com.jalravo.classicmaterialtimepicker.model.CmtpTime12
import com.telsadex.R
import com.telsadex.network.ProviderApi
import com.telsadex.date_picker.DatePickerFragment
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.addFragmentWithBack
import kotlinx.android.synthetic.main.dialog_gallery_camera.view.*
import kotlinx.android.synthetic.main.fragment_add_order_receive.*
import java.io.File

class AddOrderReceiveFragment : BaseFragment2(R.layout.fragment_add_order_receive) {

    lateinit var orderService: ProviderApi

    lateinit var bookingService: PreferencesStore

    lateinit var priceService: FormValidator

    lateinit var imageService: LoadingButtonHelper

    private var clientId: String? = null
    private var onlineAvailability: String? = null
    /**
     * Stays null until an image is chosen, and confirm refuses to continue while it is null.
     */
    private var imageUri: Uri? = null
    /**
     * Starts at 0.0 and is overwritten by readArguments.
     */
    private var addValuePrice: Double = 0.0

    // Asks for storage and camera permissions (request code 5) when they are missing
    private fun hasPermissions(): Boolean {
        // Returns false when there is no activity, and also right after a request is made, so the
        // user has to tap again once the permissions are granted; this fragment has no
        // permission-result handler.
        activity?.let {
            // Below API 23, permissions are granted at install time, so no runtime check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (it.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || it.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || it.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA), 5)
                } else {
                    return true
                }
            } else {
                return true
            }
        }
        return false
    }

    private fun showImageSourceDialog() {
        // Inflated with a null parent because the dialog supplies its own window.
        val dialogView = layoutInflater.inflate(R.layout.dialog_gallery_camera, null)
        val builder = AlertDialog.Builder(activity)
        val alertDialog = builder.create()
        // The transparent window lets the layout's own background shape show.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.setView(dialogView)
        alertDialog.show()
        // Each option cancels the dialog before launching its source, so the dialog does not stay
        // open behind it.
        dialogView.liGalleryContainer.setOnClickListener {
            alertDialog.cancel()
            openImagePicker()
        }
        dialogView.licameraContainer.setOnClickListener {
            alertDialog.cancel()
            openCamera()
        }
    }

    private fun setupClickListeners() {
        ivPickData.setOnClickListener {
            DatePickerFragment().show(childFragmentManager, "datePicker")
        }
        ivPickTime.setOnClickListener {
            showTimePicker()
        }
        // The text fields forward their taps to the icons, so both open the same picker.
        tvTime.setOnClickListener {
            ivPickTime.performClick()
        }
        tvBookingDate.setOnClickListener {
            ivPickData.performClick()
        }
        btnConfirm.setOnClickListener {
            // Checks run in the order date, time, price, image; only the first failing field gets
            // the error and the focus.
            if (tvBookingDate.text.toString().isEmpty()) {
                tvBookingDate.error = getString(R.string.required_field)
                tvBookingDate.requestFocus()
            } else if (tvTime.text.toString().isEmpty()) {
                tvTime.error = getString(R.string.required_field)
                tvTime.requestFocus()
            } else if (etPrice.text.toString().isEmpty()) {
                etPrice.error = getString(R.string.required_field)
                etPrice.requestFocus()
            }
            else if (imageUri == null) {
                tvBillImage.error = getString(R.string.required_field)
                tvBillImage.requestFocus()
            }
            else {
                // Most values come from the fields and arguments; deliveryType, address and the
                // coordinates are fixed here as "receipt", an empty string and 0.0.
                val args = Bundle()
                args.putString("date", tvBookingDate.text.toString())
                args.putString("time", tvTime.text.toString())
                args.putString("deliveryType", "receipt")
                args.putString("descriptionAr", etOrderDetailsAr.text.toString())
                args.putString("descriptionEn", etOrderDetailsEn.text.toString())
                args.putString("price", etPrice.text.toString())
                args.putString("clientId", clientId)
                // imageUri is known to be non-null in this branch, so this stores the real URI
                // string.
                args.putString("imageUri", imageUri.toString())
                args.putString("address", "")
                args.putDouble("lat", 0.0)
                args.putDouble("lng", 0.0)
                args.putDouble("addValuePrice", addValuePrice)
                args.putString("onlineAvailability", onlineAvailability)
                (activity as MainActivity).addFragmentWithBack(ChoosePaymentFragment(), args, "")
            }
        }
        tvBillImage.setOnClickListener {
            if (hasPermissions()) showImageSourceDialog()
        }
    }

    private fun openCamera() {
        (activity as MainActivity).dispatchTakePictureIntent()
    }

    private fun openImagePicker() {
        val imagePicker = ImagePicker.create(this)
        // Only one image can be chosen, and the camera tile is hidden because the dialog offers
        // the camera separately.
        imagePicker.single()
        imagePicker.showCamera(false)
        imagePicker.start()
    }

    private fun readArguments() {
        clientId = arguments?.getString("clientId")
        // getDouble gives 0.0 when the key is missing, but !! throws when the arguments bundle
        // itself is null.
        addValuePrice = arguments?.getDouble("addValuePrice")!!
        onlineAvailability = arguments?.getString("onlineAvailability")
    }

    private fun showTimePicker() {
        val timePicker = CmtpTimeDialogFragment.newInstance()
        // The picker opens at 1:00 PM.
        timePicker.setInitialTime12(1, 0, CmtpTime12.PmAm.PM)
        timePicker.show(childFragmentManager, "Tag")
        timePicker.setOnTime12PickedListener { time ->
            val hh =
                if (time.hour < 10) "0" + time.hour else time.hour
                    .toString()
            val mm =
                if (time.minute < 10) "0" + time.minute else time.minute
                    .toString()
            tvTime.text = "$hh:$mm ${time.pmAm}"
        }
    }

    /**
     * Public entry point for an image supplied from outside this fragment; it gives the same label
     * update as the picker path.
     */
    fun setBillImageUri(uri: Uri) {
        imageUri = uri
        tvBillImage.text = getString(R.string.image_added)
    }

    fun setBookingDate(date: String) {
        tvBookingDate.text = date
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Arguments are read before the listeners are attached, so confirm always forwards the
        // loaded values.
        readArguments()
        setupClickListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picker results are handled; any other request code is ignored here apart from the
        // super call.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val image: Image = ImagePicker.getFirstImageOrNull(data)
            // Turns the picked file path into a file-scheme Uri, so both image sources store the
            // same kind of value.
            imageUri = Uri.fromFile(File(image.path))
            tvBillImage.text = getString(R.string.image_added)
        }
    }
}
