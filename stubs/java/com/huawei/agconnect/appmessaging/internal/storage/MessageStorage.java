/*
 * Stand-in for com.huawei.agconnect.appmessaging.internal.storage.MessageStorage of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): keeps the last fetched response in memory.
 */
package com.huawei.agconnect.appmessaging.internal.storage;

import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;

public class MessageStorage {
    private static final MessageStorage INSTANCE = new MessageStorage();

    private volatile AppMessagingResponse response;

    public static MessageStorage getInstance() {
        return INSTANCE;
    }

    /** The last stored response, or null before one is stored. */
    public AppMessagingResponse getResponse() {
        return response;
    }

    public void setResponse(AppMessagingResponse response) {
        this.response = response;
    }
}
