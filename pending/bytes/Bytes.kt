/*
 * Keeps a private copy of a byte array so that equals and hashCode compare contents rather than
 * array identity; of copies a whole array, while the constructor copies only a prefix.
 */
package bytes

import java.util.Arrays
import kotlin.jvm.internal.s_2

/**
 * i must lie between 0 and bs.size, or the allocation or the copy throws.
 */
class Bytes(bs: ByteArray, i: Int) {
  @JvmField
  val data: ByteArray = ByteArray(i)

  init {
    // Keeps a copy of the first i bytes.
    System.arraycopy(bs, 0, data, 0, i)
  }

  companion object {
    @JvmStatic
    fun of(bs: ByteArray?): Bytes {
      if (bs == null) {
        throw NullPointerException("data must be non-null")
      }
      return Bytes(bs, bs.size)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other !is Bytes) {
      return false
    }

    return Arrays.equals(other.data, data)
  }

  override fun hashCode(): Int = Arrays.hashCode(data)

  override fun toString(): String = "Bytes(${s_2.s(data)})"

}
