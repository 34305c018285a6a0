/*
 * A Picasso Target that shows a progress bar while loading, puts the bitmap into an ImageView with
 * a fade-in, and hides the progress bar on success or failure. When postCalculate is set, the view
 * is also resized to the full screen width at the bitmap's aspect ratio. Picasso holds targets
 * only weakly, so the caller must keep a reference until a callback arrives.
 */
package de.welmelor.mobile.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.welmelor.mobile.R;

public class PicassoImageLoadingTarget implements Target {
    private ImageView imgView;
    private Context context;
    private ProgressBar progressBar;
    /**
     * Off by default. When on, onBitmapLoaded replaces the view's layout params with a computed
     * size.
     */
    private boolean postCalculate = false;

    public PicassoImageLoadingTarget(ImageView view, ProgressBar progressBar, Context context) {
        imgView = view;
        this.progressBar = progressBar;
        this.context = context;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imgView.setImageBitmap(bitmap);

        Animation fadein = AnimationUtils.loadAnimation(context, R.anim.fade_in);

        if (fadein != null) {
            // Resizing is nested inside the animation check, so it runs only when the fade-in
            // animation has loaded.
            if (postCalculate) {
                Dimension imgSize = new Dimension(bitmap.getWidth(), bitmap.getHeight());
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                Dimension screenSize = new Dimension(size.x, size.y);

                // For example, an 800x400 bitmap gives a ratio of 2, so on a 1080-wide screen the
                // height becomes 540; Math.ceil rounds any fraction up.
                double ratio = imgSize.width / imgSize.height;
                double newImageHeight = screenSize.width / ratio;

                // New params of the matching parent type replace the old ones, so any rules and
                // margins set on the previous params are lost. With any other parent type, the
                // view keeps its size and the case is only logged.
                if (imgView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams((int) screenSize.width,
                            (int) Math.ceil(newImageHeight));
                    imgView.setLayoutParams(layout);
                } else if (imgView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams((int) screenSize.width,
                            (int) Math.ceil(newImageHeight));
                    imgView.setLayoutParams(layout);
                } else {
                    Log.e("Picasso loading", "Failed to determine correct layout");
                }
            }

            imgView.startAnimation(fadein);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        imgView.setAnimation(null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Clears any animation left from an earlier load, so a reused view does not replay the old
        // fade.
        imgView.setAnimation(null);
    }

    public boolean isPostCalculate() {
        return postCalculate;
    }

    public void setPostCalculate(boolean postCalculate) {
        this.postCalculate = postCalculate;
    }

}
