/*
 * Dagger factory that yields a PicturesAdapter: get() resolves the Application and hands it with
 * the AppModule to providePicturesAdapter, keeping no adapter between calls.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.PicturesAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PicturesProvidesFactory implements Factory<PicturesAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public PicturesProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PicturesAdapter get() {
    return providePictures(module, applicationProvider.get());
  }

  /**
   * Static path used by get(); checkNotNull turns a null module result into a NullPointerException
   * with the message.
   */
  public static PicturesAdapter providePictures(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.providePicturesAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
