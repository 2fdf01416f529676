/*
 * Gson model wrapping one chat message; data defaults to an empty ChatMessage rather than null
 * when the key is missing.
 */
package com.telsadex.model.wrapper

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.telsadex.data.model.ChatMessage

class DataWrapper   {

    @SerializedName("value" )
    @Expose
    val value: String? = null

    @SerializedName("data"  )
    @Expose
    val data: ChatMessage = ChatMessage()

}
