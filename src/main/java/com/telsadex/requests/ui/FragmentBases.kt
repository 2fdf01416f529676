/*
 * Makes BaseOrderFragment and BaseOrdersFragment two names for the one InjectedFragment type.
 */
package com.telsadex.requests.ui

import com.telsadex.injection.fragment.InjectedFragment

// The names this package's fragments give their base: each injects the fragment on first attach.
typealias BaseOrderFragment = InjectedFragment
typealias BaseOrdersFragment = InjectedFragment
