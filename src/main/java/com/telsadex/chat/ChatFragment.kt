/*
 * Chat screen fed by two channels. Retrofit calls through ProviderApi handle history, uploads,
 * pings and profile data, and the host MainActivity's socket carries live messages.
 * onActivityCreated reads the arguments, wires the views and subscribes to "newMessage" before
 * fetching history; onDestroyView unsubscribes. Outgoing messages are built by newMessage, shown
 * by addMessage and emitted by sendMessage together with conversationId, which stays empty until
 * the history call succeeds. The host must be MainActivity, must implement CloseListener and must
 * have a stored user id.
 */
package com.telsadex.chat

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.esafirm.imagepicker.features.ImagePicker
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.chat.ChatRecyclerAdapter
import com.telsadex.data.model.ChatMessage
import com.telsadex.data.model.ChatResponse
import com.telsadex.hilt.fragment.AddOrderFragment
import com.telsadex.hilt.fragment.DeliveryOrReceiveFragment
import com.telsadex.injection.fragment.InjectedFragment
import com.telsadex.location.ImageViewerFragment
import com.telsadex.location.SearchLocationFragment
import com.telsadex.model.dto.ApiResponse
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.model.wrapper.DataWrapper
import com.telsadex.navigation.addFragmentSlideUp
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.network.ProviderApi
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.MediaPartFactory
import com.telsadex.util.PreferencesStore
import com.telsadex.util.UriPathResolver
import io.socket.emitter.Emitter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One-to-one chat with the user in the "receiverId" argument. Messages are loaded from the server,
 * sent over the activity's socket ("sendMessage") and shown as they arrive ("newMessage"). Files
 * (images, PDFs) are uploaded first and sent as their URL. Leaving the chat tells the host through
 * [CloseListener], so the conversations list refreshes.
 */
class ChatFragment : InjectedFragment() {

    @Inject
    lateinit var mainApi: ProviderApi

    /**
     * fetchConversationDetails replaces this adapter's messages list wholesale, and addMessage
     * appends to it.
     */
    @Inject
    lateinit var chatRecyclerAdapter: ChatRecyclerAdapter

    @Inject
    lateinit var multiPartUtil: MediaPartFactory

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var pathResolver: UriPathResolver

    /**
     * Read from the arguments in onActivityCreated. The API calls force it with !!, so the
     * "receiverId" argument is required.
     */
    private var receiverId: String? = null

    /**
     * Empty until fetchConversationDetails succeeds. sendMessage and sendBing pass whatever value
     * it holds at that moment.
     */
    private var conversationId: String = ""

    private var closeListener: CloseListener? = null

    /**
     * One Gson instance serves both directions: socket JSON into ChatMessage, and outgoing
     * ChatMessage into JSON.
     */
    private val gson = Gson()

