/*
 * Value pair holding an experiment name and its variant, compared by both fields.
 */
package app.remoteconfig2

data class FirebaseRemoteConfigExperiment(val name: String, val variant: String)
