/*
 * Binds a saved-article row, building on the generic teaser holder, with an extra date line and an
 * undo button. render lets the parent bind first and then overwrites the title, the overline and
 * the image with SavedTeaser values. The date shown is the marked date, or the read date when no
 * marked date is set.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.SavedTeaser;

public class ViewHolderSavedTeaser extends ViewHolderGenericTeaser {

	public TextView dateView;
	public Button undoButton;

	public ViewHolderSavedTeaser(View v, SZRecyclerViewOnItemClickListener itemClickListener) {
		super(v, itemClickListener);

		// The overline, title and teaserImage views are inherited from ViewHolderGenericTeaser;
		// only the date view and the undo button are looked up here.
		dateView = (TextView) v.findViewById(R.id.contentDate);
		undoButton = (Button) v.findViewById(R.id.undoButton);

		Context context = SZdeApplication.getAppContext();
		dateView.setTypeface(Fonts.getInstance().getSZSansRegular(context));
		overline.setTypeface(Fonts.getInstance().getSZSansRegular(context));
		title.setTypeface(Fonts.getInstance().getSZSansBold(context));
	}

	@Override
	public void render(Displayable data, Context context, int position, boolean showDivider) {

		// The parent binds first. Every field set below replaces whatever it wrote.
		super.render(data, context, position, showDivider);

		SavedTeaser savedTeaser = (SavedTeaser) data;

		title.setText(savedTeaser.getTitle());

		// An overline that is present but "" is hidden, just like an absent one.
		if (savedTeaser.getOverline().isPresent() && !savedTeaser.getOverline().get().equals("")) {
            overline.setVisibility(View.VISIBLE);
            overline.setText(savedTeaser.getOverline().get());
        } else {
            overline.setVisibility(View.GONE);
        }

		if (savedTeaser.getImageURL().isPresent()) {
			teaserImage.setVisibility(View.VISIBLE);
			// Picasso loads the image asynchronously into the view, which is made visible before
			// the load finishes.
			Picasso.with(context).load(savedTeaser.getImageURL().get()).into(teaserImage);
		} else {
			teaserImage.setVisibility(View.GONE);
		}

		int dateToShow = 0;

		// show marked date if present
		// show read date if marked date is absent

		if (savedTeaser.getMarkedDateInSeconds() != 0) {
			dateToShow = savedTeaser.getMarkedDateInSeconds();
		} else {
			dateToShow = savedTeaser.getReadDateInSeconds();
		}

		// When both dates are 0, the date line is hidden instead of showing a formatted zero.
		if (dateToShow == 0) {
			dateView.setVisibility(View.GONE);
		} else {
			dateView.setVisibility(View.VISIBLE);
			dateView.setText(ViewHelper.dateFormattedString(dateToShow));
		}

	}

}
