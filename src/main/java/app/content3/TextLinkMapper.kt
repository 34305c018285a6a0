/*
 * Maps a TextLink to the API model, converting its reference and, when present, its tracking. Null
 * tracking stays null.
 */
package app.content3

import app.mapping2.toApiTracking
import de.fenvatec.szapp.core.shared.data.model.ApiTextLink
import de.fenvatec.szapp.core.shared.data.model.toApiReference

fun TextLink.toApiTextLink() = ApiTextLink(
    text = text,
    reference = reference.toApiReference(),
    tracking = tracking?.toApiTracking(),
)
