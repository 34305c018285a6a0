/*
 * Reads and writes ApiPushChannel as a JSON object with keys id, name and description, each
 * through its own adapter from moshi. b walks the object with the same loop as the app id adapter,
 * keeps each value in a nullable local and builds the channel after reader.v(). f rejects a null
 * channel with NullPointerException and writes all three keys in a fixed order.
 */
package de.fenvatec.szapp.push.impl.data.source.model

import py.w_2

import ri.f0_2
import ri.n0_2
import ri.t_2
import ri.y_2

import ti.f_2

import w9.c_2

class ApiPushChannelJsonAdapter(moshi: n0_2) : t_2() {

    /**
     * Each name's position here lines up with the branch in b that stores it: 0 is id, 1 is name
     * and 2 is description.
     */
    private val options: c_2 = c_2.b("id", "name", "description")

    private val idAdapter: t_2 = moshi.c(Long::class.javaPrimitiveType!!, w_2.a, "id")

    private val nameAdapter: t_2 = moshi.c(String::class.java, w_2.a, "name")

    private val descriptionAdapter: t_2 = moshi.c(String::class.java, w_2.a, "description")

    override fun b(reader: y_2): Any {
        reader.e()
        var id: Long? = null
        var name: String? = null
        var description: String? = null

        while (reader.A()) {
            when (reader.r0(options)) {
                -1 -> {
                    reader.D0()
                    reader.J0()
                }
                0 -> {
                    id = idAdapter.b(reader) as Long?
                    if (id == null) {
                        throw f_2.m("id", "id", reader)
                    }
                }
                1 -> {
                    name = nameAdapter.b(reader) as String?
                    if (name == null) {
                        throw f_2.m("name", "name", reader)
                    }
                }
                // Only description may be null or absent; it is stored as read, with no throw, and
                // the channel then gets null.
                2 -> description = descriptionAdapter.b(reader) as String?
            }
        }

        reader.v()

        // id and name are required, so {"name":"A"} with no id ends here through f_2.g.
        if (id == null) {
            throw f_2.g("id", "id", reader)
        }

        if (name == null) {
            throw f_2.g("name", "name", reader)
        }

        return ApiPushChannel(
            id = id,
            name = name,
            description = description
        )
    }

    override fun f(writer: f0_2, value: Any?) {
        val channel = value as ApiPushChannel?
        if (channel == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.f()
        writer.M("id")
        idAdapter.f(writer, channel.id)
        writer.M("name")
        nameAdapter.f(writer, channel.name)
        writer.M("description")
        // description is handed on even when null, so no key is ever skipped.
        descriptionAdapter.f(writer, channel.description)
        writer.E()
    }

    /**
     * 36 is the result's length: 21 + 14 for "ApiPushChannel" + 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("ApiPushChannel")
        append(')')
    }
}
