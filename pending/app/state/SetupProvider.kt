/*
 * get() returns setupHolder.b cast to IOMBSetup and fails with ClassCastException if the holder
 * holds another type.
 */
package app.state

import de.daltalix.lib.iomb.measurements.iomb.IOMBSetup

internal class SetupProvider(module: EmptyPlaceholder, val setupHolder: gb.c_2<*>) : gb.b_2<Any> {
    override fun get(): Any = setupHolder.b as IOMBSetup
}
