/*
 * Table from MessageSection ordinal to case number, HEADER to 1 and BODY to 2. If a constant is
 * missing at run time, NoSuchFieldError is caught and ignored, so its slot stays 0 and matches no
 * case.
 */
package app.stream;

public abstract class ChunkKindSwitchMap {
    public static final int[] $SwitchMap$app$stream$MessageSection = new int[MessageSection.values().length];

    static {
        try {
            $SwitchMap$app$stream$MessageSection[MessageSection.HEADER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$stream$MessageSection[MessageSection.BODY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
