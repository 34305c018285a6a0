/*
 * Chains a TypeRegistry's install step into a Moshi builder and returns the same builder, so
 * further builder calls can follow.
 */
package app.serialization

import com.squareup.moshi.Moshi

fun Moshi.Builder.applyTo(registry: TypeRegistry): Moshi.Builder =
    this.apply {
        registry.install(this)
    }
