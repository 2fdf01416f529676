package com.telsadex.ui.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/** Base class that wires Hilt injection into {@link RegistrationAddressFragment}. */
public abstract class Hilt_RegistrationAddressFragment extends Fragment implements d.a.c.b_2<Object> {
  /**
   * Volatile so readers outside the lock see a fully built object.
   */
  private volatile d.a.b.b.c.e_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Null before the first attach and never reset, so getContext also returns null until then.
   */
  private ContextWrapper contextWrapper;

  Hilt_RegistrationAddressFragment(int contentLayoutId) {
    // Fragment inflates this layout id in its default onCreateView.
    super(contentLayoutId);
  }

  @Override
  public final Object l() {
    return componentManager().l();
  }

  // Wraps the context and injects the fragment on first attach only.
  private void initializeContext() {
    if (contextWrapper == null) {
      // Needs the host context from super.onAttach, so the super call must come first.
      contextWrapper = d.a.b.b.c.e_2.b(super.getContext(), this);
      // Runs after the field is set, so getContext is non-null during injection.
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
    // Read before initializeContext so the check compares against an earlier attach; a first
    // attach always passes.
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
    RegistrationAddressFragment_GeneratedInjector injector =
        (RegistrationAddressFragment_GeneratedInjector) l();
    d.a.c.d_2.a(this);
    injector.injectRegistrationAddressFragment((RegistrationAddressFragment) this);
  }
}
