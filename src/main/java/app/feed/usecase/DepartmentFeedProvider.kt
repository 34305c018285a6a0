/*
 * Serves a department page by handing the department id to the topic repository and returning its
 * refreshable page unchanged.
 */
package app.feed.usecase

import app.articles.repository.TopicRepository
import content.DepartmentSource
import app.content.page.DepartmentPage
import app.content3.Refreshable

internal class DepartmentFeedProvider(
    private val feedRepository: TopicRepository
) : DepartmentSource {
    override fun observeDepartment(departmentId: String): Refreshable<DepartmentPage> =
        feedRepository.getDepartmentPage(departmentId)
}
