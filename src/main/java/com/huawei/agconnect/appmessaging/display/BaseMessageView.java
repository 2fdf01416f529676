/*
 * Holds what every message view shares: the message, its display config and the inflater, plus
 * helpers for colors, the rounded background and click actions. The constructor stores its three
 * arguments and then calls the abstract buildView, so a subclass must build its views there and
 * must not rely on its own field initializers or constructor body having run first. The abstract
 * getters hand the built root, image view, image url and action list to the display code.
 */
package com.huawei.agconnect.appmessaging.display;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.agconnect.appmessaging.internal.DisplayUtils;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.common.api.Logger;

import java.util.List;

public abstract class BaseMessageView {
    protected AppMessage message;
    protected DisplayConfig config;
    protected LayoutInflater inflater;

    public BaseMessageView(AppMessage message, DisplayConfig config, LayoutInflater inflater) {
        this.message = message;
        this.config = config;
        this.inflater = inflater;
        buildView();
    }

    /**
     * Checks that the library's generated R id and layout classes can be loaded; when they can't,
     * callers fall back to looking up resources by name.
     */
    boolean hasResourceClasses() {
        try {
            Class.forName("com.huawei.agconnect.appmessaging.R$id");
            Class.forName("com.huawei.agconnect.appmessaging.R$layout");
            return true;
        } catch (ClassNotFoundException ex) {
            Logger.w("InflaterWrapper", "can not find com.huawei.agconnect.appmessaging.R.class");
            return false;
        }
    }

    public abstract void buildView();

    public abstract ViewGroup getRootView();

    public abstract ImageView getImageView();

    public abstract String getImageUrl();

    public abstract List<MessageAction> getActions();

    public AppMessage getMessage() {
        return message;
    }

    public DisplayConfig getConfig() {
        return config;
    }

    /**
     * Prepends an alpha channel computed from the given opacity to an RGB color.
     *
     * @param opacity opacity in percent, values outside 0..100 count as 100
     * @param rgbColorStr color string in #RRGGBB format
     * @return color string in #AARRGGBB format
     */
    String applyOpacity(int opacity, String rgbColorStr) {
        if (rgbColorStr == null || !rgbColorStr.startsWith("#") || rgbColorStr.length() != 7) {
            throw new IllegalArgumentException("invalid color: " + rgbColorStr);
        }

        if (opacity < 0 || opacity > 100) {
            opacity = 100;
        }

        // Scales percent to 0..256, caps at 255 and pads to two hex digits: 50 gives 128, so "80";
        // 100 gives 256, capped to "ff"; 3 gives 7.68, truncated to 7 and padded to "07".
        int alpha = (int) (opacity / 100f * 256);
        alpha = alpha > 0xff ? 0xff : alpha;
        String hexA = Integer.toHexString(alpha);
        if (hexA.length() == 1) {
            hexA = "0" + hexA;
        }
        return "#" + hexA + rgbColorStr.substring(1);
    }

    void applyRoundedBackground(View view, String rgbColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DisplayUtils.dpToPx(10.0F));
        gd.setColor(Color.parseColor(rgbColor));
        view.setBackground(gd);
    }

    void addAction(View view, String url, List<MessageAction> actionList) {
        // An empty or null url still adds an entry, typed IGNORE, so each view passed in yields
        // exactly one action.
        if (TextUtils.isEmpty(url)) {
            actionList.add(new MessageAction(view, null, MessageAction.ActionType.IGNORE));
        } else {
            actionList.add(new MessageAction(view, url, MessageAction.ActionType.CLICK));
        }
    }
}
