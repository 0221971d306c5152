package com.brimemex.supporting_modules.animations.fragments;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks do nothing unless overridden.
 */
public abstract class FragmentAnimatorListener extends AnimatorListenerAdapter {
}
