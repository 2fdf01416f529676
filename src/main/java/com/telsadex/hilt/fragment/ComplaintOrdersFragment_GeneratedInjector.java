/*
 * Declares the single entry point that fills a ComplaintOrdersFragment's injected fields.
 */
package com.telsadex.hilt.fragment;

/**
 * The fragment component must implement this, because Hilt_ComplaintOrdersFragment casts to it.
 */
public interface ComplaintOrdersFragment_GeneratedInjector {
    void inject(ComplaintOrdersFragment complaintOrdersFragment);
}
