package com.brimemex.supporting_modules.animations.fragments;

/**
 * Implemented by the host activities: told when a {@link BaseFragment} has set up its view.
 */
public interface FragmentChange {
    void onFragmentChange();
}
