/*
 * Carries one-off list-index events between the order screens of one activity through LiveData: a
 * details screen calls a mark, refresh or remove method, and the observing list updates the row at
 * that index. Each method sets value, so calls belong on the main thread, and an observer that
 * subscribes later receives the last index again.
 */
package com.telsadex.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by MainActivity's order screens: a details screen posts the list index of the order it
 * changed, and the list holding that order observes it (inquiries, complaints or orders).
 */
class OrdersViewModel : ViewModel() {
    /** Index of a finished inquiry, observed by the inquiries list. */
    val finishedInquiry = MutableLiveData<Int>()

    /** Index of a finished order, moved by the orders list from running to finished. */
    val moveEvent = MutableLiveData<Int>()

    /** Index of a declined order, removed by the orders list. */
    val removeEvent = MutableLiveData<Int>()

    /** Index of an order whose "online" shape the orders list clears. */
    val resetEvent = MutableLiveData<Int>()

    /**
     * Private, with a read-only getter, so only this class posts complaint indexes; the other
     * streams are public and mutable.
     */
    private val finishedComplaintIndex = MutableLiveData<Int>()

    /** Index of a finished complaint, observed by the complaints list. */
    fun finishedComplaint(): LiveData<Int> = finishedComplaintIndex

    /**
     * markInquiryDelivered and refreshInquiry post to the same stream, so the observer cannot tell
     * them apart; the order and complaint pairs work the same way.
     */
    fun markInquiryDelivered(index: Int) {
        finishedInquiry.value = index
    }

    fun markOrderDelivered(index: Int) {
        moveEvent.value = index
    }

    fun markComplaintDelivered(index: Int) {
        finishedComplaintIndex.value = index
    }

    fun refreshInquiry(index: Int) {
        finishedInquiry.value = index
    }

    fun refreshOrder(index: Int) {
        moveEvent.value = index
    }

    fun refreshComplaint(index: Int) {
        finishedComplaintIndex.value = index
    }

    /**
     * markDelivered, markOrderDelivered and refreshOrder all post to moveEvent; posting the same
     * index twice still notifies twice, since LiveData does not compare values.
     */
    fun markDelivered(index: Int) {
        moveEvent.value = index
    }

    fun removeOrder(index: Int) {
        removeEvent.value = index
    }
}
