/*
 * Destination composable that just renders the push notification screen with no arguments.
 */
package settings.screens

import androidx.compose.runtime.Composable
import Ni.PushNotificationScreen

@Composable
fun PushChannels()
{
    PushNotificationScreen()
}
