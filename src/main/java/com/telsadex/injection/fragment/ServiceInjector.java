/*
 * Injection callback that HiltBaseFragmentB uses to fill an EditSectionFragment.
 */
package com.telsadex.injection.fragment;

public interface ServiceInjector {
    void inject(EditSectionFragment fragment);
}
