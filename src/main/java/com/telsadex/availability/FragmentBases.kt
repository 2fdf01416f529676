/*
 * All eleven names resolve to InjectedFragment, so a fragment's choice among them changes nothing
 * about how it behaves or is injected.
 */
package com.telsadex.availability

import com.telsadex.injection.fragment.InjectedFragment

// The names this package's fragments give their base: each injects the fragment on first attach.
typealias AppBaseFragment = InjectedFragment
typealias BaseContactFragment = InjectedFragment
typealias BaseContentFragment = InjectedFragment
typealias BaseFormFragment = InjectedFragment
/**
 * This name is unrelated to com.telsadex.BaseFragment; in this package it means InjectedFragment.
 */
typealias BaseFragment = InjectedFragment
typealias BaseFragment2 = InjectedFragment
typealias BaseFragment3 = InjectedFragment
typealias BaseNavFragment = InjectedFragment
typealias BaseSpinnerFragment = InjectedFragment
typealias BaseToolbarFragment = InjectedFragment
typealias BaseWebFragment = InjectedFragment
