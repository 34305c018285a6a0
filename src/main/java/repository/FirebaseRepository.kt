package repository

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Holds the Firebase Remote Config instance that FirebaseRemoteConfigRepository fetches and reads.
 */
class FirebaseRepository(val client: FirebaseRemoteConfig)
