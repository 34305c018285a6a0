/*
 * Represents a paywall as a content item whose equality, hash and text form cover all four
 * constructor values. It also exposes an offer page id derived from the private id.
 */
package paywall

import app.content3.ComposerData
import app.content3.ContentItem
import app.content3.Tracking

class Paywall(
    private val id: String,
    val contentId: String,
    val composerData: ComposerData,
    val tracking: Tracking?,
    ) : ContentItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Paywall) return false
        if (id != other.id) return false
        if (contentId != other.contentId) return false
        if (composerData != other.composerData) return false
        if (tracking != other.tracking) return false
        return true
    }

    /**
     * Combines the same four fields that equals compares, multiplying by 31 before each addition,
     * so field order matters; a null tracking adds 0.
     */
    override fun hashCode(): Int {
        var hc = id.hashCode()
        hc = hc * 31 + contentId.hashCode()
        hc = hc * 31 + composerData.hashCode()
        hc = hc * 31 + (tracking?.hashCode() ?: 0)
        return hc
    }

    override fun toString(): String {
        return "Paywall(id=$id, contentId=$contentId, composerData=$composerData, tracking=$tracking)"
    }

    /**
     * Built from the private id, so an id of "abc" gives "offerPage:abc"; it is not compared
     * separately because equals already compares id.
     */
    val offerPageId: String = "offerPage:$id"
}
