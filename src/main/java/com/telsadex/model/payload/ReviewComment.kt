package com.telsadex.model.payload

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and starts null.
 */
class ReviewComment {

    /**
     * Kept as text; a JSON true or false here is read as the string "true" or "false".
     */
    @SerializedName("checkEnter")
    @Expose
    private var checkEnter: String? = null

    @SerializedName("userName")
    @Expose
    private var userName: String? = null

    @SerializedName("commentId")
    @Expose
    private var commentId: String? = null

    /**
     * productId has a getter but no setter, unlike the other four fields.
     */
    @SerializedName("productId")
    @Expose
    private var productId: String? = null

    @SerializedName("comment")
    @Expose
    private var comment: String? = null

    fun getCheckEnter(): String? {
        return checkEnter
    }

    fun getComment(): String? {
        return comment
    }

    fun getCommentId(): String? {
        return commentId
    }

    fun getProductId(): String? {
        return productId
    }

    fun getUserName(): String? {
        return userName
    }

    fun setCheckEnter(checkEnter: String?) {
        this.checkEnter = checkEnter
    }

    fun setComment(comment: String?) {
        this.comment = comment
    }

    fun setCommentId(commentId: String?) {
        this.commentId = commentId
    }

    fun setUserName(userName: String?) {
        this.userName = userName
    }

}
