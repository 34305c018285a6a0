/*
 * Implements AuthorSource by handing each author lookup straight to the repository and returning
 * its refreshable author page unchanged.
 */
package author2

import app.author.data.AuthorRepository
import app.author.domain.AuthorSource
import app.content3.Refreshable
import author.model.AuthorPage

class AuthorSourceImpl(private val repository: AuthorRepository) : AuthorSource {

    override fun fetchAuthor(authorId: String): Refreshable<AuthorPage> = repository.fetchAuthor(authorId)

}
