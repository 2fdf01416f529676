/*
 * Seven aliases of one class: a fragment extending any of them is an InjectedFragment.
 * BaseFragment here is unrelated to com.telsadex.BaseFragment.
 */
package com.telsadex.fragments

import com.telsadex.injection.fragment.InjectedFragment

// The names this package's fragments give their base: each injects the fragment on first attach.
typealias BaseFragment = InjectedFragment
typealias BaseFragment2 = InjectedFragment
typealias BaseFragment3 = InjectedFragment
typealias BaseFragment4 = InjectedFragment
typealias BaseHomeFragment = InjectedFragment
typealias BaseStatisticsFragment = InjectedFragment
typealias BaseTabFragment = InjectedFragment
