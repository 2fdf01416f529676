/*
 * Dagger factory that yields an OrdersPagerAdapter from both the Application and an androidx
 * Fragment. get() resolves the Application, then the Fragment, and passes both with the AppModule
 * to provideOrdersPagerAdapter, so a Fragment must be obtainable from the graph whenever get()
 * runs.
 */
package com.telsadex.di;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.telsadex.adapter.OrdersPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FragmentProvidesFactory implements Factory<OrdersPagerAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Fragment> fragmentProvider;

  public FragmentProvidesFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<Fragment> fragmentProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public OrdersPagerAdapter get() {
    return provideFragmentService(module, applicationProvider.get(), fragmentProvider.get());
  }

  /**
   * Argument order matches get(): Application before Fragment; a null adapter from the module
   * throws NullPointerException here.
   */
  public static OrdersPagerAdapter provideFragmentService(AppModule instance,
      Application application, Fragment fragment) {
    return Preconditions.checkNotNull(instance.provideOrdersPagerAdapter(application, fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
