/*
 * The implementing component sets the injected fields of a ConversationsFragment that already
 * exists; inject returns nothing.
 */
package com.telsadex.screens.fragments.messages;

import com.telsadex.chat.ConversationsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ConversationsFragment.
 */
public interface ConversationsFragmentInjector {
    void inject(ConversationsFragment conversationsFragment);
}
