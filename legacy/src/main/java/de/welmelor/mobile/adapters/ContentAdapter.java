/*
 * Lists saved teasers and removes them in two steps that the user can undo. pendingRemoval marks a
 * teaser and schedules its deletion on a Handler after five seconds. While a teaser is marked,
 * onBindViewHolder paints its row red, hides the content and shows an undo button that cancels the
 * scheduled task. When the task fires, or killAllPendingItems forces it, remove takes the teaser
 * out of the list and resets or deletes its database record for this adapter's mark type.
 * pendingRunnables and savedTeaserPendingRemoval are the state these steps share.
 */
package de.welmelor.mobile.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.ad.AdViewRepository;
import de.welmelor.mobile.adapters.viewholder.AbstractViewHolder;
import de.welmelor.mobile.adapters.viewholder.ViewHolderSavedTeaser;
import de.welmelor.mobile.database.DatabaseHelper;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.SavedTeaser;
import de.welmelor.mobile.model.enums.ContentMarkType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContentAdapter extends RecyclerViewItemAdapter {

    /**
     * Delay in milliseconds, as postDelayed expects, before a marked teaser is deleted.
     */
    private static final int PENDING_REMOVAL_TIMEOUT = 5000;

    /**
     * new Handler() binds to the Looper of the thread that builds the adapter, so the adapter must
     * be created on a thread that has one.
     */
    private Handler handler = new Handler();
    /**
     * Maps each marked teaser to its scheduled removal task, so the undo button can cancel exactly
     * that task.
     */
    private HashMap<Displayable, Runnable> pendingRunnables = new HashMap<>();
    private List<SavedTeaser> savedTeaserPendingRemoval = new ArrayList<>();

    private ContentMarkType markType;

    public ContentAdapter(@NonNull Context context, @Nullable AdViewRepository adViewRepository,
                          @NonNull ContentMarkType markType) {

        super(context, adViewRepository);
        this.markType = markType;
    }

    @Override
    public void onBindViewHolder(@NonNull final AbstractViewHolder _holder, int position) {
        super.onBindViewHolder(_holder, position);
        final SavedTeaser savedTeaser = (SavedTeaser) getItem(position);
        ViewHolderSavedTeaser holder = (ViewHolderSavedTeaser) _holder;
        if (savedTeaserPendingRemoval.contains(savedTeaser)) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(SZdeApplication.getAppContext(), R.color.red));
            holder.undoButton.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden views' space so the red row keeps its usual height; an
            // image view without a URL stays GONE, as in the normal state.
            holder.teaserImage.setVisibility(savedTeaser.getImageURL().isPresent() ? View.INVISIBLE : View.GONE);
            holder.dateView.setVisibility(View.INVISIBLE);
            holder.title.setVisibility(View.INVISIBLE);
            holder.overline.setVisibility(View.INVISIBLE);

            holder.undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Runnable pendingRemoval = pendingRunnables.get(savedTeaser);
                    pendingRunnables.remove(savedTeaser);
                    if (pendingRemoval != null) {
                        handler.removeCallbacks(pendingRemoval);
                    }
                    savedTeaserPendingRemoval.remove(savedTeaser);
                    // Looks the position up again because earlier removals may have shifted the
                    // teaser since this row was bound.
                    notifyItemChanged(itemList.indexOf(savedTeaser));
                }
            });
        } else {
            _holder.itemView.setBackgroundColor(ContextCompat.getColor(SZdeApplication.getAppContext(), R.color.white));
            holder.undoButton.setVisibility(View.GONE);
            // Clears any listener that a recycled holder may still carry from a marked teaser.
            holder.undoButton.setOnClickListener(null);
            holder.teaserImage.setVisibility(savedTeaser.getImageURL().isPresent() ? View.VISIBLE : View.GONE);
            holder.dateView.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.overline.setVisibility(View.VISIBLE);
        }
    }

    public void pendingRemoval(int position) {
        final SavedTeaser savedTeaser = (SavedTeaser) getItem(position);
        // Marking a teaser that is already marked does nothing, so a second removal task is not
        // scheduled for it.
        if (!savedTeaserPendingRemoval.contains(savedTeaser)) {
            savedTeaserPendingRemoval.add(savedTeaser);
            notifyItemChanged(position);

            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    // Resolves the position when the task runs; if the teaser is already gone,
                    // indexOf gives -1, which remove ignores.
                    remove(itemList.indexOf(savedTeaser));
                }
            };
            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            pendingRunnables.put(savedTeaser, pendingRemovalRunnable);
        }
    }

    public void remove(int position) {
        if (position != -1) {
            SavedTeaser savedTeaser = (SavedTeaser) getItem(position);
            if (savedTeaserPendingRemoval.contains(savedTeaser)) {
                savedTeaserPendingRemoval.remove(savedTeaser);
            }
            // Only a teaser still in the list is deleted from the database and announced as
            // removed.
            if (itemList.contains(savedTeaser)) {
                itemList.remove(position);
                String id = ModelHelper.getInformationFromAppUrl(savedTeaser.getAppUrl()).id;
                DatabaseHelper.getInstance(SZdeApplication.getAppContext()).resetOrDeleteSavedTeaser(markType, id);
                notifyItemRemoved(position);
            }
        }
    }

    public boolean isPendingRemoval(int position) {
        SavedTeaser savedTeaser = (SavedTeaser) getItem(position);
        return savedTeaserPendingRemoval.contains(savedTeaser);
    }

    public void killAllPendingItems() {
        for (Runnable pending : pendingRunnables.values()) {
            // Cancels the delayed post and runs the removal at once, so the teaser does not wait
            // out its timeout.
            handler.removeCallbacks(pending);
            pending.run();
        }
    }
}
