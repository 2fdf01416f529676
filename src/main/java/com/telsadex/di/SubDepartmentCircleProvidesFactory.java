/*
 * Dagger factory that yields a SubDepartmentCircleAdapter: each get() reads the Application
 * provider and passes the result with the AppModule to provideSubDepartmentCircleAdapter, keeping
 * nothing between calls.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.SubDepartmentCircleAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SubDepartmentCircleProvidesFactory implements Factory<SubDepartmentCircleAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public SubDepartmentCircleProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SubDepartmentCircleAdapter get() {
    return provideSubDepartmentCircle(module, applicationProvider.get());
  }

  /**
   * Static path used by get(); checkNotNull turns a null adapter from the module into a
   * NullPointerException carrying the message.
   */
  public static SubDepartmentCircleAdapter provideSubDepartmentCircle(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideSubDepartmentCircleAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
