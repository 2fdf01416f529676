/*
 * Contract for a component that fills an AuthActivity's injected fields.
 */
package com.telsadex.ui.activity;

public interface AuthActivityInjector {
    void inject(AuthActivity authActivity);
}
