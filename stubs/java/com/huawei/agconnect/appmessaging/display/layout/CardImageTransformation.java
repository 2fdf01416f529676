/*
 * Stand-in for com.huawei.agconnect.appmessaging.display.layout.CardImageTransformation of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; the rest of its display package is in the tree): scales a card's picture to the width of its image view (or of the screen while the view
 * has none yet), keeping its aspect ratio.
 */
package com.huawei.agconnect.appmessaging.display.layout;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

public class CardImageTransformation implements Transformation {
    private final ImageView imageView;

    public CardImageTransformation(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = imageView.getWidth() > 0 ? imageView.getWidth()
                : Resources.getSystem().getDisplayMetrics().widthPixels;
        if (source.getWidth() == 0 || source.getWidth() == width) {
            return source;
        }
        int height = Math.max(1, Math.round(source.getHeight() * (float) width / source.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    @Override
    public String key() {
        return "CardImageTransformation(width=" + imageView.getWidth() + ")";
    }
}
