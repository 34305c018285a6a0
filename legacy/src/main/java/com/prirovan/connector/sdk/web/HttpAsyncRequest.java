package com.prirovan.connector.sdk.web;

import android.os.AsyncTask;

import com.prirovan.connector.sdk.util.Debug;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An async http request running in the background of the UI thread.
 *
 */
public class HttpAsyncRequest extends AsyncTask<Collector, Collector, Collector> implements Request {
    /**
     * Async execution thread to send results to callback.
     *
     * @param collector {@link Collector} which contains the request uri and any data yet to be sent.
     * @param callback  Action to be fired upon request completion, can be {@code null}.
     */
    @Override
    public void perform(final Collector collector, final Callback callback) {
        // The callback must be stored before execute so that onPostExecute can see it. An
        // AsyncTask can execute only once, so each request needs a new instance.
        mCallback = callback;
        this.execute(collector);
    }

    @Override
    protected Collector doInBackground(final Collector... collectorParams) {
        // Only the first collector is processed; any others passed in are ignored.
        final Collector collector = collectorParams[0];

        HttpClient httpClient = new DefaultHttpClient();
        try {

            HttpResponse httpResponse;

            httpResponse = httpClient.execute(collector.getHttpRequestBase());

            // The entity is read into a string here, and the same text is reused both for JSON
            // parsing and for getResponseString.
            String responseString = httpResponse.getEntity() == null
                    ? "" : EntityUtils.toString(httpResponse.getEntity());

            try {
                // A JSON failure sets only the error message; the response string and HttpResponse
                // are still stored below, so status checks keep working.
                final JSONObject jsonObject = new JSONObject(responseString);
                collector.setJsonObject(jsonObject);
            } catch (JSONException e) {
                collector.setErrorMessage(e.getMessage());
                Debug.error("Parsing json error.", e);
            }

            collector.setResponseString(responseString);
            collector.setHttpResponse(httpResponse);

        } catch (IOException e) {
            // On an IOException no response is stored, so getStatusCode returns 0 and isError
            // returns true.
            collector.setErrorMessage(e.getMessage());
            Debug.error("Http response issues.", e);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return collector;
    }

    /**
     * Callback method used to propagate result to the UI thread.
     *
     * @param collector {@link Collector} which contains all data collected from the request.
     */
    @Override
    protected void onPostExecute(final Collector collector) {
        // Runs on the UI thread after doInBackground returns.
        super.onPostExecute(collector);
        if (mCallback != null) {
            mCallback.finished(collector);
        }
    }

    private Callback mCallback;

    @Override
    public String toString() {
        return "HttpAsyncRequest{" +
                "mCallback=" + mCallback +
                '}';
    }
}
