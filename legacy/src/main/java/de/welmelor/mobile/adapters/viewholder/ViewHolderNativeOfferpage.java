/*
 * Binds the in-list subscription offer block for an Offerpage item. The constructor finds the
 * views and sets typefaces. render hides or shows the subscriber block from the stored login state
 * and attaches four click handlers. The buy, more, login and info handlers each act first and then
 * send an analytics event labelled with the offer title.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.managers.BillingHelper;
import de.welmelor.mobile.managers.IABEvents.IABPurchaseWochenpassTriggerEvent;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.Offerpage;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.services.tracking.TrackingService;

public class ViewHolderNativeOfferpage extends AbstractViewHolder {

    /**
     * Only the views that render later changes or attaches listeners to are kept as fields. The
     * text views used only for typefaces stay local to the constructor.
     */
    private TextView button;
    private TextView moreLink;
    private TextView hasAboLink;
    private LinearLayout aboHolder;
    private ImageView info;
    private View divider;

    public ViewHolderNativeOfferpage(View v, SZRecyclerViewOnItemClickListener itemClickListener) {
        super(v, itemClickListener);

        TextView headline = (TextView) v.findViewById(R.id.headline);
        TextView type = (TextView) v.findViewById(R.id.type);
        TextView typeDescription = (TextView) v.findViewById(R.id.type_description);
        TextView bullets = (TextView) v.findViewById(R.id.bullets);
        TextView price = (TextView) v.findViewById(R.id.price);
        button = (TextView) v.findViewById(R.id.button);
        TextView more = (TextView) v.findViewById(R.id.more);
        moreLink = (TextView) v.findViewById(R.id.more_link);
        TextView hasAbo = (TextView) v.findViewById(R.id.hasabo);
        hasAboLink = (TextView) v.findViewById(R.id.hasabo_link);
        aboHolder = (LinearLayout) v.findViewById(R.id.abo_holder);
        divider = v.findViewById(R.id.divider_offerpage);
        info = (ImageView) v.findViewById(R.id.info);

        // No Context reaches the constructor, so the fonts come from the application context. The
        // two typefaces are fetched once and shared by all ten text views.
        Context context = SZdeApplication.getAppContext();
        Typeface SZSansBold = Fonts.getInstance().getSZSansBold(context);
        Typeface SZSansRegular = Fonts.getInstance().getSZSansRegular(context);
        headline.setTypeface(SZSansBold);
        type.setTypeface(SZSansBold);
        typeDescription.setTypeface(SZSansRegular);
        bullets.setTypeface(SZSansBold);
        price.setTypeface(SZSansBold);
        button.setTypeface(SZSansBold);
        more.setTypeface(SZSansRegular);
        moreLink.setTypeface(SZSansBold);
        hasAbo.setTypeface(SZSansRegular);
        hasAboLink.setTypeface(SZSansBold);
    }

    @Override
    public void render(Displayable data, final Context context, int position, boolean showDivider) {

        displayDividerIfPresent(showDivider);

        // The context must be an Activity, or this cast throws. The activity is captured by every
        // handler below, to start activities, to build the dialog and to fire the purchase event.
        final Activity activity = (Activity)context;

        // An offer without a title falls back to "", which then becomes the tracking label for
        // every click.
        final String title = ((Offerpage) data).getTitle().or("");

        // The stored value defaults to "c1loginstatus_loggedout" when unset. Only an exact
        // "c1loginstatus_loggedin" counts as logged in.
        final boolean loggedin = SZdeApplication.getData(activity, "c1loginstatus", "c1loginstatus_loggedout").equals("c1loginstatus_loggedin");

        // Logged-in users get neither the subscriber block nor its divider. Both are set again on
        // every bind, so a recycled row never keeps the previous state.
        if (loggedin) {
            aboHolder.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            aboHolder.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        // The listeners are replaced on each render so that they close over this item's title and
        // the current activity, not those of an earlier bind.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The purchase flow starts by sending an event to the BillingHelper singleton with
                // the activity, 0 and the offer title.
                BillingHelper.getInstance().send(new IABPurchaseWochenpassTriggerEvent(activity, 0, title));

                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_NATIVE_OFFERPAGE, TrackingAction.TRACKING_ACTION_OFFERLINK_BUY, title);

            }
        });

        moreLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more products" address comes from the app constants and opens through an
                // ACTION_VIEW intent, so any app that handles the URI may show it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(SZdeApplication.getConstants().getMoreProducts()));
                activity.startActivity(browserIntent);

                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_NATIVE_OFFERPAGE, TrackingAction.TRACKING_ACTION_OFFERLINK_MORE, title);

            }
        });

        hasAboLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login deep link is assembled as scheme "://" host from two string resources
                // and routed through StateManager rather than through a direct intent.
                String path = activity.getResources().getString(R.string.path_scheme) + "://" + activity.getResources().getString(R.string.path_host_login);
                StateManager.startActivity(path, activity);

                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_NATIVE_OFFERPAGE, TrackingAction.TRACKING_ACTION_OFFERLINK_LOGIN, title);
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                // The single negative button has an empty handler. Pressing it only dismisses the
                // dialog, which AlertDialog does by default.
                builder.setMessage(activity.getResources().getText(R.string.offerpage_info))
                    .setNegativeButton(activity.getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                AlertDialog d = builder.create();
                d.show();

                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_NATIVE_OFFERPAGE, TrackingAction.TRACKING_ACTION_OFFERLINK_TOOLTIP, title);
            }
        });
    }
}
