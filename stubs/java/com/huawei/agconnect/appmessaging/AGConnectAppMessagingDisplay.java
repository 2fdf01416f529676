/*
 * Stand-in for com.huawei.agconnect.appmessaging.AGConnectAppMessagingDisplay of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): the view side that shows a message and reports through the callback.
 */
package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.model.AppMessage;

public interface AGConnectAppMessagingDisplay {
    void displayMessage(AppMessage message, AGConnectAppMessagingCallback callback);
}
