package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import Ea.E_2
import Ea.P_2
import Ea.r_2
import Ea.v_2
import Ea.x_2
import Ga.f_2

/**
 * Reads and writes a MailTo reference as an object with a single "href" string, which must be
 * present and non-null when reading.
 */
class DbReference_MailToJsonAdapter(moshi: P_2) : r_2<DbReference.MailTo>() {
    private val options: v_2 = v_2.a("href")

    private val stringAdapter: r_2<String?> = moshi.c(String::class.java, emptySet(), "href")

    override fun j(writer: E_2, value_: DbReference.MailTo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.m("href")
        stringAdapter.j(writer, value_.href)
        writer.j()
    }

    /**
     * An explicit null href throws inside the loop, while a missing href throws only after the
     * object ends. A repeated href key keeps the last value.
     */
    override fun a(reader: x_2): DbReference.MailTo {
        var href: String? = null
        reader.d()
        while (reader.i()) {
            when (reader.H(options)) {
                0 ->
                    href = stringAdapter.a(reader) ?: throw f_2.l("href", "href", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.N()
                    reader.U()
                }
            }
        }
        reader.g()
        return DbReference.MailTo(
            href = href ?: throw f_2.f("href", "href", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbReference.MailTo)"
}
