/*
 * Builds the view for a picture message: it inflates a frame layout with an image and a close
 * button and records the picture's url, which getImageUrl returns. Ids come from the generated
 * resource classes when present, otherwise from ResourceUtils by name. Unlike the banner, it never
 * hides the image view and applies no colors.
 */
package com.huawei.agconnect.appmessaging.display;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.agconnect.appmessaging.R;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.PictureMessage;

import java.util.ArrayList;
import java.util.List;

public class PictureView extends BaseMessageView {
    private String imageUrl;
    private ImageView closeButton;
    private HAMFrameLayout rootLayout;
    private ImageView imageView;

    public PictureView(AppMessage message, DisplayConfig config, LayoutInflater inflater) {
        super(message, config, inflater);
    }

    @Override
    public void buildView() {
        if (hasResourceClasses()) {
            rootLayout = (HAMFrameLayout) inflater.inflate(R.layout.agc_iam_picture, null);
            imageView = rootLayout.findViewById(R.id.agc_iam_picture_image);
            closeButton = rootLayout.findViewById(R.id.agc_iam_picture_close);
        } else {
            int layoutId = ResourceUtils.getLayoutId("agc_iam_picture");
            rootLayout = (HAMFrameLayout) inflater.inflate(layoutId, null);
            imageView = rootLayout.findViewById(ResourceUtils.getViewId("agc_iam_picture_image"));
            closeButton = rootLayout.findViewById(ResourceUtils.getViewId("agc_iam_picture_close"));
        }

        // Without a picture model the url stays null, but the inflated layout is still returned by
        // getRootView.
        if (message instanceof PictureMessage && ((PictureMessage) message).getPicture() != null) {
            this.imageUrl = ((PictureMessage) message).getPicture().getPictureUrl();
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
        if (!(message instanceof PictureMessage) || ((PictureMessage) message).getPicture() == null) {
            return actionList;
        }

        final PictureMessage.Picture picture = ((PictureMessage) message).getPicture();
        addAction(imageView, picture.getActionUrl(), actionList);
        addAction(closeButton, null, actionList);
        return actionList;
    }
}
