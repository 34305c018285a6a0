package com.prirovan.connector.sdk.web;

import com.prirovan.connector.sdk.exception.PreferencesException;
import com.prirovan.connector.sdk.model.entity.ManagerEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collection of URI paths and their HTTP methods.
 *
 */
public enum UriDirector {

    // Device
    REGISTER_DEVICE("/tracking/service/%s/stream", Method.POST),                   // 01
    GENERATE_TRACKING_ID("/tracking/stream", Method.POST),                          // 02

    // Account
    REGISTER_ACCOUNT("/user", Method.POST),                                         // 03
    LOGIN_NAME_INFO("/user/%s/login", Method.GET),                                  // 04
    LOGIN_NAME_CHANGE("/user/%s/login", Method.PUT),                                // 05
    LOGIN_ALIAS_CHANGE("/user/%s/login_alias", Method.PUT),                         // 06
    PASSWORD_CHANGE("/user/%s/password", Method.PUT),                               // 07

    // Authentication
    AUTH_LOGIN_TICKET("/auth/loginticket", Method.POST),                            // 08
    AUTH_SESSION_GLOBAL("/auth/session", Method.POST),                              // 09
    AUTH_SESSION_GLOBAL_VALIDATE("/auth/session/%s", Method.GET),                   // 10
    AUTH_SESSION_GLOBAL_TERMINATE("/auth/session/%s", Method.DELETE),               // 11
    AUTH_SERVICE_TICKET("/auth/serviceticket", Method.POST),                        // 12
    AUTH_SERVICE_SESSION("/auth/servicesession", Method.POST),                      // 13
    AUTH_SERVICE_SESSION_VALIDATE("/auth/service/%s/session/%s", Method.GET),       // 14
    AUTH_SERVICE_SESSION_TERMINATE("/auth/service/%s/session/%s", Method.DELETE),   // 15

    // User Info
    USER_INFO("/user/%s/info?service_id=%s", Method.GET),                           // 16
    USER_ACCOUNT_STATE("/user/%s/state", Method.GET),                               // 17
    USER_ACCOUNT_STATE_ACTIVATE("/user/%s/state/activate", Method.POST),            // 18
    USER_ACCOUNT_STATE_DEACTIVATE("/user/%s/state/deactivate", Method.POST),        // 19
    USER_ACCOUNT_STATE_LOCK("/user/%s/state/lock", Method.POST),                    // 20
    USER_ACCOUNT_STATE_UNLOCK("/user/%s/state/unlock", Method.POST),                // 21
    USER_ACCOUNT_SERVICE_STATE("/user/%s/service/%s/state", Method.GET),            // 22
    USER_ACCOUNT_SERVICE_STATE_ACTIVATE("/user/%s/service/%s/state/activate", Method.POST),         // 23
    USER_ACCOUNT_SERVICE_STATE_DEACTIVATE("/user/%s/service/%s/state/deactivate", Method.POST),     // 24
    USER_ACCOUNT_SERVICE_STATE_LOCK("/user/%s/service/%s/state/lock", Method.POST),                 // 25
    USER_ACCOUNT_SERVICE_STATE_UNLOCK("/user/%s/service/%s/state/unlock", Method.POST),             // 26
    USER_ACCOUNT_DELETE("/user/%s", Method.DELETE),                                 // 27

    // Master data
    USER_MASTER_DATA("/user/%s/masterdata", Method.GET),                            // 28
    USER_MASTER_DATA_KEY_INFO("/user/%s/masterdata/%s", Method.GET),                // 29
    USER_MASTER_DATA_KEY("/user/%s/masterdata", Method.PATCH),                      // 30
    USER_MASTER_DATA_DELETE("/user/%s/masterdata/%s", Method.DELETE),               // 31

    // OPT Management
    OPT_IN_MODIFY("/user/%s/optins", Method.POST),                                  // 32
    OPT_IN_RETRIEVE("/user/%s/optins", Method.GET),                                 // 33

