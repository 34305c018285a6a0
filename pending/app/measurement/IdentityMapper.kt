/*
 * Returns each Identifier unchanged; the shared instance can be reused wherever a pass-through
 * mapper is needed.
 */
package app.measurement

import io.reactivex.rxjava3.functions.Function

class IdentityMapper : Function<Identifier, Identifier> {
    override fun apply(t: Identifier): Identifier = t

    companion object {
        @JvmField
        val instance = IdentityMapper()
    }
}
