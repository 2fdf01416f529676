/*
 * Stand-in for com.huawei.hms.push.RemoteMessage of Huawei HMS Push (com.huawei.hms:push 5.x,
 * served only from Huawei's repository): one data message, its payload a JSON string.
 */
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    /** The message's data payload as sent, a JSON object in text form. */
    public String getData() {
        return data;
    }
}