    // Offer
    OFFER_INFO("/service/%s/offers?tracking_id=%s&user_id=%s", Method.GET),         // 34

    // Events
    TRACK_EVENTS("/tracking/service/%s/stream/%s", Method.POST),                    // 35

    // Entitlements
    ENTITLEMENT_USER("/user/%s/entitlements", Method.GET),                          // 36
    /**
     * Each constant is one shared instance. Its base URL, resolved path and body persist between
     * requests and are seen by every caller, so call resetValues before building a new request.
     * Nothing here is synchronized.
     */
    ;

    /**
     * Constructor for a URI that suits a particular returned value.
     *
     * @param pathEncoded  The URI path with String.format placeholders for its variable parts.
     * @param methodConfig Suitable HTTP Method for the path intended.
     */
    private UriDirector(String pathEncoded, Method methodConfig) {
        // resetValues sets the path to the template and the body to empty. baseUrl stays null
        // until setBaseUrl is called, and getUrl would then begin with "null".
        pathTemplate = pathEncoded;
        method = methodConfig;
        resetValues();
    }

    /**
     * Obtains the HTTP method for this path.
     *
     * @return HTTP method
     */
    public final Method getMethod() {
        return method;
    }

    /**
     * Supports a method of a string path within which a particle parameter is formatted.
     * For example for a URI = API_BASE + /parties/%s and string data of "1234" return API_BASE + /parties/1234
     *
     * @param paths key/value pairs of Strings encoded within the string which will then replace %s and identifiers
     * @return Self
     * @throws PreferencesException when a key value pair is not valid
     */
    public final UriDirector formatPath(final ManagerEntity.FormatPath[] paths) throws PreferencesException {
        // Values are substituted by position in array order; the keys are used only for
        // validation. For example, "/user/%s/service/%s/state" with "42" and "7" gives
        // "/user/42/service/7/state". Too few values throws MissingFormatArgumentException, and
        // extra values are ignored.
        final List<String> stringEncoding = new ArrayList<>();

        for (final ManagerEntity.FormatPath path : paths) {
            validateParam(path.getKey(), path.getValue(), PreferencesException.Occasion.URI_PATH);
            stringEncoding.add(path.getValue());
        }

        // Always formats from the template, so calling again replaces the earlier path and
        // discards any query added with appendPath.
        resolvedPath = String.format(pathTemplate, stringEncoding.toArray());

        return this;
    }

    /**
     * Appends another query parameter to the URI, taking into account whether a (?) is in the url already;
     * if not it starts off the query.
     *
     * @param encodedParam Key of the parameter, used for validation.
     * @param value        Query part to append as is.
     * @throws PreferencesException inadequate conditions were met for URI entity.
     */
    public final void appendPath(final String encodedParam, final String value) throws PreferencesException {
        // The value is appended as is, without URL encoding, and the key is not inserted. The
        // value must therefore already read "key=value".
        validateParam(encodedParam, value, PreferencesException.Occasion.MANDATORY);

        // The check also sees a "?" built into a template such as USER_INFO. For example,
        // "/user/42/info?service_id=7" plus "lang=en" gives "...service_id=7&lang=en".
        String param = (resolvedPath.contains("?") ? "&" : "?") + value;

        resolvedPath += param;
    }

    /**
     * Adds a key/value pair to the JSON body data.
     *
     * @param encodedParam Parameter to map.
     * @param value        value of key parameter.
     * @throws PreferencesException inadequate conditions were met for URI entity.
     */
    public final UriDirector appendParam(final String encodedParam, final String value) throws PreferencesException {
        validateParam(encodedParam, value, PreferencesException.Occasion.MANDATORY);

        try {
            // put replaces an earlier value for the same key. Values added this way are always
            // strings.
            jsonParams.put(encodedParam, value);
        } catch (JSONException e) {
            throw new PreferencesException(PreferencesException.Occasion.MANDATORY, encodedParam, value, this);
        }
        return this;
    }

