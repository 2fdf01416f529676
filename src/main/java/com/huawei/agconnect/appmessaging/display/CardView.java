/*
 * Turns a CardMessage into an inflated card layout whose parts the base message view can read
 * back. buildView runs from the base constructor. It inflates the layout, caches its views in
 * fields, then binds the title, body, colors, picture URL and buttons from the card. getRootView,
 * getImageView and getImageUrl return what buildView stored. getActions pairs the cached button
 * views with the card's action URLs, so it depends on buildView having run first.
 */
package com.huawei.agconnect.appmessaging.display;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.agconnect.appmessaging.R;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.internal.DisplayUtils;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.CardMessage;
import com.huawei.agconnect.common.api.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Card message with a title, a scrollable body, a picture chosen by orientation, a major button
 * and an optional minor button.
 */
public class CardView extends BaseMessageView {
    /**
     * These fields have no initializers because buildView runs from the super constructor. An
     * initializer would run later and reset them.
     */
    private String imageUrl;
    /**
     * These views are assigned before the CardMessage check in buildView, so they are set even
     * when the message carries no card. Only imageUrl can then stay null.
     */
    private HAMFrameLayout rootLayout;
    private ImageView imageView;
    private TextView majorButton;
    private TextView minorButton;
    private TextView bodyView;

    public CardView(AppMessage message, DisplayConfig config, LayoutInflater inflater) {
        super(message, config, inflater);
    }

