/*
 * Returns six Build fields joined by commas in manufacturer, model, device, brand, hardware,
 * product order. Locale.US keeps the formatting independent of the device locale.
 */
package app.state

import android.os.Build
import java.util.Locale

internal object DeviceInfoProvider : () -> Any {
    override fun invoke(): Any {
        return String.format(Locale.US, "%s,%s,%s,%s,%s,%s",
                Build.MANUFACTURER, Build.MODEL, Build.DEVICE, Build.BRAND, Build.HARDWARE, Build.PRODUCT)
    }
}
