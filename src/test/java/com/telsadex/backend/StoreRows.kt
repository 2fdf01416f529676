package com.telsadex.backend

import com.google.gson.JsonObject

/** The rows of one table of the stand-in's store, for the tests to check what the app left there. */
fun Main.rows(table: String): List<JsonObject> = synchronized(store) { store.where(table) { true } }

/** Changes the stored row of [table] with [id], as the operator would on the server. */
fun Main.edit(table: String, id: String, change: (JsonObject) -> Unit) = synchronized(store) { change(store.find(table, id)) }
