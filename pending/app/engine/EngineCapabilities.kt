/*
 * Exposes one shared capability holder, named "EngineCapabilities", typed as a map from capability
 * keys to values, plus an internal key set.
 */
package app.engine

import capabilities.CapabilityNames
import holders.CapabilityHolder
import kotlin.reflect.typeOf
import types.CapabilityType

/**
 * Holder of all engine capabilities.
 */
public object EngineCapabilities {
    /**
     * [CapabilityHolder] exposed by engine.
     */
    public val capabilities: CapabilityHolder<Map<CapabilityKey<*>, Any>> =
        CapabilityHolder(
            "EngineCapabilities",
            CapabilityType(
                Map::class,
                try {
                    // Any failure building the full generic type is swallowed, and null is passed
                    // instead.
                    typeOf<Map<CapabilityKey<*>, Any>>()
                } catch (e: Throwable) {
                    null
                },
            ),
        )

    internal val capabilityKeys: Set<CapabilityKey<*>> = setOf(CapabilityNames)
}
