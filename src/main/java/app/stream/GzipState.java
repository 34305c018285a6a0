/*
 * Stages of decoding a gzip stream: header fields, inflater setup, inflation and the trailer.
 */
package app.stream;

public enum GzipState {
    HEADER,
    HEADER_EXTRA_LEN,
    HEADER_EXTRA,
    HEADER_NAME,
    HEADER_COMMENT,
    HEADER_CRC,
    INITIALIZE_INFLATER,
    INFLATING,
    INFLATER_NEEDS_INPUT,
    TRAILER
}
