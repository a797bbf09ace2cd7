package com.renlalio.stargazerlib.api;

/**
 * Estrategia que, dado el estado del animable, decide qué clip reproducir.
 *
 * <pre>
 * r.add(new AnimationController&lt;&gt;("locomotion", s -&gt;
 *     s.isMoving() ? "walking" : "idle"));
 * </pre>
 */
public final class AnimationController<T> {
    private final String name;
    private final Handler<T> handler;

    public AnimationController(String name, Handler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String name() {
        return name;
    }

    /** Devuelve el nombre del clip a reproducir, o {@code null} si este controller no decide. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public String select(AnimationState<?> state) {
        // The raw casts do no check, so the state passed in must be built for the same T as the
        // handler.
        return ((Handler) handler).select((AnimationState) state);
    }

    /** Función que elige el clip a partir del estado. */
    @FunctionalInterface
    public interface Handler<T> {
        /** Devuelve el nombre del clip a reproducir, o {@code null} si este controller no decide. */
        String select(AnimationState<T> state);
    }
}
