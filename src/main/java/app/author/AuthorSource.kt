/*
 * Declares a source that streams an author's page as a flow of API states.
 */
package app.author

import author.model.AuthorPage

import app.content3.ApiState

import kotlinx.coroutines.flow.Flow

interface AuthorSource {
    fun fetchByAuthor(ignoreCache: Boolean, authorId: String): Flow<ApiState<AuthorPage>>
}
