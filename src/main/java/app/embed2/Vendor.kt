/*
 * Holds a vendor's optional id, name and optional purposes list, and compares, hashes and prints
 * it by all three fields.
 */
package app.embed2

// region Vendor
class Vendor(
    val id: String?,
    val name: String,
    val purposes: List<String>?
) {

    // region equals
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vendor) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (purposes != other.purposes) return false
        return true
    }
    // endregion

    // region hashCode

    override fun hashCode(): Int {
        // Kotlin's hashCode() on a nullable value gives 0 for null, so a vendor whose id and
        // purposes are both null hashes by name alone.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + purposes.hashCode()
        return result
    }
    // endregion

    // region toString

    override fun toString(): String {
        return "Vendor(id=$id, name=$name, purposes=$purposes)"
    }
    // endregion
}
// endregion
