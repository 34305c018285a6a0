/*
 * Presents the range from `from` until `to` of an int array as a fixed-length List<Int> that reads
 * and writes the array in place. Indexes given to and returned by the list are relative to `from`,
 * while the loops here work on absolute array positions. subList builds a new view over the same
 * array, so a set on either view changes the other.
 */
package util.ints

import java.io.Serializable
import java.util.Collections
import java.util.RandomAccess
import kotlin.jvm.internal.s_2
import primitives.IntArrays

/** A view of [backing] from [from] inclusive to [to] exclusive. */
class IntArraySlice(val backing: IntArray, val from: Int, val to: Int) :
  java.util.AbstractList<Int>(), RandomAccess, Serializable {

  override fun contains(element: Int) = IntArrays.indexOf(backing, element, from, to) != -1

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    // A non-slice falls back to AbstractList equality, which compares the two lists element by
    // element.
    if (other !is IntArraySlice) return super.equals(other)

    val thisSize = size
    if (other.size != thisSize) return false

    for (i in 0 until thisSize) {
      if (backing[from + i] != other.backing[other.from + i]) {
        return false
      }
    }

    return true
  }

  override val size = to - from

  override fun get(index: Int): Int {
    s_2.h(index, size)
    return backing[from + index]
  }

  override fun hashCode(): Int {
    var result = 1
    for (i in from until to) {
      result = result * 31 + backing[i]
    }
    return result
  }

  override fun indexOf(element: Int): Int {
    val position = IntArrays.indexOf(backing, element, from, to)
    // Converts the absolute array position to a slice index, so with from = 3 a match at 5 returns
    // 2.
    if (position >= 0) return position - from
    return -1
  }

  override fun isEmpty() = false

  override fun lastIndexOf(element: Int): Int {
    var i = to - 1
    while (i >= from) {
      if (backing[i] == element) {
        break
      }

      i--
    }

    if (i >= 0) return i - from

    return -1
  }

  /** Replaces the element. */
  override operator fun set(index: Int, element: Int): Int {
    s_2.h(index, size)
    val old = backing[from + index]
    backing[from + index] = element

    return old
  }

  override fun subList(fromIndex: Int, toIndex: Int): MutableList<Int> {
    s_2.l(fromIndex, toIndex, size)
    // With from = 3, subList(1, 4) covers array positions 4 until 7.
    return when {
      fromIndex == toIndex -> Collections.emptyList()
      else -> IntArraySlice(backing, from + fromIndex, from + toIndex)
    }
  }

  override fun toString(): String {
    val builder = StringBuilder(size * 5)

    builder.append('[')
    builder.append(backing[from])
    var i = from + 1
    while (i < to) {
      builder.append(", ").append(backing[i])

      i++
    }

    return builder.append(']').toString()
  }
}
