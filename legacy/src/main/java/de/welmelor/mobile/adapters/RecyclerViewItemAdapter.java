/*
 * Holds the list of displayables a RecyclerView shows, creates a view holder for each item's
 * ViewHolderType and binds the item into it. Callers never change the list directly. They push
 * operation containers into a PublishSubject, and its subscriber applies each one on the Android
 * main thread, in the order pushed: insert, refresh, swap, clear, or an acknowledgement that sends
 * the current list out on a second subject. Inserts can skip duplicates through an LRU cache of
 * ids. Binding asks a chain of neighbour checks whether a separator is drawn below each item, with
 * special cases for ads, escapism teasers and the ad found by the second-ad-position scan.
 */
package de.welmelor.mobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import de.welmelor.mobile.R;
import de.welmelor.mobile.ad.AdViewRepository;
import de.welmelor.mobile.adapters.viewholder.AbstractViewHolder;
import de.welmelor.mobile.adapters.viewholder.ViewHolderBanner;
import de.welmelor.mobile.adapters.viewholder.ViewHolderButton;
import de.welmelor.mobile.adapters.viewholder.ViewHolderEmpty;
import de.welmelor.mobile.adapters.viewholder.ViewHolderImageTeaser;
import de.welmelor.mobile.adapters.viewholder.ViewHolderListHeader;
import de.welmelor.mobile.adapters.viewholder.ViewHolderLocalImage;
import de.welmelor.mobile.adapters.viewholder.ViewHolderMoreOnArticleTeaserView;
import de.welmelor.mobile.adapters.viewholder.ViewHolderNativeOfferpage;
import de.welmelor.mobile.adapters.viewholder.ViewHolderSavedTeaser;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserBanderole;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserEscapismPlacement;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserHtml;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserInteractiveEditorial;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserNewsscanner;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserNoImage;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserOneliner;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserSearch;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserSearchNonSz;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserSmall;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserThreeElementsPageBanderole;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserTop;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserTopTop;
import de.welmelor.mobile.adapters.viewholder.ViewHolderText;
import de.welmelor.mobile.interfaces.CheckableForDuplicates;
import de.welmelor.mobile.interfaces.SeparatorHideable;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.managers.BillingHelper;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.Header;
import de.welmelor.mobile.model.enums.AdDisplayPosition;
import de.welmelor.mobile.model.enums.DisplayableKind;
import de.welmelor.mobile.model.enums.ViewHolderType;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class RecyclerViewItemAdapter extends SZRecyclerViewAdapter {

    private static final String TAG = RecyclerViewItemAdapter.class.getSimpleName();

    // The original SDE Displayables as they shall be rendered onscreen
    final List<Displayable> itemList = new ArrayList<>();

    /**
     * Handed to every holder's render call; the constructor also casts it to Activity for the
     * click listener, so it must be an Activity or construction fails with a ClassCastException.
     */
    private Context context;

    private SZRecyclerViewOnItemClickListener itemListener;

    /**
     * May be null; then ad rows get a holder but are never bound, so they stay as inflated.
     */
    private AdViewRepository adViewRepository;

    /**
     * Starts false, so inserts do no duplicate filtering until setCheckForDuplicates(true) is
     * called; the flag is read per insert, so items already in the list are not rechecked.
     */
    private boolean checkForDuplicates;

    // remembers recently inserted displayables for the duplicate check
    @Nullable
    private final LruCache<String, CheckableForDuplicates> displayablesBuffer;
    /**
     * Counted in entries, since the cache uses the default size of one per entry: after 500
     * distinct ids the least recently used one is dropped, and an old item sent again then passes
     * the cache test and is caught only by the list contains check.
     */
    private static final int DISPLAYABLE_BUFFER_SIZE = 500;

    // this stream is the access point for deliberate changes to this Adapter
    private PublishSubject<RecyclerViewAdapterOperationContainer> itemInsertionStream;
    /**
     * Receives the adapter's live itemList itself, not a copy, each time a COMPLETE_ACK operation
     * is processed.
     */
    private PublishSubject<List<Displayable>> backchannel;

    public RecyclerViewItemAdapter(@NonNull Context context, @Nullable AdViewRepository adViewRepository) {
        this.context = context;
        // The listener gets this adapter so it can look up clicked items through getItem.
        itemListener = new SZRecyclerViewOnItemClickListener((Activity) context, this);
        this.adViewRepository = adViewRepository;
        // android.util.LruCache exists from API level 12 on; below that the buffer is null and
        // insertListItems treats every checkable item as new.
        if (android.os.Build.VERSION.SDK_INT >= 12)
            displayablesBuffer = new LruCache<>(DISPLAYABLE_BUFFER_SIZE);
        else displayablesBuffer = null;

        // setup streams
        itemInsertionStream = PublishSubject.create();
        backchannel             = PublishSubject.create();

        // operations pushed into the stream are applied to the adapter on the main thread
        itemInsertionStream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RecyclerViewAdapterOperationContainer>() {
            @Override
            public void call(@NonNull final RecyclerViewAdapterOperationContainer container) {
                // Operations are handled one at a time on the main thread in arrival order, so an
                // item list and the notify call for it always change together before the
                // RecyclerView lays out again.
                switch (container.operation) {
                    case ADAPTER_OPERATION_INSERT: {
                        // With no position given the items are appended at the current end.
                        int startingPosition = getItemCount();
                        List<Displayable> items = Lists.newArrayList(container.items);
                        if (container.position.isPresent()) {
                            startingPosition = container.position.get();
                        }
                        int inserted = insertListItems(startingPosition, items);
                        // Even when items were skipped as duplicates, forceCompleteReload redraws
                        // everything instead of announcing a range.
                        if (container.forceCompleteReload) notifyDataSetChanged();
                        else {
                            // The start is clamped because duplicate checking may append items
                            // that were aimed past the end. Example: 3 items, position 5, 2 new
                            // items appended gives count 5, inserted 2, so the range starts at
                            // min(5, 5 - 2) = 3.
                            notifyItemRangeInserted(Math.min(startingPosition, getItemCount() - inserted), inserted);
                        }
                        break;
                    }
                    case ADAPTER_OPERATION_REFRESH: {
                        notifyDataSetChanged();
                        break;
                    }
                    case ADAPTER_OPERATION_SWAP: {
                        // A swap needs a position; get() on an absent Guava Optional throws
                        // IllegalStateException.
                        int index = container.position.get();
                        ArrayList<Displayable> items = Lists.newArrayList(container.items);
                        // A swap inserts the new items at index, which pushes the old item to
                        // index + 1, and then removes that old item. Example: [A, B, C], swap at 1
                        // with X gives [A, X, B, C] and then [A, X, C]. With more than one new
                        // item only the one right after index is removed.
                        int swapped = insertListItems(index, items);
                        if (swapped > 0) {
                            // Skipped when nothing was inserted, such as a duplicate rejected by
                            // the check, so the old item stays. Index 0 is never removed by
                            // removeItemAtIndex.
                            removeItemAtIndex(index + 1);
                        }
                        if (container.forceCompleteReload) notifyDataSetChanged();
                        else {
                            notifyItemChanged(index);
                        }
                        break;
                    }
                    case ADAPTER_OPERATION_CLEAR: {
                        // clearAdapter also empties the duplicate cache, so items sent again after
                        // a clear are accepted.
                        clearAdapter();
                        notifyDataSetChanged();
                        break;
                    }
                    case ADAPTER_OPERATION_COMPLETE_ACK: {
                        // Because it shares the ordered stream, pushing this after a series of
                        // inserts gives the list with those inserts already applied.
                        backchannel.onNext(itemList);
                        break;
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(@NonNull Throwable throwable) {
                // Under the RxJava contract an error ends this subscription, so operations pushed
                // afterwards are no longer applied.
                Log.e(TAG, "insertion troubles", throwable);
            }
        });
    }

    /**
     * Callers push RecyclerViewAdapterOperationContainer objects here; this is the only path that
     * uses insertListItems and removeItemAtIndex.
     */
    @NonNull
    public PublishSubject<RecyclerViewAdapterOperationContainer> getItemInsertionStream() {
        return itemInsertionStream;
    }

    /**
     * Subscribe here before pushing COMPLETE_ACK, since a PublishSubject only delivers items
     * emitted after subscription.
     */
    @NonNull
    public PublishSubject<List<Displayable>> getBackchannel() {
        return backchannel;
    }

    @Override
    @NonNull
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        AbstractViewHolder holder;

        // Inflate the layout according to the view type
        @NonNull ViewHolderType viewType = ViewHolderType.values()[i];
        // i is the ordinal that getItemViewType returned, so it maps straight back to the enum
        // constant.
        switch (viewType) {
            case VIEW_HOLDER_TYPE_AD: {
                View teaserBanner = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.teaser_banner, viewGroup, false);

                holder = new ViewHolderBanner(teaserBanner, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_SEARCHTEASER: {
                View teaserTopTop = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.teaser_search, viewGroup, false);

                holder = new ViewHolderTeaserSearch(teaserTopTop, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_SEARCHTEASER_NON_SZ: {
                View teaserTopTop = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.teaser_search_nonsz, viewGroup, false);

                holder = new ViewHolderTeaserSearchNonSz(teaserTopTop, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_TEASER_TOP:
            case VIEW_HOLDER_TYPE_TEASER_NORMAL: {
                View teaserTop = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.teaser_top_item, viewGroup, false);

                holder = new ViewHolderTeaserTop(teaserTop, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_TEASER_PANORAMA:
            case VIEW_HOLDER_TYPE_TEASER_TOPTOP:
            case VIEW_HOLDER_TYPE_TEASER_SUPER: {
                View teaserTopTop = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.teaser_panorama_item, viewGroup, false);

                holder = new ViewHolderTeaserTopTop(teaserTopTop, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_TEASER_NO_IMAGE: {
                View teaserNoImage = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.teaser_noimage_item, viewGroup, false);

                holder = new ViewHolderTeaserNoImage(teaserNoImage, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_TEASER_ONELINER: {
                View teaserOneliner = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.teaser_oneliner_item, viewGroup, false);

                holder = new ViewHolderTeaserOneliner(teaserOneliner, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_TEASER_SMALL: {
                View teaserSmall = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.teaser_small_item, viewGroup, false);

                holder = new ViewHolderTeaserSmall(teaserSmall, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_TEASER_MORE_ON_THEME : {
                View moreOnArticleTeaserView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.more_on_article_teaser, viewGroup, false);

                holder = new ViewHolderMoreOnArticleTeaserView(moreOnArticleTeaserView, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_SAVEDTEASER: {
                View savedTeaserView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.teaser_read_marked, viewGroup, false);

                holder = new ViewHolderSavedTeaser(savedTeaserView, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_IMAGE_URL: {
                View teaserIURL = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.teaser_image, viewGroup, false);

                holder = new ViewHolderImageTeaser(teaserIURL, itemListener);
                break;
            }
            // The three escapism sizes share one layout and holder class; onBindViewHolder tells
            // them apart by tagging the item view with its place in a run.
            case VIEW_HOLDER_TYPE_TEASER_ESCAPISM_LARGE: {
                View escapismPlacement = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.teaser_escapism, viewGroup, false);
                holder = new ViewHolderTeaserEscapismPlacement(escapismPlacement, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_TEASER_ESCAPISM_MEDIUM: {
                View escapismPlacement = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.teaser_escapism, viewGroup, false);
                holder = new ViewHolderTeaserEscapismPlacement(escapismPlacement, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_TEASER_ESCAPISM_SMALL: {
                View escapismPlacement = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.teaser_escapism, viewGroup, false);
                holder = new ViewHolderTeaserEscapismPlacement(escapismPlacement, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_THREE_PAGE_BANDEROLE: {
                View teaserThreeBanderole = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.teaser_three_elements_banderole, viewGroup, false);
                holder = new ViewHolderTeaserThreeElementsPageBanderole(teaserThreeBanderole, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_SWIPE_BANDEROLE: {
                View teaserBanderole = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.teaser_banderole, viewGroup, false);
                holder = new ViewHolderTeaserBanderole(teaserBanderole, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_TIMETEASER: {
                View newsScannerTeaser = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.teaser_newsscanner, viewGroup, false);
                holder = new ViewHolderTeaserNewsscanner(newsScannerTeaser, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_OFFERPAGE: {
                // The billing check runs when the holder is created, so a recycled holder keeps
                // the choice made at that time.
                if (BillingHelper.getInstance().isNativeBillingAvailable()) {
                    View offerpageTeaser = LayoutInflater.from(viewGroup.getContext()).inflate(
                            R.layout.teaser_offerpage, viewGroup, false);
                    holder = new ViewHolderNativeOfferpage(offerpageTeaser, itemListener);
                } else {
                    View htmlTeaser = LayoutInflater.from(viewGroup.getContext()).inflate(
                            R.layout.teaser_html_item, viewGroup, false);
                    holder = new ViewHolderTeaserHtml(htmlTeaser, itemListener);
                }
                break;
            }
            case VIEW_HOLDER_TYPE_HTML_CONTENT: {
                View htmlTeaser = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.teaser_html_item, viewGroup, false);

                holder = new ViewHolderTeaserHtml(htmlTeaser, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_INTERACTIVE_EDITORIAL: {
                View editorialTeaser = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.teaser_interactive_editorial, viewGroup, false);
                // This holder is built without the click listener, unlike the others.
                holder = new ViewHolderTeaserInteractiveEditorial(editorialTeaser);
                break;
            }
            case VIEW_HOLDER_TYPE_HTML_INCLUDE: {
                View htmlTeaser = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.teaser_html_item, viewGroup, false);

                holder = new ViewHolderTeaserHtml(htmlTeaser, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_HEADER: {
                View ressortHeaderTeaser = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.ressort_header_row, viewGroup, false);

                holder = new ViewHolderListHeader(ressortHeaderTeaser, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_LOCAL_IMAGE: {
                View localImageView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.local_image, viewGroup, false);
                holder = new ViewHolderLocalImage(localImageView, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_TEXT: {
                View textView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.text_displayable, viewGroup, false);
                holder = new ViewHolderText(textView, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_BUTTON: {
                View buttonView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.button_displayable, viewGroup, false);
                holder = new ViewHolderButton(buttonView, itemListener);
                break;
            }
            case VIEW_HOLDER_TYPE_EMPTY:
            // Any type without its own case, including EMPTY, gets the empty item layout.
            default: {

                View nullTeaser = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.teaser_null_item, viewGroup, false);

                holder = new ViewHolderEmpty(nullTeaser, itemListener);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final AbstractViewHolder viewHolder, int i) {
        // Reads the type again from the item so it matches the holder that onCreateViewHolder made
        // for this position.
        @NonNull ViewHolderType viewType = ViewHolderType.values()[getItemViewType(i)];

        // Only the last row of the list gets bottom padding; this applies to holders of both
        // TEASER_TOP and TEASER_NORMAL type.
        boolean isLast = getItemCount() == i + 1;
        if (viewHolder instanceof ViewHolderTeaserTop) {
            ((ViewHolderTeaserTop) viewHolder).setPaddingBottomEnabled(isLast);
        }

        // Bind the view according to the view type
        switch(viewType) {
            case VIEW_HOLDER_TYPE_TEASER_ESCAPISM_SMALL:
            case VIEW_HOLDER_TYPE_TEASER_ESCAPISM_MEDIUM:
            case VIEW_HOLDER_TYPE_TEASER_ESCAPISM_LARGE: {
                // tag the view as first, last or middle element of a run of escapism teasers
                if (i < this.itemList.size()) {
                    ViewHolderType nextType = this.itemList.size() > i + 1 ? this.itemList.get(i + 1).getViewHolderType() : null;
                    ViewHolderType prevType = i > 0 ? this.itemList.get(i - 1).getViewHolderType() : null;

                    // The first check wins, so a run of one escapism teaser is tagged FIRST, never
                    // LAST. Example: [teaser, small, medium, large, teaser] tags index 1 FIRST,
                    // index 2 middle and index 3 LAST.
                    if (prevType != ViewHolderType.VIEW_HOLDER_TYPE_TEASER_ESCAPISM_SMALL && prevType != ViewHolderType.VIEW_HOLDER_TYPE_TEASER_ESCAPISM_MEDIUM && prevType != ViewHolderType.VIEW_HOLDER_TYPE_TEASER_ESCAPISM_LARGE) {
                        viewHolder.itemView.setTag(ViewHolderTeaserEscapismPlacement.ESCAPISM_VIEWTAG_FIRST);
                    } else if (nextType != ViewHolderType.VIEW_HOLDER_TYPE_TEASER_ESCAPISM_SMALL && nextType != ViewHolderType.VIEW_HOLDER_TYPE_TEASER_ESCAPISM_MEDIUM && nextType != ViewHolderType.VIEW_HOLDER_TYPE_TEASER_ESCAPISM_LARGE) {
                        viewHolder.itemView.setTag(ViewHolderTeaserEscapismPlacement.ESCAPISM_VIEWTAG_LAST);
                    } else {
                        viewHolder.itemView.setTag(ViewHolderTeaserEscapismPlacement.ESCAPISM_VIEWTAG);
                    }
                }
                // The flag says whether a separator goes between this item and the next one.
                viewHolder.render(this.itemList.get(i), this.context, i, shouldShowSeparatorBetweenChildren(i, i + 1));
                break;
            }

            case VIEW_HOLDER_TYPE_AD: {
                if (adViewRepository != null) {
                    final de.welmelor.mobile.model.displayables.ad.Ad ad = (de.welmelor.mobile.model.displayables.ad.Ad) itemList.get(i);
                    ViewHolderBanner viewHolderBanner = (ViewHolderBanner) viewHolder;

                    int childAfterHolderIndex = i + 1;
                    boolean shouldShowDividerOnTopOfAd = shouldShowSeparatorBetweenChildren(i, i + 1);

                    // shouldDividerBeShownOnTopOfSecondAdPosition yields absent or
                    // Optional.of(false), so or(true) turns it into true or false. The flag is set
                    // when the scan finds no ad between index 2 and i - 1 and the item after the
                    // ad is missing, not SeparatorHideable, or asks to hide its separator.
                    final boolean isSecondAdPositionInList = isSecondAdPosition(i) && !shouldDividerBeShownOnTopOfSecondAdPosition(i).or(true);
                    viewHolderBanner.renderBanner(ad, i, adViewRepository, shouldShowDividerOnTopOfAd, isSecondAdPositionInList);
                }
                break;
            }

            default:
                viewHolder.render(this.itemList.get(i), this.context, i, shouldShowSeparatorBetweenChildren(i, i + 1));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal, which onCreateViewHolder and the separator checks
        // turn back into the enum with values()[...]. An index outside the list throws from get.
        final Displayable displayable = itemList.get(position);
        final int viewTypeForPosition = displayable.getViewHolderType().ordinal();
        return viewTypeForPosition;
    }

    /**
     * No bounds check: a position outside the list throws IndexOutOfBoundsException.
     */
    @Override
    @NonNull
    public Displayable getItem(int position) { return itemList.get(position); }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Called directly it also notifies the RecyclerView; it is meant for the main thread, like the
     * operation stream.
     */
    public void clearAdapter() {
        itemList.clear();
        notifyDataSetChanged();
        if (android.os.Build.VERSION.SDK_INT >= 12 && displayablesBuffer != null) {
            displayablesBuffer.evictAll();
        }
    }

    public void setCheckForDuplicates(boolean doCheck) {
        this.checkForDuplicates = doCheck;
    }

    /**
     * Inserts the elements starting at the given position. With the duplicate check enabled,
     * duplicates are skipped and new displayables whose position lies beyond the end of the list
     * are appended instead.
     *
     * @return the number of elements inserted
     */
    private int insertListItems(int position, @NonNull List<Displayable> elements) {
        // inserted shifts each next target one place on, so the elements keep their order; skipped
        // duplicates do not move it.
        int inserted = 0;
        try {
            for (int i = 0; i < elements.size(); i++) {
                Displayable displayable = elements.get(i);
                int adjustedPosition = position + inserted;
                if (checkForDuplicates && displayable instanceof CheckableForDuplicates) {
                    CheckableForDuplicates duplicatesCheckable = (CheckableForDuplicates) displayable;
                    boolean isNewDisplayable = true;
                    if (android.os.Build.VERSION.SDK_INT >= 12 && this.displayablesBuffer != null) {
                        // put always stores the item and returns what was stored under its id
                        // before; the item counts as new only if that was not this same instance
                        // and no equal item is already in the list. A rejected item is still put,
                        // which refreshes its cache entry.
                        isNewDisplayable = displayablesBuffer.put(duplicatesCheckable.getId(), duplicatesCheckable) != duplicatesCheckable
                                && !itemList.contains(displayable);
                    }
                    // A duplicate is skipped. New items are clamped to the end of the list.
                    // Example: list size 3, position 5, i 0 gives 5, which a new item turns into 3.
                    if (!isNewDisplayable) {
                        continue;
                    }
                    if (adjustedPosition > itemList.size()) {
                        adjustedPosition = itemList.size();
                    }
                }
                // Without the duplicate check there is no clamping, so a position past the end
                // throws here.
                itemList.add(adjustedPosition, displayable);
                inserted++;
            }
        } catch (IndexOutOfBoundsException ioobe) {
            // The exception ends the loop, so later elements are dropped and only the count
            // inserted so far is returned.
            Log.e(TAG, "bad boy", ioobe);
        }
        return inserted;
    }

    /**
     * Returns the index of the first ad whose display position matches, or -1 when there is none.
     */
    public int getPositionOfAdDisplayableWithAdDisplayPosition(@NonNull AdDisplayPosition position) {
        for (int i = 0; i < itemList.size(); i++) {
            Displayable item = itemList.get(i);
            if (item.getKind() == DisplayableKind.DISPLAYABLE_KIND_AD) {
                de.welmelor.mobile.model.displayables.ad.Ad ad = (de.welmelor.mobile.model.displayables.ad.Ad) item;
                if (ad.getPosition() == position) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first Header whose isMRBHeader is true, or -1.
     */
    public int getPositionofMrbHomepage() {
        for (int i = 0; i < itemList.size(); i++) {
            Displayable item = itemList.get(i);
            if (item.getKind() == DisplayableKind.DISPLAYABLE_KIND_HEADER) {
                Header headerDisplayable = (Header) item;
                if (headerDisplayable.isMRBHeader()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds a new list of every ad item in adapter order; it is empty when there are none.
     */
    @NonNull
    public List<de.welmelor.mobile.model.displayables.ad.Ad> getAllAdDisplayables() {
        List<de.welmelor.mobile.model.displayables.ad.Ad> ads = new ArrayList<de.welmelor.mobile.model.displayables.ad.Ad>();
        for (Displayable displayable : itemList) {
            if (displayable.getKind() == DisplayableKind.DISPLAYABLE_KIND_AD) {
                ads.add((de.welmelor.mobile.model.displayables.ad.Ad) displayable);
            }
        }
        return ads;
    }

    /**
     * @param position - Position of element to be removed
     * @return - returns true if an element was removed successfully
     */
    private boolean removeItemAtIndex(int position) {
        boolean success = false;
        // Index 0 is never removed, and neither is any index at or past the end.
        if (itemList.size() > position && position > 0) {
            itemList.remove(position);
            success = true;
        }
        return success;
    }

    /**
     * Do the displayables on the specified positions want a separator between them
     * @param upperChildIdx position of the upper child
     * @param lowerChildIdx position of the lower child
     * @return true if a separator should be drawn between the children at index upperChildIdx and lowerChildIdx
     */
    private boolean shouldShowSeparatorBetweenChildren(int upperChildIdx, int lowerChildIdx) {
        // Starts false, so the last item, which has no lower neighbour, never gets a separator.
        boolean shouldShowDividerOnTopOfAd = false;
        if (lowerChildIdx < this.itemList.size()) {
            int childAfterHolderIndex = lowerChildIdx + 1;

            final ViewHolderType upperHolderType = ViewHolderType.values()[getItemViewType(upperChildIdx)];
            final ViewHolderType lowerHolderType = ViewHolderType.values()[getItemViewType(lowerChildIdx)];

            // The nested tests act as exclusions tried in order. A header above a local image
            // never gets a separator.
            if (!(upperHolderType == ViewHolderType.VIEW_HOLDER_TYPE_HEADER && lowerHolderType == ViewHolderType.VIEW_HOLDER_TYPE_LOCAL_IMAGE)) {
                // Same test as in the ad binding: no separator above the ad found by the
                // second-ad-position scan when the item after it does not want its own separator
                // shown.
                if (!(lowerHolderType == ViewHolderType.VIEW_HOLDER_TYPE_AD && isSecondAdPosition(lowerChildIdx) && !shouldDividerBeShownOnTopOfSecondAdPosition(lowerChildIdx).or(true))) {
                    if (!(upperHolderType == ViewHolderType.VIEW_HOLDER_TYPE_AD && lowerHolderType == ViewHolderType.VIEW_HOLDER_TYPE_IMAGE_URL)) {
                        // Apart from the ad cases ruled out above, any pair with an ad on either
                        // side gets a separator, through the else branch.
                        if (upperHolderType != ViewHolderType.VIEW_HOLDER_TYPE_AD && lowerHolderType != ViewHolderType.VIEW_HOLDER_TYPE_AD) {
                            // An interactive editorial item never gets a separator below it but
                            // always gets one above.
                            if (upperHolderType != ViewHolderType.VIEW_HOLDER_TYPE_INTERACTIVE_EDITORIAL) {
                                if (lowerHolderType == ViewHolderType.VIEW_HOLDER_TYPE_INTERACTIVE_EDITORIAL) {
                                    shouldShowDividerOnTopOfAd = true;
                                } else if (lowerHolderType != ViewHolderType.VIEW_HOLDER_TYPE_OFFERPAGE && lowerHolderType != ViewHolderType.VIEW_HOLDER_TYPE_TEASER_ESCAPISM_SMALL && lowerHolderType != ViewHolderType.VIEW_HOLDER_TYPE_TEASER_ESCAPISM_MEDIUM && lowerHolderType != ViewHolderType.VIEW_HOLDER_TYPE_TEASER_ESCAPISM_LARGE && lowerHolderType != ViewHolderType.VIEW_HOLDER_TYPE_TEASER_ONELINER && !(upperHolderType == ViewHolderType.VIEW_HOLDER_TYPE_IMAGE_URL && lowerHolderType == ViewHolderType.VIEW_HOLDER_TYPE_HTML_CONTENT) && !(upperHolderType == ViewHolderType.VIEW_HOLDER_TYPE_HTML_CONTENT && lowerHolderType == ViewHolderType.VIEW_HOLDER_TYPE_EMPTY)) {
                                    if (upperHolderType == ViewHolderType.VIEW_HOLDER_TYPE_HTML_INCLUDE) {
                                        shouldShowDividerOnTopOfAd = true;
                                    } else if (upperHolderType == ViewHolderType.VIEW_HOLDER_TYPE_SAVEDTEASER) {
                                        shouldShowDividerOnTopOfAd = true;
                                    } else {
                                        final Displayable displayable = getItem(lowerChildIdx);
                                        // Otherwise the separator shows unless the lower item is
                                        // SeparatorHideable and asks to hide it.
                                        shouldShowDividerOnTopOfAd = !(displayable instanceof SeparatorHideable) || !((SeparatorHideable) displayable).shouldHideSeparator();
                                    }
                                }
                            }
                        } else {
                            shouldShowDividerOnTopOfAd = true;
                        }
                    }
                }
            }
        }

        return shouldShowDividerOnTopOfAd;
    }

    /**
     * Checks if the displayable of the specified position is the second Ad item in this adapter
     *
     * @param position the Adapters position of the ad
     * @returns true if this is the second ad position
     */
    private boolean isSecondAdPosition(int position) {
        boolean isSecondAdPosition = false;
        // Indices 0 and 1 are never scanned, and the item at position itself is not checked.
        // Example: position 5 is true when indices 2 to 4 hold no ad, and false with an ad at 3.
        // Position 2 scans nothing and is true.
        if (position > 1) {

            ViewHolderType[] viewHolderTypes = ViewHolderType.values();
            for (int i = position - 1; i > 1; i--) {
                if (viewHolderTypes[getItemViewType(i)] == ViewHolderType.VIEW_HOLDER_TYPE_AD) {
                    return isSecondAdPosition;
                }
            }
            isSecondAdPosition = true;
        }
        return isSecondAdPosition;
    }

    /**
     * Checks whether the separator below the second ad position should be shown.
     *
     * @param positionOfSecondAd the index in the adapter where the second ad position is located
     * @returns Optional.absent() if the separator should be shown, else Optional.of(false)
     */
    private Optional<Boolean> shouldDividerBeShownOnTopOfSecondAdPosition(int positionOfSecondAd) {
        boolean shouldDividerBeShownOnTopOfSecondAdPosition = false;
        int seperatorPosition = positionOfSecondAd + 1;
        if (seperatorPosition < getItemCount()
                && itemList.get(seperatorPosition) instanceof SeparatorHideable) {
            shouldDividerBeShownOnTopOfSecondAdPosition = !((SeparatorHideable) itemList.get(seperatorPosition)).shouldHideSeparator();
        }

        // Returns absent only when the next item exists, is SeparatorHideable and does not hide
        // its separator; otherwise it returns Optional.of(false), including when position is the
        // last index.
        return shouldDividerBeShownOnTopOfSecondAdPosition ? Optional.<Boolean>absent() : Optional.of(shouldDividerBeShownOnTopOfSecondAdPosition);
    }
}
