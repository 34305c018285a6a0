/*
 * Shows an author screen. Koin builds an AuthorViewModel from authorId, and each destination the
 * screen emits goes to bind with its flag and the navigator.
 */
package screens.global

import androidx.compose.runtime.Composable
import author.ui.AuthorScreen
import author.viewmodel.AuthorViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import navigation.bind
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * authorId is read only to create the default view model, so a caller that passes its own
 * authorViewModel decides which author is loaded; a null author is passed through to the screen.
 */
@Composable
fun Author(
    destinationsNavigator: DestinationsNavigator,
    authorId: String,
    author: ContentReference.WebReference?,
    showNavigation: Boolean = true,
    authorViewModel: AuthorViewModel = koinViewModel { parametersOf(authorId) },
) = AuthorScreen(authorViewModel, author, showNavigation) { destination, flag ->
    bind(destination, destinationsNavigator, flag)
}
