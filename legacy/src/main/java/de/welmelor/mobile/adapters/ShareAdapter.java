/*
 * Lists the apps that can share a plain-text URL, for an adapter-backed view. The constructor asks
 * the package manager for activities that handle ACTION_SEND with text/plain and the URL as extra
 * text, and reorders them with rearrange. getView shows each entry's label and icon. The
 * no-argument constructor leaves the context, the list and the package manager unset.
 */
package de.welmelor.mobile.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.constants.Fonts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAdapter extends BaseAdapter {

    /**
     * Package names that rearrange moves to the front, in this order.
     */
    public static final List<String> SHARE_PRIORITY = Arrays.asList("com.facebook.katana", "com.twitter.android", "com.google.android.gm", "com.android.email", "com.google.android.apps.plus");

    private Context context;
    private List<ResolveInfo> resolveInfos;
    private PackageManager packageManager;

    public ShareAdapter() {}

    public ShareAdapter(Context context, String shareUrl){
        this.context = context;
        this.packageManager = context.getPackageManager();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        intent.setType("text/plain");
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        this.resolveInfos = rearrange(infos);
    }

    /**
     * For each priority package in turn, the first matching entry is moved from the input to the
     * result, and the rest follow in their original order. Example: input [a, p2, b, p1], with p1
     * before p2 in the priority list, gives [p1, p2, a, b]. The input list is modified. The break
     * right after remove stops the inner loop from iterating over the changed list.
     */
    public List<ResolveInfo> rearrange(List<ResolveInfo> toRearrange){
        List<ResolveInfo> rearranged = new ArrayList<>();


        for(String packageName: SHARE_PRIORITY){
            for(ResolveInfo resolveInfo: toRearrange){
                if(resolveInfo.activityInfo.packageName.equals(packageName)){
                    rearranged.add(resolveInfo);
                    toRearrange.remove(resolveInfo);
                    break;
                }
            }
        }
        for(ResolveInfo resolveInfo: toRearrange){
            rearranged.add(resolveInfo);
        }

        return rearranged;
    }

    public int getCount() {
        return resolveInfos.size();
    }

    public ResolveInfo getItem(int position) {
        return resolveInfos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // Reuses a recycled row when one is given; the label, icon and typeface are set again on
        // every call.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.share_item, null);
        } else {
            v = convertView;
        }

        ImageView shareIcon = (ImageView)v.findViewById(R.id.share_icon);
        TextView shareText = (TextView)v.findViewById(R.id.share_name);
        shareText.setTypeface(Fonts.getInstance().getSZSansRegular(context));

        ResolveInfo info = getItem(position);
        shareText.setText(info.loadLabel(packageManager));
        shareText.setTypeface(Fonts.getInstance().getSZSansRegular(context));
        shareIcon.setImageDrawable(info.loadIcon(packageManager));
        return v;
    }

}
