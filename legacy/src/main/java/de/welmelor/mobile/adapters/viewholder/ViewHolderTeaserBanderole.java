/*
 * Binds a swipeable strip of banderole elements shown in a ViewPager, with a text line and page
 * indicators. render clears the pager at once, then posts a task to the main looper. That task
 * either hides the whole strip when the banderole is empty or builds the adapter, indicators and
 * first text. A page-change listener set in the constructor keeps the indicators and the text in
 * step with the selected page.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.adapters.BanderolePagerAdapter;
import de.welmelor.mobile.decorator.TeaserCellDecorator;
import de.welmelor.mobile.helper.BulletsHelper;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.banderoles.BanderoleElement;
import de.welmelor.mobile.model.displayables.banderoles.SwipeBanderole;
import de.welmelor.mobile.model.viewpager_transitions.GalleryTransformerDepth;

import java.util.ArrayList;

public class ViewHolderTeaserBanderole extends AbstractViewHolder {

    private TextView banderoleText;
	private ViewPager banderolePager;
	private LinearLayout indicators;
	/**
	 * The adapter is replaced on every bind and again inside the posted task. The page listener
	 * reads this field, so it always uses the latest adapter.
	 */
	private BanderolePagerAdapter banderolePagerAdapter;
	private View divider;

	public ViewHolderTeaserBanderole(View v, SZRecyclerViewOnItemClickListener itemLongClickListener) {
		super(v, itemLongClickListener);

		// init banderole pager views
		banderolePager = (ViewPager) v.findViewById(R.id.banderolePager);
		// The true argument reverses the drawing order of the pages for the depth transformer.
		banderolePager.setPageTransformer(true, new GalleryTransformerDepth());
		// The listener refers to indicators, banderoleText and banderolePagerAdapter through
		// fields, so it still works although it is registered before those fields are set.
		banderolePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				// On each page change the indicators are redrawn for the adapter's count with the
				// new position marked, and the text switches to the selected element.
				BulletsHelper.setIndicators(banderolePagerAdapter.getCount(), position, indicators);
				TeaserCellDecorator.setBanderoleTeaserText(banderolePagerAdapter.getItem(position), banderoleText);
			}
		});
		indicators = (LinearLayout) v.findViewById(R.id.indicatorLayout);
        banderoleText = (TextView) v.findViewById(R.id.banderoleText);
		// rootContainer is a base-class field; here it points at the banderole root view.
		rootContainer = (ViewGroup) v.findViewById(R.id.banderoleRoot);
		divider = v.findViewById(R.id.divider);

	}

	@Override
	public void render(Displayable data, final Context context, int position, final boolean showDivider) {

		displayDividerIfPresent(showDivider);

		final SwipeBanderole banderole = (SwipeBanderole) data;

        // start with an empty pager; the elements are set on the main looper below
        banderolePagerAdapter = new BanderolePagerAdapter(context, new ArrayList<BanderoleElement>());

        // Setting the empty adapter right away removes pages left over from a recycled row while
        // the posted task is still pending.
        banderolePager.setAdapter(banderolePagerAdapter);


		// The runnable runs later on the main thread, after render has returned, so the binding
		// below is deferred by one message.
		Handler handler = new Handler(context.getMainLooper());

		handler.post(new Runnable() {

			@Override
			public void run() {

				// hide the banderole if it contains no elements
				if (banderole.getElements().isEmpty()) {
					banderolePager.setVisibility(View.GONE);
					banderoleText.setVisibility(View.GONE);
					indicators.setVisibility(View.GONE);
					divider.setVisibility(View.GONE);
				} else {
					banderolePager.setVisibility(View.VISIBLE);
					banderoleText.setVisibility(View.VISIBLE);
					indicators.setVisibility(View.VISIBLE);
					// The divider follows showDivider only when there are elements; an empty
					// banderole hides it whatever showDivider says.
					divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
					banderolePagerAdapter = new BanderolePagerAdapter(context, banderole.getElements());
					// The indicators and the text are set here for element 0 directly, rather than
					// through the page listener. get(0) is guaranteed by the isEmpty check above.
					BulletsHelper.setupIndicators(banderole.getElements().size(), indicators, context);
					TeaserCellDecorator.setBanderoleTeaserText(banderole.getElements().get(0), banderoleText);
					banderolePager.setAdapter(banderolePagerAdapter);
				}

			}
		});

	}
}
