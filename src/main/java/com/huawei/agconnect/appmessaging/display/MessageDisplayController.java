/*
 * Shows in-app messages over the current foreground activity. On resume it registers a display
 * handler with the messaging service. When a message arrives, the handler stores it and posts
 * inflation to the activity's content view, which builds a card, banner or picture view, wires the
 * dismiss and click handlers, then loads the image. Only after the image loads is the view added
 * to the window and the timers started. The message, callback and displayed flag are shared across
 * these callbacks, and reset clears them after an error or any dismiss whose type is not UNKNOWN.
 */
package com.huawei.agconnect.appmessaging.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.agconnect.appmessaging.AGConnectAppMessaging;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingCallback;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingDisplay;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.display.layout.OnBackButtonClickListener;
import com.huawei.agconnect.appmessaging.internal.ScreenInfo;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.MessageType;
import com.huawei.agconnect.common.api.Logger;
import com.squareup.picasso.Callback;

import java.util.List;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.annotation.SharedInstance;

/**
 * One instance is shared through getInstance; every field below holds state for the single message
 * being handled.
 */
@SharedInstance
public class MessageDisplayController {
    private static final String TAG = "AGConnectAppMessagingDisplayImpl";

    /**
     * Callback supplied with the current message; each notification path checks it for null before
     * use.
     */
    private AGConnectAppMessagingCallback callback;

    /**
     * Records that onMessageDisplay has fired for the current message, so the click and dismiss
     * paths only report display if the timer has not already done so.
     */
    private boolean displayed = false;

    /**
     * A non-null message makes displayMessage drop new messages until reset clears it.
     */
    private AppMessage message;

    private com.huawei.agconnect.appmessaging.internal.AppMessagingImpl appMessaging =
            (com.huawei.agconnect.appmessaging.internal.AppMessagingImpl) AGConnectAppMessaging.getInstance();

    /**
     * Class name and hash of the activity the display handler is bound to; set to null and -1 when
     * that activity pauses.
     */
    private String activityName;

    private int activityHash;

    /**
     * Started once the message window is shown; its timeout reports display to the callback.
     */
    private MessageTimer showTimer = new MessageTimer();

    /**
     * Used only for banners, to dismiss them automatically with type AUTO.
     */
    private MessageTimer dismissTimer = new MessageTimer();

    /**
     * Returns true if the given activity is not the one the message display is bound to.
     */
    private boolean isActivityChanged(Activity activity) {
        // Both values must match, so a new instance of the same activity class still counts as
        // changed.
        if (activityName == null || !activityName.equals(activity.getLocalClassName())
                || activity.hashCode() != activityHash) {
            return true;
        }
        return false;
    }

    public static MessageDisplayController getInstance() {
        return AGConnectInstance.getInstance().getService(MessageDisplayController.class);
    }

    /**
     * A handler is registered only when the resumed activity's class name differs from the bound
     * one. The handler captures this activity, so later messages inflate into it.
     */
    private void showMessage(final Activity activity) {
        if (!appMessaging.isDisplayEnable()) {
            Logger.i(TAG, "displayEnable is false");
            return;
        }
        String activityName = activity.getLocalClassName();
        if (this.activityName == null || !this.activityName.equals(activityName)) {
            appMessaging.setMessageDisplay(new AGConnectAppMessagingDisplay() {
                @Override
                public void displayMessage(AppMessage message, AGConnectAppMessagingCallback callback) {
                    // A second message arriving while one is pending is dropped, not queued.
                    if (MessageDisplayController.this.message != null) {
                        Logger.i(TAG, "message is being shown");
                        return;
                    }
                    MessageDisplayController.this.message = message;
                    MessageDisplayController.this.displayed = false;
                    MessageDisplayController.this.callback = callback;

                    scheduleInflate(activity);
                }
            });
            this.activityName = activity.getLocalClassName();
            this.activityHash = activity.hashCode();
        }

        // A message kept through a pause is inflated again into the resumed activity, because an
        // UNKNOWN dismiss does not reset state.
        if (message != null) {
            scheduleInflate(activity);
        }
    }

