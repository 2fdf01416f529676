/*
 * Sets up dependency injection for an OrderDetailsFragment and passes the content layout id
 * straight to Fragment, so the subclass gets its view from that layout. Injection happens on the
 * first onAttach. The host context is wrapped with this fragment and kept in contextWrapper, and
 * only then is the component from the lazily built FragmentComponentManager cast to the injector
 * and applied. Afterwards getContext returns the wrapper, and onGetLayoutInflater wraps every
 * inflater the same way.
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

/** Base class that wires Hilt injection into {@link OrderDetailsFragment}. */
public abstract class Hilt_OrderDetailsFragment extends Fragment implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Package-private, so only classes in this package can extend it. The layout id goes unchanged
   * to the Fragment(int) constructor.
   */
  Hilt_OrderDetailsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Wraps the context and injects the fragment on first attach only.
  private void initializeContext() {
    if (contextWrapper == null) {
      // The wrapper is assigned before injectFragment runs, so code reached during injection
      // already sees a non-null getContext, and a nested attach would not inject a second time.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
    // A null from getFragmentFactory means the framework default factory is used.
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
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
    // Returns the instance written under the lock. The volatile field makes that write visible on
    // the unlocked path.
    return componentManager;
  }

  protected void injectFragment() {
    OrderDetailsFragment_GeneratedInjector injector =
        (OrderDetailsFragment_GeneratedInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    // Requires this object to be an OrderDetailsFragment, and any other type fails the downcast.
    injector.inject((OrderDetailsFragment) this);
  }
}
