/*
 * The constructor fills a flat array of triangles; context and kind are accepted but not used, so
 * every instance holds the same disc.
 */
package data;

import android.content.Context;

/**
 * The model the liveness animation's renderer draws: flat triangles, three floats (x, y, z) per
 * vertex. The renderer asks for kind 21, the face model; here it is a placeholder like the
 * drawables: a disc of radius 1 in the z = 0 plane, made of 24 triangles around its centre.
 */
public final class MeshModel {
    public static final int SEGMENTS = 24;
    public final float[] vertices;

    public MeshModel(Context context, int kind) {
        // 24 triangles × 3 vertices × 3 floats = 216 floats, and the triangle for slot i starts at
        // index i * 9.
        this.vertices = new float[SEGMENTS * 9];
        for (int i = 0; i < SEGMENTS; i++) {
            // Each triangle spans 15 degrees: for i = 0 it runs from angle 0 to π/12.
            double a0 = 2 * Math.PI * i / SEGMENTS;
            double a1 = 2 * Math.PI * (i + 1) / SEGMENTS;
            // The centre's slots v to v + 2 and every z slot are never written, so they keep the
            // array's default of 0.
            int v = i * 9;
            // the centre, then two points on the rim; z stays 0
            this.vertices[v + 3] = (float) Math.cos(a0);
            this.vertices[v + 4] = (float) Math.sin(a0);
            this.vertices[v + 6] = (float) Math.cos(a1);
            this.vertices[v + 7] = (float) Math.sin(a1);
        }
    }
}
