/*
 * Injects a DeliveryOrReceiveFragment when it first attaches and makes its context, layout
 * inflater and default ViewModel factory come from a FragmentComponentManager owned by this
 * instance. componentManager builds that manager once, through the overridable
 * createComponentManager. generatedComponent returns the manager's component, which injectFragment
 * casts to the injector interface. initializeContext stores the wrapped context before injecting,
 * so a repeated onAttach finds it set and does nothing.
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

/** Base class that wires Hilt injection into {@link DeliveryOrReceiveFragment}. */
public abstract class Hilt_DeliveryOrFragment extends Fragment implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Stays null until the first attach and is never cleared here, so once it is set no further
   * injection takes place.
   */
  private ContextWrapper contextWrapper;

  Hilt_DeliveryOrFragment() {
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
    // Prefers the factory supplied for this fragment and falls back to the framework default only
    // when getFragmentFactory returns null.
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected FragmentComponentManager createComponentManager() {
    // Protected hook that componentManager calls at most once per instance, inside the lock.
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
    // This cast fails with ClassCastException when the component does not implement
    // DeliveryOrFragment_GeneratedInjector.
    DeliveryOrFragment_GeneratedInjector injector =
        (DeliveryOrFragment_GeneratedInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    // The downcast throws ClassCastException unless this object is a DeliveryOrReceiveFragment or
    // a subclass of it.
    injector.inject((DeliveryOrReceiveFragment) this);
  }
}
