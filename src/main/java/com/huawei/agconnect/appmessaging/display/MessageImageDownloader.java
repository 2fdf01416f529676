/*
 * Downloads one image asynchronously with OkHttp and stores it as a PNG, under the caller's file
 * name, in the given directory. Empty or unparseable urls are logged and dropped before any
 * request. On response, the bytes are decoded twice: first for bounds only to pick a sample size,
 * then in full. The bitmap is written to a timestamped temporary file and then renamed, so a
 * lookup by the final name does not find a half-written file.
 */
package com.huawei.agconnect.appmessaging.display;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.agconnect.common.api.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MessageImageDownloader {
    private static final String TAG = "a$l";

    public static void downloadImage(String url, final String fileName, final File dir) {
        // A new client is built for each call.
        OkHttpClient client = new OkHttpClient();
        if (TextUtils.isEmpty(url)) {
            Logger.e(TAG, "download image error, url is empty");
            return;
        }
        HttpUrl urlObject = HttpUrl.parse(url);
        if (urlObject == null) {
            Logger.e(TAG, "download image error, url is: " + url);
            return;
        }
        Request.Builder builder= new Request.Builder();
        builder.get();
        builder.url(urlObject);
        client.newCall(builder.build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.e(TAG, "download image error:" + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // With no body there is nothing to decode, and no file is written.
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            byte[] bytes = response.body().bytes();
                            // read the bounds first to pick a sample size for large images
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                            int width = options.outWidth;
                            // The longer side decides the sample size. For 2500×1800, 2500 / 1000
                            // gives 2 by integer division, and decoding halves each side to
                            // 1250×900. Sides of 1000 or less decode at full size.
                            int srcImageSize = Math.max(options.outHeight, width);
                            int targetImageSize = 1000;
                            if (srcImageSize > targetImageSize) {
                                options.inSampleSize = srcImageSize / targetImageSize;
                            } else {
                                options.inSampleSize = 1;
                            }
                            options.inJustDecodeBounds = false;
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                            // Bytes that do not decode as an image leave no file.
                            if (bitmap == null) {
                                return;
                            }
                            // write to a temporary file, then rename it to the final name
                            File tmp = new File(dir, System.currentTimeMillis() + fileName);
                            FileOutputStream fos = new FileOutputStream(tmp);
                            // PNG is lossless, so the quality argument of 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                            fos.flush();
                            fos.close();
                            File finalFile = new File(dir, fileName);
                            // A failed rename is only logged.
                            if (!tmp.renameTo(finalFile)) {
                                Logger.e(TAG, "download image fail");
                            }
                        } catch (IOException e) {
                            Logger.e(TAG, "download image fail: " + e);
                        }
                    }
                });
    }
}
