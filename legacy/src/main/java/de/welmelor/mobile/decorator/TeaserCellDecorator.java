/*
 * Builds styled text and small views for teaser cells, swoosh headers, search result rows,
 * interactive editorial headers and banderoles. Most methods follow one pattern: they concatenate
 * the display pieces into one string and compute each piece's start and end from the lengths of
 * the pieces before it. They then lay typeface, colour, size or border spans over those ranges on
 * a SpannableStringBuilder and set it on the TextView. Fonts come from the Fonts singleton, and
 * colours and resources come from the application context. The swoosh and editorial methods first
 * strip tag pairs from their text and record where each tagged run starts in the stripped string.
 */
package de.welmelor.mobile.decorator;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Range;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.helper.spans.BorderSpan;
import de.welmelor.mobile.helper.spans.SZTypefaceSpan;
import de.welmelor.mobile.helper.spans.SpannableFactory;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.configuration.Configuration;
import de.welmelor.mobile.model.displayables.SearchTeaser;
import de.welmelor.mobile.model.displayables.banderoles.BanderoleElement;
import de.welmelor.mobile.model.displayables.interactive_editorial.InteractiveEditorial;
import de.welmelor.mobile.model.displayables.teaser.Teaser;
import de.welmelor.mobile.model.displayables.teaser.TeaserLabel;
import de.welmelor.mobile.model.user.C1HeaderObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeaserCellDecorator {


    //======== Deco - methods for teasers with both text and image

    public static void configureImageLabel(final Teaser teaser, LinearLayout container, TextView labelTextView, final Context context){

        // The container is hidden first, so a container left visible by an earlier call is hidden
        // again when this teaser has no label. INVISIBLE keeps the layout space. A null container
        // skips everything, including the label text view.
        if(container != null) {

            container.setVisibility(View.INVISIBLE);

            if(teaser.getLabel().isPresent()){
                final TeaserLabel label = teaser.getLabel().get();
                container.setVisibility(View.VISIBLE);
                Typeface bold = Fonts.getInstance().getSZSansBold(context);
                labelTextView.setTypeface(bold);
                labelTextView.setText(label.getText());
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures the label and the context passed in, so a click
                        // opens the label's app URL through StateManager with that context rather
                        // than the application context.
                        StateManager.startActivity(label.getAppUrl(), context);
                    }
                });
            }

        }
    }



    /**
     * Shows the overline in regular dark-grey type. The view is hidden with GONE when the teaser
     * has no overline. It is also hidden when the teaser asks to hide its separator; in that case
     * the styled text is built and then cleared.
     */
    public static void configureOverline(Teaser teaser, TextView overline) {

        // common fonts
        final Context context = SZdeApplication.getAppContext();
        Typeface regular = Fonts.getInstance().getSZSansRegular(context);

        if (!teaser.getOverline().isPresent()) {

            overline.setVisibility(View.GONE);

        } else {

            // Presence was checked just above, so the fallback never applies and the spans cover
            // the whole overline from 0 to its length.
            String overlineText = teaser.getOverline().or("");

            final int posOverline, posOverlineStart;

            posOverlineStart = 0;

            posOverline = overlineText.length();

            SpannableStringBuilder sb = new SpannableStringBuilder(overlineText);

            sb.setSpan(new SZTypefaceSpan("", regular), posOverlineStart, posOverline, 0);

            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_grey)), posOverlineStart, posOverline, 0);
            overline.setText(sb);

            if (teaser.shouldHideSeparator()) {
                overline.setVisibility(View.GONE);
                overline.setText("");

            } else{
                overline.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Method to style color/border of "Mehr zum..."
     *
     * @param teaserView {@link TextView} that has "Mehr zum..."
     */

    public static void styleMoreOnArticleTeaserTitle(TextView teaserView, String teaserTopic) {

        final Context screenContext = SZdeApplication.getAppContext();
        // With an empty topic the view is left untouched; otherwise the title is taken from the
        // view's current text, trimmed and with line breaks removed.
        if(teaserTopic.length() != 0){

            String teaserTitle = teaserView.getText().toString().trim().replaceAll("[\n\r]", "");
            // The separating space is added only for a non-empty title, so with an empty title the
            // topic starts at index 0.
            teaserTitle += teaserTitle.length() > 0 ? " " : "";

            SpannableStringBuilder sb = new SpannableStringBuilder(teaserTitle + teaserTopic);

            // splitting for styling
            final String teaserTopicReal = " "+teaserTopic+" ";

            final int teaserTopicStart, teaserTopicEnd;

            teaserTopicStart = teaserTitle.length();

            // Example: title "Mehr zum" and topic "Brexit" give "Mehr zum Brexit", with start 9
            // and end 15.
            teaserTopicEnd = teaserTopicStart + teaserTopic.length();

            Typeface regular = Fonts.getInstance().getSZSansRegular(screenContext);

            // The space-padded topic is passed as its own string, while the range covers only the
            // unpadded topic inside sb.
            SpannableFactory.styleSuffix(sb, teaserTopicReal, screenContext, teaserTopicStart, teaserTopicEnd, regular, teaserView);

            teaserView.setText(sb);

        }

    }

    /**
     * Builds the abstract line from marker, uppercase prefix, abstract, author, the fixed "mehr...
     * " text and suffix, each non-empty piece ending in a space except the suffix, then styles
     * each piece by its range.
     */
    public static void styleTeaserText(Teaser teaser, TextView textView){

        final Context context = SZdeApplication.getAppContext();
        Typeface bold = Fonts.getInstance().getSZSansBold(context);
        Typeface italic = Fonts.getInstance().getSZTextItalic(context);
        Typeface regular = Fonts.getInstance().getSZSansRegular(context);

        // Paid content gets a three-character placeholder at the front, which is handed to
        // prependSZPlus together with the builder.
        String sz = teaser.contentIsPaid() ? "sp " : "";

        // Each carriage return becomes a newline, so a CRLF pair turns into two line breaks.
        String text = teaser.getAbstractText().or("").trim().replaceAll("[\r\n]", "\n");
        text += text.length() > 0 ? " " : "";

        String author = teaser.getAuthor().or("");
        // The nested assignment leaves author with one trailing space when non-empty, the same
        // result as a single +=.
        author = author += author.length() > 0 ? " ": "";

        String more = "mehr... ";

        // get prefix
        String prefix = teaser.getPrefix().or("").toUpperCase();
        int prefixColor = R.color.red;

        prefix += prefix.length() > 0 ? " " : "";
        String suffix = teaser.getSuffix().or("");

        // final full string
        SpannableStringBuilder sb = new SpannableStringBuilder(sz + prefix + text + author + more + suffix);

        SpannableFactory.prependSZPlus(sb, sz);


        // prefix color
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, prefixColor)), sz.length() , sz.length() + prefix.length(), 0);

        int posAuthor, posMore, posSuffix, posEnd;

        int teaserStart = sz.length() + prefix.length();

        // styling of styled chars
        posAuthor = sz.length() + prefix.length() + text.length();
        posMore = posAuthor + author.length();
        posSuffix = posMore + more.length();
        posEnd = posSuffix + suffix.length();

        // Subtracting one drops the space after the abstract. With an empty abstract, posAuthor
        // equals teaserStart, so teaserEnd is lower and the span is skipped, except when both are
        // 0 and max clamps to an empty range.
        int teaserEnd = Math.max(posAuthor - 1, 0);
        if (teaserEnd >= teaserStart) {
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_grey)),teaserStart, teaserEnd, 0);
        }

        if(!author.equals("")) {
            sb.setSpan(new SZTypefaceSpan("", italic), posAuthor, posMore, 0);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey)), posAuthor, posMore, 0);
        }

        sb.setSpan(new SZTypefaceSpan("", bold), posMore, posSuffix, 0);
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey)), posMore, posSuffix, 0);

        // suffix border
        if (suffix.length() > 0) {

            // Only the copy handed to styleSuffix is padded; sb still holds the unpadded suffix
            // between posSuffix and posEnd.
            suffix = " " + suffix + " ";

            SpannableFactory.styleSuffix(sb, suffix, context, posSuffix, posEnd, regular, textView);
        }

        textView.setText(sb);
    }

    //======== Deco - methods for swoosh components

    public static void styleSwooshText(Configuration config, C1HeaderObject responseObject, TextView swooshText){

        // Nothing is styled when the configuration has no swoosh.
        if (config.getSwoosh() != null) {

            // get counter values
            HashMap<String, Integer> counts = responseObject.getCounts();

            final Context context = SZdeApplication.getAppContext();

            Typeface bold = Fonts.getInstance().getSZSansBold(context);

            // readable text
            String text = config.getSwoosh().getTextHead();

            // placeholders
            int posCount = text.indexOf("{{{verbrauchtesGuthaben}}}");
            // Requires counts to hold both meter keys, since the value's toString is called
            // directly. The position read before each replacement is where the number starts once
            // it is inserted.
            String strCount = counts.get("C1-Meter-Count").toString();
            text = text.replace("{{{verbrauchtesGuthaben}}}", strCount);

            int posMaxCount = text.indexOf("{{{guthabenBegrenzung}}}");
            String strMaxCount = counts.get("C1-Meter-Max-Count").toString();
            text = text.replace("{{{guthabenBegrenzung}}}", strMaxCount);

            String StrongIntervalTagOpen = context.getResources().getString(R.string.strongIntervalTagOpen);
            String StrongIntervalTagClosed =  context.getResources().getString(R.string.strongIntervalTagClosed);

            List<Integer> allStartPositions = new ArrayList<>();
            List<Integer> allLengths = new ArrayList<>();

            int startStrong = text.indexOf(StrongIntervalTagOpen);
            while (startStrong >= 0) {

                // add position to start positions
                allStartPositions.add(startStrong);
                // Each pass removes the first opening and closing tag, so the first closing tag
                // left in the text belongs to the current interval. Example: with an opening tag
                // of length k around 5 characters, endStrong is startStrong + k + 5, so length is
                // 5.
                int endStrong = text.indexOf(StrongIntervalTagClosed);

                // calculate length of strong part as substring
                int length = (endStrong - startStrong) - StrongIntervalTagOpen.length();

                // add length to list of lengths
                allLengths.add(length);

                // shift the counter positions by the tags removed before them
                if (posCount > endStrong) posCount -= StrongIntervalTagClosed.length();
                // Positions are compared against the text before removal. A counter after the
                // whole interval loses both tag lengths, and one inside it loses only the opening
                // tag length.
                if (posCount > startStrong) posCount -= StrongIntervalTagOpen.length();
                if (posMaxCount > endStrong) posMaxCount -= StrongIntervalTagClosed.length();
                if (posMaxCount > startStrong) posMaxCount -= StrongIntervalTagOpen.length();

                text = text.replaceFirst(StrongIntervalTagOpen, "");
                text = text.replaceFirst(StrongIntervalTagClosed, "");

                // Both tags of this interval are already gone, so the next opening tag lies beyond
                // startStrong and the search resumes after it.
                startStrong = text.indexOf(StrongIntervalTagOpen, startStrong + 1);
            }

            SpannableStringBuilder sb = new SpannableStringBuilder(text);

            // color
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_grey)), 0, text.length(), 0);

            // mark all strong values green
            for (int i = 0; i < allStartPositions.size(); i++) {
                // get start position from list of stored positions
                int start = allStartPositions.get(i);
                // get length from previously stored values
                int length = allLengths.get(i);

                // styling of spans
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.szgreen)), start, start + length, 0);
            }

            // mark placeholders green
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.szgreen)), posCount, posCount+ strCount.length(), 0);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.szgreen)), posMaxCount, posMaxCount+ strMaxCount.length(), 0);

            // The counter numbers are drawn 1.4 times larger on top of their green colour.
            sb.setSpan(new RelativeSizeSpan(1.4f), posCount, posCount+ strCount.length(), 0);
            sb.setSpan(new RelativeSizeSpan(1.4f), posMaxCount, posMaxCount+ strMaxCount.length(), 0);

            // bold
            sb.setSpan(new SZTypefaceSpan("", bold), 0, text.length(), 0);

            swooshText.setText(sb);
        }
    }

    //======== Deco - text methods for teasers with small images that also apply for onelinermeta cells

    public static void styleSmallOrOnelinerCell(Teaser teaser, TextView textView) {

        // Builds marker, prefix, overline on its own line, title, a placeholder space, suffix and
        // a closing space. It then lays the red prefix, dark-grey overline and title, bold title
        // and bordered smaller suffix over those ranges.
        final Context context = SZdeApplication.getAppContext();
        Typeface bold = Fonts.getInstance().getSZSansBold(context);
        Typeface regular = Fonts.getInstance().getSZSansRegular(context);

        // get sz+ element
        String sz = teaser.contentIsPaid() ? "sp " : "";

        // get prefix
        String prefix = teaser.getPrefix().or("").toUpperCase();
        int right = R.color.red;

        prefix += prefix.length() > 0 ? " " : "";
        String overline = teaser.getOverline().or("");
        overline += overline.length() > 0 ? "\n" : "";
        String teaserTitle = teaser.getTitle();
        teaserTitle += teaserTitle.length() > 0 ? " " : "";
        String placeholder = " ";
        String suffix = teaser.getSuffix().or("");

        // final full string
        SpannableStringBuilder sb = new SpannableStringBuilder(sz + prefix + overline + teaserTitle + placeholder + suffix + placeholder);

        SpannableFactory.prependSZPlus(sb, sz);

        // color
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, right)), sz.length() , sz.length() + prefix.length(), 0);


        int posOverLine = sz.length() + prefix.length();
        int posTeaserTitle = posOverLine + overline.length();

        // Example: no marker, prefix "EIL", overline "Sport", title "Tor". "EIL " ends at 4,
        // "Sport\n" makes posTeaserTitle 10, and "Tor " plus the placeholder makes posSuffix 15.
        int posSuffix = placeholder.length() + posTeaserTitle + teaserTitle.length();

        int posEnd = posSuffix + suffix.length();

        sb.setSpan(new SZTypefaceSpan("", regular), sz.length(), posTeaserTitle, 0);

        // The dark-grey range ends at posSuffix, so it also covers the placeholder space after the
        // title.
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_grey)), posOverLine, posSuffix, 0);


        // title bold
        sb.setSpan(new SZTypefaceSpan("", bold), posTeaserTitle, posSuffix, 0);

        // suffix border
        if (suffix.length() > 0) {

            // textsize, Borderuumrandung, fontsize
            int textsize = (int) (textView.getTextSize() * 0.8);
            // The padded copy goes only to styleSuffix, while the spans below use the unpadded
            // suffix range in sb.
            suffix = "  " + suffix + " ";

            sb.setSpan(new SZTypefaceSpan("", regular), posSuffix, posEnd, 0);

            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey)), posSuffix, posEnd, 0);

            // The border and absolute size use 80 percent of the view's current text size,
            // truncated to whole pixels.
            sb.setSpan(new BorderSpan(textsize, context), posSuffix, posEnd, 0);
            sb.setSpan(new AbsoluteSizeSpan(textsize), posSuffix, posEnd, 0);

            SpannableFactory.styleSuffix(sb, suffix, context, posSuffix, posEnd, regular, textView);
        }

        textView.setText(sb);
    }

    //======== Deco - search text methods

    /*
        text of a search result row
     */

    public static void styleSearchTextSZ(SearchTeaser teaser, TextView searchText){

        // The abstract and department are read with get(), so both must be present for the row to
        // be built.
        final Context context = SZdeApplication.getAppContext();
        Typeface regular = Fonts.getInstance().getSZSansRegular(context);
        Typeface italic = Fonts.getInstance().getSZTextItalic(context);

        String teaserText = "..." + teaser.getAbstractText().get() + "... ";

        // Department (e.g. "Sport/Sportmix")
        String department = teaser.getDepartment().get() + " ";

        // news source
        String suffix = "";
        // A system equal to the lowercase abbreviation resource is shown as the fixed source name,
        // and any other system string is shown as is. Two trailing spaces end the row.
        boolean isSZ = teaser.getSystem().equals(context.getResources().getString(R.string.sz_abbrev_lower));
        String newsSource = isSZ ? "newspaper.example  " : teaser.getSystem() + "  ";

        String timestamp = teaser.getddMMyyOfSortDate();

        String result = timestamp + department + teaserText + newsSource ;


        // Returns the text with its emphasis tags removed, together with the ranges those tags
        // enclosed; these ranges index the altered string and are coloured red below.
        SpannableFactory.MarkAndSweepTuple markAndSweepTuple = SpannableFactory.markAndSweepEmphasizeTag(result);
        ArrayList<Range<Integer>> strongRanges = markAndSweepTuple.ranges;
        result = markAndSweepTuple.alteredString;


        SpannableStringBuilder sb = new SpannableStringBuilder(result);
        // all text dark grey
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_grey)), 0, result.length(), 0);

        // first two parts grey
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey)), 0 , timestamp.length() + department.length(), 0);

        // suffix stays empty, so the grey and italic spans both cover the news source at the end
        // of the row.
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey)), result.length() - newsSource.length() - suffix.length(), result.length(), 0);
        sb.setSpan(new SZTypefaceSpan("",italic), result.length() - newsSource.length() - suffix.length(), result.length() - suffix.length(), 0);

        sb.setSpan(new SZTypefaceSpan("", regular), 0, result.length(), 0);

        // mark all strong values red
        for (Range<Integer> strongRange : strongRanges) {
            // styling of spans
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), strongRange.lowerEndpoint(), strongRange.upperEndpoint(), 0);
        }

        searchText.setText(sb);
    }

    //======== Deco - editorial method

    /*
        Header of Interactive Editorial
     */

    public static void styleInteractiveEditorialHeaderText(InteractiveEditorial interactiveEditorial, TextView headerText){

        // Does nothing unless the editorial, the view and the header value are all non-null.
        if(interactiveEditorial != null && headerText != null && interactiveEditorial.getHeader() != null) {
            final Context context = SZdeApplication.getAppContext();

            Typeface bold = Fonts.getInstance().getSZSansBold(context);

            Typeface regular = Fonts.getInstance().getSZSansRegular(context);

            String text = interactiveEditorial.getHeader().or("").trim();

            String StrongIntervalTagOpen = context.getResources().getString(R.string.strongIntervalTagOpen);
            String StrongIntervalTagClosed = context.getResources().getString(R.string.strongIntervalTagClosed);

            // When no strong opening tag is present, the bold tag pair is used instead, so only
            // one kind of tag pair is handled per header.
            if (!text.contains(StrongIntervalTagOpen)) {
                StrongIntervalTagOpen = context.getResources().getString(R.string.boldIntervalTagOpen);
                StrongIntervalTagClosed = context.getResources().getString(R.string.boldIntervalTagClosed);
            }


            List<Integer> allStartPositions = new ArrayList<>();
            List<Integer> allLengths = new ArrayList<>();
            int startStrong = text.indexOf(StrongIntervalTagOpen);
            while (startStrong >= 0) {

                // add position to start positions
                allStartPositions.add(startStrong);

                // The start and length follow the same rule as in the swoosh method, but no
                // counter positions need shifting here.
                int endStrong = text.indexOf(StrongIntervalTagClosed);

                // calculate length of strong part as substring
                int length = (endStrong - startStrong) - StrongIntervalTagOpen.length();

                // add length to list of lengths
                allLengths.add(length);
                text = text.replaceFirst(StrongIntervalTagOpen, "");
                text = text.replaceFirst(StrongIntervalTagClosed, "");

                startStrong = text.indexOf(StrongIntervalTagOpen, startStrong + 1);
            }


            SpannableStringBuilder sb = new SpannableStringBuilder(text);

            // color
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_grey)), 0, text.length(), 0);

            // regular font for the whole text
            sb.setSpan(new SZTypefaceSpan("", regular), 0, text.length(), 0);

            // mark all strong values bold
            for (int i = 0; i < allStartPositions.size(); i++) {
                // get start position from list of stored positions
                int start = allStartPositions.get(i);
                // get length from previously stored values
                int length = allLengths.get(i);

                // styling of spans
                sb.setSpan(new SZTypefaceSpan("", bold), start, start + length, 0);
            }

            headerText.setText(sb);
        }
    }

    /**
     * Joins overline and title with one space, using whichever is present and an empty string when
     * neither is, then sets the overline bold and the title regular.
     */
    public static void setBanderoleTeaserText(BanderoleElement teaser, TextView textview){

        final Context context = SZdeApplication.getAppContext();

        Typeface bold = Fonts.getInstance().getSZSansBold(context);
        Typeface regular = Fonts.getInstance().getSZSansRegular(context);

        String text = "";

        if(teaser.getOverline().isPresent() && teaser.getTitle().isPresent()){
            text = teaser.getOverline().get() + " " + teaser.getTitle().get();
        } else if(teaser.getOverline().isPresent()){
            text = teaser.getOverline().get();
        } else if(teaser.getTitle().isPresent()){
            text = teaser.getTitle().get();
        }

        SpannableStringBuilder sb = new SpannableStringBuilder(text);

        String overline = teaser.getOverline().or("");

        // Example: overline "Live" and title "Ticker" give "Live Ticker", with bold over 0 to 4
        // and regular over 5 to 11, so the joining space gets neither. Without an overline the
        // whole text is regular.
        if (overline.length() == 0) {
            sb.setSpan(new SZTypefaceSpan("", regular), 0, text.length(), 0);
        } else {

            sb.setSpan(new SZTypefaceSpan("", bold), 0, overline.length(), 0);
            // title part only exists when a title follows the overline
            if (overline.length() + 1 <= text.length()) {
                sb.setSpan(new SZTypefaceSpan("", regular), overline.length() + 1, text.length(), 0);
            }
        }

        textview.setText(sb);
    }
}
