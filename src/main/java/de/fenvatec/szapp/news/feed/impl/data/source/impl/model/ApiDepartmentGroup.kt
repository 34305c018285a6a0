/*
 * Parsed JSON form of a department group with a required page reference and non-null content
 * items. toContent converts the reference, maps tracking through TrackingMapper only when present,
 * and converts every content item in order.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import content.model.ContentHolder
import app.mapping2.TrackingMapper
import app.content.page.DepartmentGroup

/**
 * API model of [DepartmentGroup].
 */
@JsonClass(generateAdapter = true)
internal data class ApiDepartmentGroup(
  val type: String = "departmentGroup",
  val department: String,
  val title: String?,
  val pageReference: ApiReference,
  val tracking: ApiTracking?,
  val content: List<ApiFallback>,
) : ContentHolder(content) {

  /**
   * No null filtering happens here, since content items are declared non-null.
   */
  override fun toContent(): DepartmentGroup {
    return DepartmentGroup(
      department = department,
      title = title,
      pageReference = pageReference.toContent(),
      tracking = tracking?.let(TrackingMapper::toTracking),
      content = content.map { it.toContent() },
    )
  }
}
