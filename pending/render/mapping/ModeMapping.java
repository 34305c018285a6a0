/*
 * Builds two switch tables once at class load: $EnumSwitchMapping$0 maps y_2 PLAIN and HTML to 1
 * and 2, and $EnumSwitchMapping$1 maps u_2 ALL, ONLY_NON_SYNTHESIZED and NONE to 1, 2 and 3.
 */
package render.mapping;

// Ordinal-to-branch tables for switches over y_2 and u_2.
public abstract class ModeMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] formatMapping = new int[y_2.values().length];
        try {
            formatMapping[y_2.PLAIN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            formatMapping[y_2.HTML.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = formatMapping;
        // Each table is sized by its own enum's values() length, so no ordinal indexes past the
        // end, and a constant missing at run time leaves its slot 0.
        int[] modeMapping = new int[u_2.values().length];
        try {
            modeMapping[u_2.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeMapping[u_2.ONLY_NON_SYNTHESIZED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeMapping[u_2.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$1 = modeMapping;
    }
}
