/*
 * Stand-in for com.huawei.agconnect.appmessaging.model.PictureMessage of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): a message that is one picture, opening its action URL when tapped.
 */
package com.huawei.agconnect.appmessaging.model;

public class PictureMessage extends AppMessage {
    private final Picture picture;

    public PictureMessage(Picture picture) {
        super(MessageType.PICTURE);
        this.picture = picture;
    }

    public Picture getPicture() {
        return picture;
    }

    public static class Picture {
        private final String pictureUrl;
        private final String actionUrl;

        public Picture(String pictureUrl, String actionUrl) {
            this.pictureUrl = pictureUrl;
            this.actionUrl = actionUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }
}
