/*
 * Sends one batch of tracking events for a session type and schedules the follow-up on that type's
 * tracker. run builds a JSON request with RequestBuilder, compresses and Base64-encodes it into a
 * form field, and posts it. Status 200 enqueues SessionAction 11, while other statuses and send
 * failures enqueue a SendTask with the same events. A response body that is a JSON object goes to
 * handleConfigResponse, which may enqueue a TrackingDataUpdate.
 */
package analytics2;

import android.app.Application;
import android.util.Base64OutputStream;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import request.RequestBuilder;

public final class EventDispatchTask implements Runnable {
	public final JSONArray events;
	public final Application application;
	public final SessionType sessionType;
	/**
	 * Forwarded to the re-enqueued SendTask only on the IOException and AssertionError paths;
	 * every other failure path passes false.
	 */
	public final boolean retryAllowed;
	/**
	 * Maps a status code string to its ConfigUpdateTrigger, keyed by each trigger's code field;
	 * filled with three entries in the static block and consulted by handleConfigResponse.
	 */
	public static final HashMap configCodes;

	static {
		final HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("N1", "No uuid found, anonymous usage.");
		hashMap.put("N2", "OfferIdentifier not set.");
		hashMap.put("N3", "uuid found, ie set.");
		hashMap.put("N4", "i00-Cookie not set.");
		hashMap.put("N5", "Renew cookie, because of lower serial.");

		final HashMap<String, String> hashMap2 = new HashMap<>();
		hashMap2.put("E1", "i00-Cookie not set.");
		hashMap2.put("E2", "No Parameter given.");
		hashMap2.put("E3", "i00-Cookie couldn't be set.");
		hashMap2.put("E4", "Request isn't GET or POST.");
		hashMap2.put("E5", "Renew Cookie");
		hashMap2.put("E6", "Problem with ae-Container.");
		hashMap2.put("E7", "ae-Container is NOT a JSON.");
		hashMap2.put("E8", "no uuid found.");
		hashMap2.put("E9", "offerIdentifier not set.");

		configCodes = new HashMap<>();
		configCodes.put(ConfigUpdateTrigger.C1.code, ConfigUpdateTrigger.C1);
		configCodes.put(ConfigUpdateTrigger.C2.code, ConfigUpdateTrigger.C2);
		configCodes.put(ConfigUpdateTrigger.C3.code, ConfigUpdateTrigger.C3);
	}

	public EventDispatchTask(final Application application, final JSONArray events, final SessionType sessionType, final boolean retryAllowed) {
		this.events = events;
		this.application = application;
		this.sessionType = sessionType;
		this.retryAllowed = retryAllowed;
	}

	/**
	 * Walks the status array from the end and stops at the first entry starting with C. Example:
	 * ["N3","C2","N1"] checks "N1", then stops at "C2". With no such entry, status ends as the
	 * element at index 0. An empty array leaves it null, so nothing is enqueued.
	 */
	public final void handleConfigResponse(final JSONObject jsonObject) {
		final JSONArray statuses = jsonObject.optJSONArray("status");
		if(statuses != null) {
			String status = null;
			int i = statuses.length() - 1;
			while(i >= 0) {
				status = statuses.optString(i);
				if(status.startsWith("C")) {
					break;
				}
				--i;
			}
			// Codes missing from configCodes are ignored; a match enqueues a TrackingDataUpdate on
			// the session type's tracker.
			if(status != null && EventDispatchTask.configCodes.containsKey(status)) {
				final ConfigUpdateTrigger configUpdateTrigger = (ConfigUpdateTrigger)EventDispatchTask.configCodes.get(status);

                Object[] args = new Object[1];
                args[0] = this.sessionType.state;
				String.format(new StringBuilder("<%s> Received config code: ").append(configUpdateTrigger.code).append(" (").append(configUpdateTrigger.label).append(")").toString(), args);

				HashSet loggedMessages = Logger2.loggedMessages;
				Session session = TrackingSession.getSession(this.sessionType).tracker;
				session.enqueue(new TrackingDataUpdate(session, configUpdateTrigger));
			}
		}
    }

