/*
 * Names the audio encodings a media source can carry, plus UNKNOWN.
 */
package auto

enum class AudioFormat {
    MP3,
    AAC,
    VORBIS,
    OPUS,
    UNKNOWN,
}
