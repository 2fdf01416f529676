/*
 * These are aliases only, so every name here is the same class as InjectedFragment, and changing
 * InjectedFragment changes every fragment built on them.
 */
package com.telsadex.accounts.login

import com.telsadex.injection.fragment.InjectedFragment

// The names this package's fragments give their base: each injects the fragment on first attach.
typealias BaseAccountsFragment = InjectedFragment
typealias BaseAccountsFragment2 = InjectedFragment
typealias BaseLoginFragment = InjectedFragment
typealias BaseLoginFragment2 = InjectedFragment
