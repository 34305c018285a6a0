/*
 * Looks up the InternalMapper service in the runner's registry on every invocation and returns the
 * result unchanged.
 */
package app.measurement

import de.daltalix.lib.iomb.measurements.common.MultiIdentifierBuilder

internal class InternalMapperProvider(private val locator: PluginRunner) : () -> Any? {
    override fun invoke(): Any? =
        locator.registry.getService(MultiIdentifierBuilder.InternalMapper::class.java)
}
