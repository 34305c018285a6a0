/*
 * Shows a full-width image with optional overline, title, caption and label. render starts an
 * uncached Picasso load into a target that also gets the progress bar. It then resets every text
 * and gap view to GONE and reveals each one whose value is present, adding spacing gaps around the
 * texts that are shown. Fonts are set once in the constructor because they stay the same between
 * binds.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.helper.PicassoImageLoadingTarget;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.Image;

public class ViewHolderImageTeaser extends AbstractViewHolder {

    private ImageView imageView;
    private ProgressBar progress;
    private ViewGroup labelContainer;
    private TextView label, overline, title, caption;
    private View topGap, middleGap, bottomGap;
    /**
     * Held in a field as well as in the image view's tag so the load target stays referenced while
     * Picasso works, since Picasso holds targets only weakly.
     */
    PicassoImageLoadingTarget target;

    public ViewHolderImageTeaser(View itemView, SZRecyclerViewOnItemClickListener listener) {
        super(itemView, listener);
        this.progress = (ProgressBar) itemView.findViewById(R.id.imageOfTheDayProgressbar);
        this.imageView = (ImageView) itemView.findViewById(R.id.imageOfTheDay);
        this.rootContainer = (ViewGroup) itemView.findViewById(R.id.imageOfTheDayRoot);
        this.labelContainer = (ViewGroup) itemView.findViewById(R.id.label_container);
        this.label = (TextView) itemView.findViewById(R.id.imagelabel_text);

        this.overline = (TextView) itemView.findViewById(R.id.overline);
        this.title = (TextView) itemView.findViewById(R.id.title);
        this.caption = (TextView) itemView.findViewById(R.id.caption);

        this.topGap = itemView.findViewById(R.id.gap_top);
        this.middleGap = itemView.findViewById(R.id.gap_middle);
        this.bottomGap = itemView.findViewById(R.id.gap_bottom);


        label.setTypeface(Fonts.getInstance().getSZSansBold(SZdeApplication.getAppContext()));
        overline.setTypeface(Fonts.getInstance().getSZSansRegular(SZdeApplication.getAppContext()));
        title.setTypeface(Fonts.getInstance().getSZSansBold(SZdeApplication.getAppContext()));
        caption.setTypeface(Fonts.getInstance().getSZSansRegular(SZdeApplication.getAppContext()));
    }

    @Override
    public void render(Displayable displayable, Context context, int pos, boolean showDivider) {
        displayDividerIfPresent(showDivider);
        /**
         * Request image of the day
         */
        Image image = (Image) displayable;

        // The progress bar is shown at the start of each load and is passed to the target together
        // with the image view.
        progress.setVisibility(View.VISIBLE);
        target = new PicassoImageLoadingTarget(imageView, progress, context);
        imageView.setTag(target);

        // NO_CACHE skips the memory cache lookup and NO_STORE keeps the result out of it, so every
        // bind fetches the image again instead of reusing a copy in memory.
        Picasso.with(context).load(image.getImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into((PicassoImageLoadingTarget) imageView.getTag());

        // Everything is hidden first because holders are reused; otherwise a row could keep texts
        // from an earlier item that the current one lacks.
        this.overline.setVisibility(View.GONE);
        this.labelContainer.setVisibility(View.GONE);
        this.title.setVisibility(View.GONE);
        this.caption.setVisibility(View.GONE);

        this.topGap.setVisibility(View.GONE);
        this.middleGap.setVisibility(View.GONE);
        this.bottomGap.setVisibility(View.GONE);

        if (image.getOverline().isPresent()) {
            this.overline.setText(image.getOverline().get());
            this.overline.setVisibility(View.VISIBLE);
        }
        if (image.getTitle().isPresent()) {
            this.title.setText(image.getTitle().get());
            this.title.setVisibility(View.VISIBLE);
        }
        // Only the caption brings the bottom gap, so an image without a caption ends without that
        // spacing.
        if (image.getCaption().isPresent()) {
            this.caption.setText(image.getCaption().get());
            this.caption.setVisibility(View.VISIBLE);
            this.bottomGap.setVisibility(View.VISIBLE);
        }
        if (image.getLabel().isPresent()) {
            this.label.setText(image.getLabel().get());
            this.labelContainer.setVisibility(View.VISIBLE);
        }

        // Example: an image with a title but no overline shows the top and middle gaps, while one
        // with only a caption shows just the bottom gap.
        if (image.getOverline().isPresent() || image.getTitle().isPresent()) {
            this.topGap.setVisibility(View.VISIBLE);
            this.middleGap.setVisibility(View.VISIBLE);
        }
    }
}
