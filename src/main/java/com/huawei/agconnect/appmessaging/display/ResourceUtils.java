/*
 * Resolves layout and view ids by name through the stored context's resources, for builds where
 * the generated R classes are missing. init must run first with a non-null context; until then
 * every lookup returns -1, and a name Android can't find yields 0.
 */
package com.huawei.agconnect.appmessaging.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

public class ResourceUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static String packageName;

    public static int getLayoutId(String id) {
        return getResourceId(id, "layout");
    }

    private static int getResourceId(String id, String defType) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }

        return context.getResources().getIdentifier(id, defType, packageName);
    }

    public static void init(Context context) {
        if (context != null) {
            ResourceUtils.context = context;
            ResourceUtils.packageName = context.getPackageName();
        }
    }

    public static int getViewId(String id) {
        return getResourceId(id, "id");
    }

}
