/*
 * Holds the string names used as request parameters, key-value store keys and JSON response path
 * segments, so every place that reads or writes a value uses the same spelling.
 */
package com.prirovan.connector.sdk.model;

public final class ParameterConstant
{
    /**
     * Request parameter names. Several of them back enum constants, e.g. REFERRER, ORIGIN, MODE,
     * STORE, DEVICE_CLASS, OS_TYPE and APP_ID in OfferEntity.Offer.
     */
    public static final String URL_BASE                     = "base_url";
    public static final String APP_ID                       = "app_id";
    public static final String DEVICE_CLASS                 = "device_class";
    public static final String OS_TYPE                      = "os_type";
    public static final String OS_NAME                      = "os_name";
    public static final String OS_VERSION                   = "os_version";
    public static final String DEVICE_ID                    = "device_id";
    public static final String DEVICE_NAME                  = "device_name";
    public static final String DEVICE_DISPLAY_NAME          = "device_display_name";
    public static final String SERVICE_ID                   = "service_id";
    public static final String CAMPAIGN_ID                  = "campaign_id";
    public static final String MODE                         = "mode";
    public static final String ORIGIN                       = "origin";
    public static final String STORE_ID                     = "store_id";
    public static final String STORE                        = "store";
    /**
     * The value keeps its mixed case and is used verbatim as the key part of the fragment that
     * OfferEntity.Offer builds.
     */
    public static final String OWNED_OFFER_ID               = "owned_offer_ID";
    public static final String REFERRER                     = "referrer";
    public static final String LOGIN                        = "login";
    public static final String PASSWORD                     = "password";
    public static final String PASSWORD_NEW                 = "new_password";
    /**
     * USER_ID and SESSION_ID are also the store keys under which UserModel keeps the user and
     * session ids, and ManagerEntity.FormatPath uses them as path keys.
     */
    public static final String USER_ID                      = "user_id";
    public static final String SESSION_ID                   = "session_id";
    public static final String MASTER_DATA                  = "masterdata";

    /**
     * Store keys used by UserModel. TRACKING_ID is also read from a register-device response and
     * from the data object of a track response. LOGIN_TICKET and SERVICE_TICKET are read from the
     * data object of their auth responses.
     */
    public static final String TRACKING_ID                  = "tracking_id";
    public static final String SERVICE_TICKET               = "service_ticket";
    public static final String LOGIN_TICKET                 = "login_ticket";
    public static final String SESSION_SERVICE_ID           = "session_service_id";

    /**
     * Fields of the data object in a track response, which ModelContext copies into a TrackEntity.
     * PRODUCTS is spelled products_ids, and its text is parsed as a JSON array.
     */
    public static final String TEMPLATE_SET                 = "template_set";
    public static final String MAX_COUNT                    = "max_count";
    public static final String COUNT                        = "count";
    public static final String INFO                         = "info";
    public static final String STATUS                       = "status";
    public static final String PRODUCTS                     = "products_ids";
    public static final String TYPE                         = "type";
    public static final String USER_STATUS                  = "user_status";
    /**
     * Path segments: ID is combined with USER or SESSION to read user.id and session.id from auth
     * responses.
     */
    public static final String ID                           = "id";
    public static final String USER_STATE                   = "state";
    public static final String USER                         = "user";
    public static final String SESSION                      = "session";

    /**
     * DATA is the outer key for tickets and track fields. Apart from LOGIN_ALIAS, the names that
     * follow back OptInEntity.Retrieve and OptInEntity.Modify.
     */
    public static final String DATA                         = "data";
    public static final String OPT_IN                       = "optin_id";
    public static final String LEVEL                        = "level";
    public static final String VALID_FROM                   = "valid_from";
    public static final String VALID_TO                     = "valid_to";
    public static final String ACTIVATION_STATE             = "activation_state";
    public static final String LOGIN_ALIAS                  = "login_alias";

    public static final String DPI_X                        = "dpi_x";
    public static final String DPI_Y                        = "dpi_y";
    public static final String WIDTH                        = "width";
    public static final String HEIGHT                       = "height";
    public static final String DEVICE_VERSION               = "device_version";

    public static final String IP                           = "IP";

    /**
     * With a private constructor on a final class, the class only exposes constants and cannot be
     * instantiated from outside.
     */
    private ParameterConstant()
    {
    }
}
