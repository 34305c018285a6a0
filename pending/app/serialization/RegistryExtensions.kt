package app.serialization

import Ea.M_2

fun M_2.applyTo(registry: TypeRegistry): M_2 =
    this.apply {
        // Returns the same builder after installing, so further builder calls can follow.
        registry.install(this)
    }
