/*
 * Renders a lead teaser whose title can flow around an image. After the base teaser rendering
 * runs, render styles the overline, title, body text and image label. When an image URL exists,
 * setFlowText replaces the title text just set, splitting it between the title view beside the
 * image and a bottom view below. setFlowText reads the overline's current height, the display
 * width and the title paint, and also changes the title's layout rules.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.decorator.TeaserCellDecorator;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.teaser.Teaser;

public class ViewHolderTeaserTop extends ViewHolderGenericTeaser {


    /**
     * Holds the part of the title that does not fit beside the image; setFlowText shows it only
     * when that part is non-empty.
     */
    public TextView bottom;
    private View imgContainer;

    public ViewHolderTeaserTop(View itemView, SZRecyclerViewOnItemClickListener listener) {
        super(itemView, listener);
        bottom = (TextView) itemView.findViewById(R.id.teaserTitleBottom);
        imgContainer = itemView.findViewById(R.id.imageContainer);
        rootContainer = (ViewGroup) itemView.findViewById(R.id.topRoot);
    }

    @Override
    public void render(Displayable displayable, Context context, int position, boolean showDivider) {
        super.render(displayable, context, position, showDivider);

        Teaser cDisplayable = (Teaser) displayable;

        TeaserCellDecorator.configureOverline(cDisplayable, overline);
        title.setText(cDisplayable.getTitle());

        title.setTypeface(Fonts.getInstance().getSZSansBold(context));
        if(bottom!=null){
            bottom.setTypeface(Fonts.getInstance().getSZSansBold(context));
        }

        teaserText.setTypeface(Fonts.getInstance().getSZSansRegular(context));
        TeaserCellDecorator.styleTeaserText(cDisplayable, teaserText);

        Optional<String> imageUrl = cDisplayable.getImageUrl();

        // Without an image, both the image container and the bottom title view are collapsed,
        // leaving the title as set just above.
        if (imageUrl.isPresent()) {
            imgContainer.setVisibility(View.VISIBLE);
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            setFlowText(cDisplayable.getTitle(), title, overline, bottom, display);
            Picasso.with(context).load(imageUrl.get()).into(teaserImage);
        } else {
            imgContainer.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
        }

        TeaserCellDecorator.configureImageLabel(cDisplayable, container, labelText, context);
    }


    // Flows the title beside the teaser image; words from the first one too wide for the space beside the image go to the bottom view
    private void setFlowText(String text, TextView messageView, View priorView, TextView bottom, Display display) {
        Resources resources = SZdeApplication.getAppContext().getResources();

        // This is the vertical space beside the image below the overline. If the overline is
        // taller than the image, the full image height is used instead.
        int val = (resources.getDimensionPixelSize(R.dimen.topteaser_image_height) - priorView.getHeight());
        if(val < 0){
            val = resources.getDimensionPixelSize(R.dimen.topteaser_image_height);
        }
        int height = val + resources.getDimensionPixelSize(R.dimen.teaser_standard_title_bottom);
        int width = resources.getDimensionPixelSize(R.dimen.topteaser_image_width);
        int textAvailableWidth;

        // Display.getSize needs API level 13, so older devices fall back to the deprecated
        // getWidth. Both give the full display width in pixels.
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            display.getSize(size);
            textAvailableWidth = size.x;
        } else {
            textAvailableWidth = display.getWidth();
        }

        float textLineHeight = messageView.getPaint().getTextSize();
        int layoutPaddingLeft = resources.getDimensionPixelSize(R.dimen.teaser_standard_padding_leftright);
        int textPaddingRight = resources.getDimensionPixelSize(R.dimen.topteaser_image_padding_right);
        int imagePaddingLeft = resources.getDimensionPixelSize(R.dimen.teaser_standard_padding_leftright);
        // This is the width left for text beside the image. For example, a 1080 px display minus a
        // 400 px image, 32 px layout padding, 16 px text padding and 32 px image padding leaves
        // 600 px.
        int availableHorizontalSpace = textAvailableWidth - width - layoutPaddingLeft - textPaddingRight - imagePaddingLeft;
        String[] words = text.split(" ");
        int breakIndex = -1;
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            Rect rect = new Rect();
            messageView.getPaint().getTextBounds(word, 0, word.length(), rect);

            // Only single words are measured, not the growing line, so the split happens at the
            // first word that alone fills the space. If that is the first word, the upper part is
            // empty.
            if (rect.width() >= availableHorizontalSpace) {
                breakIndex = i;
                break;
            }
        }
        // The number of title lines passed to the margin span is height divided by text size. For
        // example, 260 px of space with 40 px text gives 6.5, which rounds to 7.
        int lines = Math.round(height / textLineHeight);
        String lowerString ="";
        if (breakIndex == -1) {
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new SZTeaserImageLeadingMarginSpan2(lines, width), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageView.setText(ss);
        } else {
            String upperString = "";
            for (int i = 0; i < breakIndex; i++) {
                upperString += words[i] + " ";
            }
            SpannableString ss = new SpannableString(upperString);
            ss.setSpan(new SZTeaserImageLeadingMarginSpan2(lines, width), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageView.setText(ss);

            Rect breakingRect = new Rect();
            messageView.getPaint().getTextBounds(upperString, 0, upperString.length(), breakingRect);

            for (int i = breakIndex; i < words.length; i++) {
                lowerString += words[i] + " ";
            }
        }
        // Both strings keep a trailing space after each word. The bottom view is hidden exactly
        // when no words were moved down. Afterwards the title's RIGHT_OF layout rule is cleared,
        // so it is no longer placed to the right of another view.
        bottom.setText(lowerString);
        if(lowerString.equals("")){
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }
        ((RelativeLayout.LayoutParams)messageView.getLayoutParams()).getRules()[RelativeLayout.RIGHT_OF]=0;
    }

    /**
     * Sets only teaserText's bottom padding, to either the standard teaser bottom padding or zero,
     * keeping the other three sides as they are.
     */
    public void setPaddingBottomEnabled(boolean displayPadding){
        teaserText.setPadding(teaserText.getPaddingLeft(), teaserText.getPaddingTop(), teaserText.getPaddingRight(), displayPadding?SZdeApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.teaser_standard_padding_bottom):0);
    }
}
