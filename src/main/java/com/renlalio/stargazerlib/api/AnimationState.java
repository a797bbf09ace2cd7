/*
 * Immutable snapshot handed to each AnimationController on every frame: GltfEntityRenderer builds
 * one per frame from the entity, its tick age plus partial tick, and a movement flag, and the
 * controllers read it to choose a clip name.
 */
package com.renlalio.stargazerlib.api;

/** Estado que las {@link AnimationController} usan para decidir qué clip reproducir. */
public final class AnimationState<T> {
    private final T animatable;
    private final float ageInTicks;
    private final float partialTick;
    private final boolean moving;

    public AnimationState(T animatable, float ageInTicks, float partialTick, boolean moving) {
        this.animatable = animatable;
        this.ageInTicks = ageInTicks;
        this.partialTick = partialTick;
        this.moving = moving;
    }

    public T getAnimatable() {
        return animatable;
    }

    public float getAgeInTicks() {
        return ageInTicks;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public boolean isMoving() {
        return moving;
    }
}
