/*
 * Stand-in for com.huawei.agconnect.config.AGConnectServicesConfig of Huawei AppGallery Connect
 * core (com.huawei.agconnect:agconnect-core 1.4.x, served only from Huawei's repository): reads
 * the app's agconnect-services.json from its assets, values addressed by a "/"-separated path
 * such as "client/app_id".
 */
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AGConnectServicesConfig {
    private static final String FILE_NAME = "agconnect-services.json";

    private final JSONObject config;

    private AGConnectServicesConfig(JSONObject config) {
        this.config = config;
    }

    /** The configuration of the context's app; empty when its assets hold no readable file. */
    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject json = new JSONObject();
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            json = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException ignored) {
            // no configuration: every value reads as null
        }
        return new AGConnectServicesConfig(json);
    }

    /** The string at the path, or null when any part of it is absent. */
    public String getString(String path) {
        String[] parts = path.split("/");
        JSONObject node = config;
        for (int i = 0; i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
            if (node == null) {
                return null;
            }
        }
        return node.has(parts[parts.length - 1]) ? node.optString(parts[parts.length - 1]) : null;
    }
}
