/*
 * Dagger factory that yields a CommentsAdapter: get() resolves the Application and hands it with
 * the AppModule to provideCommentsAdapter, holding no adapter of its own between calls.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.CommentsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommentsProvidesFactory implements Factory<CommentsAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public CommentsProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CommentsAdapter get() {
    return provideComments(module, applicationProvider.get());
  }

  /**
   * Shared by get() and direct callers; checkNotNull turns a null module result into a
   * NullPointerException with the message.
   */
  public static CommentsAdapter provideComments(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideCommentsAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
