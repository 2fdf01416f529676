package com.telsadex.backend

/** The push tokens (deviceID) the stand-in backend keeps for a provider, read from its store. */
fun Main.deviceIds(providerId: String): List<String> = synchronized(store) {
    store.find("providers", providerId)?.getAsJsonArray("devices")?.map { it.asJsonObject.get("deviceID").asString } ?: emptyList()
}
