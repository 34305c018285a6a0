/*
 * Build-wide configuration values for the live environment, held as static constants and partly
 * exposed through an interface so shared code can read them through instance getters.
 */
package de.welmelor.mobile.model;

import de.welmelor.mobile.rating.GoogleMarket;
import de.welmelor.mobile.rating.Market;

public class Constants implements de.welmelor.mobile.interfaces.Constants {

	/**
	 * Reported to interface callers through getTestingMode.
	 */
	public final static boolean TESTING_MODE = false;
	public final static String TRACKING_PREFIX = "szdeapp";
	public final static int SITEID = 62677;
	public static final String BASE_URL = "http://api.newspaper.example";

	/**
	 * Styles are loaded from the same host as the API.
	 */
	public static final String BASE_URL_CSS = BASE_URL;
	public final static boolean IS_STAGE = false;
	public final static String DATABASE_NAME = "live.de.de.sz.sdemobile.cache";
	public final static String WEB_URL = "http://www.newspaper.example/";
	public final static String WEB_URL_DPA_NEWS = "http://www.np.example/news/";
	public final static String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final int RATING_NUMBER_OF_LAUNCHES = 25;
	public static final int RATING_NUMBER_OF_DAYS = 5;
	/**
	 * 60 s × 60 min × 24 h × 7 days × 1000 gives 604,800,000 ms, one week, which fits in an int.
	 */
	public final static int SUBSCRIPTION_RUNNING_TIME_MS = 60 * 60 * 24 * 7 * 1000;

	public final static String IAB = "BAQADIwvQE4FTZdhF1TWH4YviQ3865POoZmC95h6siMdB7dZTQ8AY9qPFsbFEso8uCLBjekYME21kug713XDcGgW4OrnIKUpGHGPXrLmRVoHidvEGtxpiqmxklMXW8zxWYizhDS1iZEyjCwtb66Z71mHxF8btDV8Z4WDifZmF1LgKaQKaIkWF2G9eiG7KWJlmfUbNnOwBBAq16mcCnNyyN91lyob5A6rZcRXUjUJLXF6Bz1idP6orno/dmjUPtFeCruHSMXHs5WyH3GGzewz+bXrj2s5KhWS4AIu4Ecz+BRxfvROFHYMlumm4RE3I3oOB4DX3XUclu2bJpop+tDaTJ8ATUJpAEQACKgCBIIMA8QACOAAFEQAB0w9GikhqkgBNAjIBIIM";

	public static final String API_PUBLIC_KEY = "YOUR_API_PUBLIC_KEY";
	public static final String API_SECRET_KEY = "YOUR_API_SECRET_KEY";

	// C1 Constatns
	public final static String C1_CRE_URL = "https://creapi-ext.newspaper.example/cre-1.0/api";
	public final static String C1_APPID = "YOUR_C1_APP_ID";
	public final static String C1_SECRET = "=cqqtMIcNxIT6O4qU8tL/V0pcZDirSjGn4VQ0nPWyhBTd1AQwAh+lnsM0AO9Bgh9dW3x6nw24aCGWaOVleVVqS0nnMH1gYTFtvW6gImovbtW+uui5cE3W4WYq0Vp0dl5AksfzlDTwMuUpsZ93cmsWYv+tABrdzOi7PGmwV+w1l6Q9TvjtIthkNca79IXSzK3plJPcmDdNPjWWATejQpOJ38UnjGO2S/OWD1LtW6qUi0A9U7CZId8+GURuC1a3W+MrFQJc6EGawAT+73yYWU/o1jnviKDSkUxr4ZVqQuKpGp8fN+u3QMXMX/1JL4h3Wq8QL1EJervbrhMsJEsKxzI3caPj+qsAqHNm0pt8hLU9CPxu9asE6aiNaQTmR9Ae44D8ApdN0tZHw3bc7i+9s+zKNfomTky1LJWhicrf1iH5eroliDzxpwf6Sv8GGJXv/c0NdsD8isUFFSz1j1Gi46ylybjjOWRGDCKBJsH0+k2uTAo/XdMyDK3EA7kkEn9vro8q40fqMr0ZIsfrKfvNQQbzVYxzdNi660eKQwo+crjXGgBd17nCB6e0/xzAtF9LZVPxwt5j66xkuPOMd7eDsO4U7j4CYdvIbtxJV2Tspj+hTj2KH2C7ZnN1LGikJxaefbqOso147uRaZkO5VqgvDzNLiAwWAxOORUyUzcFQUXKrhhm";
	public final static String C1_KEY = "=k3xulHvIBT8jH+KEhDYA0TjUsorcxJ+obsUtcXwOLVS";
	public final static String C1_ORIGIN = "app";
	public final static String C1_IP = "0.0.0.0";
	public final static String C1_SERVICE_ID = "YOUR_C1_SERVICE_ID";

	// How much should we hold in offline data cache
	public final static int NUMBER_OF_SAVED_TEASERS = 500;

	public final static String ONBOARDING_BASE_URL = "https://onboardr.newspaper.example";
	public final static String SZID_BASE_URL = "https://id.newspaper.example/";

	public final static String WEBSOCKET_URL = "ws://www.newspaper.example/news/websocket/newcontent";

	public static final String PUSH_PROXY_BASE_URL = "https://push.newspaper.example/";
	public final static String PUSH_PROXY_CLIENT_ID = "YOUR_PUSH_PROXY_CLIENT_ID";

	/**
	 * Each interface getter returns the matching static constant, so code that only holds the
	 * interface sees this build's values.
	 */
	@Override
	public String getTrackingPrefix() {
		return TRACKING_PREFIX;
	}

	@Override
	public boolean getTestingMode() {
		return Constants.TESTING_MODE;
	}

	@Override
	public String getBaseUrl() {
		return BASE_URL;
	}

	@Override
	public String getApiPublicKey() {
		return API_PUBLIC_KEY;
	}

	@Override
	public String getApiSecretKey() {
		return API_SECRET_KEY;
	}

	@Override
	public String getWebsocketUrl() {
		return WEBSOCKET_URL;
	}

	@Override
	public String getWebUrl() {
		return WEB_URL;
	}

	@Override
	public String getDpaNewsUrl() {
		return WEB_URL_DPA_NEWS;
	}

	/**
	 * Unlike the other getters, this one returns an inline literal rather than a named constant.
	 */
	@Override
	public String getMoreProducts() {
		return "http://www.produkte.newspaper.example/sz-plus-angebote/";
	}
	
	@Override
	public int getSiteid(){
		return SITEID;
	}

	/**
	 * Static and outside the interface; every call builds a new market instance.
	 */
	public static Market getMarket() {
		return new GoogleMarket();
	}

}
