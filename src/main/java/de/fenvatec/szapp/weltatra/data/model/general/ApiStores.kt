package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiReference

/** The GENERAL group's store links (read by ApiStoresJsonAdapter). */
@JsonClass(generateAdapter = true)
data class ApiStores(
    val google: ApiReference,
)
