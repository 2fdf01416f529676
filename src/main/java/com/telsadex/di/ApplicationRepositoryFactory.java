/*
 * Dagger factory whose product is a ConversationsAdapter: get() fetches the Application from its
 * provider and passes it to AppModule.provideConversationsAdapter, keeping no result of its own.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.chat.ConversationsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationRepositoryFactory implements Factory<ConversationsAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationRepositoryFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConversationsAdapter get() {
    return provideApplicationRepository(module, applicationProvider.get());
  }

  /**
   * Static path shared by get() and direct callers; the checkNotNull wrapper turns a null from the
   * module into a NullPointerException with the message.
   */
  public static ConversationsAdapter provideApplicationRepository(AppModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideConversationsAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
