/*
 * Builds the font size settings screen, with sample content from the view model in a scrolling
 * list above a slider, and sends each slider change back to the view model as the new factor. Both
 * flows are collected with lifecycle awareness inside the app theme, so updates from the view
 * model recompose the list and the slider. The list shows nothing until products emits.
 */
package settingsmenu.ui.fontsize

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.content2.ApiTrackingSource
import app.base.viewmodel.FontScaleViewModel
import app.content3.ContentHeader
import app.content3.ContentItem
import app.content3.TextInline
import app.settings.ui.SettingsHeaderText
import app.teaser2.Teaser
import app.theme.OneTheme
import app.theme.oneTheme
import app.theme.contentWidthModifier
import app.ui.compose.oneTextInlines
import news.teaser.compose.Teaser as TeaserComposable

@Composable
fun composeFontSizeScreen(viewModel: FontScaleViewModel) {
    // products is collected with an empty list as its start value, while fontScale is collected
    // without one, so it supplies its own current value. The bound setFontScale reference is
    // remembered per view model, so every recomposition passes the same callback.
    oneTheme(
        content = {
            val list by viewModel.products.collectAsStateWithLifecycle(initialValue = emptyList())
            val factor by viewModel.fontScale.collectAsStateWithLifecycle()
            val setFontScale = remember(viewModel) { viewModel::setFontScale }

            composeFontSizeList(
                list = list,
                fontFactor = factor,
                onFactorChange = setFontScale
            )
        }
    )
}

/**
 * The caller's modifier applies to the outer Column and to each text item, but not to the list
 * itself.
 */
@Composable
private fun composeFontSizeList(
    list: List<ContentItem>,
    modifier: Modifier = Modifier,
    fontFactor: Float,
    onFactorChange: (Float) -> Unit
) {
    Column(
        modifier
            .fillMaxWidth()
            .background(OneTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The list starts from a fresh Modifier, so the caller's modifier is not stacked on it.
        // weight(1f) gives the list all the height the slider leaves, which keeps the slider at
        // the bottom.
        val defaultModifier = Modifier
        LazyColumn(
            modifier = defaultModifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only Teaser, TextInline and ContentHeader items draw anything, and any other
            // ContentItem gives an empty row. Teasers get an undefined tracking source and a no-op
            // handler, so their events are dropped.
            items(list) { item ->
                when (item) {
                    is Teaser -> TeaserComposable(
                        teaser = item,
                        trackingSource = ApiTrackingSource.Undefined,
                        handleEvent = {}
                    )
                    is TextInline -> oneTextInlines(
                        textInlines = listOf(item),
                        color = OneTheme.colors.text,
                        style = OneTheme.typography.body,
                        modifier = modifier.contentWidthModifier().padding(vertical = OneTheme.spacing.medium)
                    )
                    is ContentHeader -> SettingsHeaderText(
                        text = item.title,
                        modifier = modifier.contentWidthModifier()
                    )
                    else -> {}
                }
            }
        }
        // The slider sits below the weighted list at its own height. It shows the collected
        // fontScale and passes changes to the view model through onFactorChange.
        FontSlider(
            value = fontFactor,
            onValueChange = onFactorChange,
            modifier = modifier.background(OneTheme.colors.background)
        )
    }
}
