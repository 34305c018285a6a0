/*
 * Holds the store configuration parsed from JSON under the single required key google.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass

import store.StoreConfig

@JsonClass(generateAdapter = true)
data class ApiStores(
    val google: StoreConfig
)
