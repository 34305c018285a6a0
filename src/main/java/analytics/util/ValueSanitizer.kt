package analytics.util

/**
 * Makes a text fit for a Firebase user property value: at most 36 characters. With allowUrlName
 * the characters of a URL or path ("/", ".", ":", "-") are kept; otherwise anything but letters,
 * digits and "_" becomes "_".
 */
object ValueSanitizer {
    private const val MAX_USER_PROPERTY_LENGTH = 36

    fun sanitize(value: String, allowUrlName: Boolean): String {
        val allowed = if (allowUrlName) Regex("[^A-Za-z0-9_/.:-]") else Regex("[^A-Za-z0-9_]")
        return value.replace(allowed, "_").take(MAX_USER_PROPERTY_LENGTH)
    }
}
