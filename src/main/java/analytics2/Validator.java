package analytics2;

public abstract class Validator {
    /** A null value stays null; a longer value is cut to the rule's length, with a warning. */
    public static String validate(String value, String name, ValidationRule rule) {
        if (value == null || value.length() <= rule.maxLength) {
            return value;
        }
        Logger2.logWarning(name + " is longer than " + rule.maxLength + " characters and was cut.");
        return value.substring(0, rule.maxLength);
    }
}
