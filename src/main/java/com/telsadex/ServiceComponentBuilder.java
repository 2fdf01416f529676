/*
 * Narrows Hilt's service builder so that service() returns this type and chains into build(),
 * which returns BaseReceiver instead of the generic component.
 */
package com.telsadex;

import android.app.Service;

/**
 * Builder of the service component (BaseReceiver). ServiceComponentManager reaches it through
 * DaggerAppComponent.serviceComponentBuilder().
 */
public interface ServiceComponentBuilder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    @Override
    ServiceComponentBuilder service(Service service);

    @Override
    BaseReceiver build();
}
