/*
 * Gives a refreshable department page for the requested department id string.
 */
package content

import app.content.page.DepartmentPage
import app.content3.Refreshable

interface DepartmentSource {
    fun observeDepartment(departmentId: String): Refreshable<DepartmentPage>
}
