/*
 * Turns a message type, orientation and a tiny flag into a DisplayConfig of width, height, gravity
 * and that flag, using the screen metrics of the given activity. Widths are fractions of the
 * screen width in pixels. Banners sit at the top, while pictures and cards sit in the center or at
 * the bottom depending on the location set in MessageConfig. Types other than banner, picture and
 * card yield null.
 */
package com.huawei.agconnect.appmessaging.display;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;

import com.huawei.agconnect.appmessaging.Location;
import com.huawei.agconnect.appmessaging.internal.DisplayUtils;
import com.huawei.agconnect.appmessaging.internal.MessageConfig;
import com.huawei.agconnect.appmessaging.model.MessageType;

public class LayoutFactory {
    public static DisplayConfig create(Activity activity, MessageType type,
                                       boolean isPortrait, boolean tiny) {
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(activity);
        switch (type) {
            case BANNER:
                return createBannerConfig(isPortrait, tiny, dm);
            case PICTURE:
                return createPictureConfig(isPortrait, tiny, dm);
            case CARD:
                return createCardConfig(isPortrait, tiny, dm);
            default:
                return null;
        }
    }

    private static DisplayConfig createBannerConfig(boolean isPortrait, boolean tiny, DisplayMetrics dm) {
        int width;
        int height;
        int gravity = Gravity.TOP;

        if (isPortrait) {
            // On a 1080-pixel-wide portrait screen a normal banner gets 712 pixels (0.66) and a
            // tiny one 648; height follows the content.
            width = (int) (dm.widthPixels * (tiny ? 0.6f : 0.66f));
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            width = (int) (dm.widthPixels * (tiny ? 0.68f : 0.91f));
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        return new DisplayConfig(width, height, gravity, tiny);
    }

    private static DisplayConfig createPictureConfig(boolean isPortrait, boolean tiny, DisplayMetrics dm) {
        int width;
        int height;
        // Forty density-independent pixels of height beyond the square image area; with width
        // 1080, density 3 and a tiny portrait picture, width is 453 and height 573.
        float padding40 = dm.density * 40f;

        if (isPortrait) {
            width = (int) (dm.widthPixels * (tiny ? 0.42f : 0.66f));
            height = (int) (dm.widthPixels * (tiny ? 0.42f : 0.66f) + padding40);
        } else {
            width = (int) (dm.widthPixels * (tiny ? 0.27f : 0.91f));
            height = (int) (dm.widthPixels * (tiny ? 0.27f : 0.91f) + padding40);
        }

        int gravity = MessageConfig.getInstance().getLocation() == Location.CENTER ? Gravity.CENTER : Gravity.BOTTOM;

        return new DisplayConfig(width, height, gravity, tiny);
    }

    private static DisplayConfig createCardConfig(boolean isPortrait, boolean tiny, DisplayMetrics dm) {
        int width;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Only tiny cards get a fixed height, a fraction of their width: 648 pixels wide gives 181
        // high in portrait; other cards wrap their content.
        if (isPortrait) {
            width = (int) (dm.widthPixels * (tiny ? 0.6f : 0.66f));
            if (tiny) {
                height = (int) (width * 0.28f);
            }
        } else {
            width = (int) (dm.widthPixels * (tiny ? 0.68f : 0.91f));
            if (tiny) {
                height = (int) (width * 0.33f);
            }
        }

        int gravity = MessageConfig.getInstance().getLocation() == Location.CENTER ? Gravity.CENTER : Gravity.BOTTOM;

        return new DisplayConfig(width, height, gravity, tiny);
    }
}
