/*
 * Fills, at class load, a table indexed by v_2 ordinal: PRETTY gives 1, DEBUG 2 and NONE 3. Any
 * other ordinal, or a constant missing at run time, stays 0.
 */
package render.mapping;

// Ordinal-to-branch table for switches over v_2.
public abstract class VisibilityMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[v_2.values().length];
        try {
            mapping[v_2.PRETTY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[v_2.DEBUG.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[v_2.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
