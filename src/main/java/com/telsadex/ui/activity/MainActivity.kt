/*
 * Hosts the app's single fragment container and acts as a hub between fragments that cannot reach
 * one another directly. Fragments call the activity through the listener interfaces it implements,
 * and it forwards each event to the fragment registered under a fixed tag or currently in
 * R.id.container. It also handles the camera capture and PDF picker results, copies or saves the
 * chosen files, and passes them to whichever screen asked for them. The currentPhotoPath field is
 * shared between capturing and handling a photo. onCreate shows the home screen first, then opens
 * any deep link from the launch intent, then starts watching for a blocked account.
 */
package com.telsadex.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import com.telsadex.R
import com.telsadex.api.models.provider.ProviderInfo
import com.telsadex.api.models.provider.Products
import com.telsadex.model.payload.ReviewComment
import com.telsadex.model.profile.Profile
import com.telsadex.location.OrderDetailsFragment
import com.telsadex.location.SearchLocationFragment
import com.telsadex.availability.EmployeesFragment
import com.telsadex.accounts.login.LoginCompleteListener
import com.telsadex.accounts.login.SavedAccountsFragment
import com.telsadex.injection.fragment.SectionsFragment
import com.telsadex.addemployee.AddEmployeeListener
import com.telsadex.addproviderimage.AddProviderImageFragment
import com.telsadex.addproviderimage.ProductEventListener
import com.telsadex.chat.ChatFragment
import com.telsadex.chat.CloseListener
import com.telsadex.chat.ConversationsFragment
import com.telsadex.chat.ReloadListener
import com.telsadex.comments.OnCommentActions
import com.telsadex.comments.ProviderDetailsFragment
import com.telsadex.comments.ProviderProductsFragment
import com.telsadex.date_picker.OrderDateListener
import com.telsadex.hilt.fragment.AddOrderDeliveryFragment
import com.telsadex.hilt.fragment.AddOrderReceiveFragment
import com.telsadex.fragments.HomeContainerFragment
import com.telsadex.product.add.AddProductFragment
import com.telsadex.product.add.ProductSelectionListener
import com.telsadex.providers.ProviderSelectionListener
import com.telsadex.providers.ProvidersFragment
import com.telsadex.providers.SubDepartmentsBottomSheet
import com.telsadex.requests.ui.OrdersListFragment
import com.telsadex.employeeprofile.AccountInfoFragment
import com.telsadex.employeeprofile.Reloadable
import com.telsadex.employeeprofile.UpdateEmployeeProfileFragment
import com.telsadex.profile.ActionCallback
import com.telsadex.profile.ProfileFragment
import com.telsadex.profile.UpdateProfileFragment
import com.telsadex.util.AppConfig
import com.telsadex.util.LiveDataStore
import com.telsadex.util.PreferencesStore
import com.telsadex.util.SocketHolder
import com.telsadex.geocoding.getAddressFromLatLng
import com.telsadex.util.hideKeyboard
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.navigation.initFragment
import com.telsadex.viewmodel.OrdersViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.socket.client.Socket
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Each listener method looks up its target fragment and returns silently when it is not present.
 * So an event that arrives after that screen has been popped is dropped rather than causing an
 * error.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() , ActionCallback ,
    Reloadable, AddEmployeeListener, OnCommentActions, ProductEventListener,
    SearchLocationFragment.LocationPickListener , ProviderSelectionListener , CloseListener , ProductSelectionListener , OrderDateListener , ReloadListener , LoginCompleteListener{


    /**
     * The setter is private, so outside code can read the socket but only initSocket assigns it.
     */
    var socket: Socket? = null
        private set

    /**
     * The viewModels delegate creates it on first access and keeps it across configuration
     * changes.
     */
    val ordersViewModel: OrdersViewModel by viewModels()


/**
 * Hilt injects this during super.onCreate, so it can only be read after that call returns;
 * onCreate and the block observer rely on this.
 */
@Inject
lateinit var sharedPrefManager: PreferencesStore


@Inject
lateinit var appConfig: AppConfig


        /**
         * Set by createImageFile just before the camera opens and read back for request code 0. It
         * is replaced by the gallery path once the capture has been processed. It is kept in the
         * saved state, since the activity may be recreated while the camera is open.
         */
        lateinit var currentPhotoPath: String

    /**
     * The isInitialized guard is needed because reading a lateinit property before it is assigned
     * throws, and no photo may have been taken yet.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::currentPhotoPath.isInitialized) outState.putString("currentPhotoPath", currentPhotoPath)
    }



/**
 * Routes a launch intent carrying a "key" extra to a detail screen, pushed onto the back stack
 * above the home screen that onCreate has already added. An unknown key, or no key at all, leaves
 * the home screen showing.
 */
private fun handleIntentExtras() {
        if (intent.hasExtra("key")) {
        val key = intent.getStringExtra("key")
        val args = Bundle()
        if (key == "order") {
            args.putString("orderId", intent.getStringExtra("orderId"))
            addFragmentWithBack(OrderDetailsFragment() , args , "user_order_details_fragment")
        } else if (key == "message") {
            // The extra is read under the spelling "reciverId", so the sender must use that exact
            // key.
            val receiverId = intent.getStringExtra("reciverId")
            val senderId = intent.getStringExtra("senderId")
            // The chat partner is the other party. If the logged-in user is the receiver, the chat
            // opens with the sender; otherwise it opens with the receiver.
            if (sharedPrefManager.userID == receiverId) {
                args.putString("receiverId", senderId)
            } else {
                args.putString("receiverId", receiverId)
            }
            initFragment(HomeContainerFragment(), "home_container_fragment")
            addFragmentWithBack(ChatFragment(), args, "chat_fragment")
        } else if(key == "orderAdvertise"){
            args.putString("orderId", intent.getStringExtra("orderId"))
            // This is a different OrderDetailsFragment from the one used for "order", and it is
            // registered under its own tag.
            addFragmentWithBack(com.telsadex.requests.ui.OrderDetailsFragment() , args , "request_your_order_details_fragment")
        }
    }
}

/**
 * Does the copy and the chat send on a new thread and returns at once without waiting for it.
 * onActivityResult ignores the returned value. A URI with no MIME type, or with an empty display
 * name, is skipped and nothing is sent.
 */
private fun copyUriToFile(uri: Uri): String {
        var path = ""
        val thread = Thread {
            try {
                if (contentResolver.getType(uri) != null) {
                    val istr = contentResolver.openInputStream(uri)
                    val fileName = getFileName(uri)
                    if (fileName != "") {
                        val downloadsDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        // only the last path segment is used, so the name cannot point outside the downloads folder
                        val file = File("${downloadsDir?.absolutePath}/${File(fileName).name}")
                        val output: OutputStream = FileOutputStream(file)
                        try {
                            // at least one byte, otherwise read() keeps returning 0 when available() reports nothing
                            val buffer = ByteArray(istr!!.available().coerceAtLeast(1))
                            var read = istr.read(buffer)
                            while (read != -1) {
                                output.write(buffer, 0, read)
                                read = istr.read(buffer)
                            }
                            output.flush()
                            path = file.absolutePath
                            // The display name is looked up a second time here so the chat shows
                            // the file's own name, not the path on disk.
                            pushImageToChat(path, getFileName(uri))
                        } finally {
                            output.close()
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while opening, reading or writing is only logged, so the user gets
                // no file in the chat and no error message.
                e.printStackTrace()
            }
        }
        thread.start()
        return path
    }

/**
 * Returns true only if the permission is already granted. Otherwise it shows the system request
 * under request code 7 and returns false, so the caller does not open the camera on this call.
 */
private fun checkCameraPermission(): Boolean {
        return if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 7)
        false
    } else {
        true
    }
}

@Throws(IOException::class)
private fun createImageFile(): File {
    // Throws when external storage is unavailable, since getExternalFilesDir then returns null.
    val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: throw NullPointerException()
    val image = File.createTempFile("562626262", ".jpg", storageDir)
    // The path has to be stored before the camera opens, because the capture result carries no
    // path and onActivityResult reads it back from this field.
    currentPhotoPath = image.absolutePath   // needed for later use
    return image
}

/**
 * Forwards the edit to the provider details screen if it is in the fragment manager; otherwise the
 * event is ignored.
 */
override fun onCommentUpdated(index: Int, comment: ReviewComment) {
        val providerDetailsFragment = supportFragmentManager.findFragmentByTag("provider_details_fragment") ?: return
        (providerDetailsFragment as ProviderDetailsFragment).updateComment(index, comment)
    }

    /**
     * Returns "" when the query gives no cursor or no rows, or when the DISPLAY_NAME column is
     * missing (its index is then -1 and getString throws). Callers treat "" as "no usable file".
     */
    fun getFileName(uri: Uri): String {
    val result: String
    val cursor = contentResolver.query(uri, null, null, null, null, null)
    result = try {
        if (cursor != null && cursor.moveToFirst()) {
            val displayName: String = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            displayName
        } else {
            ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    } finally {
        // The cursor is closed on every path, including the exception path.
        cursor?.close()
    }
    return result
}

    /**
     * Inserts the bitmap into the shared image collection, then queries the new row's DATA column
     * to get a file-system path instead of the content URI that insertImage returns.
     */
    fun saveBitmapToGallery(img: Bitmap): String? {
    val bytes = ByteArrayOutputStream()
    img.compress(Bitmap.CompressFormat.PNG, 100, bytes)
    val path = MediaStore.Images.Media.insertImage(contentResolver, img, "Title", null)
    val uri = Uri.parse(path)
    val cursor = contentResolver.query(uri!!, null, null, null, null) ?: throw NullPointerException()
    cursor.moveToFirst()
    val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)

    return cursor.getString(idx)
}

/**
 * The comment and position are passed straight through; how they are inserted is up to
 * ProviderDetailsFragment.
 */
override fun onCommentAdded(comment: ReviewComment, index: Int) {
        val providerDetailsFragment = supportFragmentManager.findFragmentByTag("provider_details_fragment") ?: return
        (providerDetailsFragment as ProviderDetailsFragment).addCommentAsync(comment, index)
    }

    /**
     * Every error or disconnect event calls connect() again, so the socket keeps retrying for as
     * long as it exists. The handlers use the socket field, so they act on whatever socket is
     * current when they run.
     */
    fun initSocket() {
    socket = SocketHolder().socket
    socket!!.run {
        connect()
        // reconnect whenever the connection times out, fails or drops
        on("connect_timeout") { socket?.connect() }
        on("reconnect_failed") { socket?.connect() }
        on("error") { socket?.connect() }
        on("connect_error") { socket?.connect() }
        on("disconnect") { socket?.connect() }
    }
}

override fun onResume() {
    super.onResume()
}

/**
 * The observer is tied to this activity's lifecycle, so it only reacts while the activity is
 * started.
 */
fun observeBlockStatus() {
    LiveDataStore.blockStatus.observe(this, Observer { status ->
        try {
            if (status == "block") {
                // Clearing the stored user id logs the user out before the auth screen opens.
                sharedPrefManager.userID = null
                val nextScreen = Intent(this, AuthActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes this activity's task, so Back cannot
                // return to the logged-in screens.
                nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(nextScreen)
                finish()
                // The value is reset because LiveData hands its latest value to every new
                // observer. Without the reset, the next MainActivity would see "block" again and
                // leave at once.
                LiveDataStore.blockStatus.postValue("")
            }
        } catch (ignored: Exception) {
        }
    })
}

/**
 * Passes the index and comment to the provider details screen for removal; nothing happens when
 * that screen is absent.
 */
override fun onCommentDeleted(index: Int, comment: ReviewComment) {
    val providerDetailsFragment = supportFragmentManager.findFragmentByTag("provider_details_fragment") ?: return
    (providerDetailsFragment as ProviderDetailsFragment).removeCommentAt(index, comment)
}

/**
 * Nothing launches if the permission is missing, if no camera app can handle the intent, or if the
 * temp file cannot be created (that IOException is swallowed). The result comes back under request
 * code 0.
 */
fun dispatchTakePictureIntent() {
    if (checkCameraPermission()) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
            }
            if (photoFile != null) {
                // The authority string must match the FileProvider declared in the manifest,
                // otherwise getUriForFile throws.
                val photoURI = FileProvider.getUriForFile(this, "com.telsadex.fileprovider", photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, 0)
            }
        }
    }
}

