package com.brimemex.supporting_modules.animations.fragments;

public interface FragmentChange {
}