    /**
     * Acts only for the bound activity's class. The UNKNOWN type removes the window without
     * callbacks and leaves the message pending, and unregistering the handler makes the next
     * resume register a fresh one.
     */
    private void clearForActivity(Activity activity) {
        if (this.activityName != null && this.activityName.equals(activity.getLocalClassName())) {
            dismiss(activity,
                    AGConnectAppMessagingCallback.DismissType.UNKNOWN_DISMISS_TYPE);

            appMessaging.setMessageDisplay(null);
            this.activityName = null;
            this.activityHash = -1;
        }
    }

    /**
     * Any type other than CARD, BANNER or PICTURE leaves the result null; inflateMessage rejects
     * UN_SUPPORT before calling this.
     */
    private BaseMessageView createMessageView(MessageType messageType, DisplayConfig displayConfig,
                                              LayoutInflater inflater) {
        BaseMessageView baseMessageView = null;
        switch (messageType) {
            case CARD:
                baseMessageView = new CardView(message, displayConfig, inflater);
                break;
            case BANNER:
                baseMessageView = new BannerView(message, displayConfig, inflater);
                break;
            case PICTURE:
                baseMessageView = new PictureView(message, displayConfig, inflater);
                break;
        }
        return baseMessageView;
    }

    /**
     * Cancels image loads tagged with the activity class and both timers before removing the
     * window. Callbacks fire only when MessageWindow.dismiss returns true, so repeated dismisses
     * report once.
     */
    private void dismiss(final Activity activity, AGConnectAppMessagingCallback.DismissType dismissType) {
        MessageImageLoader.cancelLoad(activity.getClass());
        cancelTimers();
        if (MessageWindow.getInstance().dismiss(activity)) {
            notifyDismiss(dismissType);
        }
    }

