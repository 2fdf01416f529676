/*
 * Stand-in for com.huawei.agconnect.appmessaging.model.AppMessage of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): one in-app message, of a type.
 */
package com.huawei.agconnect.appmessaging.model;

public class AppMessage {
    private final MessageType messageType;

    public AppMessage(MessageType messageType) {
        this.messageType = messageType;
    }

    public MessageType getMessageType() {
        return messageType;
    }
}
