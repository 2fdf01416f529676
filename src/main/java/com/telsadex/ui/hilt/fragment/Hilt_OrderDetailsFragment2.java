package com.telsadex.ui.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/** Base class that wires Hilt injection into {@link OrderDetailsFragment2}. */
public abstract class Hilt_OrderDetailsFragment2 extends Fragment implements d.a.c.b_2<Object> {
  /**
   * Volatile so threads skipping the lock still see a fully constructed object.
   */
  private volatile d.a.b.b.c.e_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Null until first attach and never reset; getContext returns it directly.
   */
  private ContextWrapper contextWrapper;

  /**
   * The layout id goes to Fragment, which inflates it in its default onCreateView.
   */
  Hilt_OrderDetailsFragment2(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object l() {
    return componentManager().l();
  }

  // Wraps the context and injects the fragment on first attach only.
  private void initializeContext() {
    if (contextWrapper == null) {
      // Depends on super.onAttach having set the host context first.
      contextWrapper = d.a.b.b.c.e_2.b(super.getContext(), this);
      // Follows the assignment so getContext is usable during injection.
      injectFragment();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before initializeContext; a null wrapper means first attach, and the check passes.
    ContextWrapper wrapper = contextWrapper;
    d.a.c.c_2.c(
        wrapper == null || d.a.b.b.c.e_2.d(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeContext();
  }

  @Override
  public Context getContext() {
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = d.a.b.b.b.a.c(this);
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(d.a.b.b.c.e_2.c(inflater, this));
  }

  protected d.a.b.b.c.e_2 createComponentManager() {
    return new d.a.b.b.c.e_2(this);
  }

  /**
   * Returns the generated ComponentManager for getting the generated Component.
   */
  protected final d.a.b.b.c.e_2 componentManager() {
    // Checked again under the lock so createComponentManager runs at most once.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectFragment() {
    OrderDetailsFragment2_GeneratedInjector injector =
        (OrderDetailsFragment2_GeneratedInjector) l();
    d.a.c.d_2.a(this);
    injector.injectOrderDetailsFragment2((OrderDetailsFragment2) this);
  }
}
