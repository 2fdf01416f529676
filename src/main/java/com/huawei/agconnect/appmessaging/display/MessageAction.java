/*
 * Pairs a view with the url to open when it is tapped and a type saying whether the tap is handled
 * (CLICK) or ignored (IGNORE); entries built by BaseMessageView carry a null url when IGNORE.
 */
package com.huawei.agconnect.appmessaging.display;

import android.view.View;

public class MessageAction {
    private View view;
    private String url;
    private MessageAction.ActionType type;

    public MessageAction(View view, String url, MessageAction.ActionType type) {
        this.view = view;
        this.url = url;
        this.type = type;
    }

    public View getView() {
        return view;
    }

    public String getUrl() {
        return url;
    }

    public MessageAction.ActionType getType() {
        return type;
    }

    public enum ActionType {
        CLICK, IGNORE;
    }
}
