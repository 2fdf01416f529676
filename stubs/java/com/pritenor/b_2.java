/*
 * Stand-in for the item model of the renamed bottom-navigation library whose other parts are in
 * the tree (com.pritenor: view/*, listener/ItemSelectionListener; library unidentified). The app
 * names it b_2(title, icon); that name is kept.
 */
package com.pritenor;

import android.graphics.drawable.Drawable;

public class b_2 {
    private final String title;
    private final Drawable icon;

    public b_2(String title, Drawable icon) {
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
