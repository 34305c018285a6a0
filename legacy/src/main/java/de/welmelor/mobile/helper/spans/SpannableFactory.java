package de.welmelor.mobile.helper.spans;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.google.common.collect.Range;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.model.displayables.SearchTeaser;
import de.welmelor.mobile.model.displayables.teaser.TimeTeaser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Factory class to easily create different spans (colors, tags,...)
 */
public class SpannableFactory {

    /**
     * Styles the suffix range of a text as a grey, bordered tag at 80% of the text size.
     *
     * @param spannableString input text
     * @param tag             suffix text
     * @param context         Activitiy context
     * @param spstartPos      Start position of the suffix in the string
     * @param spendPos        End position of the suffix in the string
     * @param font            typeface applied to the suffix
     * @param textView        TextView whose text size is used
     * @return the styled SpannableStringBuilder
     */
    public static SpannableStringBuilder styleSuffix(SpannableStringBuilder spannableString, String tag, Context context,
                                                     int spstartPos, int spendPos, Typeface font, TextView textView) {
        // Tag size is 80% of the view's text size in pixels, truncated to int. For example, 20 px
        // text gives a 16 px tag.
        int relativeTagSize = (int) (textView.getTextSize() * .8);

        spannableString.setSpan(new SZTypefaceSpan("", font), spstartPos, spendPos, 0);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey)), spstartPos, spendPos, 0);
        // The border span gets the same tag size that the AbsoluteSizeSpan below applies to the
        // suffix.
        spannableString.setSpan(new BorderSpan(relativeTagSize, context), spstartPos, spendPos, 0);
        spannableString.setSpan(new AbsoluteSizeSpan(relativeTagSize), spstartPos, spendPos, 0);

        return spannableString;
    }

    /**
     * Styles the suffix range of a text in bold as a grey, bordered tag at 80% of the text size.
     *
     * @param spannableString input text
     * @param context         Activitiy context
     * @param spstartPos          Start positon of the suffix in string
     * @param spendPos            End positon of the suffix in string
     * @param textView        Textview
     * @return final SpannableString with typeface, color, border and size spans applied
     */
    public static SpannableStringBuilder styleEscapismSuffix(SpannableStringBuilder spannableString, Context context,
                                                             int spstartPos, int spendPos, TextView textView) {

        int relativeTagSize = (int) (textView.getTextSize() * .8);
        Typeface bold = Fonts.getInstance().getSZSansBold(context);

        spannableString.setSpan(new SZTypefaceSpan("", bold), spstartPos, spendPos, 0);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey)), spstartPos, spendPos, 0);
        // Same span set as styleSuffix, but always in bold, and the border span takes an extra 4f
        // argument.
        spannableString.setSpan(new BorderSpan(relativeTagSize, context, 4f), spstartPos, spendPos, 0);
        spannableString.setSpan(new AbsoluteSizeSpan(relativeTagSize), spstartPos, spendPos, 0);
        return spannableString;
    }

    /**
     * Adds SZ+ font as prefix to a string
     *
     * @param spannableString input text
     * @param stringToPrepend text to prepend
     * @return spanned string
     */
    public static SpannableStringBuilder prependSZPlus(SpannableStringBuilder spannableString, String stringToPrepend) {
        // Nothing is inserted here. The builder must already start with stringToPrepend, and the
        // spans only cover its first characters. An empty prefix leaves the builder unchanged.
        if (stringToPrepend.length() > 0) {
            Context context = SZdeApplication.getAppContext();
            Typeface font = Fonts.getInstance().getSZPlusFont(context);
            int colorId = R.color.szgreen;
            int colorId2 = R.color.dark_grey;

            spannableString.setSpan(new SZTypefaceSpan("", font), 0, stringToPrepend.length(), 0);
            // The colour, size and baseline spans use the fixed indices 0 and 1, so the builder
            // needs at least two characters.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId2)), 0, 1, 0);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 1, 2, 0);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 2, 0);
            spannableString.setSpan(new SuperscriptSpanAdjuster(0.11), 0, 2, 0); //rawbaseline lowered by 11%
        }
        return spannableString;
    }

    /**
     * Method for richtext of overline, title and source of a news scanner teaser.
     *
     * @param timeT     NewsScannerPaper
     * @param context   Activity context
     * @param textView  The TextView to display the spannable object in
     * @return          Finished Spannable
     */
    public static SpannableStringBuilder styleNewsscannerText(TimeTeaser timeT, Context context, TextView textView) {
        Typeface szSansBold = Fonts.getInstance().getSZSansBold(context);
        Typeface szSansRegular = Fonts.getInstance().getSZSansRegular(context);
        String TitleTxt = timeT.getTitle();
        String AuthorTxt;
        String PreTitleTxt = "";
        // The system name is lowercased before comparing, because the resource holds the lowercase
        // abbreviation.
        boolean isSZ = timeT.getSystem().toLowerCase().equals(context.getResources().getString(R.string.sz_abbrev_lower));
        if (isSZ) {
            AuthorTxt = "SZ";
            Optional<String> overline = timeT.getOverline();
            // An empty overline is treated like an absent one. The trailing newline puts the
            // overline on its own line above the title.
            if(overline.isPresent() && !overline.get().equals("")) {
                PreTitleTxt = overline.get() + "\n";
            }
        } else {
            AuthorTxt = timeT.getSystem().toLowerCase();
        }

        String spacer =	"  ";
        // Layout is [overline\n][title]"  "[author]. For example, "Politik\n" (8) + "Wahl" (4)
        // puts the title at 8..12, and the spacer plus "SZ" at 12..16.
        SpannableStringBuilder spannableText = new SpannableStringBuilder(PreTitleTxt + TitleTxt + spacer + AuthorTxt);

        int fontColor = ContextCompat.getColor(context, R.color.dark_grey);
        int fontColor2 = ContextCompat.getColor(context, R.color.middle_grey);

        //Styles & applies the complete title text
        spannableText.setSpan(new ForegroundColorSpan(fontColor), 0, PreTitleTxt.length() + TitleTxt.length(), 0);
        // The spacer and author are drawn in middle grey at 90% of the view's text size.
        spannableText.setSpan(new ForegroundColorSpan(fontColor2), PreTitleTxt.length() + TitleTxt.length(), (PreTitleTxt.length() + TitleTxt.length() + spacer.length() + AuthorTxt.length()), 0);
        spannableText.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.9)), PreTitleTxt.length() + TitleTxt.length(), (PreTitleTxt.length() + TitleTxt.length() + spacer.length() + AuthorTxt.length()), 0);

        // SZ items get a regular overline, a bold title and a regular author. Other systems are
        // regular throughout. With no overline, the first span has zero length.
        if (isSZ) {
            // apply specific font-settings to TitleTxt
            spannableText.setSpan(new SZTypefaceSpan("", szSansRegular), 0, PreTitleTxt.length(), 0);
            spannableText.setSpan(new SZTypefaceSpan("", szSansBold), PreTitleTxt.length(), PreTitleTxt.length() + TitleTxt.length(), 0);
            spannableText.setSpan(new SZTypefaceSpan("", szSansRegular), (PreTitleTxt.length() + TitleTxt.length()), (PreTitleTxt.length() + TitleTxt.length() + spacer.length() + AuthorTxt.length()), 0);
        } else {
            //Styles & applies the complete title text
            spannableText.setSpan(new SZTypefaceSpan("", szSansRegular), 0, (PreTitleTxt.length() + TitleTxt.length() + spacer.length() + AuthorTxt.length()), 0);
        }

        return spannableText;
    }

    /**
     * Method for non-SZ media-brand searchresults: overline & title & author
     *
     * @param searchTeaser SearchTeaser to style
     * @return Finished Spannable
     */
    public static SpannableStringBuilder styleNonSzSearch(SearchTeaser searchTeaser) {
        Context context = SZdeApplication.getAppContext();
        Typeface szSansRegular = Fonts.getInstance().getSZSansRegular(context);
        MarkAndSweepTuple markAndSweepTuple;
        ArrayList<Range<Integer>> titleRanges = new ArrayList<>();
        ArrayList<Range<Integer>> overlineRanges = new ArrayList<>();
        String overline = "";
        String title;
        // The leading space separates the author from the title.
        String author = " " + searchTeaser.getSystem();
        String timeStamp = searchTeaser.getddMMyyOfSortDate();

        // Tags are stripped from the overline, and a space is appended to separate it from the
        // title. A present but empty overline still contributes that space.
        if (searchTeaser.getOverline().isPresent()) {
            markAndSweepTuple = markAndSweepEmphasizeTag(searchTeaser.getOverline().get());
            overlineRanges = markAndSweepTuple.ranges;
            overline = markAndSweepTuple.alteredString + " ";
        }

        title = searchTeaser.getTitle();
        markAndSweepTuple = markAndSweepEmphasizeTag(title);
        titleRanges = markAndSweepTuple.ranges;
        title = markAndSweepTuple.alteredString;

        SpannableStringBuilder spannableText = new SpannableStringBuilder(timeStamp + overline + title + author);

        // Dark grey is the base colour. The red and middle-grey spans are set after it so they
        // take precedence on their ranges.
        spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_grey)), 0, spannableText.length(), 0);

        // highlight emphasized parts of overline and title in red
        int offset = timeStamp.length();
        for (Range<Integer> range : overlineRanges) {
            // The upper endpoint is passed as the exclusive span end, so the whole emphasized text
            // is covered.
            spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), range.lowerEndpoint() + offset, range.upperEndpoint() + offset, 0);
        }
        // Title ranges are shifted past the timestamp and the overline, including its trailing
        // space. For example, an 8-char timestamp plus "Bayern " (7) maps title range [0,4] to
        // [15,19].
        offset = timeStamp.length() + overline.length();
        for (Range<Integer> range : titleRanges) {
            spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), range.lowerEndpoint() + offset, range.upperEndpoint() + offset, 0);
        }

        spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.middle_grey)), 0, timeStamp.length(), 0);
        spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.middle_grey)), spannableText.length() - author.length(), spannableText.length(), 0);

        //Styles & applies the complete title text
        spannableText.setSpan(new SZTypefaceSpan("", szSansRegular), 0, spannableText.length(), 0);
        return spannableText;
    }

    /**
     * Method for overline in SZSearchTeaser
     *
     * @param searchTeaser SearchTeaser to style
     * @return Finished Spannable
     */
    public static SpannableStringBuilder styleSearchOverlineSZ(SearchTeaser searchTeaser) {
        Context context = SZdeApplication.getAppContext();
        Typeface szSansRegular = Fonts.getInstance().getSZSansRegular(context);
        MarkAndSweepTuple markAndSweepTuple;
        String overlineTxt;
        ArrayList<Range<Integer>> ranges;

        // The overline must be present; Guava's Optional.get throws IllegalStateException when it
        // is absent.
        overlineTxt = searchTeaser.getOverline().get();
        markAndSweepTuple = markAndSweepEmphasizeTag(overlineTxt);
        ranges = markAndSweepTuple.ranges;
        overlineTxt = markAndSweepTuple.alteredString;

        SpannableStringBuilder spannableText = new SpannableStringBuilder(overlineTxt);

        //Styles & applies the complete title text
        spannableText.setSpan(new SZTypefaceSpan("", szSansRegular), 0, overlineTxt.length(), 0);
        spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_grey)), 0, overlineTxt.length(), 0);

        // change color in response to <em>
        for (Range<Integer> range : ranges) {
            spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), range.lowerEndpoint(), range.upperEndpoint(), 0);
        }

        return spannableText;
    }

    /**
     * Method for title in SZSearchTeaser
     *
     * @param searchTeaser SearchTeaser to style
     * @return Finished Spannable
     */
    public static SpannableStringBuilder styleSearchTitleSZ(SearchTeaser searchTeaser) {
        Context context = SZdeApplication.getAppContext();
        Typeface szSansBold = Fonts.getInstance().getSZSansBold(context);
        MarkAndSweepTuple markAndSweepTuple;
        String titleTxt;
        ArrayList<Range<Integer>> ranges;

        titleTxt = searchTeaser.getTitle();
        markAndSweepTuple = markAndSweepEmphasizeTag(titleTxt);
        ranges = markAndSweepTuple.ranges;
        titleTxt = markAndSweepTuple.alteredString;

        SpannableStringBuilder spannableText = new SpannableStringBuilder(titleTxt);

        //Styles & applies the complete title text
        spannableText.setSpan(new SZTypefaceSpan("", szSansBold), 0, titleTxt.length(), 0);
        spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_grey)), 0, titleTxt.length(), 0);

        // change color in response to <em>
        for (Range<Integer> range : ranges) {
            spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), range.lowerEndpoint(), range.upperEndpoint(), 0);
        }

        return spannableText;
    }

    /**
     * Removes <em>…</em> tags and records where each emphasized text ends up in the stripped
     * string. For example, "a <em>b</em> c" becomes "a b c" with range [2,3].
     */
    public static MarkAndSweepTuple markAndSweepEmphasizeTag(String stringToAlter) {
        // The reluctant .+? pairs each opening tag with the nearest closing one. An empty
        // "<em></em>" does not match and stays in the text.
        Pattern pattern = Pattern.compile("<em>(.+?)</em>");
        String currentEmphasizedContent;
        String replaceWith;
        Matcher matcher = pattern.matcher(stringToAlter);
        ArrayList<Range<Integer>> ranges = new ArrayList<>();
        // The matcher keeps scanning the original input; reassigning stringToAlter does not affect
        // it.
        while (matcher.find()) {
            currentEmphasizedContent = matcher.group(1);
            replaceWith = "<em>" + currentEmphasizedContent + "</em>";

            stringToAlter = stringToAlter.replace(replaceWith, currentEmphasizedContent);
            int rangeStart = matcher.start() - ranges.size() * "<em></em>".length();
            // The end is start plus content length, so it can serve directly as an exclusive span
            // end even though the Range is closed.
            int rangeEnd = rangeStart + currentEmphasizedContent.length();

            /* create range */
            Range<Integer> range = Range.closed(rangeStart, rangeEnd);
            ranges.add(range);
        }

        return new MarkAndSweepTuple(ranges, stringToAlter);
    }


    /**
     * Pairs the tag-free string with the emphasis ranges, whose indices refer to alteredString.
     * The constructor's searchTeaser parameter holds that string.
     */
    public static class MarkAndSweepTuple {
        public ArrayList<Range<Integer>> ranges;
        public String alteredString;

        public MarkAndSweepTuple(ArrayList<Range<Integer>> ranges, String searchTeaser) {
            this.ranges = ranges;
            this.alteredString = searchTeaser;
        }
    }
}
