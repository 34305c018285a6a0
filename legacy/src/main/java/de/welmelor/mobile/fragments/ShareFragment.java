/*
 * Lists the apps that can receive shared text in a grid and sends the chosen one a plain-text
 * ACTION_SEND intent. The text comes from the fragment arguments when they exist, otherwise from
 * the path of the activity's intent data. It is kept URL-encoded in toShare and decoded only when
 * the intent is built. ShareAdapter supplies the ResolveInfo behind each grid cell.
 */
package de.welmelor.mobile.fragments;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.adapters.ShareAdapter;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.services.tracking.TrackingService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ShareFragment extends Fragment {

    public static final String LOGGING_TAG = ShareFragment.class.toString();
    TextView shareTitle;
    private String toShare;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Create a GridView to present native sharing options

        View rootView = inflater.inflate(R.layout.fragment_share, container, false);
        shareTitle = (TextView) rootView.findViewById(R.id.share_title);
        Uri intentData = getActivity().getIntent().getData();
        Bundle params = getArguments();
        shareTitle.setTypeface(Fonts.getInstance().getSZSansBold(getActivity()));
        // Arguments take precedence over intent data; with neither, the grid gets no adapter and
        // only the title is shown.
        if (params != null)  {
            toShare = params.getString(getResources().getString(R.string.path_host_share));
            presentSharing(rootView);
        }
        else if (intentData != null && intentData.getPath() != null) {
            // The leading slash of the path is dropped and the rest is encoded. For example, "/foo
            // bar" becomes "foo%20bar", which is decoded back to "foo bar" on click.
            toShare =  Uri.encode(intentData.getPath().substring(1));
            presentSharing(rootView);
        }
        else {
            Log.e(LOGGING_TAG, "No content id provided in intent to load in author activity");
        }


        return rootView;
    }


    private void presentSharing( View view) {

        GridView gridview = (GridView) view.findViewById(R.id.share_grid);
        final ShareAdapter adapter = new ShareAdapter(getActivity(),toShare);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                try {
                    ResolveInfo resolvedInfo = adapter.getItem(position);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The intent names the exact activity from the chosen ResolveInfo, so the
                    // system shows no chooser.
                    intent.setClassName(resolvedInfo.activityInfo.packageName, resolvedInfo.activityInfo.name);
                    // URLDecoder also turns any "+" into a space.
                    intent.putExtra(Intent.EXTRA_TEXT, URLDecoder.decode(toShare, "UTF-8"));
                    intent.setType("text/plain");
                    startActivity(intent);
                    // Tracking happens after startActivity returns and uses the chosen activity's
                    // class name as the label.
                    TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_SHARING,
                            TrackingAction.TRACKING_ACTION_SHARING_NATIVE,
                            resolvedInfo.activityInfo.name);
                } catch (UnsupportedEncodingException e) {
                    Log.e(LOGGING_TAG, "EncodingException:"+e);
                }
            }
        });
    }

}
