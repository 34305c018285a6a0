package service

/**
 * Takes the car host's connection broadcasts (de.fenvatec.szapp.auto.connection.AutoConnectionBroadcastReceiver):
 * each one makes the car connection state be read again.
 */
interface AutoConnectionBroadcastService {
    fun changeConnectionStatus()
}
