/*
 * Stand-in for com.huawei.agconnect.appmessaging.AGConnectAppMessagingCallback of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): what the display reports about a message.
 */
package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.model.AppMessage;

public interface AGConnectAppMessagingCallback {
    enum DismissType {
        /** Removed without the user: the message is kept to be shown again. */
        UNKNOWN_DISMISS_TYPE,
        CLICK,
        CLICK_OUTSIDE,
        BACK_BUTTON,
        AUTO
    }

    void onMessageDisplay(AppMessage message);

    void onMessageClick(AppMessage message);

    void onMessageDismiss(AppMessage message, DismissType dismissType);

    void onMessageError(AppMessage message);
}
