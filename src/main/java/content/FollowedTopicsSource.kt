/*
 * Invoked like a function to get a flow emitting sets of followed topic strings.
 */
package content

import kotlinx.coroutines.flow.Flow

interface FollowedTopicsSource {
    operator fun invoke(): Flow<Set<String>>
}
