/*
 * Shows a dismissible banner over a list. inflate adds the banner layout to the given parent and
 * keeps its root view. configureSwoosh sets the text and wires the buttons and a scroll listener
 * on the list, and show fades the banner in. Calls must follow that order, because
 * configureSwoosh, show and dismissSwoosh all work on the view that inflate stores. The banner
 * goes away when the exit button is tapped or when the list scrolls by more than 25 pixels in one
 * step. Either way it fades out over the platform's short animation time and is then removed from
 * the parent.
 */
package de.welmelor.mobile.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.decorator.TeaserCellDecorator;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.configuration.Configuration;
import de.welmelor.mobile.model.user.C1HeaderObject;

/**
 * Helper class that steers the display of the swoosh-banner.
 * <p>
 * Can be used as
 * <pre>new SwooshHelper(headerInfo, parent, target, context).inflate().configureSwoosh().show();</pre>
 */
public class SwooshHelper {

    private ViewGroup parent;
    private View swooshLayout;
    private RecyclerView target;
    private C1HeaderObject headerInfo;
    /**
     * Platform short animation time in milliseconds, read once in the constructor; dismissSwoosh
     * uses it unchanged and show doubles it.
     */
    private int systemAnimationDuration;
    private Context context;

    /**
     * Creates a new SwooshHelper.
     * @param headerInfo the swoosh-information
     * @param parent the parent of the swoosh-layout
     * @param target the RecyclerView
     * @param context the context
     */
    public SwooshHelper(C1HeaderObject headerInfo, ViewGroup parent, RecyclerView target, Context context) {
        this.headerInfo = headerInfo;
        this.parent = parent;
        this.context = context;
        this.target = target;
        this.systemAnimationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Inflates the swoosh-layout.
     * @return the own instance
     */
    public  SwooshHelper inflate(){
        LayoutInflater inf = (LayoutInflater) SZdeApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a root attaches the layout to parent and returns parent, so the banner
        // root is looked up inside it; this root is the view that is later faded and removed.
        swooshLayout = inf.inflate(R.layout.swoosh_layout, parent).findViewById(R.id.swoosh_root_layout);
        return this;
    }

    /**
     * Configures the swoosh-layout (text, buttons,...)
     * @return the own instance
     */
    public SwooshHelper configureSwoosh(){
        Configuration configuration = SZdeApplication.getConfiguration(context);

        Button moreButton = (Button) swooshLayout.findViewById(R.id.more_Button);
        // Without a configuration the button keeps the label given in the layout.
        if (configuration != null) {
            moreButton.setText(configuration.getSwoosh().getButton());
        }
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The configuration is read again at click time, so the target URL is whatever is
                // configured when tapped; with no configuration the tap does nothing.
                Configuration configuration = SZdeApplication.getConfiguration(context);
                if(configuration != null){
                    StateManager.startActivity(configuration.getSwoosh().getButtonUrl(), context);
                }
            }
        });
        moreButton.setTypeface(Fonts.getInstance().getSZSansRegular(context));

        //Set text for swoosh
        TextView text = (TextView) swooshLayout.findViewById(R.id.swoosh_Text);
        // The configuration is passed as is, possibly null, together with the header data that
        // supplies the banner text.
        TeaserCellDecorator.styleSwooshText(configuration,headerInfo,text);

        Button exitButton = (Button) swooshLayout.findViewById(R.id.exit_Button);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if(swooshLayout != null)
                dismissSwoosh();
            }
        });

        target.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the vertical scroll step in pixels. A step of 30 dismisses the banner,
                // while a step of 20 or any negative step does not.
                if(dy > 25){
                    // The listener removes itself first, so later scroll events cannot start
                    // another fade-out.
                    recyclerView.removeOnScrollListener(this);
                    dismissSwoosh();
                }
            }
        });
        return this;
    }

    /**
     * Fades the banner to transparent and removes it from parent only when the animation ends;
     * returns this for chaining.
     */
    public SwooshHelper dismissSwoosh(){
        ViewPropertyAnimator.animate(swooshLayout).alpha(0).setDuration(systemAnimationDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removal waits for the end of the fade, so the banner disappears smoothly instead
                // of vanishing at once.
                parent.removeView(swooshLayout);
            }
        });
        return this;
    }

    /**
     * Displays the swoosh-layout.
     * @return the own instance
     */
    public SwooshHelper show(){
        // The view is already visible after inflate, so alpha is forced to zero first to make the
        // fade start from transparent.
        ViewHelper.setAlpha(swooshLayout, 0.0f);
        // Fade-in takes twice the short time; a platform value of 200 ms gives 400 ms.
        ViewPropertyAnimator.animate(swooshLayout).alpha(1.0f).setDuration(systemAnimationDuration * 2);
        return this;
    }
}
