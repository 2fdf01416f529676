/*
 * Stand-in for the item model of the renamed bottom-navigation library whose other parts are in
 * the tree (com.pritenor: view/*, listener/ItemSelectionListener; library unidentified): a tab's
 * title and icon.
 */
package com.pritenor;

import android.graphics.drawable.Drawable;

/**
 * Keeps a title and Drawable fixed at construction and returns both unchanged from its getters.
 */
public class NavigationItem {
    private final String title;
    private final Drawable icon;

    public NavigationItem(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
