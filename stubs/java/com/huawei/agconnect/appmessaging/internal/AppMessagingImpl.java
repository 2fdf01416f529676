/*
 * Stand-in for com.huawei.agconnect.appmessaging.internal.AppMessagingImpl of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): whether messages may be shown, and the display that shows them; show(message) hands a
 * message and the callback to that display.
 */
package com.huawei.agconnect.appmessaging.internal;

import com.huawei.agconnect.appmessaging.AGConnectAppMessaging;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingCallback;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingDisplay;
import com.huawei.agconnect.appmessaging.model.AppMessage;

public class AppMessagingImpl extends AGConnectAppMessaging {
    /**
     * Always true in this stub, which has no setter; in the library, setDisplayEnable(false) turns
     * message display off.
     */
    private final boolean displayEnable = true;
    private volatile AGConnectAppMessagingDisplay messageDisplay;

    public boolean isDisplayEnable() {
        return displayEnable;
    }

    /** The display registered by the resumed activity; null while none is. */
    public void setMessageDisplay(AGConnectAppMessagingDisplay display) {
        messageDisplay = display;
    }

    /** Passes the message to the registered display; false when none is registered or display is off. */
    public boolean show(AppMessage message, AGConnectAppMessagingCallback callback) {
        AGConnectAppMessagingDisplay display = messageDisplay;
        if (!displayEnable || display == null) {
            return false;
        }
        display.displayMessage(message, callback);
        return true;
    }
}
