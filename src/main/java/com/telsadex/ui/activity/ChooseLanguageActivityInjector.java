/*
 * Contract for a component that fills a ChooseLanguageActivity's injected fields.
 */
package com.telsadex.ui.activity;

public interface ChooseLanguageActivityInjector {
    void inject(ChooseLanguageActivity chooseLanguageActivity);
}