/**
 * Product add and update events are routed by tag to whichever of the two product-list screens
 * they target. This one goes to the provider products list.
 */
override fun onProviderProductUpdated(product: Products) {
        val fragment = supportFragmentManager.findFragmentByTag("provider_products_fragment") ?: return
        (fragment as ProviderProductsFragment).updateProduct(product)
    }

override fun onProviderProductAdded(product: Products) {
    val fragment = supportFragmentManager.findFragmentByTag("provider_products_fragment") ?: return
    (fragment as ProviderProductsFragment).addProduct(product)
}

/**
 * Adds the new employee to the employees list if that screen is present.
 */
override fun onEmployeeAdded(user: Profile) {
        val fragment = supportFragmentManager.findFragmentByTag("employees_fragment") ?: return
        (fragment as EmployeesFragment).addEmployee(user)
    }

/**
 * The chosen provider replaces its entry in the providers list.
 */
override fun onProviderSelected(datum: ProviderInfo) {
        val fragment = supportFragmentManager.findFragmentByTag("providers_fragment") ?: return
        (fragment as ProvidersFragment).updateProvider(datum)
    }

/**
 * When the chat closes, the conversation list is reloaded through loadConversations(false).
 */
override fun close() {
    val conversationsFragment = supportFragmentManager.findFragmentByTag("conversations_fragment") ?: return
    (conversationsFragment as ConversationsFragment).loadConversations(false)
}

