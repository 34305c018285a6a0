/*
 * Whenever a text link is opened, sends an InterestedInClickedEvent carrying the link's text to
 * the tracking manager, without calling the base implementation.
 */
package app.tracking3

import analytics.event.InterestedInClickedEvent
import app.content3.TextLink
import app.embed.TextLinkViewModel
import app.tracking4.TrackingManager

class TextLinkTracker(private val trackingModule: TrackingManager) : TextLinkViewModel() {

    override fun openTextLink(textLink: TextLink) {
        trackingModule.trackEvent(InterestedInClickedEvent(textLink.text))
    }
}
