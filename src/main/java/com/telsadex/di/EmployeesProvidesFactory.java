/*
 * Dagger factory that yields an EmployeesAdapter: get() fetches the Application and passes it with
 * the AppModule to provideEmployeesAdapter, storing nothing but those two references.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.EmployeesAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EmployeesProvidesFactory implements Factory<EmployeesAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public EmployeesProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EmployeesAdapter get() {
    return provideEmployees(module, applicationProvider.get());
  }

  /**
   * Shared by get() and direct callers; a null adapter from the module makes checkNotNull throw
   * NullPointerException.
   */
  public static EmployeesAdapter provideEmployees(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideEmployeesAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
