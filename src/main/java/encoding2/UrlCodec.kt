package encoding2

import android.net.Uri
import android.os.Build
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Base64

/*
 * Utilities to encode/decode strings for URLs.
 */
object UrlCodec {

private val hasUrlBase64 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

/**
 * Encode the given url part.
 */
fun encodeUri(arg: String): String = when (useUriEncoder) {
    // useUriEncoder is always false, so this branch runs; Uri.encode writes a space as %20, where
    // URLEncoder would write +.
    false -> Uri.encode(arg)
    true -> URLEncoder.encode(arg, StandardCharsets.UTF_8.toString())
}

/**
 * Encode the base64url.
 */
fun ByteArray.encodeBase64Url(): String = when (hasUrlBase64) {
    true -> Base64.getUrlEncoder().encodeToString(this)
    false -> android.util.Base64.encodeToString(this, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)
}

/**
 * Decode the base64url.
 */
fun String.decodeBase64Url(): ByteArray = when (hasUrlBase64) {
    // Both decoders reject malformed input with IllegalArgumentException.
    true -> Base64.getUrlDecoder().decode(toByteArray(StandardCharsets.UTF_8))
    false -> android.util.Base64.decode(
        toByteArray(StandardCharsets.UTF_8),
        android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP,
    )
}

/**
 * `true` if we need to use [URLEncoder] instead of [Uri.encode].
 */
private val useUriEncoder: Boolean = false
}
