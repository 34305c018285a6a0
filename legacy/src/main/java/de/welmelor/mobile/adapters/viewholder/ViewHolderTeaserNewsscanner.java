/*
 * Renders a news-ticker row with a time stamp, an optional image and styled text. render first
 * clears the image and cancels any pending Picasso request for it. It then formats the teaser date
 * against the current time, as minutes ago, a clock time or a date, in red when recent. Finally it
 * loads the image and sets the text built by SpannableFactory.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.helper.spans.SpannableFactory;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.teaser.TimeTeaser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ViewHolderTeaserNewsscanner extends AbstractViewHolder {

    private final static String LOGGING_TAG = "NewsscannerCell";
    /**
     * Age in minutes up to which the time stamp is drawn red.
     */
    public final static int NEWSSCANNER_LATEST_DELAY_FROM_NOW = 10;

    public TextView time;
    public ImageView image;
    public TextView text;


    public ViewHolderTeaserNewsscanner(View view, SZRecyclerViewOnItemClickListener listener) {
        super(view, listener);

        time = (TextView) view.findViewById(R.id.newsscanner_cell_time);
        time.setTypeface(Fonts.getInstance().getSZSansRegular(SZdeApplication.getAppContext()));

        image = (ImageView) view.findViewById(R.id.newsscanner_cell_image);
        text = (TextView) view.findViewById(R.id.newsscanner_cell_text);

        rootContainer = (ViewGroup) view.findViewById(R.id.newsscannerRootLayout);
    }

    @Override
    public void render(Displayable displayable, Context context, int pagerPosition, boolean isDividerVisible) {
        displayDividerIfPresent(isDividerVisible);

        TimeTeaser teaser = (TimeTeaser) displayable;

        // Clearing and cancelling first keeps an image from a previous item, or a late load for
        // it, from showing in this row.
        image.setImageDrawable(null);
        Picasso.with(context).cancelRequest(image);

        // set time
        if (teaser.getDate().isPresent()) {
            // Now is formatted in Europe/Berlin and parsed back in the device's default zone, so
            // dateNow shifts by the offset between the two zones; on a device set to Berlin the
            // shift is zero.
            SimpleDateFormat dateGMTFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.GERMANY);
            dateGMTFormat.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.GERMANY);
            try {
                Date timeResult = teaser.getDate().get();
                Date dateNow = dateFormat.parse(dateGMTFormat.format(new Date()));
                // Whole minutes by truncating division, e.g. 754 seconds gives 12; dates in the
                // future give a negative value.
                long difference = (dateNow.getTime() - timeResult.getTime()) / 1000 / 60;

                // Day numbers come from dividing epoch milliseconds, so these are UTC calendar
                // days, and today uses the unshifted current time.
                long realDateInDays = timeResult.getTime() / 1000 / 60 / 60 / 24;
                long todayInDays = new Date().getTime() / 1000 / 60 / 60 / 24;
                boolean sameDay = (realDateInDays == todayInDays);

                int textColor;
                // Negative differences, future dates, also count as recent and turn red.
                if (difference <= ViewHolderTeaserNewsscanner.NEWSSCANNER_LATEST_DELAY_FROM_NOW) {
                    textColor = ContextCompat.getColor(context, R.color.red);
                } else {
                    textColor = ContextCompat.getColor(context, R.color.middle_grey);
                }
                time.setTextColor(textColor);
                if (sameDay) {
                    // On the same day, 1 to 30 minutes shows "vor N Min", more shows HH:mm (e.g.
                    // 45 minutes shows the clock time), and 0 or less shows "jetzt".
                    if (difference > 0 && difference <= 30) {
                        time.setText("vor " + difference + " Min");
                    } else if (difference > 30) {
                        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm", Locale.GERMANY);
                        time.setText(sdf2.format(timeResult));
                    } else {
                        time.setText("jetzt");
                    }
                } else {
                    // at least one day old or new
                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd.MM.yy", Locale.GERMANY);
                    // Dates on any other day show as dd.MM.yy.
                    time.setText(sdf2.format(timeResult));
                }


            } catch (ParseException e) {
                // On a parse failure only a log entry is written; the time text and color keep
                // whatever they held before.
                Log.e(LOGGING_TAG, e.toString());
            }
        } else {
            // Cleared so a time from an earlier render does not remain.
            time.setText("");
        }
        // set image

        Optional<String> imgUrl = teaser.getImageUrl();
        if (imgUrl.isPresent()) {
            Picasso.with(context).load(imgUrl.get()).into(image);
        }

        text.setText(SpannableFactory.styleNewsscannerText(teaser, context, text));
    }


}
