/*
 * Narrows Hilt's activity builder so that activity() returns this type and chains into build(),
 * which returns BaseActivity instead of the generic component.
 */
package com.telsadex;

import android.app.Activity;

/**
 * Builder of an activity component (BaseActivity). ActivityComponentManager reaches it through
 * the activity-retained component's activityComponentBuilder().
 */
public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    @Override
    ActivityComponentBuilder activity(Activity activity);

    @Override
    BaseActivity build();
}