	@Override
	public final void run() {
        Object[] args = new Object[1];
        args[0] = this.sessionType.state;
		Logger2.logDebug(String.format("<%s> Initiating dispatching of " + this.events.length() + " events.", args));
		new JSONObject();
		JSONObject request;
		try {
            RequestBuilder requestBuilder = new RequestBuilder(this.application, this.sessionType);

            requestBuilder.addBaseInfo();
            requestBuilder.addAppInfo();
            requestBuilder.addDeviceInfo();
            requestBuilder.addUserInfo();
            requestBuilder.addEvents(this.events);
            request = (JSONObject) requestBuilder.request;

            request.put("protocolVersion", 1);
		} catch(Exception ex) {
            args[0] = this.sessionType.state;

            if (ex instanceof JSONException) {
                Logger2.logWarning(String.format("<%s> " + ex + " when creating json request for event dispatching" + ex.getMessage(), args));
            } else {
                Logger2.logWarning(String.format("<%s> " + ex + " when creating json request for event dispatching" + ex.getMessage(), args));
            }

            Session session = TrackingSession.getSession(this.sessionType).tracker;
			session.enqueue(new SessionAction(session, 11));

			return;
		}

        args[0] = this.sessionType.state;
		final String value = request.toString();
		// Percent signs in the payload are doubled so String.format does not read them as format
		// specifiers.
		Logger2.logVerbose(String.format("<%s> JSON payload: " + value.replace("%", "%%"), args));
		try {
			URL url;
            // Only two session types have an endpoint; any other throws a RuntimeException, which
            // the final Exception handler turns into a re-enqueued SendTask.
            if(this.sessionType == SessionType.OEWA) {
				url = new URL(MeasurementHost.url("https://at.iocnt.net/tx.io"));
			}
			else {
				if(this.sessionType != SessionType.SZM) {
					throw new RuntimeException(String.format("<%s> There is no send events URL defined for sessiontype " + this.sessionType.state, args));
				}
				url = new URL(MeasurementHost.url("https://de.ioam.de/tx.io"));
			}
			final HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			httpURLConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
			final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Data passes through gzip first and then Base64 with flag 2, the NO_WRAP option, so
            // the buffer ends up holding one line of Base64 text.
            OutputStream gzipOutputStream = new GZIPOutputStream(new Base64OutputStream(byteArrayOutputStream, 2));
			try {
				gzipOutputStream.write(value.getBytes());
				gzipOutputStream.flush();
			}
			catch(final Throwable t) {
				// Closing on failure releases both wrapped streams; a second error from close is
				// attached as suppressed rather than hiding the first.
				try {
					gzipOutputStream.close();
				}
				catch(final Throwable t2) {
					t.addSuppressed(t2);
				}
				throw t;
			}
			// Closing before reading the buffer is required: it writes the gzip trailer and makes
			// Base64 emit its last partial group, without which the text would be truncated.
			gzipOutputStream.close();
			// The encoded text is URL-encoded and sent as the single form field ae, matching the
			// form content type set above.
			final String s = "ae=" + URLEncoder.encode(byteArrayOutputStream.toString("UTF-8"), "UTF-8");
			final int responseCode;
			final StringBuilder sb = new StringBuilder();
			try {
				gzipOutputStream = httpURLConnection.getOutputStream();
				try {
					gzipOutputStream.write(s.getBytes("UTF-8"));
					gzipOutputStream.flush();
				} finally {
					gzipOutputStream.close();
				}
				responseCode = httpURLConnection.getResponseCode();
				// For error statuses of 400 and above, HttpURLConnection throws from
				// getInputStream, so those responses end in the IOException handler rather than
				// the else branch below.
				if(httpURLConnection.getInputStream() != null) {
					final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
					try {
						while(true) {
							final String line = bufferedReader.readLine();
							if(line == null) {
								break;
							}
							sb.append(line);
						}
					} finally {
						bufferedReader.close();
					}
				}
			} finally {
				// Runs whether sending, reading the status or reading the body fails, so the
				// connection is released on every path.
				httpURLConnection.disconnect();
			}
			if(responseCode == 200) {
                Object[] statusArgs = new Object[]{
                        this.sessionType.state
                };
				Logger2.logInfo(String.format("<%s> HTTP status code: " + responseCode, statusArgs));
				Logger2.logDebug("<" + this.sessionType.state + "> Events successfully dispatched!");
				Session session = TrackingSession.getSession(this.sessionType).tracker;
				session.enqueue(new SessionAction(session, 11));
			}
			else {
				Logger2.logError(String.format("<%s> Dispatching failed! Bad HTTP status code: " + responseCode, this.sessionType.state));
				Logger2.logInfo(String.format("<%s> Reenqueuing events for later dispatching.", this.sessionType.state));
				Session session = TrackingSession.getSession(this.sessionType).tracker;
				// Any other status that still produced a readable body re-enqueues the same events
				// without retry permission, and the body is still parsed below.
				session.enqueue(new SendTask(session, this.events, false, 0));
			}
			final String body = sb.toString();
            try {
				// The body is parsed for every status that got this far. An empty or malformed
				// body raises JSONException and is only logged. Valid JSON that is not an object
				// fails the cast and lands in the generic handler.
				JSONObject response = (JSONObject) new JSONTokener(body).nextValue();
				this.handleConfigResponse(response);
				response.toString(2);
				return;
            } catch (JSONException parseException) {
                args[0] = this.sessionType.state;
				Logger2.logDebug(String.format("<%s> Could not parse response into JSONObject. Response body was: " + body.replace("%", "%%"), args));
				return;

            } catch (Exception parseException) {
                args[0] = this.sessionType.state;
				Logger2.logError(String.format("<%s> " + parseException + " when parsing json response for event dispatching" + parseException.getMessage(), args));
				return;
            }
		}
		catch(final MalformedURLException ex) {
			Session session = TrackingSession.getSession(this.sessionType).tracker;
			session.enqueue(new SendTask(session, this.events, false, 0));
		}
		catch(final UnknownHostException ex) {
			Logger2.logError(String.format("<%s> Dispatching failed! Internet connection seems down: '" + ex.getLocalizedMessage() + "'", this.sessionType.state));
			Logger2.logInfo("<" + this.sessionType.state + "> Reenqueuing events for later dispatching.");
			Session session = TrackingSession.getSession(this.sessionType).tracker;
			session.enqueue(new SendTask(session, this.events, false, 0));
		}
		catch(final IOException ex) {

			// Also reached for HTTP error statuses and write failures; only this path and the
			// AssertionError path pass retryAllowed to the new SendTask.
			Logger2.logError(String.format("<%s> Dispatching failed! IOException while sending: '" + ex.getLocalizedMessage() + "'", this.sessionType.state));
			Logger2.logInfo("<" + this.sessionType.state + "> Reenqueuing events for later dispatching.");
			Session session = TrackingSession.getSession(this.sessionType).tracker;
			session.enqueue(new SendTask(session, this.events, this.retryAllowed, 0));
		}
		catch(final Exception ex) {
			Logger2.logWarning(String.format("<%s> " + ex + " when dispatching events." + ex.getMessage(), this.sessionType.state));
			Logger2.logInfo("<" + this.sessionType.state + "> Reenqueuing events for later dispatching.");
			Session session = TrackingSession.getSession(this.sessionType).tracker;
			session.enqueue(new SendTask(session, this.events, false, 0));
		}
		catch(final AssertionError assertionError) {
			// AssertionError is an Error, so the Exception handler above does not catch it and it
			// needs its own clause.
			Logger2.logError(String.format("<%s> Dispatching failed! AssertionError while sending: '" + assertionError.getLocalizedMessage() + "'", this.sessionType.state));
			Logger2.logInfo("<" + this.sessionType.state + "> Reenqueuing events for later dispatching.");
			Session session = TrackingSession.getSession(this.sessionType).tracker;
			session.enqueue(new SendTask(session, this.events, this.retryAllowed, 0));
		}
	}
}