    private void setAutoSizeText(TextView titleView) {
        // Auto-size needs API 27. The title then shrinks in 1sp steps from 18sp down to 15sp to
        // fit.
        if (titleView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            titleView.setAutoSizeTextTypeUniformWithConfiguration(15,18,1, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    /**
     * A missing button model leaves the view with its layout text and color.
     */
    private void bindButton(CardMessage.Button model, TextView textView) {
        if (model == null) {
            return;
        }
        textView.setText(model.getText());
        // Color.parseColor throws IllegalArgumentException on a string it cannot read. bindButton
        // runs inside buildView's try, so that ends the binding early.
        textView.setTextColor(Color.parseColor(applyOpacity(model.getTextColorOpenness(), model.getTextColor())));
    }

    /**
     * Limits the body only in portrait and only past 100 characters. Eg density 3, width 720,
     * screen 2400, status bar 72: w=(720-144)*2/3=384, max=(int)(2328*0.8)=1862, minus 450, minus
     * 384 = 1028 px.
     */
    private void limitBodyHeight(String body) {
        // A body of exactly 100 characters is still left unlimited. The null check covers a layout
        // without the body id.
        if (config.isLandscape() || body.length() <= 100 || bodyView == null) {
            return;
        }

        final DisplayMetrics dm = DisplayUtils.getAppDisplayMetrics();
        // Integer arithmetic: the 48dp margin is truncated to px first, and the division comes
        // after the multiplication, so 576*2/3 gives 384 with no fraction lost early.
        final int w = (config.getWidth() - (int) (dm.density * 48f)) * 2 / 3;
        final int statusBarHeight = DisplayUtils.getStatusBarHeight();
        final int screenHeight = DisplayUtils.getScreenHeight();

        // Each term is truncated to int on its own before the subtraction, as in the worked
        // example above.
        bodyView.setMaxHeight((int) ((screenHeight - statusBarHeight) * 0.8) - (int) (dm.density * 150f) - w);
    }

    @Override
    public void buildView() {
        TextView titleView;
        View lineView;

        // Both branches inflate the same layout and look up the same six view ids. One uses the
        // generated R constants; the other resolves each name at runtime through ResourceUtils.
        if (hasResourceClasses()) {
            rootLayout = (HAMFrameLayout) inflater.inflate(R.layout.agc_iam_card, null);
            titleView = rootLayout.findViewById(R.id.agc_iam_card_title);
            setAutoSizeText(titleView);
            bodyView = rootLayout.findViewById(R.id.agc_iam_card_body);
            imageView = rootLayout.findViewById(R.id.agc_iam_card_image);
            lineView = rootLayout.findViewById(R.id.agc_iam_card_line);
            majorButton = rootLayout.findViewById(R.id.agc_iam_card_btn_major);
            minorButton = rootLayout.findViewById(R.id.agc_iam_card_btn_minor);
        } else {
            int layoutId = ResourceUtils.getLayoutId("agc_iam_card");
            rootLayout = (HAMFrameLayout) inflater.inflate(layoutId, null);
            titleView = rootLayout.findViewById(ResourceUtils.getViewId("agc_iam_card_title"));
            setAutoSizeText(titleView);
            bodyView = rootLayout.findViewById(ResourceUtils.getViewId("agc_iam_card_body"));
            imageView = rootLayout.findViewById(ResourceUtils.getViewId("agc_iam_card_image"));
            lineView = rootLayout.findViewById(ResourceUtils.getViewId("agc_iam_card_line"));
            majorButton = rootLayout.findViewById(ResourceUtils.getViewId("agc_iam_card_btn_major"));
            minorButton = rootLayout.findViewById(ResourceUtils.getViewId("agc_iam_card_btn_minor"));
        }

        // Non-card messages still get an inflated but unbound layout; only the binding below is
        // skipped.
        if (!(message instanceof CardMessage) || ((CardMessage) message).getCard() == null) {
            return;
        }

        // A color error stops here, leaving the remaining views and buttons with their layout
        // defaults.
        try {
            CardMessage.Card model = ((CardMessage) message).getCard();

            // The picture URL follows the orientation in config and is what getImageUrl later
            // returns.
            if (config.isLandscape()) {
                imageUrl = model.getLandscapePictureUrl();
            } else {
                imageUrl = model.getPortraitPictureUrl();
            }

            String bgColor = applyOpacity(model.getBackgroundColorOpenness(), model.getBackgroundColor());
            applyRoundedBackground(rootLayout, bgColor);

            titleView.setText(model.getTitle());
            // The text is set before its color is parsed. A bad title color therefore leaves the
            // title text in place, while everything after it keeps its layout defaults.
            titleView.setTextColor(Color.parseColor(applyOpacity(model.getTitleColorOpenness(), model.getTitleColor())));

            String body = model.getBody();
            // An empty body keeps the layout text and skips scrolling and the height limit, but
            // the body color below is still applied.
            if (!TextUtils.isEmpty(body)) {
                bodyView.setText(body);
                // Lets the body scroll inside the max height that limitBodyHeight may set next.
                bodyView.setMovementMethod(ScrollingMovementMethod.getInstance());
                limitBodyHeight(body);
            }

            String bodyColor = applyOpacity(model.getBodyColorOpenness(), model.getBodyColor());
            // Parsed even for an empty body, so a bad body color skips the buttons too.
            bodyView.setTextColor(Color.parseColor(bodyColor));

            // A null major button keeps its layout text and stays visible; only the minor button
            // is hidden when absent.
            bindButton(model.getMajorButton(), majorButton);

            // Without a minor button, the divider line is hidden along with it.
            if (model.getMinorButton() == null) {
                lineView.setVisibility(View.GONE);
                minorButton.setVisibility(View.GONE);
            } else {
                bindButton(model.getMinorButton(), minorButton);
            }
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
        // A new list is built on every call.
        final ArrayList<MessageAction> actionList = new ArrayList<>();
        // Same guard as buildView: without a card, the list comes back empty.
        if (!(message instanceof CardMessage) || ((CardMessage) message).getCard() == null) {
            return actionList;
        }

        final CardMessage.Card card = ((CardMessage) message).getCard();

        // Actions follow button order, major first. A missing button adds nothing, so the list may
        // be empty or hold a single entry.
        if (card.getMajorButton() != null) {
            // Each cached button view goes in with its own button's action URL.
            addAction(majorButton, card.getMajorButton().getActionUrl(), actionList);
        }

        if (card.getMinorButton() != null) {
            addAction(minorButton, card.getMinorButton().getActionUrl(), actionList);
        }

        return actionList;
    }
}
