/*
 * Binds a compact related-article teaser: an overline, a title and an image taken from a Teaser.
 * The constructor finds the three views once and gives them typefaces. render fills the text,
 * styles the title with the teaser's suffix when there is one, and passes the optional image URL
 * to the base-class helper.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.decorator.TeaserCellDecorator;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.teaser.Teaser;

public class ViewHolderMoreOnArticleTeaserView extends AbstractViewHolder {

	private ImageView itemImageView;
	private TextView itemOverlineView;
	private TextView itemTitleView;

	public ViewHolderMoreOnArticleTeaserView(View v, SZRecyclerViewOnItemClickListener itemClickListener) {
		super(v, itemClickListener);

		// The constructor has no Context parameter, so the fonts are loaded with the application
		// context instead.
		Context context = SZdeApplication.getAppContext();

		itemImageView = (ImageView) v.findViewById(R.id.image);

		itemOverlineView = (TextView) v.findViewById(R.id.overline);
		itemOverlineView.setTypeface(Fonts.getInstance().getSZSansRegular(context));

		itemTitleView = (TextView) v.findViewById(R.id.title);
		itemTitleView.setTypeface(Fonts.getInstance().getSZSansBold(context));
	}

	@Override
	public void render(Displayable data, Context context, int position, boolean showDivider) {

		displayDividerIfPresent(showDivider);

		Teaser teaser = (Teaser) data;
		Optional<String> suffixOptional = teaser.getSuffix();
		Optional<String> imageUrlOptional = teaser.getImageUrl();

		setTextOrHideView(itemOverlineView, teaser.getOverline());
		// The title is wrapped with Guava's Optional.of, which throws NullPointerException if
		// getTitle returns null.
		setTextOrHideView(itemTitleView, Optional.of(teaser.getTitle()));

		// A suffix is applied only when it is present and not "", so an empty suffix leaves the
		// plain title from the line above.
		if (suffixOptional.isPresent() && !suffixOptional.get().isEmpty()) {
			TeaserCellDecorator.styleMoreOnArticleTeaserTitle(itemTitleView, suffixOptional.get());
		}

		// The image URL is passed through unchanged, absent or not, and the shared helper decides
		// what to show.
		loadImageOrHideView(itemImageView, imageUrlOptional, context);

	}

}
