package connection

import android.content.Context
import android.net.Uri
import auto.ConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import service.AutoConnectionBroadcastService

/**
 * The car connection state: Unknown until the car host's first connection broadcast; then, on each broadcast, the
 * connection type the host's connection provider answers (0 none, else connected; no answer counts as none).
 */
class CarConnectionDetector(private val context: Context) : ConnectionDetector, AutoConnectionBroadcastService {
    override val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Unknown)

    override fun changeConnectionStatus() {
        val type = runCatching {
            context.contentResolver.query(Uri.parse("content://androidx.car.app.connection"), arrayOf("CarConnectionState"), null, null, null)
                ?.use { if (it.moveToFirst()) it.getInt(0) else 0 }
        }.getOrNull() ?: 0
        connectionState.value = if (type == 0) ConnectionState.Disconnected else ConnectionState.Connected
    }
}
