/*
 * Stand-in for com.huawei.agconnect.appmessaging.display.layout.ScaledImageTransformation of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; the rest of its display package is in the tree): scales a picture down to fit the screen (a banner's to a small square icon), keeping its
 * aspect ratio.
 */
package com.huawei.agconnect.appmessaging.display.layout;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.squareup.picasso.Transformation;

public class ScaledImageTransformation implements Transformation {
    private final boolean banner;

    public ScaledImageTransformation(boolean banner) {
        this.banner = banner;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int max = banner ? (int) (48 * dm.density) : Math.min(dm.widthPixels, dm.heightPixels);
        int largest = Math.max(source.getWidth(), source.getHeight());
        if (largest <= max || largest == 0) {
            return source;
        }
        float scale = (float) max / largest;
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    @Override
    public String key() {
        return "ScaledImageTransformation(banner=" + banner + ")";
    }
}
