/*
 * Converts LastTokenResponse to and from JSON with the keys access_token and id_token, using one
 * String adapter for both. Reading clears one mask bit per key found. When both keys are present
 * it calls the constructor directly; otherwise it uses a cached reflective constructor that
 * receives the mask so missing properties take their defaults. Writing always emits both keys.
 */
package de.fenvatec.szapp.migration.sz.impl.migrators

import java.lang.reflect.Constructor

import py.w_2

import ri.f0_2
import ri.n0_2
import ri.t_2
import ri.y_2

import ti.f_2

import w9.c_2

internal class UserLoginStateMigratorImpl_LastTokenResponseJsonAdapter(
    moshi: n0_2
) : t_2<LastTokenResponse>() {
    private val options: c_2 = c_2.b("access_token", "id_token")

    /**
     * A single nullable String adapter reads and writes both token fields because they share a
     * type.
     */
    private val stringAdapter: t_2<String?> =
        moshi.c(String::class.java, w_2.a, "accessToken")

    @Volatile
    private var constructorCache: Constructor<LastTokenResponse>? = null

    override fun toString(): String {
        val sb = StringBuilder(66)
        sb.append("GeneratedJsonAdapter(").append("UserLoginStateMigratorImpl.LastTokenResponse").append(')')
        return sb.toString()
    }

    override fun b(reader: y_2): LastTokenResponse {
        var accessToken: String? = null
        var idToken: String? = null
        reader.e()
        // Bit 0 stands for access_token and bit 1 for id_token; reading a key clears its bit.
        var mask0 = -1
        while (reader.A()) {
            when (reader.r0(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.D0()
                    reader.J0()
                }
                0 -> {
                    accessToken = stringAdapter.b(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    idToken = stringAdapter.b(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.v()
        // -4 means both bits were cleared. With only access_token present, the mask is -1 and ~1 =
        // -2, so the reflective path runs and idToken gets its default.
        if (mask0 == -4) {
            return LastTokenResponse(
                accessToken = accessToken,
                idToken = idToken
            )
        }
        // The signature has both Strings, then the Int mask, then a marker type. It is looked up
        // once and reused from the volatile field.
        val localConstructor = constructorCache ?: LastTokenResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                f_2.c
            ).also { constructorCache = it }
        return localConstructor.newInstance(
            accessToken,
            idToken,
            mask0,
            null
        )
    }

    override fun f(writer: f0_2, value: LastTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.M("access_token")
        // Both keys are written even when a token is null, so the output always has the same two
        // names.
        stringAdapter.f(writer, value.accessToken)
        writer.M("id_token")
        stringAdapter.f(writer, value.idToken)
        writer.E()
    }
}
