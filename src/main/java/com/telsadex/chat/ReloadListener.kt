/*
 * Single-method callback whose implementer decides what reload() does.
 */
package com.telsadex.chat

interface ReloadListener {
    fun reload()
}
