/*
 * Shows a single onboarding screen. newInstance copies an OnboardingScreen's title, text, image
 * URL and optional button into the fragment arguments. onCreate reads them back into fields, and
 * onCreateView fills the inflated layout from those fields. The image loads asynchronously through
 * Picasso with a progress bar visible until the load ends; on success the image fades in only if
 * the owner has flagged this screen through setIsCurrentlyShown. Presses on the optional button go
 * to the OpenLinkButtonListeners that the owner registers on this instance, since listeners are
 * not part of the arguments.
 */
package de.welmelor.mobile.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.model.onboarding.OnboardingScreen;

import java.util.Vector;

public final class OnboardingScreenFragment extends Fragment {

    @NonNull
    public static OnboardingScreenFragment newInstance(@NonNull OnboardingScreen onboardingScreen) {
        // Values go into the arguments bundle rather than directly into fields, and onCreate reads
        // them back from there. The "button" key is written only when the model has a button, so
        // its absence later yields an absent Optional.
        final OnboardingScreenFragment fragment = new OnboardingScreenFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", onboardingScreen.getTitle());
        bundle.putString("text", onboardingScreen.getText());
        bundle.putString("imageUrl", onboardingScreen.getImageUrl());

        if(onboardingScreen.getButton().isPresent())
            bundle.putParcelable("button", onboardingScreen.getButton().get());

        fragment.setArguments(bundle);
        return fragment;
    }

    /*
     * Listener interface notified when the link button of the screen is pressed
     */
    public interface OpenLinkButtonListener {
        void openLinkButtonPressed();
    }

    /**
     * Listeners are appended in order and duplicates are not filtered, so adding the same listener
     * twice makes it fire twice per press.
     */
    public void addOpenLinkButtonListener(@NonNull OpenLinkButtonListener listener) {
        openLinkButtonListeners.add(listener);
    }


    /**
     * Set by the owner of this fragment and read only when the image finishes loading, to choose
     * between an animated and an immediate reveal.
     */
    private boolean isCurrentlyShown = false;
    public void setIsCurrentlyShown(boolean val) {
        isCurrentlyShown = val;
    }
    public boolean isCurrentlyShown() { return isCurrentlyShown; }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        // A missing imageUrl leaves imageUri null, which onCreateView treats as "no image" by
        // hiding both the image view and the progress bar.
        String imageUrl = arguments.getString("imageUrl");
        imageUri = imageUrl != null ? Uri.parse(imageUrl) : null;  // can be null
        title = arguments.getString("title");
        text = arguments.getString("text");
        // getParcelable returns null when newInstance stored no button, and fromNullable turns
        // that into an absent Optional.
        button = Optional.fromNullable(arguments.<OnboardingScreen.Button>getParcelable("button"));
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Context context = getContext();
        View fragmentRootView = inflater.inflate(R.layout.fragment_onboarding_screen, container, false);
        Fonts fonts = Fonts.getInstance();

        TextView titleTextView = ((TextView) fragmentRootView.findViewById(R.id.onboarding_screen_title));
        TextView textTextView = ((TextView) fragmentRootView.findViewById(R.id.onboarding_screen_text));
        // This local Button view shadows the button field; the model Optional is reached below
        // through this.button.
        Button button = ((Button) fragmentRootView.findViewById(R.id.onboarding_screen_button));
        final ImageView imageViewToKeepAspectRatioConsistent = ((ImageView) fragmentRootView.findViewById(R.id.onboarding_screen_image));
        final ProgressBar progressBar = ((ProgressBar) fragmentRootView.findViewById(R.id.onboarding_image_progress));

        titleTextView.setTypeface(fonts.getSZSansBold(context));
        textTextView.setTypeface(fonts.getSZSansRegular(context));
        button.setTypeface(fonts.getSZSansBold(context));

        titleTextView.setText(title);

        // The text view is made visible only when text exists; otherwise it keeps the visibility
        // the layout gives it.
        if (text != null) {
            textTextView.setText(text);
            textTextView.setVisibility(View.VISIBLE);
        }
        // The click listener and title are set only when a button model exists, so a screen
        // without one never wires the view to the listeners.
        if (this.button.isPresent())
        {
            OnboardingScreen.Button buttonModel = this.button.get();
            button.setOnClickListener(createOnClickListener());
            button.setText(buttonModel.getTitle());
            button.setVisibility(View.VISIBLE);
        }
        if (imageUri != null) {
            // The callback runs when Picasso has finished. If this page is currently shown, the
            // image fades in over 500 ms with no start delay; otherwise the visibilities switch at
            // once.
            Picasso.with(context).load(imageUri).into(imageViewToKeepAspectRatioConsistent, new Callback() {
                @Override
                public void onSuccess() {
                        if (isCurrentlyShown()) {
                            fadeInImageViewFadeOutProgressBar(imageViewToKeepAspectRatioConsistent, progressBar, View.VISIBLE, View.GONE, 500, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            imageViewToKeepAspectRatioConsistent.setVisibility(View.VISIBLE);
                        }
                }

                @Override
                public void onError() {
                    // On failure both the image and the spinner disappear, leaving only the title,
                    // text and button.
                    imageViewToKeepAspectRatioConsistent.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
        else
        {
            imageViewToKeepAspectRatioConsistent.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        return fragmentRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @NonNull
    private View.OnClickListener createOnClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(@NonNull View v) {
                sendOpenLinkButtonPressed();
            }

        };
    }

    private void fadeInImageViewFadeOutProgressBar(@NonNull ImageView imageView, @NonNull ProgressBar progressBar,
                                                   final int imageViewEndVisiblity, final int progressBarEndVisiblity,
                                                  long duration, long startDelay) {
        // The image is set to alpha 0 and made visible before the set starts, so it fades from
        // transparent to opaque while the progress bar fades to alpha 0 alongside it. The progress
        // bar's final visibility is applied only in onAnimationEnd, after both fades finish.
        final AnimatorSet set = new AnimatorSet().setDuration(duration);
        final ObjectAnimator imageViewFadeInAnimation = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f);
        final ObjectAnimator progressBarFadeOutAnimation = ObjectAnimator.ofFloat(progressBar, "alpha", 0.0f);
        imageView.setAlpha(0.0f);
        imageView.setVisibility(imageViewEndVisiblity);
        final ProgressBar progressBarFinal = progressBar;
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                progressBarFinal.setVisibility(progressBarEndVisiblity);
            }
        });
        set.setStartDelay(startDelay);
        set.playTogether(imageViewFadeInAnimation, progressBarFadeOutAnimation);
        set.start();
    }

    private void sendOpenLinkButtonPressed() {
        // Each non-null listener is notified in registration order.
        for (OpenLinkButtonListener openLinkButtonListener : openLinkButtonListeners) {
            if (openLinkButtonListener != null)
                openLinkButtonListener.openLinkButtonPressed();
        }
    }

    /**
     * Starts empty, so button presses do nothing until the owner adds a listener.
     */
    private Vector<OpenLinkButtonListener> openLinkButtonListeners = new Vector<>();

    private Uri imageUri;
    private String title;
    private String text;
    private Optional<OnboardingScreen.Button> button;
}
