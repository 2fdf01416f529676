/*
 * Wraps an OrderDetailsFragment2 in dependency injection. Its content layout id goes to Fragment,
 * and on attach it is injected from the component held by its own FragmentComponentManager. Both
 * onAttach overloads end in initializeContext, whose null check on the stored context wrapper
 * limits injection to one run per instance. The Activity overload first checks that a repeat
 * attach uses the same activity. The wrapper then backs getContext, and the inflater and the
 * default ViewModel factory are routed through the same Hilt helpers.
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

/** Base class that wires Hilt injection into {@link OrderDetailsFragment2}. */
public abstract class Hilt_OrderDetailsFragment2 extends Fragment implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  /**
   * Guards only the creation of componentManager. Reads after creation go through the volatile
   * field without locking.
   */
  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  Hilt_OrderDetailsFragment2(int contentLayoutId) {
    super(contentLayoutId);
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
    // A null wrapper means the first attach, which is always allowed. A non-null one must lead
    // back, through findActivity, to the very activity now attaching.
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
    // Inflated views get a context wrapped with this fragment instead of the inflater's plain
    // context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected FragmentComponentManager createComponentManager() {
    // Creates a manager bound to this fragment, and overriding it changes which manager
    // componentManager caches.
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
    OrderDetailsFragment2_GeneratedInjector injector =
        (OrderDetailsFragment2_GeneratedInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    injector.inject((OrderDetailsFragment2) this);
  }
}
