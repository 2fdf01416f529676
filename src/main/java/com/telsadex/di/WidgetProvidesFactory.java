/*
 * Dagger factory that yields a SubDepartmentsAdapter: get() resolves the Application and hands it
 * with the AppModule to provideSubDepartmentsAdapter, storing no adapter between calls.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.SubDepartmentsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WidgetProvidesFactory implements Factory<SubDepartmentsAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public WidgetProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SubDepartmentsAdapter get() {
    return provideWidget(module, applicationProvider.get());
  }

  /**
   * Shared by get() and direct callers; a null adapter from the module makes checkNotNull throw
   * NullPointerException with the message.
   */
  public static SubDepartmentsAdapter provideWidget(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideSubDepartmentsAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
