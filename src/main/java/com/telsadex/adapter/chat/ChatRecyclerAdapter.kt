/*
 * Binds a LinkedList of ChatMessage objects to a RecyclerView and picks one of thirteen row
 * layouts for each message. getItemViewType turns a message's type string and sender into a number
 * from 0 to 12. onCreateViewHolder maps that number to a holder class and layout, and
 * onBindViewHolder checks the holder's class to fill in text, time, images, audio, video
 * thumbnails or maps. Images and static map pictures load through Glide, and video thumbnails come
 * from retrieveVideoFrame on a coroutine. Clicks on images, videos and documents go out through
 * three nullable listener properties that the owner sets.
 */
package com.telsadex.adapter.chat

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.data.model.ChatMessage
import com.telsadex.geocoding.getAddressFromLatLng
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import com.telsadex.util.copyToClipboard
import com.telsadex.util.inflate2
import com.telsadex.util.openMap
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * sharedPrefManager.userID is compared with each message's userId to decide whether a row uses the
 * sender's own layout or the other party's layout.
 */
class ChatRecyclerAdapter(val context: Context,private val sharedPrefManager: PreferencesStore
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Adapter positions index straight into this list, and getItemCount is its size. Nothing in
     * this adapter calls a notify method, so whoever changes the list must notify the adapter
     * itself.
     */
    var messages: LinkedList<ChatMessage> = LinkedList()

    /**
     * These callbacks receive message.message as the URL. While a callback is null, taps on that
     * kind of row do nothing.
     */
    var docClickListener: ((url: String) -> Unit)? = null
    var imageClickListener: ((url: String) -> Unit)? = null
    var videoClickListener: ((url: String) -> Unit)? = null

    /**
     * Builds a Static Maps image request at zoom 13 and 300x200 pixels, with a red marker labelled
     * S. %7C is the URL-encoded pipe separator, so for 30.0, 31.2 the marker part reads
     * color:red%7Clabel:S%7C30.0,31.2.
     */
    fun buildStaticMapUrl(latitude: Double, longitude: Double): String {
        return "https://maps.googleapis.com/maps/api/staticmap?zoom=13&size=300x200&maptype=roadmap" +
                "&markers=color:red%7Clabel:S%7C${latitude},${longitude}" +
                "&key=YOUR_MAPS_API_KEY"
    }

    // Function to retrieve the video frame as a thumbnail bitmap

    suspend fun retrieveVideoFrame(videoUrl: String): Bitmap? {
        var bitmap: Bitmap? = null
        // The work runs in a fresh IO scope that is not tied to the caller, and join suspends the
        // caller until that work is done. The captured bitmap var is read only after the job
        // completes.
        val job = CoroutineScope(Dispatchers.IO).launch {
            var retriever: MediaMetadataRetriever? = null
            try {
                retriever = MediaMetadataRetriever()
                // An empty header map is passed. If the URL cannot be opened, the exception is
                // printed and the method returns null.
                retriever.setDataSource(videoUrl, HashMap())
                // The time is in microseconds, and OPTION_CLOSEST asks for the frame nearest that
                // time rather than the nearest sync frame.
                bitmap = retriever.getFrameAtTime(
                    1L,
                    MediaMetadataRetriever.OPTION_CLOSEST
                )
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs on both the success path and the failure path, so the retriever is released
                // even when loading throws.
                retriever?.release()
            }
        }
        job.join()
        return bitmap
    }
    override fun getItemViewType(position: Int): Int {
        // The checks are substring matches in a fixed order, so the first matching word wins. For
        // example, a type of "admin_text" maps to 0. A null type throws here because of the !!
        // operator. Own rows use 1 to 6, and the other party's rows use 7 to 12.
        if(messages[position].type!!.contains("admin")){
            return 0
        }
        if (messages[position].type!!.contains("text")) {
            return if (messages[position].userId == sharedPrefManager.userID) {
                1
            } else {
                7
            }
        }
        if (messages[position].type!!.contains("image")) {
            // Image rows are split by whether direction contains "me", not by userId as the other
            // kinds are. A null direction counts as the other party.
            if (messages[position].direction?.contains("me") == true) {
                return 2
            }else{
                return 8
            }
        }
        if (messages[position].type!!.contains("file")) {
            return if(messages[position].userId == sharedPrefManager.userID) 3 else 9
        }
        if (messages[position].type!!.contains("sound")) {
            return if(messages[position].userId == sharedPrefManager.userID) 4 else 10

        }
        if (messages[position].type!!.contains("video")) {
            return if(messages[position].userId == sharedPrefManager.userID) 5 else 11

        }

        // any other type is shown as a location message
        return if(messages[position].userId == sharedPrefManager.userID) 6 else 12


    }
    override fun getItemCount(): Int {
        return messages.size
    }
    /**
     * Each branch sets its click listeners again on every bind. This replaces the listeners a
     * recycled holder carried for its previous message.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]


        if (holder is TextHolder){
            holder.textView.text = message.message
        } else if (holder is MyMessageViewHolder) {
            holder.myMessageView.text = message.message
            holder.myMessageTimeView.text = message.time
            // The cast requires the view's context to be MainActivity, or it throws. Returning
            // false leaves the long press unconsumed.
            holder.myMessageView.setOnLongClickListener {
                //long click to copy message text
                (it.context as MainActivity).copyToClipboard(message.message!!)
                false
            }
        } else if (holder is OtherMessageHolder) {
            holder.messageView.text = message.message
            holder.timeView.text = message.time
            holder.messageView.setOnLongClickListener {
                //long click to copy message text
                (it.context as MainActivity).copyToClipboard(message.message!!)
                false
            }
        } else if (holder is ImageMessageViewHolder) {

            holder.timeView.text = message.time
            Glide.with(context)
                .load(message.message)
                .into(holder.imageView)
            //on image click
            holder.imageView.setOnClickListener {
                imageClickListener?.invoke(message.message!!)
            }

        } else if (holder is ImageHolder) {

            holder.timeView.text = message.time
            Glide.with(context)
                .load(message.message)
                .into(holder.imageView)
            //on image click
            holder.imageView.setOnClickListener {
                imageClickListener?.invoke(message.message!!)
            }

        } else if (holder is VoiceHolder) {

            holder.timeView.text = message.time
            // The seek bar range comes from message.duration. The label divides it by 1000, so a
            // duration of 65000 shows as "65 :00".
            holder.setAudioUrl(message.message)
            holder.seekBar.max = message.duration.toInt()
            holder.durationView.text = "${message.duration / 1000} :00"
        } else if (holder is AudioHolder) {

            holder.timeView.text = message.time
            holder.setAudioUrl(message.message)
            holder.seekBar.max = message.duration.toInt()
            holder.durationView.text = "${message.duration / 1000} :00"
        }  else if (holder is VideoMessageViewHolder) {

            holder.timeView.text = message.time
            // A tap forwards the video URL to videoClickListener, and the thumbnail loads
            // separately below.
            holder.playVideoImageView.setOnClickListener {
                videoClickListener?.invoke(message.message!!)
            }
            // Each bind starts a new coroutine on Main. retrieveVideoFrame suspends, so the UI
            // thread is not blocked while the frame loads. A holder rebound to another message
            // meanwhile keeps its own frame.
            CoroutineScope(Dispatchers.Main).launch {
                val bitmap = retrieveVideoFrame(message.message!!)
                // If the holder has no position, adapterPosition is -1, getOrNull returns null,
                // and the bitmap is dropped.
                if (messages.getOrNull(holder.adapterPosition) === message) holder.videoImageView.setImageBitmap(bitmap)
            }

        } else if (holder is VideoHolder) {

            holder.timeView.text = message.time
            holder.playIcon.setOnClickListener {
                videoClickListener?.invoke(message.message!!)
            }
            // Works like the own-video branch above. The identity check keeps a late thumbnail off
            // a holder that now shows another message.
            CoroutineScope(Dispatchers.Main).launch {
                val bitmap = retrieveVideoFrame(message.message!!)
                if (messages.getOrNull(holder.adapterPosition) === message) holder.videoImage.setImageBitmap(bitmap)
            }

        } else if (holder is MapMessageViewHolder) {
            String.format(
                "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", message.latitude,
                message.longitude, context.getAddressFromLatLng(message.latitude,
                    message.longitude),  message.latitude,
                message.longitude,context.getAddressFromLatLng(message.latitude,
                    message.longitude))
            //load map into imageView
            holder.timeView.text = message.time
            // Shows a static map image centred on the message coordinates, and a tap opens those
            // coordinates through MainActivity.openMap.
            Glide.with(context)
                .load(buildStaticMapUrl(message.latitude, message.longitude))
                .into(holder.mapView)
            //on image click
            holder.mapView.setOnClickListener {
                (it.context as MainActivity).openMap(message.latitude,
                    message.longitude,  "")
            }
            // The location is copied only when message.address is non-null, but the copied address
            // comes from a fresh getAddressFromLatLng lookup. Returning true consumes the long
            // press so it does not also fire a click.
            holder.mapView.setOnLongClickListener {
                //long click to copy the location
                if (message.address != null) {
                    val address = context.getAddressFromLatLng(
                        message.latitude,
                        message.longitude
                    )
                    // The clipboard text joins the fields with no spaces, for example
                    // lat=30.0lon=31.2end followed by the address.
                    val clipboardText = "lat=${message.latitude}lon=${message.longitude}end${address}"
                    (it.context as MainActivity).copyToClipboard(clipboardText)
                }
                true
            }


        } else if (holder is PdfViewHolder) {
            holder.timeView.text = message.time
            // A tap hands message.message to docClickListener, and message.name is shown as the
            // title.
            holder.pdfContainer.setOnClickListener {
                docClickListener?.invoke(message.message!!)
            }
            holder.titleView.text = message.name
        } else if (holder is MapHolder) {
            //load map into imageView
            holder.timeView.text = message.time
            Glide.with(context)
                .load(buildStaticMapUrl(message.latitude, message.longitude))
                .into(holder.mapImage)
            //on image click
            holder.mapImage.setOnClickListener {
                (it.context as MainActivity).openMap(message.latitude,
                    message.longitude, "mansoura")
            }
            String.format(
                "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", message.latitude,
                message.longitude, context.getAddressFromLatLng(message.latitude,
                    message.longitude),  message.latitude,
                message.longitude,context.getAddressFromLatLng(message.latitude,
                    message.longitude))
            // Unlike the own-location branch, this copies the stored message.address as-is and
            // does not look it up again.
            holder.mapImage.setOnLongClickListener {
                //long click to copy the location
                val address = message.address
                if (address != null) {
                    val clipboardText = "lat=${message.latitude}lon=${message.longitude}end${address}"
                    (it.context as MainActivity).copyToClipboard(clipboardText)
                }
                true
            }


        } else if (holder is PdfHolder) {
            holder.timeView.text = message.time
            holder.container.setOnClickListener {
                docClickListener?.invoke(message.message!!)
            }
            holder.titleView.text = message.name
        }

    }
    /**
     * Each number here must match what getItemViewType returns. Any value not listed, which is 12
     * in practice, falls through to MapHolder with the other party's location layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 0 covers every message whose type contains "admin", whoever sent it, and it
            // uses the separator layout.
            0 -> TextHolder(
                parent.inflate2(
                    R.layout.item_chat_separator,
                    false
                )
            )
            1 -> MyMessageViewHolder(
                parent.inflate2(
                    R.layout.item_my_message,
                    false
                )
            )
            2 -> ImageMessageViewHolder(
                parent.inflate2(
                    R.layout.item_my_message_image,
                    false
                )
            )
            3 -> PdfViewHolder(
                parent.inflate2(
                    R.layout.item_my_doc_message,
                    false
                )
            )
            4 -> VoiceHolder(
                parent.inflate2(
                    R.layout.item_my_voice_message,
                    false
                )
            )
            5 -> VideoMessageViewHolder(
                parent.inflate2(
                    R.layout.item_my_video_message,
                    false
                )
            )
            6 -> MapMessageViewHolder(
                parent.inflate2(
                    R.layout.item_my_location_message,
                    false
                )
            )
            // Types 7 to 12 mirror types 1 to 6 with the other party's layouts.
            7 -> OtherMessageHolder(
                parent.inflate2(
                    R.layout.item_other_message,
                    false
                )
            )
            8 -> ImageHolder(
                parent.inflate2(
                    R.layout.item_other_message_image,
                    false
                )
            )
            9 -> PdfHolder(
                parent.inflate2(
                    R.layout.item_other_doc_message,
                    false
                )
            )
            10 -> AudioHolder(
                parent.inflate2(
                    R.layout.item_other_voice_message,
                    false
                )
            )
            11 -> VideoHolder(
                parent.inflate2(
                    R.layout.item_other_video_message,
                    false
                )
            )
            else -> MapHolder(
                parent.inflate2(
                    R.layout.item_other_location_message,
                    false
                )
            )
        }
    }
}
