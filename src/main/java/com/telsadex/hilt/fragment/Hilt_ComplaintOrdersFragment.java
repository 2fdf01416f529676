/*
 * Hooks dependency injection into the fragment's attach step and routes its context, layout
 * inflater and default ViewModel factory through one FragmentComponentManager per instance. The
 * manager is created lazily under a lock, and its component is cast to the injector that fills a
 * ComplaintOrdersFragment. On the first onAttach the host context is wrapped and stored, and then
 * injectFragment runs. Because the wrapper is stored first, later attaches skip injection.
 * getContext hands out that wrapper, so it returns null until the fragment has been attached.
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

/** Base class that wires Hilt injection into {@link ComplaintOrdersFragment}. */
public abstract class Hilt_ComplaintOrdersFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unlocked null check in componentManager sees a manager fully built by
   * another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  Hilt_ComplaintOrdersFragment() {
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
    // Before injection the wrapper is null and any activity passes. After it, the activity behind
    // the wrapper must be the same instance as the one attaching, or the state check fails with
    // this message.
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
          // The second null check inside the lock stops two racing callers from each creating a
          // manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectFragment() {
    ComplaintOrdersFragment_GeneratedInjector injector =
        (ComplaintOrdersFragment_GeneratedInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    // The downcast throws ClassCastException unless this object is a ComplaintOrdersFragment.
    injector.inject((ComplaintOrdersFragment) this);
  }
}
