package com.telsadex.ui.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/** Base class that wires Hilt injection into {@link ComplaintOrdersFragment}. */
public abstract class Hilt_ComplaintOrdersFragment extends Fragment implements d.a.c.b_2<Object> {
  /**
   * Volatile pairs with the double check in componentManager so no thread sees a half-built
   * object.
   */
  private volatile d.a.b.b.c.e_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Set once on first attach and never cleared; getContext returns null before that.
   */
  private ContextWrapper contextWrapper;

  Hilt_ComplaintOrdersFragment() {
    super();
  }

  @Override
  public final Object l() {
    return componentManager().l();
  }

  // Wraps the context and injects the fragment on first attach only.
  private void initializeContext() {
    if (contextWrapper == null) {
      // super.onAttach must run first so super.getContext holds the host context here.
      contextWrapper = d.a.b.b.c.e_2.b(super.getContext(), this);
      // Injection follows the assignment so injected code can already call getContext.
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
    // Captured before initializeContext so a first attach, with no wrapper yet, passes the check.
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
    ComplaintOrdersFragment_GeneratedInjector injector =
        (ComplaintOrdersFragment_GeneratedInjector) l();
    d.a.c.d_2.a(this);
    // The cast throws ClassCastException unless the runtime class is ComplaintOrdersFragment or a
    // subclass.
    injector.injectComplaintOrdersFragment((ComplaintOrdersFragment) this);
  }
}
