/*
 * Converts AuthState to and from JSON whose only known key is mLastTokenResponse, handing the
 * nested object to the LastTokenResponse adapter obtained from moshi. Reading records in a bit
 * mask which keys appeared. If any key is absent, it builds the object through a cached
 * constructor that takes that mask, so absent properties get their Kotlin defaults. Writing emits
 * the key for every non-null value.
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

internal class UserLoginStateMigratorImpl_AuthStateJsonAdapter(
    moshi: n0_2
) : t_2<AuthState>() {
    private val options: c_2 = c_2.b("mLastTokenResponse")

    private val lastTokenResponseAdapter: t_2<LastTokenResponse?> =
        moshi.c(LastTokenResponse::class.java, w_2.a, "lastTokenResponse")

    @Volatile
    private var constructorCache: Constructor<AuthState>? = null

    override fun toString(): String {
        val sb = StringBuilder(58)
        sb.append("GeneratedJsonAdapter(").append("UserLoginStateMigratorImpl.AuthState").append(')')
        return sb.toString()
    }

    override fun b(reader: y_2): AuthState {
        var lastTokenResponse: LastTokenResponse? = null
        reader.e()
        // Starts with every bit set. Reading mLastTokenResponse clears bit 0, so -1 and ~1 gives
        // -2.
        var mask0 = -1
        while (reader.A()) {
            when (reader.r0(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.D0()
                    reader.J0()
                }
                0 -> {
                    lastTokenResponse = lastTokenResponseAdapter.b(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.v()
        // -2 means the key was present, so the plain constructor is enough. Otherwise the mask
        // stays -1 and the bit left set makes the default apply.
        if (mask0 == -2) {
            return AuthState(
                lastTokenResponse = lastTokenResponse
            )
        }
        // The reflective lookup takes the property, the mask and a marker parameter. It is cached
        // in the volatile field, so later reads skip the lookup.
        val localConstructor = constructorCache ?: AuthState::class.java.getDeclaredConstructor(
                LastTokenResponse::class.java, Int::class.javaPrimitiveType, f_2.c)
            .also { constructorCache = it }
        return localConstructor.newInstance(
            lastTokenResponse,
            mask0,
            null
        )
    }

    override fun f(writer: f0_2, value: AuthState?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.M("mLastTokenResponse")
        lastTokenResponseAdapter.f(writer, value.lastTokenResponse)
        writer.E()
    }
}
