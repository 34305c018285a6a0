/*
 * Reads and writes ApiPushAppIdWrapper as a JSON object holding one "android" long, passed through
 * longAdapter. In b, while reader.A() holds, reader.r0(options) picks the branch: 0 reads the
 * value, and -1 calls D0 then J0. A null value throws via f_2.m and a missing one via f_2.g, so
 * every built wrapper has android.
 */
package de.fenvatec.szapp.push.impl.data.source.model

import py.w_2

import ri.f0_2
import ri.n0_2
import ri.t_2
import ri.y_2

import ti.f_2

import w9.c_2

class ApiPushAppIdWrapperJsonAdapter(moshi: n0_2) : t_2() {

    private val options: c_2 = c_2.b("android")

    private val longAdapter: t_2 = moshi.c(Long::class.javaPrimitiveType!!, w_2.a, "android")

    override fun b(reader: y_2): Any {
        reader.e()
        var android: Long? = null

        while (reader.A()) {
            when (reader.r0(options)) {
                -1 -> {
                    reader.D0()
                    reader.J0()
                }
                0 -> {
                    android = longAdapter.b(reader) as Long?
                    if (android == null) {
                        throw f_2.m("android", "android", reader)
                    }
                }
            }
        }

        reader.v()

        if (android == null) {
            throw f_2.g("android", "android", reader)
        }

        return ApiPushAppIdWrapper(
            android = android
        )
    }

    override fun f(writer: f0_2, value: Any?) {
        val wrapper = value as ApiPushAppIdWrapper?
        if (wrapper == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.f()
        writer.M("android")
        longAdapter.f(writer, wrapper.android)
        writer.E()
    }

    /**
     * 41 matches the result's length: 21 for "GeneratedJsonAdapter(", 19 for "ApiPushAppIdWrapper"
     * and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("ApiPushAppIdWrapper")
        append(')')
    }
}
