package app.author.state

import image.ImageModel

interface AuthorViewState {

    /**
     * Nullable, so there is a third state besides loading and not loading.
     */
    val isLoading: Boolean?

    val authorImage: ImageModel

    val rating: Double?

    // Does nothing unless an implementation overrides it.
    suspend fun fetchAuthor() {
    }
}
