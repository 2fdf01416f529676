/*
 * Stand-in for com.huawei.agconnect.appmessaging.model.MessageType of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree).
 */
package com.huawei.agconnect.appmessaging.model;

public enum MessageType {
    CARD,
    BANNER,
    PICTURE,
    UN_SUPPORT
}
