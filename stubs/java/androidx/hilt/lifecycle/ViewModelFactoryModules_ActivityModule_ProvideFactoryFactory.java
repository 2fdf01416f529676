/*
 * Stand-in for androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory
 * of androidx.hilt:hilt-lifecycle-viewmodel 1.0.0-alpha01/02 (not served here): the activity's
 * view-model factory, with the activity's intent extras as default arguments.
 */
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory {
    private ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory() {
    }

    public static ViewModelProvider.Factory provideFactory(Activity activity, Application application,
            Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
        Bundle defaultArgs = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        return HiltViewModelFactory.of((ComponentActivity) activity, defaultArgs, application, viewModelFactories);
    }
}
