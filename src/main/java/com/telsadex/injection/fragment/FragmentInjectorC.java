/*
 * Injection callback that HiltBaseFragmentC uses to fill a SectionsFragment.
 */
package com.telsadex.injection.fragment;

public interface FragmentInjectorC {
    void inject(SectionsFragment fragment);
}
