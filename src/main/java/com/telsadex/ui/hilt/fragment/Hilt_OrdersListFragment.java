package com.telsadex.ui.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/** Base class that wires Hilt injection into {@link OrdersListFragment}. */
public abstract class Hilt_OrdersListFragment extends Fragment implements d.a.c.b_2<Object> {
  /**
   * Volatile so the unlocked first check in componentManager never sees a partly constructed
   * object.
   */
  private volatile d.a.b.b.c.e_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Stays null until first attach; never cleared, so it outlives detach.
   */
  private ContextWrapper contextWrapper;

  Hilt_OrdersListFragment() {
    super();
  }

  @Override
  public final Object l() {
    return componentManager().l();
  }

  // Wraps the context and injects the fragment on first attach only.
  private void initializeContext() {
    if (contextWrapper == null) {
      // Must follow super.onAttach, which supplies the host context read here.
      contextWrapper = d.a.b.b.c.e_2.b(super.getContext(), this);
      // Called after the assignment, so getContext is already non-null when fields are injected.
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
    ContextWrapper wrapper = contextWrapper;
    d.a.c.c_2.c(
        wrapper == null || d.a.b.b.c.e_2.d(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeContext();
  }

  @Override
  public Context getContext() {
    // Returns null before the first attach because the wrapper is not yet set.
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
    // Views inflate with the context from e_2.c rather than the original inflater's.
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
    OrdersListFragment_GeneratedInjector injector =
        (OrdersListFragment_GeneratedInjector) l();
    d.a.c.d_2.a(this);
    injector.injectOrdersListFragment((OrdersListFragment) this);
  }
}
