/*
 * Stand-in for com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): the messages last fetched, each with its id and the image URLs it shows.
 */
package com.huawei.agconnect.appmessaging.internal.server;

import java.util.ArrayList;
import java.util.List;

public class AppMessagingResponse {
    private final List<Message> messages = new ArrayList<>();

    public List<Message> getMessages() {
        return messages;
    }

    public static class Message {
        private final long id;
        private final List<String> imageUrls;

        public Message(long id, List<String> imageUrls) {
            this.id = id;
            this.imageUrls = imageUrls;
        }

        public long getId() {
            return id;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }
    }
}
