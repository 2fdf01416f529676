package com.telsadex;

import com.telsadex.ui.activity.AuthActivityInjector;
import com.telsadex.ui.activity.ChooseLanguageActivityInjector;
import com.telsadex.ui.activity.MainActivityInjector;
import com.telsadex.ui.activity.SplashActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

// Component contract that gathers the activity injectors.
public abstract class BaseActivity implements AuthActivityInjector, ChooseLanguageActivityInjector,
        MainActivityInjector, SplashActivityInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
