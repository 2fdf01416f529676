/*
 * Holds one review comment with its author name, comment id, product id and text.
 */
package com.telsadex.model.payload

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReviewComment {

    @SerializedName("checkEnter")
    @Expose
    var checkEnter: String? = null

    @SerializedName("userName")
    @Expose
    var userName: String? = null

    @SerializedName("commentId")
    @Expose
    var commentId: String? = null

    /**
     * Read-only, unlike the other fields, so code that builds a comment by hand cannot set it.
     */
    @SerializedName("productId")
    @Expose
    val productId: String? = null

    @SerializedName("comment")
    @Expose
    var comment: String? = null
}
