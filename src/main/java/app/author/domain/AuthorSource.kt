package app.author.domain

import app.content3.Refreshable
import author.model.AuthorPage

/**
 * The author page of one author, refreshable.
 */
interface AuthorSource {
    fun fetchAuthor(authorId: String): Refreshable<AuthorPage>
}
