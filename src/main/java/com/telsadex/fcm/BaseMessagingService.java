package com.telsadex.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

import d.a.b.b.c.f_2;
import d.a.c.d_2;

abstract class BaseMessagingService extends FirebaseMessagingService implements d.a.c.b_2<Object> {
    /**
     * Volatile is what makes the double-checked read sound. Without it another thread could see a
     * half-built manager.
     */
    private volatile f_2 componentManager;
    private final Object componentManagerLock = new Object();

    @Override
    public final Object l() {
        return getComponentManager().l();
    }

    // Lazily creates the component manager with double-checked locking.
    protected final f_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public void onCreate() {
        // Members are injected before super.onCreate so fields are ready for any callback.
        injectMembers();
        super.onCreate();
    }

    protected void injectMembers() {
        MessagingServiceInjector injector = (MessagingServiceInjector) l();
        d_2.a(this);
        // Only MyFirebaseMessagingService may extend this class. Any other subclass would fail
        // this cast.
        injector.inject((MyFirebaseMessagingService) this);
    }
}
