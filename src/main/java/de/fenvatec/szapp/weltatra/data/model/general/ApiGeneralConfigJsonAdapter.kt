/*
 * Converts between JSON objects and ApiGeneralConfig, using one adapter per field that Moshi
 * supplies when this adapter is constructed. fromJson gathers known keys into nullable locals in
 * any order, skips unknown keys, and builds the result after endObject. contractConsentLayer,
 * settings, stores, ad, cookieSettings and missedStories are required: an explicit null throws at
 * once, and an absent key throws after the object is read. minAppVersion, tracking and
 * overrideWebViewOffers may be absent or null. toJson writes all nine fields in declaration order.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import unnamed.ApiMissedStories

internal class ApiGeneralConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiGeneralConfig>() {
  /**
   * The position of each name here is the index selectName returns, so reordering this list means
   * renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "minAppVersion",
      "contractConsentLayer",
      "settings",
      "stores",
      "tracking",
      "ad",
      "cookieSettings",
      "overrideWebViewOffers",
      "missedStories"
  )

  private val minAppVersionAdapter: JsonAdapter<ApiMinVersions> =
      moshi.adapter(ApiMinVersions::class.java, emptySet(),
          "minAppVersion")

  private val contractConsentLayerAdapter: JsonAdapter<ApiContractConsentLayerPlatformWrapper> =
      moshi.adapter(
          ApiContractConsentLayerPlatformWrapper::class.java,
          emptySet(),
          "contractConsentLayer",
      )

  private val settingsAdapter: JsonAdapter<ApiSettings> =
      moshi.adapter(ApiSettings::class.java, emptySet(), "settings")

  private val storesAdapter: JsonAdapter<ApiStores> =
      moshi.adapter(ApiStores::class.java, emptySet(), "stores")

  private val trackingAdapter: JsonAdapter<ApiStaticTracking> =
      moshi.adapter(ApiStaticTracking::class.java, emptySet(),
          "tracking")

  private val adAdapter: JsonAdapter<ApiAdPlatformWrapper> =
      moshi.adapter(ApiAdPlatformWrapper::class.java, emptySet(),
          "ad")

  /**
   * Built from the parameterized type List<ApiCookieSetting>, so Moshi resolves the element
   * adapter for ApiCookieSetting instead of reading elements as untyped values.
   */
  private val cookieSettingsAdapter: JsonAdapter<List<ApiCookieSetting>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiCookieSetting::class.java),
          emptySet(), "cookieSettings")

  private val overrideWebViewOffersAdapter: JsonAdapter<ApiOverrideWebViewOffersPlatformWrapper> =
      moshi.adapter(
          ApiOverrideWebViewOffersPlatformWrapper::class.java,
          emptySet(),
          "overrideWebViewOffers"
      )

  private val missedStoriesAdapter: JsonAdapter<ApiMissedStories> =
      moshi.adapter(ApiMissedStories::class.java, emptySet(), "missedStories")

  override fun toString(): String = "GeneratedJsonAdapter(ApiGeneralConfig)"

  /**
   * A repeated key overwrites the earlier value, so the last occurrence wins.
   */
  override fun fromJson(reader: JsonReader): ApiGeneralConfig {
    var minAppVersion: ApiMinVersions? = null
    var contractConsentLayer: ApiContractConsentLayerPlatformWrapper? = null
    var settings: ApiSettings? = null
    var stores: ApiStores? = null
    var tracking: ApiStaticTracking? = null
    var ad: ApiAdPlatformWrapper? = null
    var cookieSettings: List<ApiCookieSetting>? = null
    var overrideWebViewOffers: ApiOverrideWebViewOffersPlatformWrapper? = null
    var missedStories: ApiMissedStories? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // minAppVersion is optional, so a null from the adapter is stored as it is.
        0 -> {
          minAppVersion = minAppVersionAdapter.fromJson(reader)
        }
        1 -> {
          // An explicit JSON null for a required field fails here with the field name, rather than
          // later as a missing property.
          contractConsentLayer = contractConsentLayerAdapter
            .fromJson(reader) ?: throw Util.unexpectedNull("contractConsentLayer",
              "contractConsentLayer", reader)
        }
        2 -> {
          settings = settingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings",
              "settings", reader)
        }
        3 -> {
          stores = storesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stores", "stores",
              reader)
        }
        4 -> {
          tracking = trackingAdapter.fromJson(reader)
        }
        5 -> {
          ad = adAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad", "ad", reader)
        }
        6 -> {
          // An empty array is accepted and gives an empty list; only null is rejected.
          cookieSettings = cookieSettingsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cookieSettings", "cookieSettings", reader)
        }
        7 -> {
          overrideWebViewOffers = overrideWebViewOffersAdapter.fromJson(reader)
        }
        8 -> {
          missedStories = missedStoriesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("missedStories", "missedStories", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent required keys are found only here. For example, an object with every key except
    // stores fails on stores after all the other fields have been parsed.
    return ApiGeneralConfig(
        minAppVersion = minAppVersion,
        contractConsentLayer = contractConsentLayer ?: throw
          Util.missingProperty("contractConsentLayer", "contractConsentLayer", reader),
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
        stores = stores ?: throw Util.missingProperty("stores", "stores", reader),
        tracking = tracking,
        ad = ad ?: throw Util.missingProperty("ad", "ad", reader),
        cookieSettings = cookieSettings ?: throw Util.missingProperty("cookieSettings",
            "cookieSettings", reader),
        overrideWebViewOffers = overrideWebViewOffers,
        missedStories = missedStories ?: throw Util.missingProperty("missedStories", "missedStories",
            reader),
    )
  }

  /**
   * Every field is written, optional ones included, through the same adapters used for reading, so
   * the output uses the key names that fromJson accepts.
   */
  override fun toJson(writer: JsonWriter, value_: ApiGeneralConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minAppVersion")
    minAppVersionAdapter.toJson(writer, value_.minAppVersion)
    writer.name("contractConsentLayer")
    contractConsentLayerAdapter.toJson(writer, value_.contractConsentLayer)
    writer.name("settings")
    settingsAdapter.toJson(writer, value_.settings)
    writer.name("stores")
    storesAdapter.toJson(writer, value_.stores)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value_.tracking)
    writer.name("ad")
    adAdapter.toJson(writer, value_.ad)
    writer.name("cookieSettings")
    cookieSettingsAdapter.toJson(writer, value_.cookieSettings)
    writer.name("overrideWebViewOffers")
    overrideWebViewOffersAdapter.toJson(writer, value_.overrideWebViewOffers)
    writer.name("missedStories")
    missedStoriesAdapter.toJson(writer, value_.missedStories)
    writer.endObject()
  }
}
