/*
 * Binds an escapism-style teaser tile with an overline, title, author/suffix line and optional
 * image. The constructor reads two title sizes from resources. render picks the full-span layout
 * and title size by teaser style, builds a styled author-plus-suffix line, and sets the HTML
 * overline and title.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.helper.spans.SZTypefaceSpan;
import de.welmelor.mobile.helper.spans.SpannableFactory;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.teaser.Teaser;
import de.welmelor.mobile.model.enums.TeaserStyle;

public class ViewHolderTeaserEscapismPlacement extends AbstractViewHolder {

    public TextView overline;
    public TextView title;
    public TextView author;
    public ImageView teaserImage;

    public static String ESCAPISM_VIEWTAG = "escapismPlacementViewTag";
    public static String ESCAPISM_VIEWTAG_FIRST = "firstEscapismPlacementViewTag";
    public static String ESCAPISM_VIEWTAG_LAST = "lastEscapismPlacementViewTag";

    /**
     * Both sizes are read once in the constructor as raw float resource values and applied later
     * in sp units.
     */
    private float titleSizeBig;
    private float titleSizeNormal;

    public ViewHolderTeaserEscapismPlacement(View v, SZRecyclerViewOnItemClickListener itemLongClickListener) {
        super(v, itemLongClickListener);

        title = (TextView) v.findViewById(R.id.teaserTitle);
        overline = (TextView) v.findViewById(R.id.teaserOverline);
        author = (TextView) v.findViewById(R.id.teaserAuthor);
        teaserImage = (ImageView) v.findViewById(R.id.teaserImage);

        Context context = SZdeApplication.getAppContext();

        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(R.dimen.font_size_escapism_title_large, typedValue, true);
        titleSizeBig = typedValue.getFloat();
        context.getResources().getValue(R.dimen.font_size_escapism_title, typedValue, true);
        titleSizeNormal = typedValue.getFloat();

        rootContainer = (ViewGroup) v.findViewById(R.id.escapismRoot);
    }

    @Override
    public void render(Displayable data, Context context, int position, boolean showDivider) {

        Teaser element = (Teaser) data;

        // A large escapism teaser spans the full width and gets the big title; every other style
        // gets a single span and the normal size. Both are set on each bind because holders are
        // recycled.
        if (element.getStyle() == TeaserStyle.TEASER_STYLE_ESCAPISM_LARGE) {
            setFullSpan(true);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizeBig);
        } else {
            setFullSpan(false);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizeNormal);
        }



        // A missing author becomes a single space, not "". Because of this, completeString is
        // empty only when the author is present and "".
        String authorString = " ";
        if (element.getAuthor().isPresent()) {
            authorString = element.getAuthor().get();
        }

        String suffixTeaser = element.getSuffix().or("");

        String completeString = authorString;

        // gap between author and suffix
        String space = "";
        if (!authorString.equals("")) {
            space = "   ";
        }
        // Worked example: author "AB" and suffix "Video" give space "   ", suffixTeaser "    Video
        // " and completeString "AB    Video ". Author present as "" with suffix "Video" gives "
        // Video " alone.
        if (!suffixTeaser.equals("")) {
            suffixTeaser = " "+suffixTeaser+" ";
            if (completeString.equals("")) {
                completeString = suffixTeaser;
            } else {
                suffixTeaser = space+suffixTeaser;
                completeString += suffixTeaser;
            }
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(completeString);


        // The line is hidden only for the exact combination of no author and no suffix. An author
        // present as "" with no suffix leaves it visible and empty.
        if (authorString.equals(" ") && suffixTeaser.equals("")) {
            author.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.VISIBLE);
        }
        // The typefaces come from the render context on each bind, not once in the constructor.
        overline.setTypeface(Fonts.getInstance().getSZTextRegular(context));
        title.setTypeface(Fonts.getInstance().getSZSansBold(context));


        // An absent overline clears the text but leaves the view visible.
        if (element.getOverline().isPresent()) {
            overline.setText(Html.fromHtml(element.getOverline().get()));
        } else {
            overline.setText("");
        }
        title.setText(Html.fromHtml(element.getTitle()));
        // The italic span covers only the author part: 0 to 2 for "AB", or the single space when
        // there is no author.
        ssb.setSpan(new SZTypefaceSpan("", Fonts.getInstance().getSZTextItalic(context)), 0, authorString.length(), 0);
        if (!suffixTeaser.equals("")) {
            // The suffix styling starts after the author and the gap: 2 + 3 = 5 in the "AB"
            // example, which is the leading space of " Video ". It runs to the end of the string.
            ssb = SpannableFactory.styleEscapismSuffix(ssb, context, authorString.length() + space.length(), completeString.length(), author);
        }
        author.setText(ssb);


        // Without an image URL the image view is hidden; otherwise it is shown and Picasso loads
        // into it asynchronously.
        if (element.getImageUrl().isPresent()) {
            teaserImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(element.getImageUrl().get()).into(teaserImage);
        } else {
            teaserImage.setVisibility(View.GONE);
        }

    }
}
