/*
 * Supplies the pages of a banner pager. Each page is a RelativeLayout with a centred indeterminate
 * spinner under a full-width ImageView, and tapping the image passes the element's app URL to
 * StateManager. When the image URL ends in a width-by-height pair, the whole ViewPager is resized
 * to screen width at that aspect ratio, and Picasso loads the image without using its memory
 * cache. The layout returned by instantiateItem is the key object the pager later passes to
 * isViewFromObject and destroyItem.
 */
package de.welmelor.mobile.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.helper.Dimension;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.displayables.banderoles.BanderoleElement;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BanderolePagerAdapter extends PagerAdapter {
    private Context context;
    private List<BanderoleElement> list = new ArrayList<>();

    public BanderolePagerAdapter(Context context, List<BanderoleElement> list) {
        this.context = context;
        this.list = list;
    }

    public BanderoleElement getItem(int position) {
        // Returns null for positions at or past the end of the list instead of throwing.
        return list.size() > position ? list.get(position) : null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, which works because instantiateItem returns the page view
        // itself as its key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the RelativeLayout added in instantiateItem, so removing it drops the
        // whole page.
        container.removeView((View) object);
    }

    @SuppressLint("NewApi")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView iv = new ImageView(context);
        final BanderoleElement element = getItem(position);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 StateManager.startActivity(element.getAppUrl(), context);
            }
        });
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.banderole_height)));
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // image URLs end with "<width>x<height>", used to size the pager to the image's aspect ratio
        Pattern p = Pattern.compile("https?://(?:[^ /]+/)+(\\d+)x(\\d+)(?:\\?.+)?");
        String s = element.getImageUrl().or("");
        Matcher m = p.matcher(s);
        // Without a matching URL nothing is loaded, and the page keeps only the spinner at the
        // banner_height set above.
        if(m.find() && m.groupCount() >= 2){
            double xS = Integer.parseInt(m.group(1));
            double yS = Integer.parseInt(m.group(2));

            WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = w.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Dimension screenDim = new Dimension(size.x, size.y);
            // Example: a URL ending in 640x360 gives a ratio of about 1.78; on a 1080-pixel-wide
            // screen the height is 1080 / 1.78 = 607.5, rounded up to 608.
            final double ratio = xS/yS;
            double newImageHeight = screenDim.width / ratio;
            ((ViewPager)container).setLayoutParams(new RelativeLayout.LayoutParams((int)screenDim.width,(int)Math.ceil(newImageHeight)));

            // NO_CACHE and NO_STORE make Picasso neither read the image from its memory cache nor
            // keep it there.
            Picasso.with(context).load(element.getImageUrl().get()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(iv);
        }
        RelativeLayout layout = new RelativeLayout(context);
        ProgressBar mProgressBar = new ProgressBar(context, null);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams
                (100, 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(mProgressBar,params);
        // The spinner is added before the image, so the image draws above it and hides it once
        // loaded.
        layout.addView(iv);
        container.addView(layout, 0);
        return layout;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
