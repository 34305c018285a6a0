package shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import app.data.DesignTokens
import audioplayer.ui.playerCornerRadius

/** The in-article audio player card's shape: rounded by the player's corner radius. */
fun cardShape(dimensions: DesignTokens): Shape = RoundedCornerShape(dimensions.playerCornerRadius)
