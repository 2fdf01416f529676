/*
 * Single-method callback whose implementer decides what close() does.
 */
package com.telsadex.chat

interface CloseListener {
    fun close()
}