    /** Messages the partner sends while this chat is open; socket callbacks arrive off the main thread. */
    private val newMessageListener = Emitter.Listener { args ->
        val json = args.firstOrNull() as? JSONObject ?: return@Listener
        // Only messages from the open partner to the signed-in user pass. The socket belongs to
        // the whole activity, so other conversations' events reach this listener too and are
        // dropped.
        if (json.optString("user_id") != receiverId || json.optString("reciverId") != sharedPrefManager.userID) {
            return@Listener
        }
        val message = gson.fromJson(json.toString(), ChatMessage::class.java)
        // The counterpart of the "me" that newMessage sets on outgoing messages.
        message.direction = "other"
        // The adapter change is moved to the main thread. If the fragment is detached, activity is
        // null and the message is dropped.
        activity?.runOnUiThread { addMessage(message) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement CloseListener, or this cast throws.
        closeListener = context as CloseListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        receiverId = arguments?.getString("receiverId")
        // A first title from the arguments, which fetchConversationDetails overwrites when the
        // server returns a conversationName.
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = arguments?.getString("conversationName") ?: ""
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { activity?.onBackPressed() }
        setupRecyclerView()
        setupActions()
        (activity as MainActivity).socket?.on("newMessage", newMessageListener)
        fetchConversationDetails()
    }

    override fun onDestroyView() {
        (activity as MainActivity).socket?.off("newMessage", newMessageListener)
        super.onDestroyView()
    }

    override fun onDetach() {
        // Tied to detach rather than onDestroyView, so the host hears of the close only when the
        // fragment itself goes, not when its view is recreated.
        closeListener?.close()
        super.onDetach()
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rvMessages)
        // stackFromEnd anchors the messages to the bottom, next to the input, when they don't fill
        // the screen.
        recyclerView.layoutManager = LinearLayoutManager(activity).apply { stackFromEnd = true }
        recyclerView.adapter = chatRecyclerAdapter
        // Media taps open fragments on the back stack, passing the URL under "image" or
        // "videoUrl".
        chatRecyclerAdapter.imageClickListener = { url ->
            val bundle = Bundle()
            bundle.putString("image", url)
            (activity as MainActivity).addFragmentWithBack(ImageViewerFragment(), bundle, "image_viewer_fragment")
        }
        chatRecyclerAdapter.videoClickListener = { url ->
            val bundle = Bundle()
            bundle.putString("videoUrl", url)
            (activity as MainActivity).addFragmentWithBack(VideoFragment(), bundle, "video_fragment")
        }
        chatRecyclerAdapter.docClickListener = { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    private fun setupActions() {
        val root = requireView()
        root.findViewById<View>(ViewIds.ivSend).setOnClickListener {
            val input = root.findViewById<EditText>(ViewIds.etMessage)
            // Trimmed first, so blank input sends nothing and leaves the field untouched.
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                sendMessage(newMessage("text").apply { message = text })
                input.setText("")
            }
        }
        // MainActivity runs the camera, PDF and location pickers. Only the gallery picker is
        // started from this fragment, so only its result lands in onActivityResult.
        root.findViewById<View>(ViewIds.ivCamera).setOnClickListener { (activity as MainActivity).dispatchTakePictureIntent() }
        root.findViewById<View>(ViewIds.ivGallery).setOnClickListener { ImagePicker.create(this).single().showCamera(false).start() }
        root.findViewById<View>(ViewIds.ivAttachFile).setOnClickListener { (activity as MainActivity).openPdfPicker() }
        root.findViewById<View>(ViewIds.ivLocation).setOnClickListener { (activity as MainActivity).addFragmentSlideUp(SearchLocationFragment()) }
        root.findViewById<View>(ViewIds.ivBing).setOnClickListener { sendBing() }
        root.findViewById<View>(ViewIds.ivCreateOrder).setOnClickListener { openOrderForClient() }
        root.findViewById<View>(ViewIds.ivSendRecord).setOnClickListener { chooseRecordType() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // shouldHandle recognises the image picker's result; any other request falls through to
        // the superclass.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val image = ImagePicker.getFirstImageOrNull(data) ?: return
            sendImageUri(Uri.fromFile(java.io.File(image.path)))
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun newMessage(type: String) = ChatMessage().apply {
        this.type = type
        userId = sharedPrefManager.userID
        direction = "me"
        // Local wall-clock time such as "03:07 PM". Locale.ENGLISH keeps the digits and the AM/PM
        // marker in English whatever the device language.
        time = (SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(Date()))
    }

    private fun addMessage(message: ChatMessage) {
        chatRecyclerAdapter.messages.add(message)
        // The new message sits at size - 1: with four messages already shown, it is inserted and
        // scrolled to at index 4.
        chatRecyclerAdapter.notifyItemInserted(chatRecyclerAdapter.messages.size - 1)
        view?.findViewById<RecyclerView>(ViewIds.rvMessages)?.scrollToPosition(chatRecyclerAdapter.messages.size - 1)
    }

    /** Shows the message at once and hands it to the server, which keeps it and relays it to the partner. */
    private fun sendMessage(message: ChatMessage) {
        addMessage(message)
        // The message's own fields come from Gson; the receiver and conversation ids are added on
        // top of them.
        val json = JSONObject(gson.toJson(message))
        json.put("reciverId", receiverId)
        json.put("conversationId", conversationId)
        (activity as MainActivity).socket?.emit("sendMessage", json)
    }

    /** The location picked on the map, with the address the host resolved for it. */
    fun sendLocation(address: String?, latLng: LatLng) {
        sendMessage(newMessage("location").apply {
            // The address is both its own field and the message text, so a null address leaves
            // both null.
            latitude = latLng.latitude
            longitude = latLng.longitude
            this.address = address
            message = address
        })
    }

    /** A photo from the camera or the gallery: uploaded, then sent as its URL. */
    fun sendImageUri(uri: Uri) {
        // Only the path is read, so this expects a file Uri like the one onActivityResult builds.
        // A Uri without a path is ignored.
        val path = uri.path ?: return
        uploadAndSend("image", path, java.io.File(path).name)
    }

    /** A document the host copied into the app's downloads folder. */
    fun sendFileSelection(path: String, name: String) {
        // runOnUiThread runs the upload at once on the main thread, or posts it there otherwise.
        // With no activity, nothing is sent.
        activity?.runOnUiThread { uploadAndSend("file", path, name) }
    }

    private fun uploadAndSend(type: String, path: String, name: String) {
        toggleProgress(true)
        // The multipart fields in order: the message type, the file under the part name "file", a
        // constant "0", and the display name.
        mainApi.uploadChatFile(
            multiPartUtil.toTextRequestBody(type),
            multiPartUtil.createImagePartFromPath("file", path),
            multiPartUtil.toTextRequestBody("0"),
            multiPartUtil.toTextRequestBody(name)
        ).enqueue(object : Callback<DataWrapper> {
            override fun onResponse(call: Call<DataWrapper>, response: Response<DataWrapper>) {
                toggleProgress(false)
                val body = response.body()
                // Only value "1" counts as success, and then the server's returned message text is
                // sent under the original name. Any other reply sends nothing and shows no error.
                if (body != null && body.value == "1") {
                    sendMessage(newMessage(type).apply {
                        message = body.data.message
                        this.name = name
                    })
                }
            }

            override fun onFailure(call: Call<DataWrapper>, t: Throwable) {
                toggleProgress(false)
                Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /** Loads the conversation with the partner; also called by the host after an order was sent from here. */
    fun fetchConversationDetails() {
        toggleProgress(true)
        // Both ids are forced with !!, so this needs a stored user id and a "receiverId" argument.
        mainApi.getConversationMessages(sharedPrefManager.userID!!, receiverId!!).enqueue(object : Callback<ChatResponse> {
            override fun onResponse(call: Call<ChatResponse>, response: Response<ChatResponse>) {
                toggleProgress(false)
                val body = response.body() ?: return
                // Code "419" signs the user out and skips every other step.
                if (body.getCode() == "419") {
                    signOut(body.getMessage())
                    return
                }
                if (body.getValue() == "1") {
                    conversationId = body.getData().getConversation().conversationId ?: ""
                    body.getData().getConversation().conversationName?.let {
                        view?.findViewById<TextView>(ViewIds.tvToolbarTitle)?.text = it
                    }
                    // Replaces rather than merges: the server list is copied into a new
                    // LinkedList, and a null list leaves the chat empty. Anything added locally
                    // before this point is dropped.
                    chatRecyclerAdapter.messages = LinkedList(body.getData().getMessages() ?: arrayListOf())
                    chatRecyclerAdapter.notifyDataSetChanged()
                    view?.findViewById<RecyclerView>(ViewIds.rvMessages)?.scrollToPosition(chatRecyclerAdapter.itemCount - 1)
                } else {
                    Toast.makeText(activity, body.getMessage(), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<ChatResponse>, t: Throwable) {
                // A failure only hides the spinner and leaves the list unchanged.
                toggleProgress(false)
            }
        })
    }

    /** The ping: the server notifies the partner. */
    private fun sendBing() {
        mainApi.sendBing(sharedPrefManager.userID!!, receiverId!!, conversationId).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                val body = response.body() ?: return
                // Any reply with a body is toasted, whether it succeeded or not; a failed call is
                // silent.
                if (body.code == "419") signOut(body.message) else Toast.makeText(activity, body.message, Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
            }
        })
    }

    /** A paid order for the chat partner (delivery or pick-up), with the provider's own delivery settings. */
    private fun openOrderForClient() {
        mainApi.getUserProfile(sharedPrefManager.userID!!).enqueue(object : Callback<ProfileResponse> {
            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                // The profile fetched is the signed-in user's own, and the partner goes in only as
                // clientId. A missing body or data opens nothing.
                val profile = response.body()?.data ?: return
                val bundle = Bundle()
                bundle.putString("clientId", receiverId)
                bundle.putBoolean("haveDelivery", profile.haveDelivery)
                bundle.putBoolean("haveDeliveryDelegate", profile.haveDeliveryDelegate)
                bundle.putString("deliveryPrice", profile.deliveryPrice)
                bundle.putString("kindDelivery", profile.kindDelivery ?: "")
                // Null kindDelivery and addValuePrice become "" and 0.0. The other values are
                // passed through as they are, null included.
                bundle.putDouble("addValuePrice", profile.addValuePrice ?: 0.0)
                bundle.putString("typeDeliveryDepartmentTxt", profile.typeDeliveryDepartmentTxt)
                bundle.putString("onlineAvailability", profile.onlineAvailability)
                (activity as MainActivity).addFragmentWithBack(DeliveryOrReceiveFragment(), bundle, "delivery_or_receive_fragment")
            }

            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
            }
        })
    }

    /** An order, inquiry or complaint record sent to the chat partner. */
    private fun chooseRecordType() {
        val types = arrayOf("order", "enquiry", "complaint")
        val labels = arrayOf(getString(R.string.order_details), getString(R.string.inquiries_details), getString(R.string.complaint_details))
        // types and labels are parallel arrays: tapping the second label, for example, sends
        // "enquiry" as the type.
        AlertDialog.Builder(activity).setItems(labels) { _, which ->
            val bundle = Bundle()
            bundle.putString("type", types[which])
            bundle.putString("clientId", receiverId)
            (activity as MainActivity).addFragmentWithBack(AddOrderFragment(), bundle, "add_order_fragment")
        }.show()
    }

    private fun toggleProgress(show: Boolean) {
        // Uses the nullable view, so a callback arriving after the view is destroyed changes
        // nothing.
        view?.findViewById<ProgressBar>(ViewIds.progress)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun signOut(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        // Clearing the stored user id signs the user out. NEW_TASK with CLEAR_TASK then replaces
        // the whole task with AuthActivity, so Back cannot return here.
        sharedPrefManager.userID = null
        val intent = Intent(activity, AuthActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        activity?.finish()
    }
}
