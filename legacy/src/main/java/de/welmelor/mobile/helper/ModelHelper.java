/*
 * Turns an app URL into an AppUrlInformation. The id is the last path segment, or an empty string
 * if there is none. When the tracking query parameter is present, it is parsed from JSON into an
 * array of Tracking entries.
 */
package de.welmelor.mobile.helper;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.welmelor.mobile.model.AppUrlInformation;
import de.welmelor.mobile.model.tracking.Tracking;

import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.Contract;

public class ModelHelper {
    private static final String TAG = "MODELHELPER";
    private static final String TRACKING_QUERY_PARAMETER = "tracking";

    private ModelHelper(){}

    @Nullable
    @Contract("null -> null")
    public static AppUrlInformation getInformationFromAppUrl( @Nullable String url ){
        AppUrlInformation information = null;
        if(url != null){
            Uri uri = Uri.parse(url);
            Tracking[] trackings = null;
            String id = uri.getLastPathSegment();
            id = id != null ? id : "";

            // Opaque URIs such as mailto:x have no query and would throw on
            // getQueryParameterNames, so they are treated as having no parameters.
            Set<String> args = uri.isHierarchical() ? uri.getQueryParameterNames() : Collections.<String>emptySet();

            if(args.contains(TRACKING_QUERY_PARAMETER)) {
                try {
                    // getQueryParameter already decodes the value.
                    String trackingString = uri.getQueryParameter(TRACKING_QUERY_PARAMETER);
                    Gson gson = new Gson();
                    trackings = gson.fromJson(trackingString, Tracking[].class);
                } catch (JsonSyntaxException jse){
                    Log.d(TAG, "apparently wrong json syntax used", jse);
                }
            }

            information = new AppUrlInformation(id, trackings);
        }

        return information;
    }
}
