/*
 * Stand-in for com.huawei.agconnect.appmessaging.internal.ScreenInfo of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): the two facts LayoutFactory sizes a message by.
 */
package com.huawei.agconnect.appmessaging.internal;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

public final class ScreenInfo {
    private ScreenInfo() {
    }

    /** True when the activity is in portrait (or square) orientation. */
    public static boolean fromActivity(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True when the screen is large (a tablet), where a message takes the smaller, "tiny", share
     * of the width.
     */
    public static boolean fromApplication(Application application) {
        int size = application.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