/**
 * Reloads the profile data after an action elsewhere so the profile screen shows the change.
 */
override fun onAction() {
    val profileFragment = supportFragmentManager.findFragmentByTag("profile_fragment") ?: return
    (profileFragment as ProfileFragment).getUserData()
}

override fun reloadEmployeeProfile() {
    val accountInfoFragment = supportFragmentManager.findFragmentByTag("employee_profile_fragment") ?: return
    (accountInfoFragment as AccountInfoFragment).loadEmployeeProfile()
}

/**
 * Unlike the tag-based callbacks, this one goes to the fragment currently shown in the container.
 * Any fragment other than these three ignores the pick.
 */
override fun onLocationPicked(latLng: LatLng) {
    val fragment = supportFragmentManager.findFragmentById(R.id.container)
    if (fragment is ChatFragment) {
        // The chat receives both the geocoded address text and the raw coordinates.
        fragment.sendLocation(getAddressFromLatLng(latLng.latitude, latLng.longitude), latLng)
    } else if (fragment is UpdateProfileFragment) {
        fragment.updateLocationFromLatLng(latLng)
    } else if (fragment is AddOrderDeliveryFragment) {
        fragment.onLocationPicked(latLng)
    }
}

/**
 * Only AddOrderReceiveFragment accepts a booking date; the date string is passed through
 * unchanged.
 */
