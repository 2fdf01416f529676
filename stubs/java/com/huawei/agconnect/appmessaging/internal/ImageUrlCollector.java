/*
 * Stand-in for com.huawei.agconnect.appmessaging.internal.ImageUrlCollector of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): every image URL a stored message refers to.
 */
package com.huawei.agconnect.appmessaging.internal;

import android.text.TextUtils;

import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;

import java.util.HashSet;
import java.util.Set;

public final class ImageUrlCollector {
    private ImageUrlCollector() {
    }

    public static Set<String> collect(AppMessagingResponse.Message message) {
        Set<String> urls = new HashSet<>();
        for (String url : message.getImageUrls()) {
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return urls;
    }
}
