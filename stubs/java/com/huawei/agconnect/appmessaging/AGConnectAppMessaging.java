/*
 * Stand-in for com.huawei.agconnect.appmessaging.AGConnectAppMessaging of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): the single App Messaging instance (an internal.AppMessagingImpl).
 */
package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.internal.AppMessagingImpl;

public abstract class AGConnectAppMessaging {
    private static final AGConnectAppMessaging INSTANCE = new AppMessagingImpl();

    public static AGConnectAppMessaging getInstance() {
        return INSTANCE;
    }
}
