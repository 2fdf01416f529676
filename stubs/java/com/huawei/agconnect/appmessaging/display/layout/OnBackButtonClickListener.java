/*
 * Stand-in for com.huawei.agconnect.appmessaging.display.layout.OnBackButtonClickListener of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; the rest of its display package is in the tree).
 */
package com.huawei.agconnect.appmessaging.display.layout;

public interface OnBackButtonClickListener {
    void onBackButtonClick();
}
