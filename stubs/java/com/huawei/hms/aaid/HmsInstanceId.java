/*
 * Stand-in for com.huawei.hms.aaid.HmsInstanceId of Huawei HMS Push (com.huawei.hms:push 5.x,
 * served only from Huawei's repository): hands out a push token made on this device, kept in the
 * app's shared preferences per app id and scope, so every call for them returns the same token.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class HmsInstanceId {
    private static final String PREFERENCES = "hms_instance_id";

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * The token of this app install for the app id and scope (e.g. "HCM").
     *
     * @throws IllegalArgumentException when the app id is empty (no agconnect-services.json)
     */
    public String getToken(String appId, String scope) {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("no app id: agconnect-services.json lacks client/app_id");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String key = appId + "/" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            // Made locally from a random UUID, unlike HMS Push, where getToken asks HMS Core for
            // the token, blocks, and throws ApiException on failure.
            token = UUID.randomUUID().toString().replace("-", "") + ":" + appId;
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }
}
