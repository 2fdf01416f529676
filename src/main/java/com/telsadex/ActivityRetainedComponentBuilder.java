/*
 * Overrides only build(), narrowing its return type to BaseFragment so callers get that component
 * without casting.
 */
package com.telsadex;

/**
 * Builder of the activity-retained component (BaseFragment). ActivityRetainedComponentManager
 * reaches it through DaggerAppComponent.retainedComponentBuilder().
 */
public interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    @Override
    BaseFragment build();
}
