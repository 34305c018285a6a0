/*
 * Holds one page of teaser content together with composer data, page tracking, recommender
 * tracking and HTTP headers. The headers are the only mutable part: they can be assigned after
 * construction through withHeaders, and they take part in equals and hashCode.
 */
package app.content.page

import okhttp3.Headers
import app.content3.ComposerData
import app.content3.ContentContainer
import app.content3.ContentItem
import app.content3.ContentProvider2
import app.content3.Tracking

class PaginatedTeasers(
	override val content: List<ContentItem>,
	override val composerData: ComposerData?,
	val pageMeta: Tracking?,
	val recommenderTracking: Tracking?,
	@Transient override var headers: Headers? = null
) : ContentContainer, ContentProvider2<Headers?> {
	/**
	 * Alias of pageMeta, so tracking and pageMeta always return the same value.
	 */
	override val tracking: Tracking? get() = pageMeta

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PaginatedTeasers) return false

		if (content != other.content) return false
		if (composerData != other.composerData) return false
		if (pageMeta != other.pageMeta) return false
		if (recommenderTracking != other.recommenderTracking) return false
		if (headers != other.headers) return false

		return true
	}

	/**
	 * Because headers is a var that feeds the hash, assigning it while the object is stored in a
	 * hash set or used as a map key changes the hash it is filed under.
	 */
	override fun hashCode(): Int {
		var result = content.hashCode()
		result = 31 * result + (composerData?.hashCode() ?: 0)
		result = 31 * result + (pageMeta?.hashCode() ?: 0)
		result = 31 * result + (recommenderTracking?.hashCode() ?: 0)
		result = 31 * result + (headers?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "PaginatedTeasers(content=$content, composerData=$composerData, tracking=$pageMeta, recommenderTracking=$recommenderTracking, headers=$headers)"
	}
}
