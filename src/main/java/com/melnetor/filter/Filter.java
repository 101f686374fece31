/*
 * Holds a filter's id, display name and the 20 floats that FilterEngine blends toward identity by
 * strength.
 */
package com.melnetor.filter;

/** A named 4x5 colour matrix, as ColorMatrix takes it. */
public class Filter {
    public final int id;
    public final String name;
    /**
     * Needs at least 20 entries, since render reads indices 0 to 19; the array is kept as given,
     * not copied.
     */
    public final float[] matrix;

    public Filter(int id, String name, float[] matrix) {
        this.id = id;
        this.name = name;
        this.matrix = matrix;
    }
}
