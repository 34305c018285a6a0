// Stand-in for firebase-config (com.google.firebase:firebase-config 22.x), which no registry here serves.
// There is no remote config back end: fetchAndActivate succeeds at once with nothing new, and only
// defaults set through setDefaultsAsync are values.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase

class FirebaseRemoteConfig private constructor() {
    private val values = LinkedHashMap<String, FirebaseRemoteConfigValue>()
    private var settings = FirebaseRemoteConfigSettings(0L, 60L)

    val all: Map<String, FirebaseRemoteConfigValue> get() = LinkedHashMap(values)

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        defaults.forEach { (key, value) -> values[key] = FirebaseRemoteConfigValue(value.toString()) }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = values[key]?.asString() ?: ""

    fun getBoolean(key: String): Boolean = values[key]?.asBoolean() ?: false

    fun getLong(key: String): Long = values[key]?.asLong() ?: 0L

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
    fun asBoolean(): Boolean = value.equals("true", ignoreCase = true)
    fun asLong(): Long = value.toLongOrNull() ?: 0L
    fun asDouble(): Double = value.toDoubleOrNull() ?: 0.0
}

class FirebaseRemoteConfigSettings(val fetchTimeoutInSeconds: Long, val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var fetchTimeoutInSeconds: Long = 60L
        var minimumFetchIntervalInSeconds: Long = 43200L

        fun build() = FirebaseRemoteConfigSettings(fetchTimeoutInSeconds, minimumFetchIntervalInSeconds)
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
