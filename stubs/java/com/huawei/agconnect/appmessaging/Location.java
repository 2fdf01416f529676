/*
 * Stand-in for com.huawei.agconnect.appmessaging.Location of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): where pictures and cards appear.
 */
package com.huawei.agconnect.appmessaging;

public enum Location {
    BOTTOM,
    CENTER
}
