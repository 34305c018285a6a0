/*
 * Models a department page decoded from JSON, a title, polymorphic content blocks and optional
 * composer and tracking data, and converts it into the domain DepartmentPage.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.mapping2.toTracking
import app.content.page.DepartmentPage

@JsonClass(generateAdapter = true)
internal data class ApiDepartmentPage(
    val type: String = "departmentPage",
    val title: String,
    val content: List<ApiFallback>,
    val composer: ApiComposerData?,
    val tracking: ApiTracking?,
) : ApiFallback {
    /**
     * Each block converts itself in list order, while a missing composer or tracking stays null
     * instead of failing.
     */
    override fun toContent(): DepartmentPage {
        return DepartmentPage(
            title = title,
            content = content.map { it.toContent() },
            composerData = composer?.toDomain(),
            tracking = tracking?.toTracking()
        )
    }
}
