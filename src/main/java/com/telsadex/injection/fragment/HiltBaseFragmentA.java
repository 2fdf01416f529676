/*
 * Base fragment that connects AddSectionFragment to Hilt. On the first attach it wraps the host
 * context in a component-aware ContextWrapper, takes the component from generatedComponent(),
 * casts it to FragmentInjector and injects the fragment. The component manager behind that
 * component is created lazily and at most once. getContext returns the wrapper, and
 * onGetLayoutInflater wraps the inflater's context the same way. ViewModels come from Hilt's
 * fragment factory when one is available, and from the superclass otherwise.
 */
package com.telsadex.injection.fragment;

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

public abstract class HiltBaseFragmentA extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Stays null until the first onAttach. Once it is set, it marks injection as done and also
     * serves as the fragment's context.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    HiltBaseFragmentA() {
    }

    private void ensureInjected() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectFragment();
        }
    }

    @Override
    public Context getContext() {
        // Returns the wrapper rather than super.getContext(), so callers get null before the first
        // attach.
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    protected final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second check inside the lock stops two racing threads from each creating one.
    if (componentManager == null) {
        synchronized (componentLock) {
            if (componentManager == null) {
                componentManager = createComponentManager();
            }
        }
    }
    return componentManager;
}

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectFragment() {
        FragmentInjector fragmentInjector = (FragmentInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        // The cast requires the concrete instance to be an AddSectionFragment; any other subclass
        // fails here with a ClassCastException.
        fragmentInjector.inject(((AddSectionFragment) this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A repeated attach is accepted only for the same activity the existing wrapper came from.
        // A different activity makes checkState throw with the message below, and ensureInjected
        // never injects twice.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
