/*
 * Collects controllers in insertion order; GltfEntityRenderer asks them in that order and lets the
 * last non-null answer win.
 */
package com.renlalio.stargazerlib.api;

import java.util.ArrayList;
import java.util.List;

/** Recibe los {@link AnimationController} registrados para un entity type. */
public final class ControllerRegistrar {
    private final List<AnimationController<?>> controllers = new ArrayList<>();

    public ControllerRegistrar add(AnimationController<?> controller) {
        controllers.add(controller);
        return this;
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<AnimationController<?>> controllers() {
        return controllers;
    }
}
