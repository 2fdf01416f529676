/*
 * Wraps one socket.io Socket built at construction from socketUrl(). getSocket returns that same
 * instance every time, so every listener and connect call made through one holder acts on one
 * connection.
 */
package com.telsadex.util;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

/**
 * Builds a socket.io client for the backend's socket server (ServerSetting.socketUrl()). Each
 * holder has its own socket; the caller connects it.
 */
public class SocketHolder {

    private final Socket socket;

    public SocketHolder() {
        try {
            IO.Options options = new IO.Options();
            // a connection of its own: a socket shared through IO's cache is already connected, and
            // the caller's "connect" listener would never run
            options.forceNew = true;
            socket = IO.socket(ServerSetting.socketUrl(), options);
        } catch (URISyntaxException e) {
            // A malformed socket URL surfaces as an unchecked exception from the constructor, so
            // callers need no checked handling.
            throw new IllegalStateException(e);
        }
    }

    public Socket getSocket() {
        return socket;
    }
}
