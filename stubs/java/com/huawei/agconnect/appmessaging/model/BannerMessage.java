/*
 * Stand-in for com.huawei.agconnect.appmessaging.model.BannerMessage of
 * Huawei AppGallery Connect App Messaging (com.huawei.agconnect:agconnect-appmessaging 1.4.x, served only from Huawei's repository; its display package is in the tree): a banner with a picture, a title and a body, each colour "#RRGGBB" with an opacity in
 * percent, opening its action URL when tapped.
 */
package com.huawei.agconnect.appmessaging.model;

public class BannerMessage extends AppMessage {
    private final Banner banner;

    public BannerMessage(Banner banner) {
        super(MessageType.BANNER);
        this.banner = banner;
    }

    public Banner getBanner() {
        return banner;
    }

    public static class Banner {
        private final String pictureUrl;
        private final String title;
        private final String titleColor;
        private final int titleColorOpenness;
        private final String body;
        private final String bodyColor;
        private final int bodyColorOpenness;
        private final String backgroundColor;
        private final int backgroundColorOpenness;
        private final String actionUrl;

        public Banner(String pictureUrl, String title, String titleColor, int titleColorOpenness,
                      String body, String bodyColor, int bodyColorOpenness,
                      String backgroundColor, int backgroundColorOpenness, String actionUrl) {
            this.pictureUrl = pictureUrl;
            this.title = title;
            this.titleColor = titleColor;
            this.titleColorOpenness = titleColorOpenness;
            this.body = body;
            this.bodyColor = bodyColor;
            this.bodyColorOpenness = bodyColorOpenness;
            this.backgroundColor = backgroundColor;
            this.backgroundColorOpenness = backgroundColorOpenness;
            this.actionUrl = actionUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public int getTitleColorOpenness() {
            return titleColorOpenness;
        }

        public String getBody() {
            return body;
        }

        public String getBodyColor() {
            return bodyColor;
        }

        public int getBodyColorOpenness() {
            return bodyColorOpenness;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public int getBackgroundColorOpenness() {
            return backgroundColorOpenness;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }
}
