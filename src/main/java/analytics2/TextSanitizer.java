package analytics2;

public abstract class TextSanitizer {
    /** Trims the text, replaces characters the limit disallows by "_" and cuts it to the limit. */
    public static String sanitize(String text, String name, TextLimit limit) {
        if (text == null) {
            return null;
        }
        String result = text.trim();
        if (limit.disallowed != null) {
            result = result.replaceAll(limit.disallowed, "_");
        }
        if (result.length() > limit.maxLength) {
            Logger2.logWarning(name + " is longer than " + limit.maxLength + " characters and was cut.");
            result = result.substring(0, limit.maxLength);
        }
        return result;
    }
}
