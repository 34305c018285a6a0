/*
 * Builds an ApiIapTracking from an IapTracking, copying contentId and converting tracking only
 * when present.
 */
package app.content2

import app.content3.IapTracking
import app.mapping2.toApiTracking
import de.fenvatec.szapp.core.shared.data.model.ApiIapTracking

fun IapTracking.toIapTracking(): ApiIapTracking {
    return ApiIapTracking(
        contentId = contentId,
        tracking = tracking?.toApiTracking()
    )
}
