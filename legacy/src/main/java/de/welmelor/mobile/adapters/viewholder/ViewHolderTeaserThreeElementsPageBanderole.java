/*
 * Fills a banderole row with its title and up to three element slots, each showing an overline, a
 * title and an optional resized image. A slot opens its element's app URL when it is tapped
 * briefly. The constructor gathers each slot's views into parallel arrays. render writes the
 * elements slot by slot, then blanks any slots left unused, so a reused row never shows data or
 * handlers from its previous item.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.banderoles.PageBanderole;
import de.welmelor.mobile.model.displayables.banderoles.PageBanderoleElement;

import java.util.Calendar;

public class ViewHolderTeaserThreeElementsPageBanderole extends AbstractViewHolder {

    private TextView banderoleTitle;

    /**
     * Parallel arrays indexed by slot number, where entry i of each belongs to the same slot. All
     * four must keep the same length, because the clearing loop in render bounds on layouts.length
     * while indexing the other three.
     */
    private ImageView[] itemImageViews;
    private TextView[] itemOverlineViews;
    private TextView[] itemTitleViews;
    private RelativeLayout[] layouts;


    public ViewHolderTeaserThreeElementsPageBanderole(View itemView, SZRecyclerViewOnItemClickListener listener) {
        super(itemView, listener);
        banderoleTitle = (TextView) itemView.findViewById(R.id.banderole_title);
        itemImageViews = new ImageView[]{(ImageView) itemView.findViewById(R.id.item1_image),
                (ImageView) itemView.findViewById(R.id.item2_image),
                (ImageView) itemView.findViewById(R.id.item3_image)};
        itemOverlineViews = new TextView[]{(TextView) itemView.findViewById(R.id.item1_overline),
                (TextView) itemView.findViewById(R.id.item2_overline),
                (TextView) itemView.findViewById(R.id.item3_overline)};
        itemTitleViews = new TextView[]{(TextView) itemView.findViewById(R.id.item1_title),
                (TextView) itemView.findViewById(R.id.item2_title),
                (TextView) itemView.findViewById(R.id.item3_title),};

        layouts = new RelativeLayout[]{(RelativeLayout) itemView.findViewById(R.id.layout1),
                (RelativeLayout) itemView.findViewById(R.id.layout2),
                (RelativeLayout) itemView.findViewById(R.id.layout3),};
        rootContainer = (ViewGroup) itemView.findViewById(R.id.threeElementsRoot);
    }

    @Override
    public void render(Displayable displayable, final Context context, int position, boolean showDivider) {
        displayDividerIfPresent(showDivider);
        PageBanderole cDisplayable = (PageBanderole) displayable;

        banderoleTitle.setText(cDisplayable.getTitle());
        banderoleTitle.setTypeface(Fonts.getInstance().getSZSansBold(context));

        // Every image is resized to the pager banderole dimensions, read in pixels from the
        // application resources, before it is placed in its slot.
        int imgWidth = SZdeApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.banderole_width_pager);
        int imgHeight = SZdeApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.banderole_height_pager);

        // Counts filled slots and doubles as the start index for the clearing loop after the
        // elements are written.
        int counter = 0;

        for (final PageBanderoleElement element : cDisplayable.getElements()) {

            // Elements after the third are dropped. With fewer than three, the remaining slots are
            // cleared after this loop.
            if (counter == 3) {
                break;
            }
            // A missing overline or title becomes an empty string, so a slot never keeps text from
            // an earlier binding.
            itemOverlineViews[counter].setText(element.getOverline().or(""));
            itemOverlineViews[counter].setTypeface(Fonts.getInstance().getSZSansRegular(context));
            itemOverlineViews[counter].setTextColor(ContextCompat.getColor(context, R.color.dark_grey));

            itemTitleViews[counter].setText(element.getTitle().or(""));
            itemTitleViews[counter].setTypeface(Fonts.getInstance().getSZSansBold(context));
            itemTitleViews[counter].setTextColor(ContextCompat.getColor(context, R.color.dark_grey));

            // Only short touches count as taps and open the element
            layouts[counter].setOnTouchListener(new View.OnTouchListener() {
                private long startTime;
                private static final int MAX_DURATION = 200;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startTime = Calendar.getInstance().getTimeInMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            long clickDuration = Calendar.getInstance().getTimeInMillis() - startTime;

                            if (clickDuration < MAX_DURATION) {
                                StateManager.startActivity(element.getAppUrl(), context);
                            }
                    }
                    return true;
                }
            });

            // The image is hidden before the check, so a slot whose element has no image does not
            // keep the picture loaded for a previous item.
            itemImageViews[counter].setVisibility(View.GONE);
            if (element.getImageUrl().isPresent()) {
                itemImageViews[counter].setVisibility(View.VISIBLE);
                Picasso.with(context).load(element.getImageUrl().get()).resize(imgWidth, imgHeight).into(itemImageViews[counter]);
            }
            counter++;
        }

        // Removing the touch listener is what stops a tap on an emptied slot from opening an
        // element bound earlier to this row.
        for (; counter < layouts.length; counter++) {
            itemOverlineViews[counter].setText("");
            itemTitleViews[counter].setText("");
            layouts[counter].setOnTouchListener(null);
            itemImageViews[counter].setVisibility(View.GONE);
        }
    }

}
