/*
 * Abstract ViewModel base leaving ScrollProgressListener's members to subclasses.
 */
package feed.presentation

import androidx.lifecycle.ViewModel
import app.scroll.ScrollProgressListener

abstract class ScrollAwareViewModel : ViewModel(), ScrollProgressListener {}
