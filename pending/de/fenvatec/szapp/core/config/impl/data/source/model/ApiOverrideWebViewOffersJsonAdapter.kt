/*
 * Converts a JSON object with the required keys "enabled", "hosts" and "redirect" to
 * ApiOverrideWebViewOffers and back. Each property has its own adapter, taken from the Moshi
 * instance when this adapter is built: one for Boolean, one for a list of strings and one for Url.
 * fromJson fills nullable locals while it scans keys. It rejects an explicit null at once and
 * rejects an absent key after the object closes. toJson writes the three names in a fixed order.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.google.android.gms.internal.play_billing.TypeUtils

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

import moshioptions.Options

import moshiutil.Util

import url.Url

class ApiOverrideWebViewOffersJsonAdapter(moshi: Moshi) : JsonAdapter<ApiOverrideWebViewOffers>() {
    private val options: Options = Options.of(
        "enabled",
        "hosts",
        "redirect"
    )
    
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enabled")
    /**
     * hosts is a List<String>, so the lookup needs the parameterized type, not the raw List class.
     */
    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            TypeUtils.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "hosts"
        )
    private val uRLAdapter: JsonAdapter<Url> = moshi.adapter(Url::class.java, emptySet(), "redirect")
    
    /**
     * The capacity 46 matches the length of the literal.
     */
    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(ApiOverrideWebViewOffers)") }
    
    override fun fromJson(reader: JsonReader): ApiOverrideWebViewOffers {
        reader.beginObject()
        var enabled: Boolean? = null
        var hosts: List<String>? = null
        var redirect: Url? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enabled = booleanAdapter.fromJson(reader)
                    // The Boolean? local lets null mean "not yet seen". An explicit JSON null that
                    // reaches this check fails instead of defaulting to false.
                    if (enabled == null) {
                        throw Util.unexpectedNull("enabled", "enabled", reader)
                    }
                }
                1 -> {
                    hosts = stringListAdapter.fromJson(reader)
                    // An empty array gives an empty list and passes; only null fails.
                    if (hosts == null) {
                        throw Util.unexpectedNull("hosts", "hosts", reader)
                    }
                }
                2 -> {
                    redirect = uRLAdapter.fromJson(reader)
                    if (redirect == null) {
                        throw Util.unexpectedNull("redirect", "redirect", reader)
                    }
                }
            }
        }
        reader.endObject()
        // All three properties are required. For {"enabled":true,"hosts":[]} the checks pass for
        // enabled and hosts and then throw missingProperty for redirect.
        if (enabled == null) {
            throw Util.missingProperty("enabled", "enabled", reader)
        }
        if (hosts == null) {
            throw Util.missingProperty("hosts", "hosts", reader)
        }
        if (redirect == null) {
            throw Util.missingProperty("redirect", "redirect", reader)
        }
        return ApiOverrideWebViewOffers(enabled, hosts, redirect)
    }
    
    /**
     * A null value throws; wrap this adapter with nullSafe() to allow null.
     */
    override fun toJson(writer: JsonWriter, value_: ApiOverrideWebViewOffers?) {
        (value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."))
            .run {
                writer.beginObject()
                writer.name("enabled")
                booleanAdapter.toJson(writer, this.enabled)
                writer.name("hosts")
                stringListAdapter.toJson(writer, this.hosts)
                writer.name("redirect")
                uRLAdapter.toJson(writer, this.redirect)
                writer.endObject()
            }
    }
}
