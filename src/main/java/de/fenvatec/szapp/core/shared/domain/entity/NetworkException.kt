/*
 * An exception that pairs an integer errorCode with an optional ErrorBody.
 */
package de.fenvatec.szapp.core.shared.domain.entity

import app.content3.ErrorBody

data class NetworkException(
    val errorCode: Int,
    val errorBody: ErrorBody?
) : SzAppException()
