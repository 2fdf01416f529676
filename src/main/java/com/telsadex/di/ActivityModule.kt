/*
 * Binds a LocationHelper built from the Activity and a FormValidator built from the Application,
 * both scoped @Singleton so each is created once per component.
 */
package com.telsadex.di

import android.app.Activity
import android.app.Application
import com.telsadex.util.FormValidator
import com.telsadex.util.LocationHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ActivityModule {

    @Provides
    @Singleton
    fun provideLocationHelper(activity: Activity): LocationHelper {
        return LocationHelper(activity)
    }

    @Provides
    @Singleton
    fun provideFormValidator(application: Application): FormValidator {
        return FormValidator(application)
    }


}
