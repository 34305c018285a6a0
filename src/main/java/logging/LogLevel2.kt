/*
 * Each level sets three flags, info, headers and body; NONE clears all three, and BODY skips
 * headers.
 */
package logging

enum class LogLevel2(
    public val info: Boolean,
    public val headers: Boolean,
    public val body: Boolean
) {
    ALL(true, true, true),
    HEADERS(true, true, false),
    BODY(true, false, true),
    INFO(true, false, false),
    NONE(false, false, false);
}
