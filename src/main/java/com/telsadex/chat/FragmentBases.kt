/*
 * Both names are plain aliases of InjectedFragment and add no behaviour of their own.
 */
package com.telsadex.chat

import com.telsadex.injection.fragment.InjectedFragment

// The names this package's fragments give their base: each injects the fragment on first attach.
typealias BaseConversationsFragment = InjectedFragment
typealias BaseVideoFragment = InjectedFragment
