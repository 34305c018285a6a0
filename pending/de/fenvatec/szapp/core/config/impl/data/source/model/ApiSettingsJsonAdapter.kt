/*
 * Reads and writes ApiSettings as a JSON object with the keys legal, help, privacy, contact and
 * offers. fromJson collects each known key into a nullable local and skips unknown keys. After
 * endObject it checks that all five were set before it builds the object. toJson writes all five
 * keys in the same fixed order. Three child adapters cover the three property types.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import reference.SettingsReference

public class ApiSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSettings>() {
  /**
   * The order here fixes the indices in fromJson: legal 0, help 1, privacy 2, contact 3, offers 4.
   * Reordering the names requires reordering the when branches to match.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("legal", "help", "privacy", "contact", "offers")

  /**
   * This adapter is shared by legal, help and privacy because all three are SettingsReference with
   * no qualifiers.
   */
  private val legalAdapter: JsonAdapter<SettingsReference> =
      moshi.adapter(SettingsReference::class.java, emptySet(), "legal")

  private val contactAdapter: JsonAdapter<ApiReference.MailTo> =
      moshi.adapter(ApiReference.MailTo::class.java, emptySet(), "contact")

  private val offersAdapter: JsonAdapter<ApiOffers> =
      moshi.adapter(ApiOffers::class.java, emptySet(), "offers")

  public override fun fromJson(reader: JsonReader): ApiSettings {
    reader.beginObject()
    // Each local starts null, so null after the loop means the key never appeared. A repeated key
    // overwrites the earlier value.
    var legal: SettingsReference? = null
    var help: SettingsReference? = null
    var privacy: SettingsReference? = null
    var contact: ApiReference.MailTo? = null
    var offers: ApiOffers? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          legal = legalAdapter.fromJson(reader)
          // A key present with an explicit null value fails here through unexpectedNull. This is a
          // separate error from the missingProperty raised below for an absent key.
          if (legal == null) {
            throw Util.unexpectedNull("legal", "legal", reader)
          }
        }
        1 -> {
          help = legalAdapter.fromJson(reader)
          if (help == null) {
            throw Util.unexpectedNull("help", "help", reader)
          }
        }
        2 -> {
          privacy = legalAdapter.fromJson(reader)
          if (privacy == null) {
            throw Util.unexpectedNull("privacy", "privacy", reader)
          }
        }
        3 -> {
          contact = contactAdapter.fromJson(reader)
          if (contact == null) {
            throw Util.unexpectedNull("contact", "contact", reader)
          }
        }
        4 -> {
          offers = offersAdapter.fromJson(reader)
          if (offers == null) {
            throw Util.unexpectedNull("offers", "offers", reader)
          }
        }
      }
    }
    reader.endObject()
    // These checks run after endObject, in declaration order. For example, input holding only
    // legal and help fails on privacy, the first absent key checked.
    if (legal == null) {
      throw Util.missingProperty("legal", "legal", reader)
    }
    if (help == null) {
      throw Util.missingProperty("help", "help", reader)
    }
    if (privacy == null) {
      throw Util.missingProperty("privacy", "privacy", reader)
    }
    if (contact == null) {
      throw Util.missingProperty("contact", "contact", reader)
    }
    if (offers == null) {
      throw Util.missingProperty("offers", "offers", reader)
    }
    return ApiSettings(
        legal = legal,
        help = help,
        privacy = privacy,
        contact = contact,
        offers = offers
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiSettings?) {
    // Callers that need null written as JSON null must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("legal")
    legalAdapter.toJson(writer, value_.legal)
    writer.name("help")
    legalAdapter.toJson(writer, value_.help)
    writer.name("privacy")
    legalAdapter.toJson(writer, value_.privacy)
    writer.name("contact")
    contactAdapter.toJson(writer, value_.contact)
    writer.name("offers")
    offersAdapter.toJson(writer, value_.offers)
    writer.endObject()
  }

  /**
   * The capacity of 33 is 21 characters of prefix, 11 of class name and 1 for ')'.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiSettings").append(')') }
}
