package com.telsadex.backend

import com.google.gson.JsonObject

/** The stand-in's store rows the settings tests check or change (package-private access). */
object SettingsStore {
    fun row(backend: Main, table: String, id: String): JsonObject? = backend.store.find(table, id)

    fun rows(backend: Main, table: String): List<JsonObject> = backend.store.table(table).map { it.asJsonObject }

    /** The operator blocks the provider: every later call of his answers "419". */
    fun block(backend: Main, providerId: String) = backend.store.find("providers", providerId).addProperty("blocked", true)
}
