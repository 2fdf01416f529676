/*
 * Stand-in for com.huawei.agconnect.AGConnectInstance of Huawei AppGallery Connect core
 * (com.huawei.agconnect:agconnect-core 1.4.x, served only from Huawei's repository): holds the
 * application context and hands out service instances by class, one shared instance for a class
 * annotated @SharedInstance and a new one otherwise.
 */
package com.huawei.agconnect;

import android.content.Context;

import com.huawei.agconnect.annotation.SharedInstance;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class AGConnectInstance {
    private static final AGConnectInstance INSTANCE = new AGConnectInstance();

    private final Map<Class<?>, Object> sharedServices = new HashMap<>();
    private Context context;

    private AGConnectInstance() {
    }

    /** Called once with the application context, as the SDK's start-up provider does. */
    public static synchronized void initialize(Context context) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AGConnectInstance getInstance() {
        return INSTANCE;
    }

    /** The application context given to initialize, or null before it. */
    public Context getContext() {
        return context;
    }

    public synchronized <T> T getService(Class<T> type) {
        boolean shared = type.isAnnotationPresent(SharedInstance.class);
        if (shared && sharedServices.containsKey(type)) {
            return type.cast(sharedServices.get(type));
        }
        T service;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            service = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create service " + type.getName(), e);
        }
        if (shared) {
            sharedServices.put(type, service);
        }
        return service;
    }
}
