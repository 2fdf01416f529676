/*
 * Receives push messages and token refreshes for the app. Each incoming data payload becomes a
 * JSONObject. Its optional count keys are posted to the shared LiveDataStore holders, and its
 * "key" value then picks one of three notification builders. Those builders share the
 * pendingIntent field: each sets it inside a try block and reads it afterwards, so a failed parse
 * leaves the previous tap intent in place. A refreshed token is sent straight to the main API
 * together with the stored user id.
 */
package com.telsadex.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.telsadex.R;
import com.telsadex.ApiClient;
import com.telsadex.model.dto.ApiResponse;
import com.telsadex.network.model.conversation.Conversation;
import com.telsadex.util.LiveDataStore;
import com.telsadex.util.PreferencesStore;
import com.telsadex.ui.activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends BaseMessagingService {
    /**
     * Tap intent for the notification being built. It is kept between calls and is null until a
     * builder first sets it successfully.
     */
    private PendingIntent pendingIntent;

    @Override
    public void onNewToken(String newToken) {
        // The token is only forwarded to the server here, and the server's answer is ignored.
        updateToken(newToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            // getData() is a string map, so every value read below arrives as a string.
            JSONObject jsonObject = new JSONObject(remoteMessage.getData());
            Log.i("MyFirebaseMsgService", "onMessageReceived: " + jsonObject);
            // getString throws when "key" is absent. Such payloads stop here, are only logged, and
            // post nothing. Payloads with key "message" never update the notifications count.
            if (!jsonObject.getString("key").equals("message") && jsonObject.has("notifyNumber")) {
                LiveDataStore.INSTANCE.getNotificationsCount().postValue(jsonObject.getString("notifyNumber"));
            }
            // Each count key is independent: a payload may carry several, and each one present is
            // posted as its raw string.
            if (jsonObject.has("ordersNumberKyan")) {
                LiveDataStore.INSTANCE.getOrdersCount().postValue(jsonObject.getString("ordersNumberKyan"));
            }
            if (jsonObject.has("messagesNumber")) {
                // Every key read in this block is required. A missing one, for example "time",
                // throws and skips the rest of the payload's steps: the remaining posts, the block
                // check and the notification.
                Conversation conversation = new Conversation();
                conversation.setMessage(jsonObject.getString("body"));
                conversation.setTime(jsonObject.getString("time"));
                conversation.setImage(jsonObject.getString("image"));
                conversation.setConversationId(jsonObject.getString("conversationId"));
                // getInt parses a numeric string, so "3" gives 3, while "three" throws like a
                // missing key.
                conversation.setMessageUnSeenNo(jsonObject.getInt("messageUnSeenNo"));
                // Conversation keeps no per-language names or sender; the keys are only required.
                jsonObject.getString("conversationName_ar");
                jsonObject.getString("conversationName_en");
                jsonObject.getString("senderId");
                conversation.setReciverId(jsonObject.getString("reciverId"));
                LiveDataStore.INSTANCE.getNewMessage().postValue(conversation);
            }
            if (jsonObject.has("orderAdvertiseNumber")) {
                LiveDataStore.INSTANCE.getAdvertiseOrdersCount().postValue(jsonObject.getString("orderAdvertiseNumber"));
            }
            // Both "block" and "delete" post the same "block" value; any other key leaves the
            // block status untouched.
            if (jsonObject.getString("key").equals("block") || jsonObject.getString("key").equals("delete")) {
                LiveDataStore.INSTANCE.getBlockStatus().postValue("block");
            }
            // Always true here, because the key was already read above and a missing key would
            // have thrown. "bing" and "message" get their own builders; every other key, including
            // "block", "delete" and "order", goes to the order builder.
            if (jsonObject.has("key")) {
                if (jsonObject.getString("key").equals("bing")) {
                    showBingNotification(jsonObject);
                } else if (jsonObject.getString("key").equals("message")) {
                    showMessageNotification(jsonObject);
                } else {
                    showOrderNotification(jsonObject);
                }
            }
        } catch (Exception e) {
            // Catches JSON errors and anything thrown by the stores or builders, so a bad payload
            // is logged instead of escaping the callback.
            Log.i("MyFirebaseMsgService", "onMessageReceived: " + e);
        }
        finishMessage();
    }

    private void finishMessage() {
    }

    /**
     * Builds a new PreferencesStore and re-inits the shared ApiClient on every call, then sends
     * the request asynchronously. Both callbacks are empty, so a failed upload is not retried, and
     * any exception during setup is swallowed.
     */
    private void updateToken(String token) {
        try {
            PreferencesStore helper = new PreferencesStore(getApplicationContext());
            ApiClient client = ApiClient.INSTANCE;
            client.init(getApplicationContext());
            client.getMainApi().updateToken(helper.getUserID(), token, "android").enqueue(new Callback<ApiResponse>() {
                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Only reached for key "message", so the extras branch below is taken in practice. On a
     * JSONException the notification is still posted. It carries whatever title and body were read
     * before the failure, so a missing body leaves the title set and the body empty. It also
     * reuses the pendingIntent from an earlier call, or null if none was set.
     */
    private void showMessageNotification(JSONObject jsonObject) {
        String body = "";
        String title = "";
        try {
            title = jsonObject.getString("title");
            body = jsonObject.getString("body");
            String key = jsonObject.getString("key");
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 65535 is the char sentinel for no match. The hash test is only a quick filter and
            // equals decides, so only the exact string "message" sets index 0.
            char keyIndex = 65535;
            if (key.hashCode() == 954925063 && key.equals("message")) {
                keyIndex = 0;
            }
            if (keyIndex == 0) {
                intent.putExtra("key", "message");
                intent.putExtra("reciverId", jsonObject.getString("reciverId"));
                intent.putExtra("senderId", jsonObject.getString("senderId"));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // FLAG_ONE_SHOT lets the tap intent fire once; FLAG_CANCEL_CURRENT keeps an earlier
            // pending tap (same request code and component) from handing back its own extras.
            this.pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("MyFirebaseMsgService", "sendNotification: " + e);
        }
        // Builder and channel share one id, so on API 26+ the channel's settings govern how this
        // alert behaves.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Channel human readable titler");
        builder.setSmallIcon(R.drawable.ic_stat_ic_notification);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        builder.setContentIntent(this.pendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // showOrderNotification uses the same channel id with a sound. On API 26+ a channel's
            // sound is fixed when the id is first created, so whichever runs first decides.
            NotificationChannel notificationChannel = new NotificationChannel("Channel human readable titler", "Channel human readable titler", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // All three builders notify with id 0, so each new alert replaces whichever one is
        // showing, whatever its kind.
        mNotificationManager.notify(0, builder.build());
    }

    /**
     * Called for every key other than "bing" and "message". On a JSONException the alert is still
     * posted with the partial title and body and the previous pendingIntent.
     */
    private void showOrderNotification(JSONObject jsonObject) {
        String body = "";
        String title = "";
        try {
            title = jsonObject.getString("title");
            body = jsonObject.getString("body");
            String key = jsonObject.getString("key");
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Maps the key to an index: "message" gives 0, "order" gives 1 and "orderAdvertise"
            // gives 2. Any other key, for example "block", keeps 65535, and the intent opens
            // MainActivity with no extras. Each hash test is confirmed by equals.
            char keyIndex = 65535;
            int hashCode = key.hashCode();
            if (hashCode != -64874375) {
                if (hashCode != 106006350) {
                    if (hashCode == 954925063 && key.equals("message")) {
                        keyIndex = 0;
                    }
                } else if (key.equals("order")) {
                    keyIndex = 1;
                }
            } else if (key.equals("orderAdvertise")) {
                keyIndex = 2;
            }
            if (keyIndex == 0) {
                intent.putExtra("key", "message");
                intent.putExtra("reciverId", jsonObject.getString("reciverId"));
                intent.putExtra("senderId", jsonObject.getString("senderId"));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (keyIndex == 1) {
                intent.putExtra("key", "order");
                intent.putExtra("orderId", jsonObject.getString("orderId"));
                intent.putExtra("orderShape", jsonObject.getString("orderShape"));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (keyIndex == 2) {
                intent.putExtra("key", "orderAdvertise");
                // The advertise id travels under the extra name "orderId", the same name the order
                // branch uses for its order id.
                intent.putExtra("orderId", jsonObject.getString("userAdvertiseId"));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            this.pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("MyFirebaseMsgService", "sendNotification: " + e);
        }
        // Points at the bundled raw sound resource by package name and resource id.
        Uri defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.notification_sound);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Channel human readable titler");
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_ic_notification);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setAutoCancel(true);
        // The builder's sound applies only below API 26; from 26 on, the channel's sound set below
        // is used.
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(this.pendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // These attributes reach only the channel, so they have no effect below API 26.
        AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Channel human readable titler", "Channel human readable titler", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(defaultSoundUri, attributes);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mNotificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Uses a channel id of its own, so its bing sound does not depend on which of the other two
     * builders created the shared channel first. A JSONException here is printed but not logged,
     * and the alert still posts with the partial text and the previous pendingIntent.
     */
    private void showBingNotification(JSONObject jsonObject) {
        String body = "";
        String title = "";
        try {
            title = jsonObject.getString("title");
            body = jsonObject.getString("body");
            Intent intent = new Intent(this, MainActivity.class);
            // Unlike the other builders, no extras are added here.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.bing);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Channel human readable title");
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_ic_notification);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(this.pendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Channel human readable title", "Channel human readable title", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(defaultSoundUri, attributes);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mNotificationManager.notify(0, notificationBuilder.build());
    }
}
