/*
 * Stand-in for com.huawei.agconnect.common.api.Logger of Huawei AppGallery Connect core
 * (com.huawei.agconnect:agconnect-core 1.4.x, served only from Huawei's repository): writes to
 * android.util.Log.
 */
package com.huawei.agconnect.common.api;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
