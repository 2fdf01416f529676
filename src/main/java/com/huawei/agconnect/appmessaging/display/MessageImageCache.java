/*
 * Keeps a disk cache of message images in an app files subdirectory, each file named by the
 * SHA-256 of its url. cacheUrls starts a download for each url not yet requested by this instance
 * and not already on disk. deleteImagesByIds finds stored messages by id, collects their image
 * urls and deletes the matching files. init must supply a context before caching or looking up
 * files.
 */
package com.huawei.agconnect.appmessaging.display;

import android.content.Context;

import com.huawei.agconnect.appmessaging.internal.ImageUrlCollector;
import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;
import com.huawei.agconnect.appmessaging.internal.storage.MessageStorage;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.common.api.SHAWrapper;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageImageCache {
    private static final String TAG = "a$k";

    private static MessageImageCache INSTANCE = new MessageImageCache();

    /**
     * Urls already passed to cacheImage. Entries are never removed here, so each url is requested
     * at most once per instance.
     */
    private Set<String> downloadingUrls = new HashSet<String>();

    private Context context;

    private MessageImageCache() {
    }

    public static MessageImageCache getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void deleteImagesByIds(List<Long> messageIds) {
        // Returns early when there is no stored response or its message list is empty.
        if (MessageStorage.getInstance().getResponse() == null
                || MessageStorage.getInstance().getResponse().getMessages()==null
                || MessageStorage.getInstance().getResponse().getMessages().size()<=0) {
            return;
        }
        List<AppMessagingResponse.Message> messages = MessageStorage.getInstance().getResponse().getMessages();
        // Using a set means a url shared by several matched messages is deleted once.
        Set<String> urls = new HashSet<String>();
        for (long id : messageIds) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getId() == id) {
                    urls.addAll(ImageUrlCollector.collect(messages.get(i)));
                }
            }
        }
        if (urls.size() > 0) {
            deleteImages(urls);
        }
    }

    public void cacheUrls(Set<String> urls) {
        if (context == null) {
            Logger.e(TAG, "you must call init method at first");
            return;
        }
        for (String url : urls) {
            if (!downloadingUrls.contains(url)) {
                downloadingUrls.add(url);
                cacheImage(url);
            }
        }
    }

    /**
     * A file already on disk skips the download. The downloader receives the same hash used by
     * getCacheFile, so its output lands where lookups look.
     */
    private void cacheImage(final String url) {
        File file = getCacheFile(url);
        if (file != null) {
            if (file.exists()) {
                return;
            }
            File imageDir = getImageDir(context);
            String fileName = SHAWrapper.sha256Encrypt(url);
            MessageImageDownloader.downloadImage(url, fileName, imageDir);
        }
    }

    private void deleteImages(Set<String> urls) {
        for (String url : urls) {
            File file = getCacheFile(url);
            if (file != null && file.exists()) {
                if (!file.delete()) {
                    Logger.e(TAG, "delete image error");
                }
            }
        }
    }

    /**
     * Creates the directory on first use and returns null when mkdir fails.
     */
    public File getImageDir(Context context) {
        File dir = new File(context.getFilesDir(), "AGConnectAppMessaging");
        if (dir.exists() && dir.isDirectory()) {
            return dir;
        }
        if (!dir.mkdir()) {
            Logger.e(TAG, "create dir failed");
            return null;
        }
        return dir;
    }

    /**
     * Cached images are stored under the SHA-256 hash of their url.
     */
    public File getCacheFile(String url) {
        // With a null directory, the File constructor resolves the hashed name on its own.
        File imageDir = getImageDir(context);
        String fileName = SHAWrapper.sha256Encrypt(url);
        return new File(imageDir, fileName);
    }
}
