/*
 * Provides static helpers for value-style comparison over flat argument lists. deepHashCode hashes
 * all arguments together. equals reads its arguments as consecutive pairs and reports whether
 * every pair matches, recursing into object arrays and comparing primitive arrays element by
 * element.
 */
package de.welmelor.mobile.helper;

import android.support.annotation.Nullable;

import java.util.Arrays;

public final class ArraysHelper {
    /**
     * Hashes the varargs array as a whole, so element order counts and nested arrays are hashed by
     * content; a null array yields 0 from Arrays.deepHashCode.
     */
    public static int deepHashCode(@Nullable Object... components){
        return Arrays.deepHashCode(components);
    }

    /**
     * Arguments are read as (left, right) pairs, so equals(a, b, c, d) checks a against b and c
     * against d. A null array, no arguments or an odd count returns false rather than throwing.
     */
    public static boolean equals(@Nullable Object... components) {
        if (components == null || components.length < 1 || components.length % 2 != 0) {
            return false;
        }

        for (int i = 0; i < components.length; i += 2) {
            Object comp1 = components[i];
            Object comp2 = components[i + 1];

            // Two nulls count as equal and the loop moves on to the next pair; one null against a
            // non-null ends the comparison with false.
            if (comp1 == null || comp2 == null) {
                if (comp1 != comp2) {
                    return false;
                }
                continue;
            }

            // Exact runtime classes must match, so Integer 1 against Long 1L is false. Because
            // comp2 has comp1's exact type, the array casts below cannot fail.
            if (!comp1.getClass().equals(comp2.getClass())) {
                return false;
            }

            if (comp1 instanceof Object[]) {
                if (!Arrays.deepEquals((Object[]) comp1, (Object[]) comp2)) {
                    return false;
                }
            } else {
                if (comp1 instanceof int[]) {
                    if (!Arrays.equals((int[]) comp1, (int[]) comp2)) {
                        return false;
                    }
                } else if (comp1 instanceof char[]) {
                    if (!Arrays.equals((char[]) comp1, (char[]) comp2)) {
                        return false;
                    }
                } else if (components[i] instanceof boolean[]) {
                    if (!Arrays.equals((boolean[]) comp1, (boolean[]) comp2)) {
                        return false;
                    }
                } else if (comp1 instanceof byte[]) {
                    if (!Arrays.equals((byte[]) comp1, (byte[]) comp2)) {
                        return false;
                    }
                } else if (comp1 instanceof long[]) {
                    if (!Arrays.equals((long[]) comp1, (long[]) comp2)) {
                        return false;
                    }
                } else if (comp1 instanceof float[]) {
                    if (!Arrays.equals((float[]) comp1, (float[]) comp2)) {
                        return false;
                    }
                } else if (comp1 instanceof double[]) {
                    if (!Arrays.equals((double[]) comp1, (double[]) comp2)) {
                        return false;
                    }
                } else if (comp1 instanceof short[]) {
                    if (!Arrays.equals((short[]) comp1, (short[]) comp2)) {
                        return false;
                    }
                } else {
                    if (!comp1.equals(comp2)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }
}
