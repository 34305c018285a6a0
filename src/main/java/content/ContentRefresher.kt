/*
 * Shared refresh contract: takes an optional content id and returns a flow of nullable strings.
 */
package content

import kotlinx.coroutines.flow.Flow

interface ContentRefresher {
    fun refreshContent(refreshContentId: String?): Flow<String?>
}