    /**
     * Every action view dismisses with CLICK. Before that, when a callback is present and the
     * action type is CLICK, it reports display if not yet reported, reports the click, then opens
     * the action URL.
     */
    private void bindClickListeners(final Activity activity, final BaseMessageView baseMessageView) {
        List<MessageAction> actions = baseMessageView.getActions();
        for (final MessageAction action : actions) {
            action.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        if (action.getType() == MessageAction.ActionType.CLICK) {
                            if (!displayed) {
                                callback.onMessageDisplay(baseMessageView.getMessage());
                                displayed = true;
                            }
                            callback.onMessageClick(baseMessageView.getMessage());
                            openUrl(activity, action.getUrl());
                        }
                    }
                    dismiss(activity, AGConnectAppMessagingCallback.DismissType.CLICK);
                }
            });
        }
    }

    private void openUrl(Activity activity, String url) {
        // An empty url, or no activity able to handle the VIEW intent, skips startActivity
        // entirely.
        if (!TextUtils.isEmpty(url)) {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (browse.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(browse);
            }
        }
    }

    private void notifyDismiss(AGConnectAppMessagingCallback.DismissType dismissType) {
        // UNKNOWN dismisses neither notify nor reset, which keeps the message for the next resume.
        // Other types report display first if that has not happened, then the dismiss type, then
        // clear the state.
        if (dismissType != AGConnectAppMessagingCallback.DismissType.UNKNOWN_DISMISS_TYPE) {
            if (callback != null && message != null) {
                if (!displayed) {
                    callback.onMessageDisplay(message);
                }
                callback.onMessageDismiss(message, dismissType);
            }
            reset();
        }
    }

    private void onImageDownloaded(final BaseMessageView baseMessageView,
                                   final Activity activity) {
        Logger.d(TAG, "download image success, start to add message window");
        // The image may finish after the activity was paused or replaced; in that case the view is
        // not shown.
        if (isActivityChanged(activity)) {
            Logger.d(TAG, "activity changed, stop show message");
            return;
        }
        if (message != null && MessageWindow.getInstance().show(baseMessageView, activity)) {
            // send ON_DISPLAY callback
            showTimer.start(new MessageTimer.TimeoutListener() {
                @Override
                public void onTimeout() {
                    if (callback != null) {
                        callback.onMessageDisplay(message);
                        displayed = true;
                    }
                }
            }, 5 * 1000, 1000);

            // banner message auto dismiss
            if (message.getMessageType() == MessageType.BANNER) {
                dismissTimer.start(new MessageTimer.TimeoutListener() {
                    @Override
                    public void onTimeout() {
                        dismiss(activity, AGConnectAppMessagingCallback.DismissType.AUTO);
                    }
                }, 15 * 1000, 1000);
            }
        }
    }

    /**
     * Reports the error for the pending message, then clears state and cancels both timers.
     */
    private void handleError() {
        if (message != null && callback != null) {
            callback.onMessageError(message);
        }
        reset();
        cancelTimers();
    }

    private void reset() {
        this.callback = null;
        this.message = null;
        this.displayed = false;
    }

    private void scheduleInflate(final Activity activity) {
        if (!appMessaging.isDisplayEnable()) {
            Logger.i(TAG, "displayEnable is false");
            return;
        }
        // View.post queues the Runnable on the UI thread, so inflation always runs there after the
        // current work.
        activity.findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "start to inflater layout");
                inflateMessage(activity);
            }
        });
    }

    /**
     * Entry point for activity resume: binds the display handler and inflates any pending message.
     */
    public void onActivityResumed(Activity activity) {
        showMessage(activity);
    }

    /**
     * Entry point for activity pause: cancels loads and timers for every activity, and unbinds
     * only when the class matches the bound one.
     */
    public void onActivityPaused(Activity activity) {
        MessageImageLoader.cancelLoad(activity.getClass());
        cancelTimers();
        clearForActivity(activity);
    }

    private void cancelTimers() {
        showTimer.cancel();
        dismissTimer.cancel();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void inflateMessage(final Activity activity) {
        // A dismiss or error may have cleared state between posting and running.
        if (message == null || callback == null) {
            Logger.d(TAG, "message has been clean" + activity.getLocalClassName());
            return;
        }
        if (isActivityChanged(activity)) {
            Logger.d(TAG, "activity changed, stop inflater message");
            return;
        }

        MessageType messageType = message.getMessageType();
        if (messageType == MessageType.UN_SUPPORT) {
            Logger.e(TAG, "un_support message type");
            handleError();
            return;
        }

        // The layout config is built from both activity and application screen metrics.
        DisplayConfig displayConfig = LayoutFactory.create(activity, messageType,
                ScreenInfo.fromActivity(activity),
                ScreenInfo.fromApplication(activity.getApplication()));
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            Logger.e(TAG, "get LAYOUT_INFLATER_SERVICE error");
            // Returns without reset, leaving the message pending.
            return;
        }
        final BaseMessageView baseMessageView = createMessageView(messageType, displayConfig, inflater);
        HAMFrameLayout layout = (HAMFrameLayout) baseMessageView.getRootView();
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE is consumed and dismisses with CLICK_OUTSIDE; other touches
                // return false and pass through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss(activity, AGConnectAppMessagingCallback.DismissType.CLICK_OUTSIDE);
                    return true;
                }
                return false;
            }
        });
        layout.setOnBackButtonClickListener(new OnBackButtonClickListener() {
            @Override
            public void onBackButtonClick() {
                dismiss(activity, AGConnectAppMessagingCallback.DismissType.BACK_BUTTON);
            }
        });
        bindClickListeners(activity, baseMessageView);

        final String imageUrl = baseMessageView.getImageUrl();
        // Nothing is shown until loadImage calls back. The activity class is the tag, so a pause
        // or dismiss cancels this load.
        MessageImageLoader.loadImage(messageType, imageUrl,
                baseMessageView.getImageView(), activity.getClass(),
                new Callback() {
                    @Override
                    public void onSuccess() {
                        onImageDownloaded(baseMessageView, activity);
                    }

                    @Override
                    public void onError(Exception e) {
                        Logger.e(TAG, "download message image error, url is " + imageUrl);
                        handleError();
                    }
                });
    }
}
