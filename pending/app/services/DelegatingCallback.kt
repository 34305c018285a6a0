/*
 * Adapts one delegate object to several callback interfaces: each override casts the delegate to
 * the one type that call needs and forwards to it, so an instance only serves the interfaces
 * matching what it wraps and other calls fail on the cast. Besides forwarding, it picks a crypto
 * provider in a fixed order, routes log messages by event type and severity, and on task
 * completion builds the license screen of an OssLicensesActivity. The delegate is public and
 * mutable and is read at each call, so replacing it redirects later calls.
 */
package app.services

import analytics.Listener
import android.content.res.Resources
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.gms.internal.measurement.E4_2
import com.google.android.gms.oss.licenses.OssLicensesActivity
import crypto.CipherFactory
import crypto.Handler
import functions.Sink
import holders.ValueHolder
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import licensedata.LicenseSource
import licensing.LicenseHelper
import measurement.ClientCallback
import measurement.ClientHost
import measurement.MeasurementHost
import measurement.ParseStatus
import measurement.ParseStatusFactory
import measurement.Receiver
import measurement.ResponseHandler
import runnables.ScrollRunnable
import streams.EventSink
import tasks.Consumer
import tasks.Task

class DelegatingCallback(delegate: Any?) :
    Listener, Sink, ClientCallback, Receiver, Consumer, Handler {

    @JvmField
    var delegate: Any? = delegate

    /**
     * Stores the value into the delegate, which must be a ValueHolder.
     */
    override fun accept(value: Any?) {
        (delegate as ValueHolder).value = value
    }

    /**
     * The host cast happens first, so a wrong delegate fails before the origin check. A non-empty
     * origin then throws before anything is logged; otherwise the event goes to the host with
     * origin "auto", name "_err" and the current time, and the name argument is ignored.
     */
    override fun logErrorEvent(bundle: Bundle?, origin: String?, name: String?) {
        val empty = origin.isNullOrEmpty()
        val host = delegate as ClientHost
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        host.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * Picks the log channel for the event type and severity and logs the message with up to three arguments.
     */
    fun logEvent(
        eventType: E4_2,
        tag: String?,
        values: List<*>,
        header: Boolean,
        terse: Boolean
    ) {
        // Ordinals 0, 1, 3 and 4 pick a log directly, while 2 and any other ordinal fall to
        // generalLog. For 1 and 4, header wins over terse: header true picks the error log, else
        // terse false picks the warn log, else the info log. For example, ordinal 4 with header
        // false and terse true gives eventInfoLog.
        val logger = when (eventType.ordinal) {
            0 -> (delegate as MeasurementHost).logger().defaultLog
            1 -> if (header) {
                (delegate as MeasurementHost).logger().errorLog
            } else if (!terse) {
                (delegate as MeasurementHost).logger().warnLog
            } else {
                (delegate as MeasurementHost).logger().infoLog
            }

            3 -> (delegate as MeasurementHost).logger().debugLog
            4 -> if (header) {
                (delegate as MeasurementHost).logger().eventErrorLog
            } else if (!terse) {
                (delegate as MeasurementHost).logger().eventWarnLog
            } else {
                (delegate as MeasurementHost).logger().eventInfoLog
            }

            else -> (delegate as MeasurementHost).logger().generalLog
        }
        // One to three values go to the matching logger method; an empty list, or one with more
        // than three entries, logs only the tag and drops the values.
        when (values.size) {
            1 -> logger.f(values[0], tag)
            2 -> logger.e(values[0], values[1], tag)
            3 -> logger.h(tag, values[0], values[1], values[2])
            else -> logger.g(tag)
        }
    }

    /**
     * Passes every argument through unchanged to the delegate's ResponseHandler.
     */
    override fun onRequestFailed(
        url: String?,
        status: Int,
        error: IOException?,
        data: ByteArray?,
        headers: Map<String, MutableList<String>>?
    ) {
        (delegate as ResponseHandler).handleResponse(url, status, error, data, headers)
    }

    @Throws(GeneralSecurityException::class)
    override fun createWithFirstProvider(alg: String?): Any? {
        // Providers are tried in this order; a name that is not installed makes
        // Security.getProvider return null and is skipped.
        val targetProviders = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val providers: MutableList<Provider> = mutableListOf()
        for (providerName in targetProviders) {
            val provider = Security.getProvider(providerName)
            provider?.let {
                providers.add(it)
            }
        }

        // Only the first failure is kept, as the cause of the final exception; later failures are
        // discarded.
        var thrown: Exception? = null

        for (provider in providers) {
            try {
                // The first provider whose create call returns wins: if the first listed provider
                // throws and the second returns, the second's result is returned.
                return (delegate as CipherFactory).create(alg, provider)
            } catch (e: Exception) {
                if (thrown == null) {
                    thrown = e
                }
            }
        }

        // Reached when every installed provider failed or none was installed; in the latter case
        // the cause is null.
        throw GeneralSecurityException("No good Provider found.", thrown)
    }

    /**
     * Only type 2 is handled, and it needs a non-null bundle; getString returns null when "events"
     * is absent, and that null is published as is. Other types are ignored.
     */
    override fun onNotify(notificationType: Int, notificationData: Bundle?) {
        when (notificationType) {
            2 -> {
                val str = notificationData!!.getString("events")
                (delegate as EventSink).publish(str)
            }
        }
    }

    /**
     * Returns early when the activity is destroyed or finishing, so no view work is done on an
     * activity that is going away.
     */
    override fun onComplete(task: Task?) {
        val activity = (delegate as OssLicensesActivity)
        if (activity.isDestroyed) {
            return
        }
        if (activity.isFinishing) {
            return
        }

        val packageName = activity.packageName
        // The package passed to LicenseHelper.load is N0.i() when N0.k() is true, else the
        // activity's own package; the result in P0 supplies the resources and package name for
        // every lookup below.
        activity.P0 = LicenseHelper.load(
            activity,
            if (activity.N0.k()) activity.N0.i() as String else packageName
        )
        val layoutInflater = activity.layoutInflater
        val layoutResources = activity.P0
        val resources = layoutResources.resources as Resources
        // The layout is looked up by name in P0's resources and inflated without a parent, so that
        // package must contain it.
        activity.setContentView(
            layoutInflater.inflate(
                resources.getXml(
                    resources.getIdentifier(
                        "libraries_social_licenses_license_activity",
                        "layout",
                        layoutResources.packageName as String
                    )
                ), null, false
            )
        )
        val scrollResources = activity.P0
        activity.J0 = activity.findViewById<ScrollView>(
            (scrollResources.resources as Resources)
                .getIdentifier("license_activity_scrollview", "id", scrollResources.packageName as String)
        )
        val textResources = activity.P0
        activity.K0 = activity.findViewById<TextView>(
            (textResources.resources as Resources)
                .getIdentifier("license_activity_textview", "id", textResources.packageName as String)
        )
        // A value from M0 replaces I0 when k() is true; otherwise I0 keeps its earlier value.
        if (activity.M0.k()) {
            activity.I0 = activity.M0.i() as String
        }
        val licenseText = activity.I0
        // Text is loaded only when I0 is still null or empty. With a non-empty path the file at
        // that path is opened; otherwise the raw resource third_party_licenses is opened. Either
        // stream is passed to s_2.F with the source's offset and length.
        if (licenseText.isNullOrEmpty()) {
            val licenseSource: LicenseSource = activity.H0

            val offset: Long = licenseSource.offset
            val length: Int = licenseSource.length

            val str: String?

            if (!licenseSource.path.isEmpty()) {
                str = try {
                    kotlin.jvm.internal.s_2.F(
                        BufferedInputStream(
                            FileInputStream(
                                licenseSource.path
                            )
                        ), offset, length
                    )
                } catch (e: FileNotFoundException) {
                    null
                }

                // A missing file and an empty result both end in this exception; the raw-resource
                // branch has no such check, and a null there falls back to the string resource
                // below.
                if (str == null || str.isEmpty()) {
                    throw RuntimeException(licenseSource.path + " does not contain res/raw/third_party_licenses")
                }
            } else {
                val resource = activity.applicationContext.resources
                str = kotlin.jvm.internal.s_2.F(
                    resource.openRawResource(
                        resource.getIdentifier(
                            "third_party_licenses",
                            "raw",
                            resource.getResourcePackageName(2131820549)
                        )
                    ), offset, length
                )
            }
            activity.I0 = str
        }
        if (activity.I0 == null) {
            activity.I0 = activity.getString(2131886386)
        }
        activity.K0.text = activity.I0
        // The ScrollRunnable is posted only when L0 is nonzero.
        if (activity.L0 == 0) return
        activity.J0.post(ScrollRunnable(this, 28))
    }

    /**
     * Leaves delegate null; it must be set before any interface method runs, since each one casts
     * it.
     */
    constructor() : this(delegate = null)

    companion object {

        @JvmStatic
        fun fromString(value: String?): DelegatingCallback {
            return if (value.isNullOrEmpty() || value.length > 1) {
                DelegatingCallback(delegate = ParseStatus.UNINITIALIZED)
            } else {
                DelegatingCallback(delegate = ParseStatusFactory.forChar(value[0]))
            }
        }
    }
}
