/*
 * Base view model whose subclasses define how a TextLink is opened.
 */
package app.embed

import androidx.lifecycle.ViewModel
import app.content3.TextLink

abstract class TextLinkViewModel : ViewModel() {
    abstract fun openTextLink(textLink: TextLink)
}
