/*
 * Base activity, built on AppCompatActivity, that fills the splash screen's fields from a
 * dependency component at creation. onCreate calls injectActivity first, which reaches the
 * component through componentManager, created once on demand. View models get Hilt's factory where
 * one exists.
 */
package com.telsadex.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SplashActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /** Manager of this activity's generated component, created on first use */
  private volatile ActivityComponentManager componentManager;

  /** Lock used to guard the component manager */
  private final Object componentManagerLock = new Object();

  Hilt_SplashActivity() {
    super();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The parent's factory is used only when Hilt returns none.
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this);
    if (defaultFactory != null) {
      return defaultFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection precedes super.onCreate so fields are set before any setup reads them.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected final ActivityComponentManager componentManager() {
    // The volatile field lets later calls skip the lock; the inner check stops two threads each
    // building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Fails with ClassCastException unless the component implements SplashActivityInjector and this
   * object is a SplashActivity.
   */
  protected void injectActivity() {
    ((SplashActivityInjector) generatedComponent())
        .inject(((SplashActivity) UnsafeCasts.unsafeCast(this)));
  }
}
