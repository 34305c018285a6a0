/*
 * Base view model whose subclasses define how a TrustedWebEmbed is opened.
 */
package app.embed

import androidx.lifecycle.ViewModel
import app.embed2.TrustedWebEmbed

abstract class TrustedEmbedViewModel : ViewModel() {
    abstract fun openTrustedEmbed(trustedWebEmbed: TrustedWebEmbed)
}
