/*
 * Stand-in for com.pritenor.EtchBottomNavigation of the renamed bottom-navigation library whose
 * other parts are in the tree (com.pritenor: view/*, listener/ItemSelectionListener; library
 * unidentified): a row of tabs, each an icon over a title, built from the items given; a tap
 * selects the tab (tinted and scaled up with the in-tree animators) and reports its position.
 */
package com.pritenor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritenor.listener.ItemSelectionListener;
import com.pritenor.view.InterpolatorsKt;
import com.pritenor.view.ViewAnimatorsKt;

import java.util.ArrayList;
import java.util.List;

public class EtchBottomNavigation extends LinearLayout {
    private static final long ANIMATION_MS = 200;
    private static final int SELECTED_COLOR = Color.parseColor("#1E88E5");
    private static final int UNSELECTED_COLOR = Color.parseColor("#9E9E9E");

    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private ItemSelectionListener listener;
    private int selectedPosition = -1;

    public EtchBottomNavigation(Context context) {
        this(context, null);
    }

    public EtchBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Replaces the tabs with the items, in order; the first one is selected. */
    public void setItems(List<NavigationItem> items) {
        removeAllViews();
        icons.clear();
        titles.clear();
        selectedPosition = -1;
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(items.get(i).getIcon());
            tab.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setText(items.get(i).getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(UNSELECTED_COLOR);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(v -> select(position, true));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            icons.add(icon);
            titles.add(title);
        }
        if (!items.isEmpty()) {
            select(0, false);
        }
    }

    public void setOnTabSelectedListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    /** Position of the selected tab, -1 while there are no tabs. */
    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    private void select(int position, boolean notify) {
        if (position == selectedPosition) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0) {
            highlight(previous, false);
        }
        highlight(position, true);
        if (notify && listener != null) {
            listener.onItemSelected(position);
        }
    }

    private void highlight(int position, boolean selected) {
        ImageView icon = icons.get(position);
        int from = selected ? UNSELECTED_COLOR : SELECTED_COLOR;
        int to = selected ? SELECTED_COLOR : UNSELECTED_COLOR;
        ViewAnimatorsKt.animateTint(icon, from, to, ANIMATION_MS, InterpolatorsKt.getPresets()[0]).start();
        ViewAnimatorsKt.animateScale(icon, selected ? 1f : 1.15f, selected ? 1.15f : 1f, ANIMATION_MS,
                InterpolatorsKt.getPresets()[2]).start();
        titles.get(position).setTextColor(to);
    }
}
