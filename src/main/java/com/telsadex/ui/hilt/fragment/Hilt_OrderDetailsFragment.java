package com.telsadex.ui.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/** Base class that wires Hilt injection into {@link OrderDetailsFragment}. */
public abstract class Hilt_OrderDetailsFragment extends Fragment implements d.a.c.b_2<Object> {
  /**
   * Volatile keeps the lock-free read in componentManager from seeing an incompletely built
   * object.
   */
  private volatile d.a.b.b.c.e_2 componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Fragment inflates contentLayoutId in its default onCreateView.
   */
  Hilt_OrderDetailsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object l() {
    return componentManager().l();
  }

  // Wraps the context and injects the fragment on first attach only.
  private void initializeContext() {
    // The guard makes injection happen once per instance; later attaches reuse the first wrapper.
    if (contextWrapper == null) {
      // super.getContext is only the host context after super.onAttach, hence the call order.
      contextWrapper = d.a.b.b.c.e_2.b(super.getContext(), this);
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
    // Read before initializeContext so the check sees the previous attach; a first attach passes.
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
    // A null from d.a.b.b.b.a.c means the framework default factory is used.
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
    OrderDetailsFragment_GeneratedInjector injector =
        (OrderDetailsFragment_GeneratedInjector) l();
    d.a.c.d_2.a(this);
    injector.injectOrderDetailsFragment((OrderDetailsFragment) this);
  }
}
