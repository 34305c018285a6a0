/*
 * Wraps an int array with value-based equality, hashing and printing, so two instances are equal
 * when they hold the same ints in the same order, even if their arrays are different objects.
 */
package util.ints

import java.io.Serializable
import kotlin.jvm.internal.s_2

/** Immutable array of int. */
class ImmutableIntArray(val values: IntArray) : Serializable {

  companion object {
    const val ZERO: Int = 0

    init {
      ImmutableIntArray(IntArray(0))
    }
  }

  val size = values.size

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ImmutableIntArray) return false

    val otherSize = other.size
    val thisSize = size
    if (thisSize != otherSize) return false

    for (i in 0 until thisSize) {
      // Element index checks on both arrays
      s_2.h(i, thisSize)
      s_2.h(i, other.size)
      if (values[i] != other.values[i]) {
        return false
      }
    }

    return true
  }

  /**
   * Uses the 31-multiplier list hash, so [1, 2] gives 31 * (31 * 1 + 1) + 2 = 994.
   */
  override fun hashCode(): Int {
    var result = 1
    for (i in 0 until size) {
      result = 31 * result + values[i]
    }
    return result
  }

  override fun toString(): String {
    val size = size
    if (size == 0) return "[]"

    // Five characters per element is only a starting capacity, and the builder grows when it needs
    // more.
    val builder = StringBuilder(size * 5)

    builder.append('[')

    val a = values

    builder.append(a[0])
    for (i in 1 until size) {
      builder.append(", ").append(a[i])
    }

    return builder.append(']').toString()
  }
}
