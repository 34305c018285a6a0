package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;

/**
 * Base for feed holders. Every item spans all columns of the staggered grid, and clicks are
 * reported by layout position.
 */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private SZRecyclerViewOnItemClickListener listener;
    public ViewGroup rootContainer;

    public abstract void render(Displayable displayable,Context context, int pos, boolean showDivider);

    public AbstractViewHolder(View itemView, SZRecyclerViewOnItemClickListener listener) {
        super(itemView);
        // The cast inside requires the item view to already carry StaggeredGridLayoutManager
        // layout params when the constructor runs.
        setFullSpan(true);
        // With a null listener no click handler is installed, so onClick only ever runs with a
        // non-null listener.
        if(listener!= null) {
            this.listener = listener;
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
         // Layout position is what the user saw at tap time. It can differ from the adapter
         // position while updates are pending.
         listener.onTeaserClicked(getLayoutPosition());
    }

    void setFullSpan(boolean fullSpan) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutParams.setFullSpan(fullSpan);
    }

    void setTextOrHideView(TextView textView, Optional<String> optionalText){
      // An empty string is treated like an absent one and hides the view.
      if(optionalText.isPresent() && !optionalText.get().isEmpty()) {
          textView.setVisibility(View.VISIBLE);
          textView.setText(optionalText.get());
      }else{
          textView.setVisibility(View.GONE);
      }
    }

    void loadImageOrHideView(ImageView imageView, Optional<String> optionalImageUrl, Context context) {
        if (optionalImageUrl.isPresent() && !optionalImageUrl.get().isEmpty()) {
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(context).load(optionalImageUrl.get()).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the view for the divider if the content of this {@link AbstractViewHolder}/teaser should not be followed by a divider.
     * Does nothing if the divider is not present in this subclasses of this {@link AbstractViewHolder}.
     *
     * @param showDivider  true if the element of this {@link AbstractViewHolder} should be followed by a divider.
     */
    void displayDividerIfPresent(boolean showDivider) {
        View divider = itemView.findViewById(R.id.divider);
        if (divider != null) {
            divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }
    }
}
