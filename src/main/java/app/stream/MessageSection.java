/*
 * The two parts of a message, header and body, which ChunkKindSwitchMap maps to case numbers.
 */
package app.stream;

public enum MessageSection {
    HEADER,
    BODY
}
