package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import Ea.E_2
import Ea.P_2
import Ea.r_2
import Ea.v_2
import Ea.x_2

/**
 * Unknown has no fields. It is written as an empty object, and reading ignores every key.
 */
class DbReference_UnknownJsonAdapter(moshi: P_2) : r_2<DbReference.Unknown>() {
    /**
     * With no names here, every key comes back as -1, so the loop only reaches the skip branch.
     */
    private val options: v_2 = v_2.a()

    override fun j(writer: E_2, value_: DbReference.Unknown?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.j()
    }

    /**
     * Any object, including an empty one, yields a new Unknown.
     */
    override fun a(reader: x_2): DbReference.Unknown {
        reader.d()
        while (reader.i()) {
            when (reader.H(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.N()
                    reader.U()
                }
            }
        }
        reader.g()
        return DbReference.Unknown()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbReference.Unknown)"
}
