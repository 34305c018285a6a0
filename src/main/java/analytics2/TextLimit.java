package analytics2;

/**
 * Limits of an event's texts: DEFAULT allows any character, ALPHANUMERIC_LENGTH only letters,
 * digits and the characters of a path or URL ("/", ".", "_", "-", ":"); both at most 255
 * characters.
 */
public enum TextLimit {
    DEFAULT(255, null),
    ALPHANUMERIC_LENGTH(255, "[^A-Za-z0-9/._:-]");

    public final int maxLength;
    public final String disallowed;

    TextLimit(int maxLength, String disallowed) {
        this.maxLength = maxLength;
        this.disallowed = disallowed;
    }
}
