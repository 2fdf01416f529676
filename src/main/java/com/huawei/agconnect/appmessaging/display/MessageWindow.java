/*
 * Keeps one process-wide slot for in-app messages: show adds a message view's root layout to the
 * activity's WindowManager with parameters built from its DisplayConfig, and dismiss removes it.
 * Only one message can be on screen, since show is refused while the current root view is still
 * shown. show and dismiss each fetch the window manager from the activity they receive.
 */
package com.huawei.agconnect.appmessaging.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.internal.DisplayUtils;
import com.huawei.agconnect.common.api.Logger;

public class MessageWindow {
    private static final String logTag = "c";

    private BaseMessageView currentView;

    private static MessageWindow instance = new MessageWindow();

    private MessageWindow() {
    }

    public static MessageWindow getInstance() {
        return instance;
    }

    private WindowManager getWindowManager(Activity activity) {
        return (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
    }

    private boolean isShowing() {
        // A stored view whose root is no longer shown does not block a new message.
        return currentView != null && currentView.getRootView().isShown();
    }

    private WindowManager.LayoutParams buildLayoutParams(BaseMessageView messageView) {
        DisplayConfig config = messageView.getConfig();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(config.getWidth(),
                config.getHeight(), config.getType(), config.getFlags(), PixelFormat.TRANSLUCENT);
        // The y offset counts from the edge named by the gravity: top banners sit 128 pixels down
        // in portrait and 64 in landscape, bottom ones 64 up, and centered ones are not shifted.
        if (config.getGravity() == Gravity.TOP) {
            if (DisplayUtils.isLandscape()) {
                lp.y = 64;
            } else {
                lp.y = 128;
            }
        }

        if(config.getGravity() == Gravity.BOTTOM){
            lp.y=64;
        }
        lp.dimAmount = 0.3f;
        lp.gravity = config.getGravity();
        lp.windowAnimations = 0;
        return lp;
    }

    @SuppressLint("ClickableViewAccessibility")
    boolean show(BaseMessageView messageView, Activity activity) {
        if (isShowing()) {
            Logger.i(logTag, "some messaging has been showing");
            return false;
        }

        currentView = messageView;
        final WindowManager manager = getWindowManager(activity);
        final HAMFrameLayout rootView = (HAMFrameLayout) currentView.getRootView();
        final WindowManager.LayoutParams lp = buildLayoutParams(currentView);

        if (activity.isFinishing()) {
            Logger.i(logTag, "the current activity is finishing, ignore show msg");
            return false;
        }

        if (manager != null) {
            try {
                // Adding a window can throw, for example WindowManager.BadTokenException when the
                // activity's window token is no longer valid; the failure is logged and reported
                // as false.
                manager.addView(rootView, lp);
            } catch (Exception ex) {
                Logger.e(logTag, "BadTokenException when add view" + ex.getMessage());
                return false;
            }
        }
        return true;
    }

    boolean dismiss(Activity activity) {
        // The slot is cleared even when nothing is removed, so a later show is not blocked.
        if (!isShowing() || getWindowManager(activity) == null) {
            currentView = null;
            return false;
        }

        getWindowManager(activity).removeViewImmediate(currentView.getRootView());
        currentView = null;
        return true;
    }
}
