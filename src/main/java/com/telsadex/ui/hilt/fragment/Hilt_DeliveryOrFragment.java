package com.telsadex.ui.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/** Base class that wires Hilt injection into {@link DeliveryOrFragment}. */
public abstract class Hilt_DeliveryOrFragment extends Fragment implements d.a.c.b_2<Object> {
  private volatile d.a.b.b.c.e_2 componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  Hilt_DeliveryOrFragment() {
    super();
  }

  @Override
  public final Object l() {
    // Delegates to the component manager, creating it on first use.
    return componentManager().l();
  }

  // Wraps the context and injects the fragment on first attach only.
  private void initializeContext() {
    // The null check makes injection run once per instance even when both onAttach overloads call
    // this.
    if (contextWrapper == null) {
      // Reads the host context, which is only set after super.onAttach.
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
    // Taken before initializeContext runs; on a first attach it is null and the check passes.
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
    // Falls back to the framework factory when none is returned here.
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
    // Double-checked lock: createComponentManager runs at most once even with concurrent callers.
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
    DeliveryOrFragment_GeneratedInjector injector =
        (DeliveryOrFragment_GeneratedInjector) l();
    d.a.c.d_2.a(this);
    injector.injectDeliveryOrFragment((DeliveryOrFragment) this);
  }
}
