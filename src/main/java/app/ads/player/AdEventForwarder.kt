/*
 * Hands each IMA ad event, together with the shared player holder, to AdPlayerProvider's static
 * handler.
 */
package app.ads.player

import com.google.ads.interactivemedia.v3.api.AdEvent
import kotlin.jvm.internal.Ref

class AdEventForwarder(
    private val holder: Ref.ObjectRef<Any?>,
) : AdEvent.AdEventListener {
    override fun onAdEvent(event: AdEvent) {
        AdPlayerProvider.dispatchAdEvent(holder, event)
    }
}
