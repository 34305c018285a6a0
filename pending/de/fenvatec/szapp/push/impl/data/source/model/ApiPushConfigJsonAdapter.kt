/*
 * Reads and writes ApiPushConfig as a JSON object whose three keys each go through a delegate
 * adapter from moshi: a list of channels, a list of ids and the nested app id wrapper. b follows
 * the same loop as the channel adapter, but all three fields are required. A null value throws via
 * f_2.m inside the loop, and an absent key throws via f_2.g after reader.v(). f throws
 * NullPointerException on a null config and otherwise writes the keys in declaration order.
 */
package de.fenvatec.szapp.push.impl.data.source.model

import com.google.android.gms.internal.play_billing.e2_2

import py.w_2

import ri.f0_2
import ri.n0_2
import ri.t_2
import ri.y_2

import ti.f_2

import w9.c_2

class ApiPushConfigJsonAdapter(moshi: n0_2) : t_2() {

    private val options: c_2 = c_2.b("availableChannels", "defaultChannelIds", "appId")

    /**
     * The requested type is built from List and ApiPushChannel by e2_2.r0, so the element type
     * travels alongside the raw List.
     */
    private val availableChannelsAdapter: t_2 = moshi.c(e2_2.r0(List::class.java, ApiPushChannel::class.java), w_2.a, "availableChannels")

    /**
     * The elements use Long's object type rather than the primitive used for the id adapters,
     * because a List can hold only boxed values.
     */
    private val defaultChannelIdsAdapter: t_2 = moshi.c(e2_2.r0(List::class.java, Long::class.javaObjectType), w_2.a, "defaultChannelIds")

    private val appIdAdapter: t_2 = moshi.c(ApiPushAppIdWrapper::class.java, w_2.a, "appId")

    override fun b(reader: y_2): Any {
        reader.e()
        var availableChannels: List<ApiPushChannel>? = null
        var defaultChannelIds: List<Long>? = null
        var appId: ApiPushAppIdWrapper? = null

        while (reader.A()) {
            when (reader.r0(options)) {
                -1 -> {
                    reader.D0()
                    reader.J0()
                }
                0 -> {
                    availableChannels = availableChannelsAdapter.b(reader) as List<ApiPushChannel>?
                    if (availableChannels == null) {
                        throw f_2.m("availableChannels", "availableChannels", reader)
                    }
                }
                1 -> {
                    defaultChannelIds = defaultChannelIdsAdapter.b(reader) as List<Long>?
                    if (defaultChannelIds == null) {
                        throw f_2.m("defaultChannelIds", "defaultChannelIds", reader)
                    }
                }
                2 -> {
                    appId = appIdAdapter.b(reader) as ApiPushAppIdWrapper?
                    if (appId == null) {
                        throw f_2.m("appId", "appId", reader)
                    }
                }
            }
        }

        reader.v()

        // The checks run in field order, so a body with only "appId" fails on availableChannels
        // first, and the other missing key is not reported.
        if (availableChannels == null) {
            throw f_2.g("availableChannels", "availableChannels", reader)
        }
        if (defaultChannelIds == null) {
            throw f_2.g("defaultChannelIds", "defaultChannelIds", reader)
        }
        if (appId == null) {
            throw f_2.g("appId", "appId", reader)
        }

        return ApiPushConfig(
            availableChannels = availableChannels,
            defaultChannelIds = defaultChannelIds,
            appId = appId
        )
    }

    override fun f(writer: f0_2, value: Any?) {
        val config = value as ApiPushConfig?
        if (config == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.f()
        writer.M("availableChannels")
        availableChannelsAdapter.f(writer, config.availableChannels)
        writer.M("defaultChannelIds")
        defaultChannelIdsAdapter.f(writer, config.defaultChannelIds)
        writer.M("appId")
        appIdAdapter.f(writer, config.appId)
        writer.E()
    }

    /**
     * 35 = 21 + 13 for "ApiPushConfig" + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("ApiPushConfig")
        append(')')
    }
}
