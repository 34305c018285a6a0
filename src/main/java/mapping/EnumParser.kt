package mapping

import auto.AudioFormat

// Unrecognised values fall back to UNKNOWN instead of failing.
fun String.toEnumOrUnknown(): AudioFormat {
    return try {
        // The input is uppercased first, so matching ignores its case.
        AudioFormat.valueOf(uppercase())
    } catch (e: IllegalArgumentException) {
        AudioFormat.UNKNOWN
    }
}
