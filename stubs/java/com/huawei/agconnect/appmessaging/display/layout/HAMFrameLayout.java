/*
 * Stand-in for com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; the rest of its display package is in the tree): the root of every message layout; reports the back key pressed while its window has focus.
 */
package com.huawei.agconnect.appmessaging.display.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class HAMFrameLayout extends FrameLayout {
    private OnBackButtonClickListener onBackButtonClickListener;

    public HAMFrameLayout(Context context) {
        super(context);
    }

    public HAMFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HAMFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackButtonClickListener(OnBackButtonClickListener listener) {
        this.onBackButtonClickListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onBackButtonClickListener != null) {
            onBackButtonClickListener.onBackButtonClick();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
