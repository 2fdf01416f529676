/*
 * Contract for a component that fills a SplashActivity's injected fields.
 */
package com.telsadex.ui.activity;

public interface SplashActivityInjector {
    void inject(SplashActivity splashActivity);
}
