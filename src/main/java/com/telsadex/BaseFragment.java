/*
 * Component contract that joins the activity-retained component with the entry point for building
 * activity components, and declares no members of its own.
 */
package com.telsadex;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseFragment implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint, GeneratedComponent {
}
