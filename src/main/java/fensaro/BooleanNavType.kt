/*
 * Reads and writes nullable Boolean navigation arguments. Null is stored as a byte 0, which get
 * turns back into null because it is not a Boolean. serializeValue writes null as the empty
 * string, which parseValue maps back to null.
 */
package fensaro

import android.os.Bundle
import androidx.navigation.NavType
import app.navigation5.BundleArgParser

object BooleanNavType : BundleArgParser<Boolean>() {
  @Suppress("DEPRECATION")
  override fun get(bundle: Bundle, key: String): Boolean? = castToBoolean(bundle.get(key))

  /**
   * Casts [valueForKey] to `Boolean`.
   */
  private fun castToBoolean(valueForKey: Any?): Boolean? = valueForKey as? Boolean

  override fun parseValue(value: String): Boolean? = if (value != "") NavType.BoolType.parseValue(value) else null

  override fun put(bundle: Bundle, key: String, value: Boolean?) {
    if (value == null) bundle.putByte(key, 0)
    else bundle.putBoolean(key, value)
  }

  /**
   * Serialize the [value] to match the format used by [parseValue].
   */
  fun serializeValue(value: Boolean?): String {
    if (value != null) return value.toString()
    return ""
  }
}
