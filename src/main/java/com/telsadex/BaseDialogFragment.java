package com.telsadex;

// Component contract that also injects the application.
public abstract class BaseDialogFragment implements ApplicationInjector, d.a.b.b.c.b_2.c_2, d.a.b.b.c.f_2.a,
        d.a.c.a {
}
