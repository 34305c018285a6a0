package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import Ea.E_2
import Ea.P_2
import Ea.r_2
import Ea.v_2
import Ea.x_2
import Ga.f_2

/**
 * When reading, href and isTrusted are required, and id is optional and may be null.
 */
class DbReference_WebJsonAdapter(moshi: P_2) : r_2<DbReference.Web>() {
    private val options: v_2 = v_2.a("href", "id", "isTrusted")

    private val hrefAdapter: r_2<String?> = moshi.c(String::class.java, emptySet(), "href")

    private val idAdapter: r_2<String?> = moshi.c(String::class.java, emptySet(), "id")

    private val isTrustedAdapter: r_2<Boolean> = moshi.c(Boolean::class.java, emptySet(), "isTrusted")

    override fun j(writer: E_2, value_: DbReference.Web?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.m("href")
        hrefAdapter.j(writer, value_.href)
        writer.m("id")
        idAdapter.j(writer, value_.id)
        writer.m("isTrusted")
        isTrustedAdapter.j(writer, value_.isTrusted)
        writer.j()
    }

    override fun a(reader: x_2): DbReference.Web {
        var href: String? = null
        var id: String? = null
        // isTrusted is held as a Boolean? so a missing key can be told apart from false. There is
        // no default, so input without the key fails.
        var isTrusted: Boolean? = null
        reader.d()
        while (reader.i()) {
            when (reader.H(options)) {
                0 ->
                    href = hrefAdapter.a(reader) ?: throw f_2.l("href", "href", reader)

                // A null or absent id is accepted without error.
                1 -> id = idAdapter.a(reader)

                2 ->
                    isTrusted = isTrustedAdapter.a(reader)
                        ?: throw f_2.l("isTrusted", "isTrusted", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.N()
                    reader.U()
                }
            }
        }
        reader.g()
        // Missing required fields are checked only here, after the whole object is consumed. An
        // explicit null for href or isTrusted has already thrown inside the loop.
        return DbReference.Web(
            href = href ?: throw f_2.f("href", "href", reader),
            id = id,
            isTrusted = isTrusted ?: throw f_2.f("isTrusted", "isTrusted", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbReference.Web)"
}
