/*
 * Stand-in for com.huawei.hms.push.HmsMessageService of Huawei HMS Push (com.huawei.hms:push 5.x,
 * served only from Huawei's repository). The push service starts it with the action
 * com.huawei.push.action.MESSAGING_EVENT; this base turns such an intent into onNewToken (extra
 * "message_type" = "new_token", token in "device_token") or onMessageReceived (message_type
 * "received_message", payload in "message_body").
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";
    public static final String EXTRA_MESSAGE_TYPE = "message_type";
    public static final String EXTRA_DEVICE_TOKEN = "device_token";
    public static final String EXTRA_MESSAGE_BODY = "message_body";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
            if ("new_token".equals(type)) {
                onNewToken(intent.getStringExtra(EXTRA_DEVICE_TOKEN));
            } else if ("received_message".equals(type)) {
                onMessageReceived(new RemoteMessage(intent.getStringExtra(EXTRA_MESSAGE_BODY)));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A new push token was issued for this app. */
    public void onNewToken(String token) {
    }

    /** A data message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
