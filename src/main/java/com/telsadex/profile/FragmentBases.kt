/*
 * Gives three base-class names that all resolve to InjectedFragment, so fragments using any of
 * them share one superclass.
 */
package com.telsadex.profile

import com.telsadex.injection.fragment.InjectedFragment

// The names this package's fragments give their base: each injects the fragment on first attach.
typealias BaseFormFragment = InjectedFragment
typealias BaseFragment = InjectedFragment
typealias BaseFragment2 = InjectedFragment
