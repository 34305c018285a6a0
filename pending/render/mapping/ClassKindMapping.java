/*
 * Builds, once at class load, a table indexed by mn.g_2 ordinal that gives switch branch numbers 1
 * to 6, from CLASS through ENUM_ENTRY. Ordinals left unassigned stay 0, which matches no branch.
 */
package render.mapping;

// Ordinal-to-branch table for switches over the class kind enum.
public abstract class ClassKindMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sizing by values().length keeps every ordinal in range. A constant absent at run time
        // raises NoSuchFieldError, which is swallowed so its slot stays 0 instead of class
        // initialisation failing.
        int[] mapping = new int[mn.g_2.values().length];
        try {
            mapping[mn.g_2.CLASS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[mn.g_2.INTERFACE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[mn.g_2.ENUM_CLASS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[mn.g_2.OBJECT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[mn.g_2.ANNOTATION_CLASS.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[mn.g_2.ENUM_ENTRY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
