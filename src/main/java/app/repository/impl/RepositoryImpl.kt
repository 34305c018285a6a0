/*
 * One stateless object with no members implements Repository.
 */
package app.repository.impl

import app.repository.Repository

object RepositoryImpl : Repository
