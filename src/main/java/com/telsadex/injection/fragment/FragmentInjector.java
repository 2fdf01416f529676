/*
 * Injection callback that HiltBaseFragmentA uses to fill an AddSectionFragment.
 */
package com.telsadex.injection.fragment;

public interface FragmentInjector {
    void inject(AddSectionFragment fragment);
}
