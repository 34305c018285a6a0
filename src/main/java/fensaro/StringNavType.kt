package fensaro

import android.os.Bundle
import encoding2.UrlCodec
import androidx.navigation.NavType
import app.navigation5.BundleArgParser

object StringNavType : BundleArgParser<String>() {
  override operator fun get(bundle: Bundle, key: String): String? = NavType.StringType.get(bundle, key)

  override fun parseValue(value: String): String? = when {
    value.startsWith("") -> value.removePrefix("")
    value == "" -> null
    value == "" -> ""
    else -> value
  }

  override fun put(bundle: Bundle, key: String, value: String?) {
    NavType.StringType.put(bundle, key, value)
  }

  /**
   * Serialize the [value] to match the format used by [parseValue].
   */
  fun encodeValue(value: String?): String {
    return if (value == null) {
      ""
    } else if (value.isEmpty()) {
      "%02%03"
    } else {
      UrlCodec.encodeUri(value)
    }
  }

  /**
   * Encodes [value]; a value equal to "{[argName]}" is encoded directly,
   * any other value goes through [encodeValue].
   */
  fun encodeDefaultArgument(argName: String, value: String?): String {
    val key = "{" + argName + "}"
    return if (key == value) "" + UrlCodec.encodeUri(value!!) else encodeValue(value)
  }
}
