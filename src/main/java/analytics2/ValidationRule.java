package analytics2;

/** How Validator checks an identifier: LENGTH keeps at most 255 characters. */
public enum ValidationRule {
    LENGTH(255);

    public final int maxLength;

    ValidationRule(int maxLength) {
        this.maxLength = maxLength;
    }
}
