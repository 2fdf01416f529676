/*
 * Dagger factory that yields a LocationHelper built from an Activity: get() reads the Activity
 * provider and passes that Activity with the ActivityModule to provideLocationHelper, storing
 * nothing between calls.
 */
package com.telsadex.di;

import android.app.Activity;

import com.telsadex.util.LocationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityProvidesFactory implements Factory<LocationHelper> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  public ActivityProvidesFactory(ActivityModule module, Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LocationHelper get() {
    return provideActivityService(module, activityProvider.get());
  }

  /**
   * The static form skips the providers; if provideLocationHelper returns null, checkNotNull
   * throws NullPointerException instead of returning it.
   */
  public static LocationHelper provideActivityService(ActivityModule instance, Activity activity) {
    return Preconditions.checkNotNull(instance.provideLocationHelper(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
