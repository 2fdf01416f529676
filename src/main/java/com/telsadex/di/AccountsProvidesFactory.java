/*
 * Dagger factory that yields an AccountsAdapter: get() pulls the Application from its provider and
 * hands it with the AppModule to provideAccountsAdapter, so this class holds no adapter between
 * calls.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.AccountsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AccountsProvidesFactory implements Factory<AccountsAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AccountsProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountsAdapter get() {
    return provideAccounts(module, applicationProvider.get());
  }

  /**
   * Usable without a factory instance; a null from the module makes checkNotNull throw
   * NullPointerException with the message shown.
   */
  public static AccountsAdapter provideAccounts(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideAccountsAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
