package com.telsadex.network.model.conversation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Has no 'code' field, unlike the other response wrappers; a 'code' key in the JSON is ignored.
 */
class ConversationList {

    @SerializedName("data")
    @Expose
    private var data: ArrayList<Conversation>? = null

    @SerializedName("value")
    @Expose
    private var value: String? = null

    /**
     * 
     * @return
     * The data
     */
    fun getData(): ArrayList<Conversation>? {
        return data
    }

    /**
     * 
     * @return
     * The value
     */
    fun getValue(): String? {
        return value
    }

}
