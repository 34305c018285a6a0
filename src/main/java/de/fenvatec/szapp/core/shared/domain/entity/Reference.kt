/*
 * Models references tagged by a fixed type string; web references are parcelable and come as an
 * external link or an internal link that may carry IapTracking.
 */
package de.fenvatec.szapp.core.shared.domain.entity

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import app.content3.IapTracking

sealed class Reference(val type: String) {

    @Keep
    sealed class WebRef : Reference("webReference"), Parcelable {
        abstract val href: String

        @Keep
        @Parcelize
        data class External(
            override val href: String
        ) : WebRef()

        @Keep
        @Parcelize
        data class Internal(
            override val href: String,
            val iapTracking: IapTracking? = null
        ) : WebRef()
    }
}
