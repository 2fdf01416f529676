package com.telsadex.auth.fragment

/** Receives a loading state flag. */
interface LoadingListener {
    /**
     * Only an on/off flag is passed, with no progress amount or message.
     */
    fun setLoading(loading: Boolean)
}
