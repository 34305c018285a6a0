/*
 * Exposes the state of a remote config fetch and the resulting parameter list.
 */
package app.remoteconfig

import app.content3.ApiState
import app.remoteconfig2.FirebaseRemoteConfigExperiment
import kotlinx.coroutines.flow.StateFlow

interface FetchSource {

    val fetchResult: StateFlow<ApiState<Boolean>>
    val parameters: List<FirebaseRemoteConfigExperiment>

}
