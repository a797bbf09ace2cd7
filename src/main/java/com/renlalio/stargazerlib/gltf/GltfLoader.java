package com.renlalio.stargazerlib.gltf;

import de.javagl.jgltf.model.GltfModel;
import de.javagl.jgltf.model.io.GltfModelReader;

import java.io.IOException;
import java.io.InputStream;

/** Loads a {@code .glb} binary stream into a jglTF in-memory {@link GltfModel}. */
public final class GltfLoader {
    private GltfLoader() {}

    public static GltfModel read(InputStream in) throws IOException {
        // External URI references are not resolved, so all buffers and images must be embedded in
        // the stream.
        return new GltfModelReader().readWithoutReferences(in);
    }
}
