package de.welmelor.mobile.interfaces;

/** The build-wide settings as the app reads them (implemented by {@link de.welmelor.mobile.model.Constants}). */
public interface Constants {
    String getTrackingPrefix();

    boolean getTestingMode();

    String getBaseUrl();

    String getApiPublicKey();

    String getApiSecretKey();

    String getWebsocketUrl();

    String getWebUrl();

    String getDpaNewsUrl();

    String getMoreProducts();

    int getSiteid();
}
