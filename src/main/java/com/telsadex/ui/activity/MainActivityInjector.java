/*
 * Contract for a component that fills a MainActivity's injected fields.
 */
package com.telsadex.ui.activity;

public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
