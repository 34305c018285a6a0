package analytics2;

/**
 * Maps each {@link HashType} to the case index used when switching over it.
 */
public abstract class ConnectionTypeSwitchMap {

    /**
     * Case values start at 1, so 0 marks an unmapped constant. Each try keeps one missing constant
     * from blocking the others.
     */
    public static final int[] hashTypeCases = new int[HashType.values().length];

    static {
        try {
            hashTypeCases[HashType.MD5.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            hashTypeCases[HashType.MD5_SHA256.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            hashTypeCases[HashType.SHA256.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
