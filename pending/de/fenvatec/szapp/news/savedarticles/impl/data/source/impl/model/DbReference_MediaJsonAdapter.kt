package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import Ea.E_2
import Ea.P_2
import Ea.r_2
import Ea.v_2
import Ea.x_2
import Ga.f_2

/**
 * Reads and writes a Media reference as an object holding only "id", which must be present and
 * non-null when reading.
 */
class DbReference_MediaJsonAdapter(moshi: P_2) : r_2<DbReference.Media>() {
    private val options: v_2 = v_2.a("id")

    private val stringAdapter: r_2<String?> = moshi.c(String::class.java, emptySet(), "id")

    override fun j(writer: E_2, value_: DbReference.Media?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.m("id")
        stringAdapter.j(writer, value_.id)
        writer.j()
    }

    /**
     * Options index 0 matches "id", and any other name falls to -1 and is skipped. A repeated id
     * keeps the last value read.
     */
    override fun a(reader: x_2): DbReference.Media {
        var id: String? = null
        reader.d()
        while (reader.i()) {
            when (reader.H(options)) {
                0 ->
                    id = stringAdapter.a(reader) ?: throw f_2.l("id", "id", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.N()
                    reader.U()
                }
            }
        }
        reader.g()
        return DbReference.Media(
            id = id ?: throw f_2.f("id", "id", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbReference.Media)"
}
