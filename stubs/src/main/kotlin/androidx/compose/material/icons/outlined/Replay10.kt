// Stand-in for Icons.Outlined.Replay10 of androidx.compose.material:material-icons-extended, which
// no registry here serves: a plain placeholder icon of the library's size (24 x 24), a ring with a
// gap and an arrow head, drawn with material-icons-core's builders.
package androidx.compose.material.icons.outlined

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Outlined.Replay10: ImageVector
    get() {
        replay10?.let { return it }
        return materialIcon(name = "Outlined.Replay10") {
            materialPath {
                moveTo(12f, 5f)
                verticalLineTo(1f)
                lineTo(7f, 6f)
                lineTo(12f, 11f)
                verticalLineTo(7f)
                curveTo(15.31f, 7f, 18f, 9.69f, 18f, 13f)
                reflectiveCurveTo(15.31f, 19f, 12f, 19f)
                reflectiveCurveTo(6f, 16.31f, 6f, 13f)
                horizontalLineTo(4f)
                curveTo(4f, 17.42f, 7.58f, 21f, 12f, 21f)
                reflectiveCurveTo(20f, 17.42f, 20f, 13f)
                reflectiveCurveTo(16.42f, 5f, 12f, 5f)
                close()
            }
        }.also { replay10 = it }
    }

private var replay10: ImageVector? = null
