/*
 * Reads and writes ApiPushConfig as a JSON object with three required keys. The channel list, the
 * id list and the app id object each go to an adapter obtained from Moshi when this adapter is
 * built. Reading accepts the keys in any order and skips unknown ones. Once the object ends, it
 * throws if any of the three keys was never seen.
 */
package de.fenvatec.szapp.weltatra.data.model.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiPushConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPushConfig>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("availableChannels", "defaultChannelIds", "appId")

    private val channelListAdapter: JsonAdapter<List<ApiPushChannel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiPushChannel::class.java),
            emptySet(),
            "availableChannels",
        )

    /**
     * The element type is the boxed Long because a List type argument cannot be a primitive.
     */
    private val longListAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(),
            "defaultChannelIds",
        )

    /**
     * Moshi resolves this through ApiPushAppIdWrapper's own adapter, so its rules for the
     * "android" key apply to the nested object.
     */
    private val appIdAdapter: JsonAdapter<ApiPushAppIdWrapper> =
        moshi.adapter(ApiPushAppIdWrapper::class.java, emptySet(), "appId")

    public override fun toJson(writer: JsonWriter, value_: ApiPushConfig?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("availableChannels")
      channelListAdapter.toJson(writer, value_.availableChannels)
      writer.name("defaultChannelIds")
      longListAdapter.toJson(writer, value_.defaultChannelIds)
      writer.name("appId")
      appIdAdapter.toJson(writer, value_.appId)
      writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiPushConfig {
      var availableChannels: List<ApiPushChannel>? = null
      var defaultChannelIds: List<Long>? = null
      var appId: ApiPushAppIdWrapper? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          // An empty array is accepted and gives an empty channel list; only a null result is
          // rejected.
          0 -> availableChannels = channelListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("availableChannels", "availableChannels", reader)
          // These ids need not match any channel; an unmatched id marks nothing, since config only
          // checks each channel's id against this list.
          1 -> defaultChannelIds = longListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("defaultChannelIds", "defaultChannelIds", reader)
          2 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
              reader)
        }
      }
      reader.endObject()
      return ApiPushConfig(
        availableChannels = availableChannels ?:
            throw Util.missingProperty("availableChannels", "availableChannels", reader),
        defaultChannelIds = defaultChannelIds ?:
            throw Util.missingProperty("defaultChannelIds", "defaultChannelIds", reader),
        appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
      )
    }

    /**
     * 35 equals the output length: 21 prefix characters, 13 for the class name and 1 parenthesis.
     */
    public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiPushConfig").append(')')
    }
}
