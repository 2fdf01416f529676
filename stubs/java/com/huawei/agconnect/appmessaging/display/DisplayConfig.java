/*
 * Stand-in for com.huawei.agconnect.appmessaging.display.DisplayConfig of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; the rest of its display package is in the tree): the size, gravity and window settings of one message window, as LayoutFactory computes
 * them.
 */
package com.huawei.agconnect.appmessaging.display;

import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.agconnect.appmessaging.internal.DisplayUtils;

public class DisplayConfig {
    private final int width;
    private final int height;
    private final int gravity;

    /** The sizes given already reflect tiny (LayoutFactory's smaller share for large screens). */
    public DisplayConfig(int width, int height, int gravity, boolean tiny) {
        this.width = width;
        this.height = height;
        this.gravity = gravity;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getGravity() {
        return gravity;
    }

    /** An application window, attached to the activity's own window. */
    public int getType() {
        return WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
    }

    /**
     * The window lets touches outside it through, and is told of them (ACTION_OUTSIDE); a centred
     * message dims what is behind it.
     */
    public int getFlags() {
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (gravity == Gravity.CENTER) {
            flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        return flags;
    }

    public boolean isLandscape() {
        return DisplayUtils.isLandscape();
    }
}
