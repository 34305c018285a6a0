package com.prirovan.connector.sdk.web;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

/**
 * Contains all result data of an http request.
 *
 */
public class Collector {
    private HttpRequestBase mHttpRequestBase;
    private HttpResponse mHttpResponse;
    private String mUrl;
    private String mResponseString;
    private String mErrorMessage;
    private JSONObject mJsonObject;


    /**
     * The request is fixed at construction. The other setters, except setErrorMessage, are
     * package-private and final, so only the request runner in this package fills in results.
     */
    public Collector(HttpRequestBase httpRequestBase) {
        mHttpRequestBase = httpRequestBase;
    }

    public HttpRequestBase getHttpRequestBase() {
        return mHttpRequestBase;
    }

    /**
     * @return http response, or null if none was received.
     */
    public HttpResponse getHttpResponse() {
        return mHttpResponse;
    }

    /**
     * Stays null when the request failed before a response arrived; getStatusCode and isSuccess
     * depend on that.
     */
    final void setHttpResponse(final HttpResponse httpResponse) {
        mHttpResponse = httpResponse;
    }

    public String getUrl() {
        return mUrl;
    }

    final void setUrl(String url) {
        mUrl = url;
    }

    /**
     * @return String data of the response, or null if none was received.
     */
    public String getResponseString() {
        return mResponseString;
    }

    final void setResponseString(String httpResponseString) {
        mResponseString = httpResponseString;
    }

    /**
     * @return null if no errors, else error message.
     */
    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    /**
     * @return {@link org.json.JSONObject} representation of {@link #getResponseString()}.
     */
    public JSONObject getJsonObject() {
        return mJsonObject;
    }

    final void setJsonObject(final JSONObject jsonObject) {
        mJsonObject = jsonObject;
    }

    /**
     * @return status code of the http response or 0 if response is null
     */
    public int getStatusCode() {
        // 0 means "no response" and is never a real HTTP status.
        return mHttpResponse != null ? mHttpResponse.getStatusLine().getStatusCode() : 0;
    }

    /**
     * Only status 200 counts as success, so 201 or 204 report as errors. A 200 whose body was not
     * valid JSON still counts as success, with getErrorMessage set.
     */
    public boolean isSuccess() {
        return mHttpResponse != null && getStatusCode() == HttpStatus.SC_OK;
    }

    public boolean isError() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // Includes the full response body, which can make this string long.
        return "Collector{" +
                "mHttpRequestBase=" + mHttpRequestBase +
                ", mHttpResponse=" + mHttpResponse +
                ", mUrl='" + mUrl + '\'' +
                ", mResponseString='" + mResponseString + '\'' +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                ", mJsonObject=" + mJsonObject +
                '}';
    }
}
