/*
 * Builds Retrofit service clients for three backends: the main app API (in a plain and a v2 form),
 * a push-proxy API and an onboarding API. Each getter creates a new OkHttp client whose
 * interceptor adds the headers that backend expects, then adds basic logging and, for most
 * clients, a disk response cache under the app cache directory. For the main API the interceptor
 * signs every request: getHeaderAuthenticationFields builds a date and a nonce and signs them
 * through hmacSha1. The uuid method supplies the per-install part of that nonce, held in the
 * uniqueID field and persisted in shared preferences. Nothing is reused between calls, so every
 * getter call builds a fresh Retrofit instance and OkHttp client.
 */
package de.welmelor.mobile.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.helper.Version;
import de.welmelor.mobile.managers.BillingHelper;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.configuration.Configuration;
import de.welmelor.mobile.model.displayables.DisplayableDeserializer;
import de.welmelor.mobile.model.displayables.teaser.Teaser;
import de.welmelor.mobile.model.mrb.MRBConfiguration;
import de.welmelor.mobile.model.onboarding.ScreenSet;
import de.welmelor.mobile.model.push.PushChannel;
import de.welmelor.mobile.model.push.PushProxyIdentification;
import de.welmelor.mobile.model.push.PushProxyRegistration;
import de.welmelor.mobile.model.push.PushProxyRegistrationResult;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class RetrofitManager {

    private static final String LOGGING_TAG = "RetrofitManagerV2";
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; each cache folder made by addCaching gets its own limit
     * of this size.
     */
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;

    /**
     * Read once when the class loads: the legacy.apiUrl system property wins, otherwise the
     * default host is used.
     */
    public static final String URL_ENDPOINT = System.getProperty("legacy.apiUrl", "https://api.news-app.example");
    /**
     * The trailing slash makes relative paths such as "config" resolve to ".../v2/config" instead
     * of replacing the "v2" segment.
     */
    public static final String URL_ENDPOINT_V2 = URL_ENDPOINT + "/v2/";
    /**
     * Sent only by the app-service interceptor, so the push and onboarding calls never carry it.
     */
    private static final String API_VERSION_HEADER = "apiVersion";
    private static final String API_VERSION = "4";
    public static final String URL_VERSION_CHECK = "version/current";

    public static final String URL_CONFIG = "config";
    public static final String URL_PAGE = "page/{page}";
    public static final String URL_PAGE_THEME = "page/theme/{startIndex}/{itemCount}/{themeId}";
    public static final String URL_PAGE_SECTION = "page/{page}/{sectionId}";
    public static final String URL_TEASER = "teaser/{teaserId}";
    public static final String URL_SEARCH_RANGE = "page/search/{startIndex}/{itemCount}/{searchQuery}";
    public static final String URL_NEWSSCANNER_TIMESTAMP = "page/news/since/{timestamp}";
    public static final String URL_NEWSSCANNER_RANGE = "page/news/{startIndex}/{itemCount}/";
    public static final String URL_OVERVIEW = "page/mrboverview/{start}/{end}/";
    public static final String URL_MRBTEASER = "page/mrbteaser/{start}/{end}/{page}";
    public static final String URL_MRB_CONFIG = "page/mrb/config";

    /**
     * Resolved against the push base URL, not URL_ENDPOINT.
     */
    public static final String URL_PUSH_PROXY_CHANNELS = "v1/channels";
    public static final String URL_PUSH_PROXY_REGISTRATION = "v1/register";

    public static final String URL_ONBOARDING_SCREENSET = "v1/screenset";

    /**
     * Filled lazily by uuid() and then kept for the life of this manager; access goes through the
     * synchronized method.
     */
    private String uniqueID;

    /**
     * Shared by getService and getServiceV2, which differ only in base URL, caching and Gson
     * setup; getPage returns a plain Call, so it bypasses the RxJava adapter and is run directly.
     */
    public interface ApiManagerService {

        @GET(URL_CONFIG)
        Observable<Configuration> getConfiguration();

        @GET(URL_VERSION_CHECK)
        Observable<Version> getCurrentAppVersionFromStore();

        @GET(URL_PAGE)
        Call<Page> getPage(@Path("page") String name);

        @GET(URL_PAGE_THEME)
        Observable<Page> getThemeTeasers(@Path("startIndex") int startIndex,@Path("itemCount") int itemCount,@Path("themeId") String themeId);

        @GET(URL_PAGE_SECTION)
        Observable<Page> getSectionOfPage(@Path("page") String cssid, @Path("sectionId") Integer sectionId);

        @GET(URL_TEASER)
        Observable<Teaser> getTeaser(@Path("teaserId") String id);

        @GET(URL_SEARCH_RANGE)
        Observable<Page>  getSearchTeasers(@Path("startIndex") int startIndex,@Path("itemCount") int itemCount,@Path("searchQuery") String query);

        @GET(URL_NEWSSCANNER_TIMESTAMP)
        Observable<Page> getNewsscannerTeasersSinceTimestamp(@Path("timestamp") long timestamp);

        @GET(URL_NEWSSCANNER_RANGE)
        Observable<Page> getNewsscannerTeasers(@Path("startIndex") int startIndex, @Path("itemCount") int itemCount);

        /**
         * Retrofit repeats the query parameter for each list element, e.g.
         * districts=a&districts=b.
         */
        @GET(URL_OVERVIEW)
        Observable<Page> getMRBOverview(@Path("start") int start, @Path("end") int end, @Query("districts") List<String> districts);

        @GET(URL_MRBTEASER)
        Observable<Page> getMRBTeasers(@Path("start") int start, @Path("end") int end, @Path("page") String id, @Query("districts") List<String> districts);

        @GET(URL_MRB_CONFIG)
        Observable<MRBConfiguration> getMRBConfig();
    }

    /**
     * Both calls are POSTs whose bodies are serialized to JSON by the Gson converter.
     */
    public interface PushProxyService {

        @POST(URL_PUSH_PROXY_CHANNELS)
        Observable<List<PushChannel>> getChannels(@Body PushProxyIdentification pushProxyIdentification);

        @POST(URL_PUSH_PROXY_REGISTRATION)
        Observable<PushProxyRegistrationResult> setChannels(@Body PushProxyRegistration registration);
    }

    public interface OnboardingService {
        /**
         * A null timestamp leaves the lastViewed parameter out of the URL.
         */
        @GET(URL_ONBOARDING_SCREENSET)
        Observable<ScreenSet> getScreenSet(@Query("lastViewed") Long timestamp);
    }
    /**
     * Headers.Builder.add appends, so a header already on the request is kept and the new value
     * sits beside it.
     */
    private OkHttpClient getPushProxyOkHttpClient() {
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        okClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Headers headers = original.headers().newBuilder()
                        .add("accept-charset", "utf8")
                        .add("content-type", "application/json")
                        .build();

                Request request = original.newBuilder()
                        .headers(headers)
                        .build();

                return chain.proceed(request);
            }
        });

        // Added after the header interceptor, so the log shows the request with the added headers.
        addLogging(HttpLoggingInterceptor.Level.BASIC, okClientBuilder);
        addCaching(okClientBuilder, "PushProxyHttpResponseCache");

        return okClientBuilder.build();
    }

    /**
     * Besides the JSON headers, this client sends the current app version and the auth key on
     * every onboarding request.
     */
    private OkHttpClient getOnboardingOkHttpClient() {
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        okClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original;
                // If building the headers fails, for example in Version.currentAppVersion(), the
                // error is logged and the original request goes out without the extra headers.
                try {
                    Headers headers = original.headers().newBuilder()
                            .add("accept-charset", "utf8")
                            .add("content-type", "application/json")
                            .add("x-app-version", Version.currentAppVersion().toString())
                            .add("x-auth-key", "YOUR_API_KEY")
                            .build();

                    request = original.newBuilder()
                            .headers(headers)
                            .build();
                }catch (Exception e){
                    Log.e(LOGGING_TAG, "trouble building request", e);
                }
                return chain.proceed(request);


            }
        });
        addLogging(HttpLoggingInterceptor.Level.BASIC, okClientBuilder);
        addCaching(okClientBuilder, "OnboardingHttpResponseCache");
        return okClientBuilder.build();
    }

    /**
     * Returns the builder rather than a client so getAppserviceOkHttpClientWithCaching can add a
     * cache before building; the application context is read once here and captured by the
     * interceptor.
     */
    private OkHttpClient.Builder getAppserviceOkHttpClient() {
        final Context context = SZdeApplication.getAppContext();
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        okClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original;
                try {
                    // Computed per request, so each request carries a fresh date and signature.
                    HashMap<String /*key*/, String /*value*/> auth = getHeaderAuthenticationFields();
                    // The purchase state is read per request, so overridePayCategory follows
                    // changes without rebuilding the client.
                    boolean purchaseAvailable = BillingHelper.getInstance().hasPurchase();
                    // The two Cookie entries are added separately and go out as two Cookie header
                    // lines.
                    Headers headers = original.headers().newBuilder()
                            .add("date", auth.get("date"))
                            .add("x-nonce", auth.get("x-nonce"))
                            .add("Authorization", auth.get("Authorization"))
                            .add("x-auth-key", auth.get("x-auth-key"))
                            .add("x-app-version", auth.get("x-app-version"))
                            .add(API_VERSION_HEADER, API_VERSION)
                            .add("Cookie", "creid=" + ((SZdeApplication)context).getConnector().getTrackingId())
                            .add("Cookie", "szidsession=" + SZdeApplication.getData(context, "C1_SESSION_ID", ""))
                            .add("overridePayCategory", purchaseAvailable ? "true" : "false")
                            .build();

                    request = original.newBuilder()
                            .headers(headers)

                            .build();
                }catch (Exception e){
                    // On any failure, such as a null value from the auth map or an exception from
                    // signing, the request proceeds unsigned as the original.
                    Log.e(LOGGING_TAG, "troubles  building request headers",e);
                }
                return chain.proceed(request);


            }
        });
        addLogging(HttpLoggingInterceptor.Level.BASIC, okClientBuilder);
        return okClientBuilder;
    }

    /**
     * Only getService uses this variant; getServiceV2 builds its client without a cache.
     */
    private OkHttpClient.Builder getAppserviceOkHttpClientWithCaching() {
        OkHttpClient.Builder okClientBuilder = getAppserviceOkHttpClient();
        addCaching(okClientBuilder, "ServiceHttpResponseCache");

        return okClientBuilder;
    }

    /**
     * Level BASIC logs the request and response lines, not headers or bodies.
     */
    private void addLogging(HttpLoggingInterceptor.Level logLevel, OkHttpClient.Builder okClientBuilder) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel);
        okClientBuilder.addInterceptor(logging);
    }

    /**
     * If getCacheDir returns null, no cache is set and the client runs uncached; each folder name
     * gives a separate subdirectory.
     */
    private void addCaching(OkHttpClient.Builder okClientBuilder, String folder) {

        Context context = SZdeApplication.getAppContext();
        final File baseDir = context.getCacheDir();
        if (baseDir != null) {
            final File cacheDir = new File(baseDir, folder);
            okClientBuilder.cache(new Cache(cacheDir, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE));
        }
    }

    @NonNull
    public PushProxyService getPushProxyService() {
        // The base URL comes from the same legacy.apiUrl property as URL_ENDPOINT, so when it is
        // set, this service and the others point at the same host.
        Retrofit restAdapter = new Retrofit.Builder()
            .baseUrl(System.getProperty("legacy.apiUrl", "https://push.news-app.example/"))
            .client(getPushProxyOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

        return restAdapter.create(PushProxyService.class);

    }

    @NonNull
    public OnboardingService getOnboardingService() {
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(System.getProperty("legacy.apiUrl", "https://onboardr.news-app.example"))
                .client(getOnboardingOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return restAdapter.create(OnboardingService.class);

    }
    /**
     * Uses the caching app-service client and Gson's default settings.
     */
    @NonNull
    public ApiManagerService getService() {
        Retrofit restAdapter = new Retrofit.Builder()
            .baseUrl(URL_ENDPOINT)
            .client(getAppserviceOkHttpClientWithCaching().build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

        return restAdapter.create(ApiManagerService.class);
    }

    @NonNull
    public ApiManagerService getServiceV2() {

        // Page bodies go through DisplayableDeserializer; excludeFieldsWithModifiers replaces
        // Gson's default exclusions, so final, transient and static fields are all skipped both
        // ways.
        Gson gson = new GsonBuilder()
            .registerTypeAdapter(Page.class, new DisplayableDeserializer())
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
            .create();

        Retrofit restAdapter = new Retrofit.Builder()
            .baseUrl(URL_ENDPOINT_V2)
            .client(getAppserviceOkHttpClient().build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

        return restAdapter.create(ApiManagerService.class);
    }

    /**
     * Exceptions from package lookup or signing propagate to the interceptor's catch, so a failure
     * here sends the request unsigned.
     */
    private HashMap<String/*key*/, String/*value*/> getHeaderAuthenticationFields() throws NullPointerException, UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException, PackageManager.NameNotFoundException {

        HashMap<String, String> headers = new HashMap<>();

        final Context ctx = SZdeApplication.getAppContext();
        final String key = "YOUR_API_KEY";
        final String secret = "YOUR_API_SECRET";


        // The nonce stays the same across requests from one install, e.g. "<uuid>;Pixel_3_XL" for
        // model "Pixel 3 XL"; only the date changes per call.
        final String nonce = uuid(ctx) + ";" + Build.MODEL.replaceAll("\\s+", "_");
        // Locale.ENGLISH keeps the day and month names in English whatever the device language is.
        final SimpleDateFormat headerDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        // Without GMT the formatter would use the device time zone while the suffix below still
        // claims GMT.
        headerDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        final String headerDate = headerDateFormat.format(new Date());
        // The pattern has no zone field, so " GMT" is appended by hand, giving "Day, dd Mon yyyy
        // HH:mm:ss GMT".
        final String gmstDate = headerDate + " GMT";
        // The signed text is the two header lines joined by a newline, in the same order as the
        // headers="date x-nonce" list in the Authorization value.
        String gmtDate = "date: " + gmstDate + "\n" + "x-nonce: " + nonce;

        final String signature = hmacSha1(gmtDate, secret);
        // The 20-byte HMAC arrives as 40 hex characters; those characters are Base64-encoded as
        // text, giving 56 Base64 characters.
        final String base64SignedSignature = new String(Base64.encodeBase64(signature.getBytes()));
        final String authorization = "Signature keyId=\"" + key + "\",algorithm=\"hmac-sha1\",headers=\"date x-nonce\",signature=\"" + base64SignedSignature + "\"";
        // Throws NameNotFoundException if the app's own package cannot be found; otherwise the
        // integer versionCode is sent as text.
        PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        String versionCode = "";
        // If pInfo is null, x-app-version goes out as an empty string.
        if (pInfo != null) {
            versionCode = "" + pInfo.versionCode;
        }

        headers.put("date", gmstDate);
        headers.put("x-nonce", nonce);
        headers.put("Authorization", authorization);
        headers.put("x-auth-key", key);
        headers.put("x-app-version", versionCode);
        return headers;
    }


    /**
     * Returns the HMAC-SHA1 of value as a lowercase hex string, since Commons Codec Hex encodes in
     * lowercase; both strings are turned into bytes with the platform default charset.
     */
    private String hmacSha1(String value, String key) {
        try {
            // Get an hmac_sha1 key from the raw key bytes
            byte[] keyBytes = key.getBytes();
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

            // Get an hmac_sha1 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            // Compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(value.getBytes());

            // Hex-encode the hmac
            byte[] hexBytes = new Hex().encode(rawHmac);


            // Convert array of Hex bytes to a String
            return new String(hexBytes, "UTF-8");
        } catch (Exception e) {
            // Any exception from key setup or encoding surfaces as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Synchronized so that interceptors on parallel request threads cannot each create a different
     * id on first use.
     */
    private synchronized String uuid(Context ctx) {

        // Only the first call touches shared preferences; later calls return the cached field.
        if (uniqueID == null) {
            SharedPreferences sharedPrefs = ctx.getSharedPreferences(
                PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            // With no stored id, a random UUID is generated once and kept across launches until
            // the app's preferences are cleared.
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueID);
                // apply() writes in the background, but the field is already set, so this process
                // uses the new id at once.
                editor.apply();
            }
        }
        return uniqueID;
    }
}
