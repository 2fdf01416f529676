/*
 * Builds the view for a banner message: it inflates a frame layout holding an image, a title and a
 * body, then fills them from the message's banner model. Layout and view ids come from the
 * generated resource classes when they exist, otherwise they are looked up by name through
 * ResourceUtils. The base constructor calls buildView, so these fields are set during construction
 * and later read back by the getters and getActions.
 */
package com.huawei.agconnect.appmessaging.display;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.agconnect.appmessaging.R;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.BannerMessage;
import com.huawei.agconnect.common.api.Logger;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends BaseMessageView {
    /**
     * These three fields have no initializers on purpose: an initializer would run after the base
     * constructor's buildView call and overwrite what it stored.
     */
    private String imageUrl;
    private HAMFrameLayout rootLayout;
    private ImageView imageView;

    public BannerView(AppMessage message, DisplayConfig config, LayoutInflater inflater) {
        super(message, config, inflater);
    }

    @Override
    public void buildView() {
        TextView titleView;
        TextView bodyView;

        if (hasResourceClasses()) {
            rootLayout = (HAMFrameLayout) inflater.inflate(R.layout.agc_iam_banner, null);
            imageView = rootLayout.findViewById(R.id.agc_iam_banner_image);
            titleView = rootLayout.findViewById(R.id.agc_iam_banner_title);
            bodyView = rootLayout.findViewById(R.id.agc_iam_banner_body);
        } else {
            int layoutId = ResourceUtils.getLayoutId("agc_iam_banner");
            rootLayout = (HAMFrameLayout) inflater.inflate(layoutId, null);
            imageView = rootLayout.findViewById(ResourceUtils.getViewId("agc_iam_banner_image"));
            titleView = rootLayout.findViewById(ResourceUtils.getViewId("agc_iam_banner_title"));
            bodyView = rootLayout.findViewById(ResourceUtils.getViewId("agc_iam_banner_body"));
        }

        // The layout is inflated before this check, so getRootView still returns an empty banner
        // when the message carries no banner model.
        if (!(message instanceof BannerMessage) || ((BannerMessage) message).getBanner() == null) {
            return;
        }

        // A color string that is not #RRGGBB makes applyOpacity or Color.parseColor throw, and the
        // catch ends the build early, so any text not yet set stays blank; for example, a bad
        // background color leaves both title and body empty.
        try {
            BannerMessage.Banner model = ((BannerMessage) message).getBanner();

            // Stored before any color parsing, so the image url survives a color error.
            this.imageUrl = model.getPictureUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                imageView.setVisibility(View.GONE);
            }

            String bgColor = applyOpacity(model.getBackgroundColorOpenness(), model.getBackgroundColor());
            applyRoundedBackground(rootLayout, bgColor);

            titleView.setText(model.getTitle());
            titleView.setTextColor(Color.parseColor(applyOpacity(model.getTitleColorOpenness(), model.getTitleColor())));

            bodyView.setText(model.getBody());
            bodyView.setTextColor(Color.parseColor(applyOpacity(model.getBodyColorOpenness(), model.getBodyColor())));
        } catch (IllegalArgumentException ex) {
            Logger.e("InflaterWrapper", "parse color error:" + ex);
        }
    }

    @Override
    public ViewGroup getRootView() {
        return rootLayout;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public List<MessageAction> getActions() {
        final List<MessageAction> actionList = new ArrayList<>();
        if (!(message instanceof BannerMessage) || ((BannerMessage) message).getBanner() == null) {
            return actionList;
        }
        String actionUrl = ((BannerMessage) message).getBanner().getActionUrl();
        addAction(rootLayout, actionUrl, actionList);
        return actionList;
    }
}