override fun onDateSelected(date: String) {
    val fragment = supportFragmentManager.findFragmentById(R.id.container) ?: return
    if (fragment is AddOrderReceiveFragment) {
        fragment.setBookingDate(date)
    }
}

/**
 * The picked document comes back under request code 6, several ones as clip data. Each is copied
 * into the app's downloads folder and sent to the chat.
 */
fun openPdfPicker() {
    val i = Intent()
    i.type = "application/pdf"
    i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    i.action = Intent.ACTION_GET_CONTENT
    startActivityForResult(i, 6)
}

/**
 * The image is scaled to 1024 by 1024, which ignores its aspect ratio, then rotated 90 degrees,
 * saved to the gallery, and handed to the fragment currently in the container. Any fragment type
 * not listed here receives nothing.
 */
fun handleCapturedImage(uri: Uri) {
    var fragment = supportFragmentManager.findFragmentById(R.id.container)

    var bitmap: Bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)

    val matrix = Matrix()
    matrix.postRotate(90f)
    // For example, a 4000 by 3000 photo becomes 1024 by 1024 here, and the rotation then keeps it
    // at 1024 by 1024.
    bitmap = Bitmap.createScaledBitmap(bitmap, 1024, 1024, true)
    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    currentPhotoPath = saveBitmapToGallery(bitmap)!!
    val savedUri = Uri.parse(currentPhotoPath)

    when (fragment) {
        is ChatFragment -> {
            fragment.sendImageUri(savedUri)
        }

        is AddProviderImageFragment -> {
            fragment.onImageSelected(savedUri)
        }

        is AddProductFragment -> {
            fragment.setImageUri(savedUri)
        }

        is UpdateEmployeeProfileFragment -> {
            fragment.setImageUri(savedUri)
        }

        is UpdateProfileFragment -> {
            fragment.setProfileImage(savedUri)
        }

        is AddOrderDeliveryFragment -> {
            fragment.setBillImage(savedUri)
        }

        is AddOrderReceiveFragment -> {
            fragment.setBillImageUri(savedUri)
        }
    }
}

/**
 * Reaches the chat by tag rather than through the container, so it still works while another
 * fragment is on top.
 */
fun pushImageToChat(path: String, name: String) {
        val chatFragment = supportFragmentManager.findFragmentByTag("chat_fragment") ?: return
        (chatFragment as ChatFragment).sendFileSelection(path, name)
    }

