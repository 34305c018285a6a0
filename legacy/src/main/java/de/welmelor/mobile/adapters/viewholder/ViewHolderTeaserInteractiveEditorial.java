/*
 * Renders an interactive editorial box with a styled header, a vertical list of element rows, an
 * optional footer link and a "show more" button. render rebuilds the row list each time, showing
 * only the first three elements until the button is tapped. The tap sets showAllTeasers and
 * appends the remaining rows without clearing the list, and that flag then decides how many rows
 * later renders show. Each row is inflated fresh, lays its title and abstract around a thumbnail
 * via InteractiveEditorialTeaserImageSpan, and on click opens the element's app URL through
 * StateManager and sends a tracking event.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.decorator.TeaserCellDecorator;
import de.welmelor.mobile.helper.spans.InteractiveEditorialTeaserImageSpan;
import de.welmelor.mobile.helper.spans.SpannableFactory;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.interactive_editorial.EditorialElement;
import de.welmelor.mobile.model.displayables.interactive_editorial.InteractiveEditorial;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.services.tracking.TrackingService;

import java.util.List;

public class ViewHolderTeaserInteractiveEditorial extends AbstractViewHolder {

    @NonNull
    private final LinearLayout elementListView;

    @NonNull
    private final TextView headerText;

    @NonNull
    private final TextView footer;

    @NonNull
    private final LinearLayout showHideMoreView;

    @NonNull
    private final TextView showHideMoreTextView;

    /**
     * Set to true only by the show-more click and never reset here, so once expanded this holder
     * renders all elements on later render calls too.
     */
    private boolean showAllTeasers = false;

    /**
     * Number of element rows shown before the list is expanded; also the threshold below which the
     * show-more button stays hidden.
     */
    private static final int INITIAL_LIST_LENGTH = 3;


    public ViewHolderTeaserInteractiveEditorial(@NonNull View editorial) {
        super(editorial, null);

        headerText = (TextView) editorial.findViewById(R.id.headerTextView);
        // Header and footer typefaces are set once here from the application context; row fonts
        // are set per render from the passed context.
        headerText.setTypeface(Fonts.getInstance().getSZSansBold(SZdeApplication.getAppContext()));

        footer = (TextView) editorial.findViewById(R.id.footerTextView);
        footer.setTypeface(Fonts.getInstance().getSZSansRegular(SZdeApplication.getAppContext()));

        elementListView = (LinearLayout) editorial.findViewById(R.id.elementListView);

        showHideMoreView = (LinearLayout) editorial.findViewById(R.id.showHideMore);
        showHideMoreTextView = (TextView) editorial.findViewById(R.id.showHideMoreText);

        rootContainer = (ViewGroup) editorial.findViewById(R.id.interactive_editorial_root_container);
    }

    /**
     * sets up the corresponding data and style for header and footer, adds only the corresponding elements
     */
    @Override
    public void render(Displayable displayable, Context context, int pagerPosition, boolean isDividerVisible) {
        // Throws ClassCastException if the item is not an InteractiveEditorial.
        InteractiveEditorial interactiveEditorial = (InteractiveEditorial) displayable;
        TeaserCellDecorator.styleInteractiveEditorialHeaderText(interactiveEditorial, headerText);

        List<EditorialElement> editorialElements = interactiveEditorial.getElements();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are built before setupShowHideMore, whose click listener keeps the same list,
        // inflater and context to append the rest later.
        setupTeasers(editorialElements, inflater, context);
        setupFooterLink(interactiveEditorial, context);
        setupShowHideMore(editorialElements, inflater, context);
    }

    /**
     * sets up the teasers:
     * show only INITIAL_LIST_LENGTH elements if "show more" was not clicked, yet
     * otherwise all elements will be loaded
     */
    private void setupTeasers(@NonNull final List<EditorialElement> editorialElements, @NonNull LayoutInflater inflater, @NonNull Context context) {
        // With 5 elements collapsed, toIndex is 3; with 2 elements it is also 3, and addTeasers
        // clamps it to 2.
        int toIndex = showAllTeasers ? editorialElements.size() : INITIAL_LIST_LENGTH;
        // Cleared first so a repeated render does not stack duplicate rows.
        elementListView.removeAllViews();
        addTeasers(editorialElements, 0, toIndex, inflater, context);
    }

    /**
     * configure footer link (content, onclick listener)
     */
    private void setupFooterLink(@NonNull final InteractiveEditorial interactiveEditorial, @NonNull final Context context) {
        if (interactiveEditorial.getFooter().isPresent()) {
            // The footer text is parsed as HTML, so markup in it is rendered as formatted text.
            footer.setText(Html.fromHtml(interactiveEditorial.getFooter().get()));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is checked at click time; a footer without a URL shows its text but
                    // the click does nothing.
                    if (interactiveEditorial.getFooterUrl().isPresent()) {
                        StateManager.startActivity(interactiveEditorial.getFooterUrl().get(), context);
                        TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_INTERACTIVE_EDITORIAL, TrackingAction.TRACKING_ACTION_IE_FOOTERLINK, interactiveEditorial.getFooterUrl().get());
                    }
                }
            });
        } else {
            // Without a footer, text and listener are cleared so nothing from an earlier render
            // remains.
            footer.setText("");
            footer.setOnClickListener(null);
        }
    }

    /**
     * configure button to load up the remaining elements:
     * set style, set onclick listener,
     * hide the button if there is no more content to be shown
     */
    private void setupShowHideMore(final List<EditorialElement> editorialElements, final LayoutInflater inflater, final Context context) {
        // Three or fewer elements all fit in the initial list, so the button is never needed.
        if (editorialElements.size() <= INITIAL_LIST_LENGTH) {
            showHideMoreView.setVisibility(View.GONE);
        } else {
            // Once expanded, the button stays hidden on later renders.
            showHideMoreView.setVisibility(showAllTeasers ? View.GONE : View.VISIBLE);
            showHideMoreTextView.setTypeface(Fonts.getInstance().getSZSansBold(context));
            showHideMoreTextView.setText(R.string.show_more);

            showHideMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only indices from INITIAL_LIST_LENGTH to the end are appended, because the
                    // first three rows are already present; with 7 elements this adds indices 3 to
                    // 6.
                    showHideMoreView.setVisibility(View.GONE);
                    showAllTeasers = true;
                    addTeasers(editorialElements, INITIAL_LIST_LENGTH, editorialElements.size(), inflater, context);
                    TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_INTERACTIVE_EDITORIAL, TrackingAction.TRACKING_ACTION_IE_EXPAND, "");
                }
            });
        }
    }

    /**
     * inflates elements from fromIndex up to toIndex and adds them to elementListView
     */
    private void addTeasers(@NonNull List<EditorialElement> editorialElements, int fromIndex, int toIndex, @NonNull LayoutInflater inflater, @NonNull Context context) {
        // Clamps the range: a negative fromIndex becomes 0, and a negative toIndex or one at or
        // past the size becomes the size. A fromIndex at or past toIndex adds nothing, e.g. from 3
        // with 2 elements.
        if (fromIndex < 0) {
            fromIndex = 0;
        }
        if (toIndex < 0 || toIndex >= editorialElements.size()) {
            toIndex = editorialElements.size();
        }

        for (int i = fromIndex; i < toIndex; i++) {
            RelativeLayout ieElement = ieItemFromIeElement(editorialElements.get(i), inflater, context);
            elementListView.addView(ieElement);
        }
    }

    /**
     * Takes care of layout issues based on whether a thumbnail is included or not.
     * Clicks on these links will be tracked in GA.
     *
     * @return RelativeLayout element holding the teaser
     */
    @NonNull
    private RelativeLayout ieItemFromIeElement(@NonNull final EditorialElement element, @NonNull final LayoutInflater inflater, @NonNull final Context context) {
        // Inflated without a parent; addTeasers attaches it to elementListView afterwards.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.interactive_editorial_list_item, null, false);

        TextView title = (TextView) layout.findViewById(R.id.interactive_editorial_list_item_title);
        TextView teaserText = (TextView) layout.findViewById(R.id.interactive_editorial_list_item_teaser_text);
        ImageView imageView = (ImageView) layout.findViewById(R.id.teaserImg);

        // Horizontal room the thumbnail takes, its layout width plus right padding; both values
        // are read from the inflated layout before the image may be hidden.
        int imageWidthOffset = imageView.getLayoutParams().width + imageView.getPaddingRight();
        int imageHeight = imageView.getLayoutParams().height;


        // try to display image
        if (element.getImageUrl().isPresent()) {
            // Picasso loads the image asynchronously into the view.
            Picasso.with(context).load(element.getImageUrl().get()).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // try display title
        if (element.getTitle().isPresent()) {
            title.setTypeface(Fonts.getInstance().getSZSansBold(context));
            Spanned spanTitle = Html.fromHtml(element.getTitle().get());
            // The cast relies on Html.fromHtml returning a SpannableStringBuilder.
            SpannableStringBuilder builder = (SpannableStringBuilder) spanTitle;
            // With a thumbnail, the title wraps around an area imageWidthOffset wide and
            // imageHeight + 8 high.
            if (element.getImageUrl().isPresent()) {
                // leave room for the thumbnail next to the title
                builder = InteractiveEditorialTeaserImageSpan.commitOnTextView(title, builder, imageWidthOffset, imageHeight + 8);
            }
            title.setText(builder);
        } else { // no title
            title.setVisibility(View.GONE);
        }

        // try to display teaser abstract
        if (element.getAbstractText().isPresent()) {
            teaserText.setTypeface(Fonts.getInstance().getSZSansRegular(context));

            // Vertical space estimated for the title; the abstract only wraps around the part of
            // the thumbnail below it.
            int titleImageHeightOffset = 0;

            if (element.getTitle().isPresent()) {
                //
                // CONFIGURE INFO IMAGE LAYOUT OFFSETS ON TOP OF INFO TEXT
                //

                // get size of title text
                float titleTextSize = context.getResources().getDimensionPixelSize(R.dimen.interactive_editorial_element_title_text_size);

                // get window size
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();

                int screenWidth;

                // Display.getSize exists from API 13 (HONEYCOMB_MR2); older devices use the
                // deprecated getWidth.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    Point size = new Point();
                    display.getSize(size);
                    screenWidth = size.x;
                } else {
                    screenWidth = display.getWidth(); // deprecated
                }

                // get total width of teaser element minus thumbnail width
                float effectiveTitleWidth = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.interactive_editorial_squared_thumbnail_edge_length);

                // Line count is estimated against the screen width minus the thumbnail edge
                // length. The offset is the rounded-up title height plus 8: 3 lines at 40.5 px
                // give ceil(121.5) + 8 = 130.
                int numberOfTitleTeaserLines = InteractiveEditorialTeaserImageSpan.getNumberOfLines(titleTextSize, element.getTitle().get(), effectiveTitleWidth);
                // round up size of title
                titleImageHeightOffset = (int) Math.ceil(numberOfTitleTeaserLines * titleTextSize) + 8;
            }

            SpannableStringBuilder abstractSpanBuilder = new SpannableStringBuilder();
            // The abstract starts with the literal "sp ", the same string later passed to
            // SpannableFactory.prependSZPlus.
            abstractSpanBuilder.append("sp ");

            abstractSpanBuilder.append(Html.fromHtml(element.getAbstractText().get()));

            if (element.getImageUrl().isPresent()) {
                // Wraps only if the title is not taller than the thumbnail; the exclusion height
                // is what remains, e.g. image 200 and offset 130 give 70. With a taller title the
                // abstract runs at full width.
                if(titleImageHeightOffset <= imageHeight) {
                    // configure so-called "wordwrap-exclusion-area" for image exceeding title size
                    abstractSpanBuilder = InteractiveEditorialTeaserImageSpan.commitOnTextView(teaserText, abstractSpanBuilder, imageWidthOffset, imageHeight - titleImageHeightOffset);
                }
            }
            // Applied after the image span has been committed to the builder.
            SpannableFactory.prependSZPlus(abstractSpanBuilder, "sp ");

            teaserText.setText(abstractSpanBuilder);
        } else {
            teaserText.setVisibility(View.GONE);
        }

        // add tracking info if element was clicked
        if (element.getAppUrl().isPresent()) {
            // Rows without an app URL get no click listener.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StateManager.startActivity(element.getAppUrl().get(), context);
                    // The tracking label is the raw title string when present, otherwise the app
                    // URL.
                    TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_INTERACTIVE_EDITORIAL, TrackingAction.TRACKING_ACTION_IE_LINK, element.getTitle().isPresent() ? element.getTitle().get() : element.getAppUrl().get());
                }
            });
        }


        return layout;
    }
}
