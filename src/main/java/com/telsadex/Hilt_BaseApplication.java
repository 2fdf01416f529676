/*
 * Base application that owns the dependency graph and injects the application into it at startup.
 * generatedComponent returns the component that the manager gets from the supplier below. onCreate
 * runs injection before the platform's own onCreate, so injected fields are set before any startup
 * code that follows it.
 */
package com.telsadex;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * The supplier builds DaggerAppComponent, handing this application to ApplicationContextModule.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
            builder.applicationContextModule(new ApplicationContextModule(Hilt_BaseApplication.this));
            return builder.build();
        }
    });

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected final ApplicationComponentManager getComponentManager() {
        return this.componentManager;
    }

    @Override
    public void onCreate() {
        // Injects the application before its own setup runs.
        ((ApplicationInjector) generatedComponent()).inject((BaseApplication) this);
        super.onCreate();
    }
}
