package com.brimemex.supporting_modules.animations;

public class AnimationFactory {
}