/**
 * Pops screens one at a time until a ChatFragment is on top, then refreshes it. The loop never
 * pops the first back-stack entry; for example, a count of 4 allows at most three pops.
 */
override fun reload() {
    for (i in supportFragmentManager.backStackEntryCount - 1 downTo 1) {
        // Each pop goes through this class's onBackPressed, so any sections or orders screen
        // passed on the way is also reloaded.
        onBackPressed()
        val topmostFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (topmostFragment is ChatFragment) {
            topmostFragment.fetchConversationDetails()
            break
        }
    }
}

      fun showActionDialog(departmentId : String) {
        val actionBottomDialog = SubDepartmentsBottomSheet()
        // The department id has to be set before show(), so the sheet has it when it is created.
        actionBottomDialog.departmentId = departmentId
        actionBottomDialog.show(supportFragmentManager, "ActionBottomDialog")
    }

        /**
         * Does nothing if the providers screen is not registered. Otherwise it empties the current
         * list and refreshes the adapter before loading, so old results are not shown next to the
         * filtered ones.
         */
        fun filterProvidersBySubDepartment(subDepartmentId: String) {
        val providersFragment = supportFragmentManager.findFragmentByTag("providers_fragment") as ProvidersFragment?
        providersFragment?.providersRecyclerAdapter?.providers?.clear()
        providersFragment?.providersRecyclerAdapter?.notifyDataSetChanged()
        // The sub-department id is put into the search text, which the next load uses as its
        // filter.
        providersFragment?.searchText = subDepartmentId
        providersFragment?.loadProviders()
    }

/**
 * Works the same way as reload: it pops back to the saved-accounts screen (but never the first
 * back-stack entry) and refreshes its list on the main dispatcher.
 */
override fun onLoginComplete() {
    for (i in supportFragmentManager.backStackEntryCount -1 downTo 1) {
        onBackPressed()
        val topmostFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (topmostFragment is SavedAccountsFragment) {
            CoroutineScope(Dispatchers.Main).launch {
                topmostFragment.loadAccountsIntoRecycler()
            }
            break
        }
    }
}

/**
 * Inserts the product into the provider details screen when that screen is registered.
 */
override fun onProductAdded(product: Products) {
        val fragment = supportFragmentManager.findFragmentByTag("provider_details_fragment") ?: return
        (fragment as ProviderDetailsFragment).insertProduct(product)
    }

/**
 * Replaces the matching product on the provider details screen.
 */
override fun onProductUpdated(product: Products) {
        val fragment = supportFragmentManager.findFragmentByTag("provider_details_fragment") ?: return
        (fragment as ProviderDetailsFragment).replaceProduct(product)
    }

override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results that are not RESULT_OK, including cancellations, are ignored.
    if (resultCode == Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
        var uri: Uri? = null
        if (requestCode == 6) {
            uri = data?.data
            if (uri != null) {
                copyUriToFile(uri)
            } else {
                // Several documents come back as clip data, each one copied and sent.
                data?.clipData?.let { clip -> (0 until clip.itemCount).forEach { copyUriToFile(clip.getItemAt(it).uri) } }
            }
        } else if (requestCode == 0) {
            // The captured photo has no URI in data, so it is rebuilt from the path that
            // createImageFile stored (or that onCreate restored).
            uri = Uri.fromFile(File(currentPhotoPath))
            handleCapturedImage(uri)
        }
    }
}


    /**
     * After the pop, the newly visible sections or orders screen reloads so it shows fresh data.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val topmostFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (topmostFragment is SectionsFragment) {
            topmostFragment.loadSections()
        }
        if (topmostFragment is OrdersListFragment) {
            topmostFragment.loadOrders()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the photo path has to happen before any activity result arrives, in case the
        // system recreated the activity while the camera was open.
        savedInstanceState?.getString("currentPhotoPath")?.let { currentPhotoPath = it }
        setContentView(R.layout.activity_main)
        // Any stored language other than "ar", including null, falls back to "en".
        setLocale(if ((sharedPrefManager.language != "ar")) {
            "en"
        } else {
            "ar"
        })

        initFragment(HomeContainerFragment(), "home_container_fragment")
        // This runs after the home screen is added, so a deep-linked screen opens on top of it and
        // Back returns home.
        handleIntentExtras()
        observeBlockStatus()
        hideKeyboard(this)
    }
}
