package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import Ea.E_2
import Ea.P_2
import Ea.r_2
import Ea.v_2
import Ea.x_2
import Ga.f_2

/**
 * Reads and writes a Playable reference as an object with one required "id" string.
 */
class DbReference_PlayableJsonAdapter(moshi: P_2) : r_2<DbReference.Playable>() {
    private val options: v_2 = v_2.a("id")

    private val stringAdapter: r_2<String?> = moshi.c(String::class.java, emptySet(), "id")

    override fun j(writer: E_2, value_: DbReference.Playable?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.m("id")
        stringAdapter.j(writer, value_.id)
        writer.j()
    }

    /**
     * A null id and a missing id both throw. A null id fails while its value is read, and a
     * missing one fails only after the object is closed.
     */
    override fun a(reader: x_2): DbReference.Playable {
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
        return DbReference.Playable(
            id = id ?: throw f_2.f("id", "id", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbReference.Playable)"
}
