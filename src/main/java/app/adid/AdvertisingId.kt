package app.adid

/**
 * Represents the unique ad tracking identifier as per [AdvertisingIdClient.Info]
 */
public class AdvertisingId(
    /**
     * The ad tracking identifier, as a [String]. This may be null.
     */
    public val id: String?,

    /**
     * If `true`, the user requests not to track them for personalized ad tracking.
     * See [AdvertisingIdClient.Info.isLimitAdTrackingEnabled]
     */
    public val isLimitAdTrackingEnabled: Boolean,
)
