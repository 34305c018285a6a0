/*
 * Binds one row of a district list. The constructor looks up the text, icon and upper and lower
 * divider views once, picks a bold or regular typeface, can swap in a minus-sign icon, and
 * registers the holder as click listener only for clickable rows. Callers fill the text through
 * getTextView and toggle the dividers through setDividerVisibility. A click hands the row's
 * current position back to the owning adapter.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.adapters.MRBDistrictListItemAdapter;
import de.welmelor.mobile.constants.Fonts;

public final class MRBDistrictListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @NonNull
    private final MRBDistrictListItemAdapter adapter;
    @NonNull
    private final TextView textView;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final View upperDivider;
    @NonNull
    private final View lowerDivider;


    public MRBDistrictListItemViewHolder(@NonNull final View itemView,
                                         final boolean showMinusSign,
                                         final boolean isClickable,
                                         final boolean textShouldBeBold,
                                         @NonNull MRBDistrictListItemAdapter mrbDistrictListItemAdapter) {

        super(itemView);
        this.adapter = mrbDistrictListItemAdapter;
        this.textView = (TextView) itemView.findViewById(R.id.mrb_district_list_text);
        this.iconView = (ImageView) itemView.findViewById(R.id.mrb_district_list_item_icon);
        this.upperDivider = itemView.findViewById(R.id.mrb_upper_divider);
        this.lowerDivider = itemView.findViewById(R.id.mrb_lower_divider);
        textView.setTypeface(textShouldBeBold ? Fonts.getInstance().getSZSansBold(SZdeApplication.getAppContext()) : Fonts.getInstance().getSZSansRegular(SZdeApplication.getAppContext()));

        // Without the flag the icon keeps whatever image the layout defines.
        if (showMinusSign) {
            iconView.setImageResource(R.drawable.mrb_minussign);
        }
        // Rows that are not clickable get no listener, so onClick never runs for them.
        if (isClickable) {
            itemView.setOnClickListener(this);
        }
    }

    @NonNull
    public TextView getTextView() {
        return textView;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
     */
    public void setDividerVisibility(final boolean upperDividerVisible, final boolean lowerDividerVisible) {
        upperDivider.setVisibility(upperDividerVisible ? View.VISIBLE : View.GONE);
        lowerDivider.setVisibility(lowerDividerVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(@NonNull final View view) {
        // The position is read at click time rather than stored at bind time, so it reflects items
        // inserted or removed since the row was bound.
        int position = getAdapterPosition();
        adapter.handleClickOnItemAt(position);

    }
}
