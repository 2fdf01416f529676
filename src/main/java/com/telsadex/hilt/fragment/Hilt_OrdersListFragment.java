/*
 * Gives an OrdersListFragment dependency injection when it is first attached, using the
 * no-argument Fragment constructor. A FragmentComponentManager is created on the first use of
 * componentManager and cached, and generatedComponent exposes its component. injectFragment casts
 * that component to the injector for this fragment. initializeContext wraps the host context,
 * stores it and then injects, after which getContext returns the wrapper and inflation uses a
 * wrapped context.
 */
package com.telsadex.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/** Base class that wires Hilt injection into {@link OrdersListFragment}. */
public abstract class Hilt_OrdersListFragment extends Fragment implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Null before attach, which makes getContext return null. It is set once by initializeContext
   * and kept for every later attach.
   */
  private ContextWrapper contextWrapper;

  Hilt_OrdersListFragment() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Wraps the context and injects the fragment on first attach only.
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectFragment();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach so the base fragment finishes its own attach before the context is
    // wrapped and members are injected.
    initializeContext();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Rejects reattaching to a different activity. When a wrapper is stored, findActivity must
    // return the same activity instance passed here.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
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
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getFragmentFactory(this);
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflate with the context from FragmentComponentManager.createContextWrapper rather than the original inflater's.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Returns the generated ComponentManager for getting the generated Component.
   */
  protected final FragmentComponentManager componentManager() {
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
        (OrdersListFragment_GeneratedInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    // Throws ClassCastException if this instance is not an OrdersListFragment.
    injector.inject((OrdersListFragment) this);
  }
}
