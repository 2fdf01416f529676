/*
 * Callback the host activity implements to learn that login finished.
 */
package com.telsadex.accounts.login

interface LoginCompleteListener {

    fun onLoginComplete()
}
