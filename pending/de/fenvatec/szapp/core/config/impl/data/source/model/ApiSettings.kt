/*
 * A data model with five non-null properties. ApiSettingsJsonAdapter reads them from same-named
 * keys and fails if any key is absent or null.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import reference.SettingsReference

@JsonClass(generateAdapter = true)
public data class ApiSettings(
  val legal: SettingsReference,
  val help: SettingsReference,
  val privacy: SettingsReference,
  val contact: ApiReference.MailTo,
  val offers: ApiOffers,
)
