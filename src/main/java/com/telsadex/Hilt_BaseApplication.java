package com.telsadex;

import android.app.Application;

public abstract class Hilt_BaseApplication extends Application implements d.a.c.b_2<Object> {
    /**
     * The supplier builds DaggerAppComponent, handing this application to d.a.b.b.d.a.
     */
    private final d.a.b.b.c.c_2 componentManager = new d.a.b.b.c.c_2(new d.a.b.b.c.d_2() {
        @Override
        public Object get() {
            DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
            builder.applicationModule(new d.a.b.b.d.a(Hilt_BaseApplication.this));
            return builder.build();
        }
    });

    @Override
    public final Object l() {
        return getComponentManager().l();
    }

    protected final d.a.b.b.c.c_2 getComponentManager() {
        return this.componentManager;
    }

    @Override
    public void onCreate() {
        // Injects the application before its own setup runs.
        ApplicationInjector injector = (ApplicationInjector) l();
        d.a.c.d_2.a(this);
        injector.inject((BaseApplication) this);
        super.onCreate();
    }
}
