/*
 * Stand-in for com.huawei.agconnect.appmessaging.internal.MessageConfig of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): where pictures and cards appear (bottom unless set to center).
 */
package com.huawei.agconnect.appmessaging.internal;

import com.huawei.agconnect.appmessaging.Location;

public class MessageConfig {
    private static final MessageConfig INSTANCE = new MessageConfig();

    private final Location location = Location.BOTTOM;

    public static MessageConfig getInstance() {
        return INSTANCE;
    }

    public Location getLocation() {
        return location;
    }
}
