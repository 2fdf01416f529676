/*
 * Adds dependency injection to a fragment built with a content layout id, injecting it through
 * RegistrationAddressFragment_GeneratedInjector as a ChoosePaymentFragment. The first onAttach
 * wraps the host context with this fragment, stores the wrapper and injects. The stored wrapper
 * makes every later attach skip injection and is what getContext returns. The
 * FragmentComponentManager behind generatedComponent is created lazily and once, under
 * componentLock, and the same helpers supply the wrapped inflater and the default ViewModel
 * factory.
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

/** Base class that wires Hilt injection into {@link ChoosePaymentFragment}. */
public abstract class Hilt_RegistrationAddressFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Written once under componentLock, and volatile so that readers outside the lock never see a
   * half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  Hilt_RegistrationAddressFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    // The first call here creates the manager, so injection in initializeContext triggers that
    // creation if nothing did earlier.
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
    // Passes on the first attach. On a repeat, the wrapper's activity must be the one passed in,
    // or the check fails with this message.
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
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectFragment() {
    RegistrationAddressFragment_GeneratedInjector injector =
        (RegistrationAddressFragment_GeneratedInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    // The downcast requires this object to be a ChoosePaymentFragment, and the injector then
    // supplies that class's injected members.
    injector.inject((ChoosePaymentFragment) this);
  }
}
