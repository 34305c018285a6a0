/*
 * Suspending contract that submits one PushRegistration and returns nothing to the caller.
 */
package app.push

import app.push3.PushRegistration

interface PushRegistrationRepository {
    suspend fun register(pushRegistration: PushRegistration)
}
