/*
 * Turns the address list of a w_2 into a key that ignores order. Each address becomes its toString
 * text, the texts are sorted, and the array hash is computed once, so equals and hashCode both
 * work on the sorted text arrays.
 */
package loadbalancing

import Bk.w_2
import java.net.SocketAddress
import java.util.Arrays

class AddressSetKey(eag: w_2) {
    val addresses: Array<String>
    val hash: Int

    init {
        kotlin.jvm.internal.s_2.j(eag, "eag")
        this.addresses = Array(eag.a.size) { "" }
        val addresses = eag.a as List<SocketAddress>
        var i = 0
        for (address in addresses) {
            this.addresses[i] = address.toString()
            i += 1
        }
        // Sorting makes [b, a] and [a, b] equal keys. Duplicates are kept, so [a, a] does not
        // equal [a].
        Arrays.sort(this.addresses)
        this.hash = Arrays.hashCode(this.addresses)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is AddressSetKey) {
            return false
        }
        val that = other
        if (that.hash == this.hash) {
            return if (that.addresses.size != this.addresses.size) {
                false
            } else {
                Arrays.equals(that.addresses, this.addresses)
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return hash
    }

    override fun toString(): String {
        return Arrays.toString(addresses)
    }
}
