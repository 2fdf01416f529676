/*
 * Extension functions on Main that let tests read and change the backend's in-memory store and
 * control its HTTP server directly. Reads and edits take the store's monitor, the same lock the
 * sign-up test holds while reading rows. holding keeps that monitor on another thread so requests
 * wait, and offline stops the HTTP server and starts it again on the port it had.
 */
package com.telsadex.backend

import com.google.gson.JsonObject

// The tests' view of the stand-in's store (package-private members), to check what the app left there
// or to change a row as the operator would on the server.

/** The rows of one table. */
fun Main.rows(table: String): List<JsonObject> = synchronized(store) { store.where(table) { true } }

/** The row of [table] with [id]. */
fun Main.row(table: String, id: String): JsonObject? = synchronized(store) { store.find(table, id) }

/** Changes the stored row of [table] with [id]. */
fun Main.edit(table: String, id: String, change: (JsonObject) -> Unit) = synchronized(store) { change(store.find(table, id)) }

fun Main.settings(): JsonObject = store.settings()

/** Inserts [times] copies of the row [id] of [table] under new ids. */
fun Main.copyRow(table: String, id: String, times: Int) = synchronized(store) {
    // id and at are removed from each deep copy, so the copies do not carry over the source row's
    // values for them.
    repeat(times) { store.insert(table, store.find(table, id).deepCopy().apply { remove("id"); remove("at") }) }
}

/** A provider account as the stand-in keeps it (password, activation code, devices). */
fun Main.account(phone: String): JsonObject? = synchronized(store) {
    // A deep copy is returned, so changes made by the test never reach the stored row.
    store.first("providers") { Store.str(it, "phoneNo") == phone }?.deepCopy()
}

/** The push tokens (deviceID) kept for a provider. */
fun Main.deviceIds(providerId: String): List<String> = synchronized(store) {
    // A provider without a devices array, or no provider at all, gives an empty list.
    store.find("providers", providerId)?.getAsJsonArray("devices")?.map { it.asJsonObject.get("deviceID").asString } ?: emptyList()
}

/** The operator blocks a provider, and the sockets hear of it. */
fun Main.blockProvider(id: String) {
    synchronized(store) { store.find("providers", id).addProperty("blocked", true) }
    // pushAll runs after the lock is released, not while the store is held.
    sockets.pushAll()
}

/** Every request waits (the store held) while [during] runs. */
fun Main.holding(during: () -> Unit) {
    val held = java.util.concurrent.CountDownLatch(1)
    val release = java.util.concurrent.CountDownLatch(1)
    // The held latch makes sure the other thread owns the monitor before during starts; release
    // frees it.
    Thread { synchronized(store) { held.countDown(); release.await() } }.start()
    held.await()
    // The release happens in finally, so a failing during never leaves the store locked.
    try { during() } finally { release.countDown() }
}

/** No request gets through (as with no network) while [during] runs; then the server answers again at its port. */
fun Main.offline(during: () -> Unit) {
    // The port is saved before the server stops, so the restart binds the same port the app is
    // using.
    val port = port()
    http.stop(0)
    (http.executor as java.util.concurrent.ExecutorService).shutdownNow()
    try { during() } finally { start(port, -1) }
}

/** Whether a socket of [providerId] has signed in ("statistics"), so that what others send reaches it. */
fun Main.isOnline(providerId: String): Boolean = synchronized(store) { store.online[providerId]?.isNotEmpty() == true }
