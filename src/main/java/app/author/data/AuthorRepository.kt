/*
 * Declares the lookup of an author page by id, returned wrapped in Refreshable.
 */
package app.author.data

import author.model.AuthorPage
import app.content3.Refreshable

interface AuthorRepository {
    fun fetchAuthor(authorId: String): Refreshable<AuthorPage>
}
