package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import Ea.E_2
import Ea.P_2
import Ea.r_2
import Ea.v_2
import Ea.x_2
import Ga.f_2

/**
 * Unlike type, id may be null. It is read without a null check and written as whatever value the
 * object holds.
 */
class DbReference_NativeJsonAdapter(moshi: P_2) : r_2<DbReference.Native>() {
    private val options: v_2 = v_2.a("type", "id")

    private val typeAdapter: r_2<String?> = moshi.c(String::class.java, emptySet(), "type")

    private val idAdapter: r_2<String?> = moshi.c(String::class.java, emptySet(), "id")

    override fun j(writer: E_2, value_: DbReference.Native?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.m("type")
        typeAdapter.j(writer, value_.type)
        writer.m("id")
        idAdapter.j(writer, value_.id)
        writer.j()
    }

    /**
     * The branch numbers follow the options list, so 0 is "type" and 1 is "id". Reordering the
     * names without updating the branches would swap the fields.
     */
    override fun a(reader: x_2): DbReference.Native {
        var type: String? = null
        var id: String? = null
        reader.d()
        while (reader.i()) {
            when (reader.H(options)) {
                0 ->
                    type = typeAdapter.a(reader) ?: throw f_2.l("type", "type", reader)

                // A null or absent id is accepted and stays null.
                1 -> id = idAdapter.a(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.N()
                    reader.U()
                }
            }
        }
        reader.g()
        return DbReference.Native(
            type = type ?: throw f_2.f("type", "type", reader),
            id = id
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbReference.Native)"
}
