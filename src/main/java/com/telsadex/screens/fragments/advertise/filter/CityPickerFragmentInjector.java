/*
 * The SubDepartmentsBottomSheet passed in has its fields set by the implementer, the same way the
 * fragments do.
 */
package com.telsadex.screens.fragments.advertise.filter;

import com.telsadex.providers.SubDepartmentsBottomSheet;

/**
 * Declares the fragment component's (BaseViewModel) inject method for SubDepartmentsBottomSheet.
 */
public interface CityPickerFragmentInjector {
    void inject(SubDepartmentsBottomSheet subDepartmentsBottomSheet);
}
