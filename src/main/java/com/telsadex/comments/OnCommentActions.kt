package com.telsadex.comments

import com.telsadex.model.payload.ReviewComment

/**
 * Lets the host keep its own copy of a product's comments in step with this screen; productIndex is
 * the product's position in the host's list, and the comment is matched there by its commentId.
 */
interface OnCommentActions {
    fun onCommentUpdated(productIndex: Int, comment: ReviewComment)
    fun onCommentAdded(comment: ReviewComment, productIndex: Int)
    fun onCommentDeleted(productIndex: Int, comment: ReviewComment)
}
