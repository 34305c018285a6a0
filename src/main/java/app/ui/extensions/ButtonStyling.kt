package app.ui.extensions

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

/**
 * A floating button's look: a shadow under its rounded shape.
 */
fun Modifier.styledButton(): Modifier = shadow(elevation = 4.dp, shape = RoundedCornerShape(20.dp))