    /**
     * Get the body of a transaction if there is data to be sent. The JSON object takes precedence over the array.
     *
     * @return body as String or an empty String if there is no data.
     */
    final String getBody() {

        // The object body takes precedence, and the array is sent only while the object is empty.
        // When both are empty the result is "", and ConductorNetwork then attaches no entity.
        if (jsonParams.length() == 0) {
            return jsonArrayParams.length() == 0 ? "" : jsonArrayParams.toString();
        }

        return jsonParams.toString();
    }

    /**
     * These will be added directly to the request body.
     *
     * @param params JSON Data mapped to a JSONObject.
     * @throws PreferencesException Any inadequate key-value pair is found in the mapped data set.
     */
    public final void setParams(final JSONObject params) throws PreferencesException {
        final PreferencesException.Occasion occasion = PreferencesException.Occasion.MANDATORY;

        final Iterator<String> iterator = params.keys();

        String key = null;

        // Every key is checked before anything is stored. Any failure rejects the whole object and
        // leaves the previous body in place.
        while (iterator.hasNext()) {
            key = iterator.next();
            String paramValue = null;
            try {
                paramValue = params.getString(key);
                validateParam(key, paramValue, occasion);
            } catch (final JSONException e) {
                throw new PreferencesException(PreferencesException.Occasion.MANDATORY, key, paramValue, this);
            }
        }

        // The caller's object is kept itself, so later changes the caller makes to it alter the
        // body.
        jsonParams = params;
    }


    /**
     * These will be added directly to the request body.
     *
     * @param params JSON Data mapped to a JSONArray.
     * @throws PreferencesException when params is null.
     */
    public final void setParams(final JSONArray params) throws PreferencesException {
        // A null array is rejected here. A null object passed to the other overload fails at
        // params.keys() with a NullPointerException instead.
        if (params == null) {
            throw new PreferencesException(PreferencesException.Occasion.MANDATORY);
        }

        jsonArrayParams = params;
    }

    /**
     * Resets the resolved URI and clears out the body.
     *
     * @return Self
     */
    public final UriDirector resetValues() {
        // baseUrl is kept; only the path and the two bodies are cleared.
        resolvedPath = pathTemplate;
        jsonParams = new JSONObject();
        jsonArrayParams = new JSONArray();
        return this;
    }

    /**
     * Fail-fast validation of a key/value pair.
     *
     * @param key   Key data.
     * @param value Value data.
     * @throws PreferencesException when the pair is not valid.
     */
    private void validateParam(final String key, final String value, final PreferencesException.Occasion occasion) throws PreferencesException {
        // The validity rule lives in PreferencesException.isValid. The thrown exception carries
        // the occasion, key, value and this constant.
        if (!PreferencesException.isValid(key, value)) {
            throw new PreferencesException(occasion, key, value, this);
        }
    }

    /**
     * The enumerator corresponding to an HTTP request.
     */
    public enum Method {
        GET,
        POST,
        PUT,
        DELETE,
        PATCH
    }

    private String baseUrl;
    private String resolvedPath;
    private String pathTemplate;
    private Method method;
    private JSONObject jsonParams;
    private JSONArray jsonArrayParams;

    /**
     *
     * @return The api endpoint for HTTP requests.
     */
    public final String getUrl() {
        // Joined with no separator. Templates start with "/", so a baseUrl ending in "/" produces
        // "//".
        return baseUrl + resolvedPath;
    }

    /**
     *
     * @param baseUrl the base URL.
     *
     * @throws PreferencesException Corrupted or empty.
     */
    public final void setBaseUrl(final String baseUrl) throws PreferencesException {
        // Validated under URI_INSPECT, unlike the body and query parameters, which use MANDATORY.
        validateParam("base_url", baseUrl, PreferencesException.Occasion.URI_INSPECT);

        this.baseUrl = baseUrl;
    }
}
