/*
 * Builds an Apache HTTP request from a UriDirector's method, URL and JSON body, optionally signs
 * it through the inherited NetworkSecurity, and runs it on a new HttpAsyncRequest. The filled
 * Collector reaches the Protocol callback from onPostExecute on the UI thread. The director's URL
 * and body are read once here, so changes made after perform do not affect this request.
 */
package com.prirovan.connector.sdk.web;

import com.prirovan.connector.sdk.model.PreconditionModel;
import com.prirovan.connector.sdk.util.Debug;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;

/**
 * Sends HTTP requests to the remote server via a {@link Request}.
 *
 */
public class ConductorNetwork extends Network<UriDirector> {

    public ConductorNetwork(final PreconditionModel model) {
        preconditionModel = model;
    }

    /**
     * A request is sent to the remote server to obtain a web driven resource, the callback contains {@link Collector}
     * for improved ease of use.
     *
     * @param networkProtocol A protocol to run after response is complete.
     */
    @Override
    public void perform(final UriDirector uriDirector, final Protocol networkProtocol) {

        HttpRequestBase httpRequestBase = null;
        // Each of the five UriDirector methods maps to its Apache request class, and the URL is
        // the base URL plus the resolved path.
        switch (uriDirector.getMethod()) {
            case GET:
                httpRequestBase = new HttpGet(uriDirector.getUrl());
                break;
            case POST:
                httpRequestBase = new HttpPost(uriDirector.getUrl());
                break;
            case PATCH:
                httpRequestBase = new HttpPatch(uriDirector.getUrl());
                break;
            case PUT:
                httpRequestBase = new HttpPut(uriDirector.getUrl());
                break;
            case DELETE:
                httpRequestBase = new HttpDelete(uriDirector.getUrl());;
                break;
        }

        try {
            // An empty string means neither a JSON object nor an array was set, so no entity is
            // built; after appendParam("name", "x") the body is {"name":"x"}, sent as UTF-8
            // application/json.
            if (!uriDirector.getBody().isEmpty() ) {
                StringEntity entity = new StringEntity(uriDirector.getBody(), "UTF-8");
                entity.setContentType("application/json");

                // Only POST, PATCH and PUT carry an entity, so a GET or DELETE body is logged but
                // not sent.
                switch (uriDirector.getMethod()) {
                    case POST:
                    case PATCH:
                    case PUT:
                        HttpEntityEnclosingRequestBase requestBase = (HttpEntityEnclosingRequestBase) httpRequestBase;
                        requestBase.setEntity(entity);
                        Debug.debug("Security entityLength: " + requestBase.getEntity().getContentLength());
                        break;
                }
                Debug.debug("Security params: " + uriDirector.getBody() + ", length: " + uriDirector.getBody().length());
            }
        } catch (UnsupportedCharsetException e) {
            Debug.error("Cannot parse string entity.", e);
        }

        // The entity must already be attached here, because generateHeader hashes it into a
        // content-md5 header; unsigned requests get only accept and content-type headers.
        if (getNetworkSecurity().isEnabled()) {
            getNetworkSecurity().generateHeader(httpRequestBase, preconditionModel.getKey(), preconditionModel.getSecret());
            Debug.debug("Security ON");
        } else {
            httpRequestBase.setHeader("accept", "application/json");
            httpRequestBase.setHeader("content-type", "application/json");
            Debug.debug("Security OFF");
        }

        String url = uriDirector.getUrl();

        // A new request object is made for every call, since an AsyncTask can be executed only
        // once.
        final Request request = requestFactory(RequestType.ASYNC);

        final Collector collector = new TypeCollector<UriDirector.Method>(httpRequestBase);
        collector.setUrl(url);

        request.perform(collector, new Request.Callback() {

            @Override
            public void finished(Collector c) {
                // With a null protocol the result is dropped.
                if (networkProtocol != null) {
                    networkProtocol.responseNetwork(c);
                }
            }
        });
    }

    /**
     * Supplies the key and secret for signing and is read only when security is enabled.
     */
    private PreconditionModel preconditionModel;
}
