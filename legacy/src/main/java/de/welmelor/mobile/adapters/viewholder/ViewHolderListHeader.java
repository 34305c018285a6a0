/*
 * Renders a section header with one or two titles side by side, each with an arrow. render forces
 * full span and sets the titles and their colours from the header's style, or from a dark grey
 * default. It shows the arrows according to how many URLs the header has, and paints the
 * background and the arrow tint from the same style. Touches on a title or an arrow record on the
 * header which side was touched, before normal click handling runs through the listener set by the
 * base class.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;

import de.welmelor.mobile.R;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.Header;
import de.welmelor.mobile.model.enums.RessortHeaderPosition;
import de.welmelor.mobile.model.enums.SZColor;
import de.welmelor.mobile.model.styled_text.Style;

import java.lang.reflect.Method;

/**
 * View holder for rendering section headers.
 */
public class ViewHolderListHeader extends AbstractViewHolder {

    private TextView titleLeft, titleRight;
    private ImageView arrowRight, arrowLeft;
    private View cell;
    private View headerDivider;

    public ViewHolderListHeader(View itemView, SZRecyclerViewOnItemClickListener listener) {
        super(itemView, listener);

        this.cell = itemView;
        this.titleLeft = (TextView) itemView.findViewById(R.id.ressortTitleLeft);
        this.titleRight = (TextView) itemView.findViewById(R.id.ressortTitleRight);
        this.arrowRight = (ImageView) itemView.findViewById(R.id.ressort_nav_icon_right);
        this.arrowLeft = (ImageView) itemView.findViewById(R.id.ressort_nav_icon_left);
        this.headerDivider = itemView.findViewById(R.id.headerdivider);
    }

    @Override
    public void render(Displayable displayable, Context context, int pos, boolean showDivider) {
        // The header divider is a separate view from the base divider; it is made visible here and
        // hidden again below when there is only one title.
        displayDividerIfPresent(showDivider);
        headerDivider.setVisibility(View.VISIBLE);

        // Set on every bind, not only in the base constructor, so a reused holder keeps spanning
        // all columns.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutParams.setFullSpan(true);

        final Header header = (Header) displayable;

        /*
         Set Touchevents
        */
        titleLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                header.setRessortHeaderPosition(RessortHeaderPosition.RESSORT_HEADER_POSITION_LEFT);
                // Returning false leaves the touch unconsumed, so after the side is recorded the
                // event still goes on to normal click handling.
                return false;
            }
        });

        // The header needs at least one title; the first one always goes on the left.
        titleLeft.setText(header.getTitles().get(0));
        titleLeft.setTypeface(Fonts.getInstance().getSZSansBold(context));

        Optional<Style> headerStyle = header.getStyle();
        if (headerStyle.isPresent()) {
            titleLeft.setTextColor(Color.parseColor(headerStyle.get().getColor()));
            titleRight.setTextColor(Color.parseColor(headerStyle.get().getColor()));
        } else {
            // Fallback colour, looked up by name through ViewHelper, used whenever the header
            // carries no style.
            int darkGreyColor = ContextCompat.getColor(context,
                    ViewHelper.getInstance().getColorIdFromString("darkGrey"));
            titleLeft.setTextColor(darkGreyColor);
            titleRight.setTextColor(darkGreyColor);
        }

        arrowLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                header.setRessortHeaderPosition(RessortHeaderPosition.RESSORT_HEADER_POSITION_LEFT);
                return false;
            }
        });

        // INVISIBLE rather than GONE keeps the arrow's space, so the left title stays in place
        // when there is no link.
        if (!header.getUrls().isEmpty()) {
            arrowLeft.setVisibility(View.VISIBLE);
        } else {
            arrowLeft.setVisibility(View.INVISIBLE);
        }


            // Example: two titles with one URL show both titles and the left arrow, while the
            // right arrow keeps its space but stays invisible.
            if (header.getTitles().size() > 1) {
                this.titleRight.setVisibility(View.VISIBLE);
                this.arrowRight.setVisibility(View.VISIBLE);

                /*
                 Set Touchevents
                */
                titleRight.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        header.setRessortHeaderPosition(RessortHeaderPosition.RESSORT_HEADER_POSITION_RIGHT);
                        return false;
                    }
                });
                arrowRight.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        header.setRessortHeaderPosition(RessortHeaderPosition.RESSORT_HEADER_POSITION_RIGHT);
                        return false;
                    }
                });

                this.titleRight.setText(header.getTitles().get(1));
                this.titleRight.setTypeface(Fonts.getInstance().getSZSansBold(context));

                // The right arrow was just made visible; this check decides its final state and
                // shows it only when a second URL exists.
                if (header.getUrls().size() > 1) {
                    this.arrowRight.setVisibility(View.VISIBLE);
                } else {
                    this.arrowRight.setVisibility(View.INVISIBLE);
                }
            } else {

                // With a single title the right title, the right arrow and the header divider are
                // removed and take no space.
                this.titleRight.setVisibility(View.GONE);
                this.arrowRight.setVisibility(View.GONE);
                this.headerDivider.setVisibility(View.GONE);
            }


        Drawable drawable;
        if (headerStyle.isPresent()) {

            // The style's background is a hex string and goes to the String overload; the default
            // path passes an already resolved colour value to the int overload.
            drawable = createDrawable(headerStyle.get().getBackgroundColor());

        } else {
            SZColor color = SZColor.SZ_COLOR_SAND_LIGHT;
            drawable = createDrawable(ContextCompat.getColor(context, color.getColorId()));
        }

        try {

            // setBackground is looked up by reflection. Where the platform lacks it,
            // NoSuchMethodException falls back to setBackgroundDrawable; any other failure is only
            // printed and leaves the background unchanged.
            Method method = View.class.getMethod("setBackground", Drawable.class);
            method.invoke(cell, drawable);


        } catch (NoSuchMethodException ex) {

            cell.setBackgroundDrawable(drawable);

        } catch (Exception e) {

            e.printStackTrace();

        }

        Drawable arrow = arrowLeft.getDrawable();
        // wrap plus mutate gives this drawable its own state, so tinting it does not change other
        // drawables loaded from the same resource.
        arrow = DrawableCompat.wrap(arrow).mutate();

        if (headerStyle.isPresent()) {

            DrawableCompat.setTintList(arrow, ColorStateList.valueOf(Color.parseColor(headerStyle.get().getColor())));

        } else {
            DrawableCompat.setTintList(arrow, ColorStateList.valueOf(Color.BLACK));

        }

        // The same tinted drawable goes to both arrows, so they always carry the same tint.
        arrowLeft.setImageDrawable(arrow);
        arrowRight.setImageDrawable(arrow);

    }

    /**
     * Both overloads wrap a ColorDrawable in a single-layer LayerDrawable; this one takes a colour
     * value, not a resource id.
     */
    private Drawable createDrawable(int backgroundColorId) {
        ColorDrawable cd = new ColorDrawable(backgroundColorId);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{cd});

        return layerDrawable;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
     * malformed style colour makes the bind fail.
     */
    private Drawable createDrawable(@NonNull String colorHex) {
        ColorDrawable cd = new ColorDrawable(Color.parseColor(colorHex));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{cd});

        return layerDrawable;
    }

}
