package com.telsadex.backend

import com.google.gson.JsonObject

/** The tests' view of the stand-in's store (package-private): rows to check, seed rows to copy. */
object StoreAccess {
    fun rows(backend: Main, table: String): List<JsonObject> = synchronized(backend.store) { backend.store.where(table) { true } }

    fun row(backend: Main, table: String, id: String): JsonObject? = synchronized(backend.store) { backend.store.find(table, id) }

    fun settings(backend: Main): JsonObject = backend.store.settings()

    /** Inserts [times] copies of the row [id] of [table] under new ids. */
    fun copy(backend: Main, table: String, id: String, times: Int) = synchronized(backend.store) {
        repeat(times) { backend.store.insert(table, backend.store.find(table, id).deepCopy().apply { remove("id"); remove("at") }) }
    }
}
