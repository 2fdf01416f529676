/*
 * Produces a FormValidator for the graph from the ActivityModule instance given at construction
 * and the Application, resolving the Application on each get().
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.util.FormValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gets a FormValidator from ActivityModule.provideFormValidator. It takes the Application, not an
 * Activity.
 */
public final class ScreenProvidesFactory implements Factory<FormValidator> {
  /**
   * Same module type that ActivityProvidesFactory uses for its LocationHelper.
   */
  private final ActivityModule module;

  private final Provider<Application> applicationProvider;

  public ScreenProvidesFactory(ActivityModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FormValidator get() {
    return provideScreen(module, applicationProvider.get());
  }

  /**
   * Static path shared with get(); a null validator from provideFormValidator makes checkNotNull
   * throw NullPointerException carrying the message.
   */
  public static FormValidator provideScreen(ActivityModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideFormValidator(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
