package com.telsadex.backend

/** Test access to the stand-in's store: the operator blocks a provider, and the sockets hear of it. */
fun Main.blockProvider(id: String) {
    synchronized(store) { store.find("providers", id).addProperty("blocked", true) }
    sockets.pushAll()
}
