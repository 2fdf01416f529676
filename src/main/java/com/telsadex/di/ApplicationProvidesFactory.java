/*
 * Dagger factory that yields a DepartmentAdapter: each get() fetches the Application and calls
 * AppModule.provideDepartmentAdapter with it, so any reuse of one adapter comes from the module or
 * the component, not from this class.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.DepartmentAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationProvidesFactory implements Factory<DepartmentAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DepartmentAdapter get() {
    return provideApplicationService(module, applicationProvider.get());
  }

  /**
   * A null result from the module is rejected here with a NullPointerException carrying the
   * message.
   */
  public static DepartmentAdapter provideApplicationService(AppModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideDepartmentAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
