/*
 * Signs outgoing Apache requests with an HMAC-SHA256 Authorization header. generateHeader joins
 * the request line, host, GMT date and, for POST, PUT or PATCH with a non-empty body, a Base64 MD5
 * of that body into a newline-separated string. It then signs the string with the API secret and
 * sets Host, Date, Content-Type, the optional content-md5 and Authorization headers. The enabled
 * flag starts false, so callers switch signing on with setEnabled.
 */
package com.prirovan.connector.sdk.web;

import android.util.Base64;

import com.prirovan.connector.sdk.util.Debug;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

/**
 * Controls the HMAC security within the {@link Network}.
 *
 */
public class NetworkSecurity {
    public static final String ALGORITHM_HMAC_SHA256 = "HmacSHA256";
    public static final String KEY = "API Key";
    public static final String SECRET = "Secret";

    /**
     * Keys the MAC with the UTF-8 bytes of the secret and returns the 32-byte result as
     * single-line Base64 of 44 characters; any caught exception yields null.
     */
    private static String computeHmacSha256(String secretKey, String stringToSign) {
        String algorithm = ALGORITHM_HMAC_SHA256;

        String hash = null;
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), algorithm));
            byte[] hmacSha256 = mac.doFinal(stringToSign.getBytes("UTF-8"));

            hash = Base64.encodeToString(hmacSha256, Base64.NO_WRAP);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return hash;
    }

    /**
     * Hashes the default-charset bytes of the input and returns the 16-byte digest as unwrapped
     * Base64 of 24 characters.
     */
    private static String computeMd5(String input) {
        MessageDigest md = null;

        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Debug.error("Algorithm not available.", e);
        }
        md.update(input.getBytes());

        return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
    }

    public void generateHeader(final HttpRequestBase httpRequestBase, final String publicKey, final String apiSecret) {

        // The request line is the method plus the raw (still encoded) path and query, so
        // "http://h/user/42/login" gives "GET /user/42/login HTTP/1.1".
        final String rawQuery = httpRequestBase.getURI().getRawQuery();
        final String requestLine = httpRequestBase.getMethod() + " "
                + httpRequestBase.getURI().getRawPath()
                + (rawQuery != null ? "?" + rawQuery : "") + " HTTP/1.1";

        final String host = "host: " + httpRequestBase.getURI().getHost();

        // Locale.US keeps day and month names in English, and the GMT zone makes the value
        // independent of the device clock's zone.
        SimpleDateFormat sdf = new SimpleDateFormat( "EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String httpDate = sdf.format(new Date()) + " GMT";

        String contentMd5 = "content-md5";
        String signatureDate = "date: " + httpDate;
        String contentMd5Value = "";
        String headers_additional = "headers=request-line host date";

        if (httpRequestBase instanceof HttpPost || httpRequestBase instanceof HttpPut || httpRequestBase instanceof HttpPatch) {
            HttpEntity entity = ((HttpEntityEnclosingRequestBase) httpRequestBase).getEntity();
            // A length of zero, or -1 when it is unknown, leaves out both the MD5 line and its
            // header.
            if (entity != null && entity.getContentLength() > 0) {

                String body = "";
                try {
                    body = EntityUtils.toString(entity);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String md5 = computeMd5(body);
                final String value = contentMd5 + ": " + md5;
                contentMd5Value = "\n" + value;
                httpRequestBase.setHeader(contentMd5, md5);
                // The headers list in the Authorization value must name the signed lines in the
                // order they appear in the signing string, so content-md5 is appended together
                // with its line.
                headers_additional += " " + contentMd5;
            }
        }

        // For GET /user/42/login on host h, this is three lines: the request line, host: h, and
        // date: with the formatted date. A POST with a body adds a fourth line, content-md5: with
        // its digest.
        final String signatureString = requestLine
                + "\n" + host
                + "\n" + signatureDate
                + contentMd5Value;

        final String uriHash = computeHmacSha256(apiSecret, signatureString);

        // Produces, for example, Signature keyId=<public key>,
        // algorithm=hmac-sha256,headers=request-line host date,signature=<Base64 HMAC>.
        final String authString = String.format(Locale.US, "Signature keyId=%s, algorithm=%s,"
                        + headers_additional + ",signature=%s",
                publicKey, "hmac-sha256", uriHash);

        httpRequestBase.setHeader("Host", httpRequestBase.getURI().getHost());
        httpRequestBase.setHeader("Date", httpDate);
        httpRequestBase.setHeader("Content-Type", "application/json");
        // addHeader appends, so any Authorization header already on the request stays next to this
        // one.
        httpRequestBase.addHeader("Authorization", authString);
        Debug.debug("Security: authString: " + authString);
    }

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean hmacEnabled) {
        enabled = hmacEnabled;
    }
}
