/*
 * Each alias is just another name for InjectedFragment, so these names can be mixed freely, and an
 * is-check against one matches all of them.
 */
package com.telsadex.auth.fragment

import com.telsadex.injection.fragment.InjectedFragment

// The names this package's fragments give their base: each injects the fragment on first attach.
typealias BaseAccountFragment = InjectedFragment
typealias BaseAuthFormFragment = InjectedFragment
typealias BaseAuthFragment = InjectedFragment
typealias BaseEmployeeFragment = InjectedFragment
typealias BaseFragment = InjectedFragment
typealias BaseFragment2 = InjectedFragment
typealias BaseResetFragment = InjectedFragment
