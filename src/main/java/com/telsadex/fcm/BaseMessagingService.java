/*
 * Base messaging service that creates a service-scoped component on first use. In onCreate it
 * injects the running MyFirebaseMessagingService from that component, before the parent's onCreate
 * runs. The component manager is created once per service instance under a lock, and a subclass
 * can override createComponentManager to supply a different manager.
 */
package com.telsadex.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
    /**
     * volatile so that a thread which skips the lock still sees a fully built manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking.
    protected final ServiceComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public void onCreate() {
        injectMembers();
        super.onCreate();
    }

    protected void injectMembers() {
        MessagingServiceInjector injector = (MessagingServiceInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        // Succeeds only when this service is a MyFirebaseMessagingService; any other subclass
        // fails here with a ClassCastException.
        injector.inject((MyFirebaseMessagingService) this);
    }
}
