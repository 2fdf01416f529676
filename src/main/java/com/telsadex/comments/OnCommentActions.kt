package com.telsadex.comments

import com.telsadex.model.payload.ReviewComment

/**
 * Lets the host keep its own copy of a product's comments in step with this screen; positions are
 * adapter indexes at the time of the change.
 */
interface OnCommentActions {
    fun onCommentUpdated(position: Int, comment: ReviewComment)
    fun onCommentAdded(comment: ReviewComment, productIndex: Int)
    fun onCommentDeleted(position: Int, comment: ReviewComment)
}
