package com.telsadex;

import com.telsadex.ui.activity.AuthActivityInjector;
import com.telsadex.ui.activity.ChooseLanguageActivityInjector;
import com.telsadex.ui.activity.MainActivityInjector;
import com.telsadex.ui.activity.SplashActivityInjector;

// Component contract that gathers the activity injectors.
public abstract class BaseActivity implements AuthActivityInjector, ChooseLanguageActivityInjector,
        MainActivityInjector, SplashActivityInjector, d.a.b.a.a, d.a.b.b.b.a.a_2, d.a.b.b.c.e_2.a,
        d.a.c.a {
}
