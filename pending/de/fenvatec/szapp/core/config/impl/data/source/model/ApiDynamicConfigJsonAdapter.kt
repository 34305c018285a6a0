/*
 * Reads and writes ApiDynamicConfig as a JSON object by handing each of its nine properties to its
 * own adapter, all taken from the Moshi instance at construction. fromJson gathers values into
 * nullable locals while it scans keys in any order. After the object closes, it checks that the
 * six required properties were seen and then builds the result. toJson writes all nine names in a
 * fixed order.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.google.android.gms.internal.play_billing.TypeUtils

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

import moshioptions.Options

import moshiutil.Util

class ApiDynamicConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDynamicConfig>() {
    private val options: Options = Options.of(
        "minAppVersion",
        "contractConsentLayer",
        "sso",
        "settings",
        "stores",
        "tracking",
        "ad",
        "cookieSettings",
        "overrideWebViewOffers"
    )
    
    /**
     * The type is nullable because minAppVersion is optional, and fromJson stores whatever this
     * adapter returns without checking it.
     */
    private val minAppVersionAdapter: JsonAdapter<ApiMinVersions?> =
        moshi.adapter(ApiMinVersions::class.java, emptySet(), "minAppVersion")
    private val contractConsentLayerAdapter: JsonAdapter<ApiContractConsentLayerPlatformWrapper> = moshi.adapter(
        ApiContractConsentLayerPlatformWrapper::class.java,
        emptySet(),
        "contractConsentLayer"
    )
    private val ssoAdapter: JsonAdapter<ApiCredentials> =
        moshi.adapter(ApiCredentials::class.java, emptySet(), "sso")
    private val settingsAdapter: JsonAdapter<ApiSettings> =
        moshi.adapter(ApiSettings::class.java, emptySet(), "settings")
    private val storesAdapter: JsonAdapter<ApiStores> =
        moshi.adapter(ApiStores::class.java, emptySet(), "stores")
    private val trackingAdapter: JsonAdapter<ApiStaticTracking?> =
        moshi.adapter(ApiStaticTracking::class.java, emptySet(), "tracking")
    private val adAdapter: JsonAdapter<ApiAdPlatformWrapper> =
        moshi.adapter(ApiAdPlatformWrapper::class.java, emptySet(), "ad")
    /**
     * The field is a List<ApiCookieSetting>, so the lookup uses a parameterized list type rather
     * than the raw List class.
     */
    private val cookieSettingsAdapter: JsonAdapter<List<ApiCookieSetting>> = moshi.adapter(
        TypeUtils.newParameterizedType(
            List::class.java,
            ApiCookieSetting::class.java
        ), emptySet(), "cookieSettings"
    )
    private val overrideWebViewOffersAdapter: JsonAdapter<ApiOverrideWebViewOffersPlatformWrapper?> = moshi.adapter(
        ApiOverrideWebViewOffersPlatformWrapper::class.java,
        emptySet(),
        "overrideWebViewOffers"
    )
    
    /**
     * The capacity 38 matches the length of the literal.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(ApiDynamicConfig)") }
    
    override fun fromJson(reader: JsonReader): ApiDynamicConfig {
        reader.beginObject()
        // Each local starts as null. After the loop, null means the key was absent or, for an
        // optional property, that the nested adapter returned null.
        var minAppVersion: ApiMinVersions? = null
        var contractConsentLayer: ApiContractConsentLayerPlatformWrapper? = null
        var sso: ApiCredentials? = null
        var settings: ApiSettings? = null
        var stores: ApiStores? = null
        var tracking: ApiStaticTracking? = null
        var ad: ApiAdPlatformWrapper? = null
        var cookieSettings: List<ApiCookieSetting>? = null
        var overrideWebViewOffers: ApiOverrideWebViewOffersPlatformWrapper? = null
        while (reader.hasNext()) {
            // The indices follow the order of the names in options, so reordering that list
            // without reordering these branches would send values to the wrong property. A
            // repeated key is read again, and the later value replaces the earlier one.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested objects
                    // included, so the reader stays lined up on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check, so an explicit null and a missing minAppVersion both end
                // up as null in the result.
                0 -> minAppVersion = this.minAppVersionAdapter.fromJson(reader)
                1 -> {
                    contractConsentLayer = this.contractConsentLayerAdapter.fromJson(reader)
                    // An explicit JSON null for a required property fails here at once, before the
                    // rest of the object is read.
                    if (contractConsentLayer == null) {
                        throw Util.unexpectedNull("contractConsentLayer", "contractConsentLayer", reader)
                    }
                }
                2 -> {
                    sso = this.ssoAdapter.fromJson(reader)
                    if (sso == null) {
                        throw Util.unexpectedNull("sso", "sso", reader)
                    }
                }
                3 -> {
                    settings = this.settingsAdapter.fromJson(reader)
                    if (settings == null) {
                        throw Util.unexpectedNull("settings", "settings", reader)
                    }
                }
                4 -> {
                    stores = this.storesAdapter.fromJson(reader)
                    if (stores == null) {
                        throw Util.unexpectedNull("stores", "stores", reader)
                    }
                }
                // tracking is optional like minAppVersion and is stored without a check.
                5 -> tracking = this.trackingAdapter.fromJson(reader)
                6 -> {
                    ad = this.adAdapter.fromJson(reader)
                    if (ad == null) {
                        throw Util.unexpectedNull("ad", "ad", reader)
                    }
                }
                7 -> {
                    cookieSettings = this.cookieSettingsAdapter.fromJson(reader)
                    // An empty array is accepted and gives an empty list; only null is rejected.
                    if (cookieSettings == null) {
                        throw Util.unexpectedNull(
                            "cookieSettings",
                            "cookieSettings",
                            reader
                        )
                    }
                }
                8 -> overrideWebViewOffers =
                    this.overrideWebViewOffersAdapter.fromJson(reader)
            }
        }
        // Required properties are checked only after endObject, in declaration order, so when
        // several are absent the error names the first one. For a body with only sso and ad, it
        // reports contractConsentLayer.
        reader.endObject()
        if (contractConsentLayer == null) {
            throw Util.missingProperty("contractConsentLayer", "contractConsentLayer", reader)
        }
        if (sso == null) {
            throw Util.missingProperty("sso", "sso", reader)
        }
        if (settings == null) {
            throw Util.missingProperty("settings", "settings", reader)
        }
        if (stores == null) {
            throw Util.missingProperty("stores", "stores", reader)
        }
        if (ad == null) {
            throw Util.missingProperty("ad", "ad", reader)
        }
        if (cookieSettings == null) {
            throw Util.missingProperty("cookieSettings", "cookieSettings", reader)
        }
        // After the checks, Kotlin smart-casts the required locals to non-null types, which the
        // constructor needs.
        return ApiDynamicConfig(
            minAppVersion,
            contractConsentLayer,
            sso,
            settings,
            stores,
            tracking,
            ad,
            cookieSettings,
            overrideWebViewOffers
        )
    }
    
    /**
     * A null top-level value is refused with a NullPointerException. Callers that need null
     * support must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiDynamicConfig?) {
        (value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."))
            .run {
                // Names are written in this fixed order whatever order they were read in. The
                // nullable properties are passed to their adapters even when they are null.
                writer.beginObject()
                writer.name("minAppVersion")
                minAppVersionAdapter.toJson(writer, this.minAppVersion)
                writer.name("contractConsentLayer")
                contractConsentLayerAdapter.toJson(writer, this.contractConsentLayer)
                writer.name("sso")
                ssoAdapter.toJson(writer, this.sso)
                writer.name("settings")
                settingsAdapter.toJson(writer, this.settings)
                writer.name("stores")
                storesAdapter.toJson(writer, this.stores)
                writer.name("tracking")
                trackingAdapter.toJson(writer, this.tracking)
                writer.name("ad")
                adAdapter.toJson(writer, this.ad)
                writer.name("cookieSettings")
                cookieSettingsAdapter.toJson(writer, this.cookieSettings)
                writer.name("overrideWebViewOffers")
                overrideWebViewOffersAdapter.toJson(writer, this.overrideWebViewOffers)
                writer.endObject()
            }
    }
}
