package com.alritec.room;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

/**
 * Plays a decoded animation a fixed number of times, whatever loop count the file asks for.
 */
public class LoopCountAnimationBackend extends AnimationBackendDelegate<AnimationBackend> {
    private final int loopCount;

    public LoopCountAnimationBackend(AnimationBackend backend, int loopCount) {
        super(backend);
        this.loopCount = loopCount;
    }

    @Override
    public int getLoopCount() {
        return loopCount;
    }
}
