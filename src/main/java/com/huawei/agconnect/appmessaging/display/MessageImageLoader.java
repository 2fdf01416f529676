/*
 * Puts a message image into its view with Picasso, using the cached file when it exists and the
 * url otherwise. An empty url counts as success for banners and as an error for other types. Card
 * images get a transformation bound to the view; other types get a scaled one flagged for banners.
 * Every request carries a tag so that cancelLoad can drop all requests for it.
 */
package com.huawei.agconnect.appmessaging.display;

import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.agconnect.appmessaging.model.MessageType;
import com.huawei.agconnect.common.api.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

import com.huawei.agconnect.AGConnectInstance;

public class MessageImageLoader {
    private static final String TAG = "ImageLoader";

    public static void loadImage(MessageType messageType, final String url, final ImageView imageView,
                                 final Object tag, final Callback callback) {
        final boolean isBanner = messageType == MessageType.BANNER;
        if (TextUtils.isEmpty(url)) {
            // Banners go on to show without an image. Other types fail here, before any request is
            // made.
            if (isBanner) {
                callback.onSuccess();
            } else {
                callback.onError(new Exception("image url is empty"));
            }
            return;
        }
        final Transformation transformation = messageType == MessageType.CARD ?
                new com.huawei.agconnect.appmessaging.display.layout.CardImageTransformation(imageView) :
                new com.huawei.agconnect.appmessaging.display.layout.ScaledImageTransformation(isBanner);
        File file = MessageImageCache.getInstance().getCacheFile(url);
        if (file != null && file.exists()) {
            // Loads from the cached file first, with the same tag and transformation as the
            // network path.
            RequestCreator rc = getPicasso().load(file);
            rc.tag(tag);
            rc.transform(transformation);
            // The caller's callback is wrapped so that a failure on the cached file retries from
            // the network. The network result then goes straight to the caller.
            rc.into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onError(Exception e) {
                    // cached file could not be loaded, fall back to the network
                    RequestCreator rc = getPicasso().load(url);
                    rc.tag(tag);
                    rc.transform(transformation);
                    rc.into(imageView, callback);
                }
            });
        } else {
            Logger.i(TAG, "image file not exist,download from network");
            // Without a cached file, the image is loaded from the url, and the result goes
            // directly to the caller's callback.
            RequestCreator rc = getPicasso().load(url);
            rc.tag(tag);
            rc.transform(transformation);
            rc.into(imageView, callback);
        }
    }

    public static void cancelLoad(Object object) {
        // A null tag is ignored.
        if (object != null) {
            getPicasso().cancelTag(object);
        }
    }

    /**
     * If Picasso.get() throws, a singleton is built from the AGConnectInstance context;
     * setSingletonInstance throws if a singleton already exists.
     */
    private static Picasso getPicasso() {
        Picasso picasso;
        try {
            picasso = Picasso.get();
        } catch (Exception e) {
            Logger.d(TAG, "init picasso with context");
            Picasso.setSingletonInstance(new Picasso.Builder(
                    AGConnectInstance.getInstance().getContext()).build());
            picasso = Picasso.get();
        }
        return picasso;
    }
}
