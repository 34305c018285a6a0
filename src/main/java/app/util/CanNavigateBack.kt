package app.util

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Whether a back press may leave the screen: not while the activity is already finishing.
 */
@Composable
fun rememberCanNavigateBack(activity: Activity): Boolean? = remember(activity) { !activity.isFinishing }
