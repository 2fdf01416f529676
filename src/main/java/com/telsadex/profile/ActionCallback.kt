/*
 * Declares a single no-argument callback, onAction, for implementers to run when an action
 * happens.
 */
package com.telsadex.profile

interface ActionCallback {

    fun onAction()
}
