package app.content.page

import app.network.CallContext

/**
 * Mutates and returns this same instance rather than a copy; other holders see the change.
 */
fun DepartmentPage.withHeaders(headers: CallContext): DepartmentPage = apply { this.headers= headers }
