/*
 * Converts ApiSettings to and from a JSON object with six required keys. One reference adapter
 * serves legal, help, privacy and account, while contact and offers each get their own adapter.
 * All three adapters come from Moshi at construction. fromJson fills nullable locals as keys
 * arrive in any order and builds ApiSettings only after the object is closed. toJson writes the
 * keys in declaration order.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import de.fenvatec.szapp.core.shared.data.model.ApiReference

internal class ApiSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiSettings>() {
  /**
   * The position in this list is the index selectName returns, so the names must stay aligned with
   * the numbered branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("legal", "help", "privacy", "contact", "offers", "account")

  /**
   * This adapter is shared by four properties; the "legal" name only labels the lookup and does
   * not limit which fields use it.
   */
  private val referenceAdapter: JsonAdapter<de.fenvatec.szapp.core.shared.data.model.ApiReference> = moshi.adapter(de.fenvatec.szapp.core.shared.data.model.ApiReference::class.java, emptySet(), "legal")

  /**
   * Declared as ApiReference.MailTo, so contact is read with that subtype's adapter rather than
   * the general reference one.
   */
  private val mailToAdapter: JsonAdapter<de.fenvatec.szapp.core.shared.data.model.ApiReference.MailTo> = moshi.adapter(de.fenvatec.szapp.core.shared.data.model.ApiReference.MailTo::class.java, emptySet(), "contact")

  private val offersAdapter: JsonAdapter<ApiOffers> = moshi.adapter(ApiOffers::class.java, emptySet(), "offers")

  public override fun fromJson(reader: JsonReader): ApiSettings {
    var legal: ApiReference? = null
    var help: ApiReference? = null
    var privacy: ApiReference? = null
    var contact: ApiReference.MailTo? = null
    var offers: ApiOffers? = null
    var account: ApiReference? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a JSON null throws at once, naming the property; for example,
        // {"legal":null,...} fails here before later keys are read.
        0 -> legal = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legal",
            "legal", reader)
        1 -> help = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("help", "help",
            reader)
        2 -> privacy = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacy",
            "privacy", reader)
        3 -> contact = mailToAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contact",
            "contact", reader)
        4 -> offers = offersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offers",
            "offers", reader)
        5 -> account = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account",
            "account", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that was never seen throws a missing-property error. The checks run in parameter
    // order, so if both help and offers are absent, the error names help.
    return ApiSettings(
      legal = legal ?: throw Util.missingProperty("legal", "legal", reader),
      help = help ?: throw Util.missingProperty("help", "help", reader),
      privacy = privacy ?: throw Util.missingProperty("privacy", "privacy", reader),
      contact = contact ?: throw Util.missingProperty("contact", "contact", reader),
      offers = offers ?: throw Util.missingProperty("offers", "offers", reader),
      account = account ?: throw Util.missingProperty("account", "account", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("legal")
    referenceAdapter.toJson(writer, value_.legal)
    writer.name("help")
    referenceAdapter.toJson(writer, value_.help)
    writer.name("privacy")
    referenceAdapter.toJson(writer, value_.privacy)
    writer.name("contact")
    mailToAdapter.toJson(writer, value_.contact)
    writer.name("offers")
    offersAdapter.toJson(writer, value_.offers)
    writer.name("account")
    referenceAdapter.toJson(writer, value_.account)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(${"ApiSettings"})"
}
