/*
 * Lets system properties redirect backend and socket addresses without changing callers. Both
 * url() and socketUrl() read their property on every call, so changing a property takes effect on
 * the next call.
 */
package com.telsadex.util

import java.net.URI

/**
 * Points the URLs the code names at another server for runs and tests. With the system property
 * "telsadex.server" set (for example http://127.0.0.1:8080), url() keeps the named URL's path and
 * query and takes scheme, host and port from the property. Unset, every named URL stays as it is.
 */
object ServerSetting {

    private const val SERVER_PROPERTY = "telsadex.server"
    private const val SOCKET_PROPERTY = "telsadex.socket"

    /** The backend host; the code names no socket URL of its own. */
    private const val DEFAULT_SOCKET_URL = "https://www.backend.example"

    @JvmStatic
    fun url(named: String): String {
        val server = System.getProperty(SERVER_PROPERTY)
        if (server.isNullOrEmpty()) return named
        // A malformed named URL throws URISyntaxException here, but only when a server is set;
        // unset, the URL is returned without being parsed.
        val uri = URI(named)
        val query = if (uri.rawQuery != null) "?" + uri.rawQuery else ""
        return server.trimEnd('/') + (uri.rawPath ?: "") + query
    }

    @JvmStatic
    fun socketUrl(): String {
        val socket = System.getProperty(SOCKET_PROPERTY)
        return if (socket.isNullOrEmpty()) DEFAULT_SOCKET_URL else socket
    }
}
