package com.telsadex.backend

import com.google.gson.JsonObject

/** For the tests: a provider account as the stand-in keeps it (password, activation code, devices). */
fun Main.account(phone: String): JsonObject? = synchronized(store) {
    store.first("providers") { Store.str(it, "phoneNo") == phone }?.deepCopy()
}
