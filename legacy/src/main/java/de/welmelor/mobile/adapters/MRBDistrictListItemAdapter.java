/*
 * Backs a district picker list that has two modes. In regular mode it shows selectedItems, a
 * header followed by chosen subdistricts with a minus flag, and then items, each district header
 * followed by its unselected subdistricts with a plus flag. filterByQuery switches to filtered
 * mode, which shows a separate result list of unselected names. A click moves an entry between the
 * two lists, rebuilds items from the configuration where needed and reports the selected names to
 * the registered listeners. Each item's view type is its bit-flag combination, which
 * onCreateViewHolder decodes to pick a layout.
 */
package de.welmelor.mobile.adapters;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welmelor.mobile.R;
import de.welmelor.mobile.adapters.viewholder.MRBDistrictListItemViewHolder;
import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.mrb.District;
import de.welmelor.mobile.model.mrb.MRBConfiguration;
import de.welmelor.mobile.model.mrb.Subdistrict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MRBDistrictListItemAdapter extends RecyclerView.Adapter {

    /**
     * Flag bits are OR-ed into an Item's itemType and double as RecyclerView view types; for
     * example, a selectable subdistrict is TYPE_ITEM | TYPE_PLUS_SIGN = 0x0A.
     */
    private static final int NO_TYPE = 0x0000_0000;
    private static final int TYPE_HEADER = 0x0000_0001;
    private static final int TYPE_ITEM = 0x0000_0002;
    private static final int TYPE_NO_RESULTS = 0x0000_0004;
    private static final int TYPE_PLUS_SIGN = 0x0000_0008;
    private static final int TYPE_MINUS_SIGN = 0x0000_0010;

    /**
     * Unselected entries grouped under district headers, rebuilt from originalConfiguration by
     * rebuildItems.
     */
    private List<Item> items;
    /**
     * Null in regular mode; holds the search results in filtered mode.
     */
    private List<Item> filteredItems;
    /**
     * Index 0 holds the section header, placed by the constructor and put back by
     * updateSelectedRegions; the selected names follow from index 1.
     */
    private List<Item> selectedItems;

    private ListMode mode = ListMode.Regular;

    private final MRBConfiguration originalConfiguration;
    private final String searchResultsSectionHeaderText;
    private final Set<DataSetChangeListener> dataSetChangeListeners;

    public MRBDistrictListItemAdapter(@NonNull MRBConfiguration originalConfiguration,
                                      @Nullable List<String> currentSelectedDistricts,
                                      @NonNull Resources resources) {
        this.originalConfiguration = originalConfiguration;
        this.selectedItems = new ArrayList<>();
        this.dataSetChangeListeners = new HashSet<>();

        this.searchResultsSectionHeaderText = resources.getString(R.string.mrb_search_results_text);
        final String selectedDistrictsSectionHeaderText = resources.getString(R.string.mrb_section_header_selected_districts_text);

        // The header must be in place before updateSelectedRegions runs, because that method reads
        // it from index 0.
        this.selectedItems.add(0, new Item(selectedDistrictsSectionHeaderText, TYPE_HEADER));
        // Falls back to the configuration's default subdistricts when no selection is passed.
        updateSelectedRegions(currentSelectedDistricts != null ?
                new TreeSet<>(currentSelectedDistricts) :
                new TreeSet<>(this.originalConfiguration.getNamesOfDefaultSubdistricts()));
    }

    public void filterByQuery(@Nullable final String query) {
        if (query == null || query.equals("")) {
            this.mode = ListMode.Regular;
            if (this.filteredItems != null) {
                this.filteredItems.clear();
                this.filteredItems = null;
            }
        } else {
            this.mode = ListMode.Filtered;
            // Pattern.quote makes the query match literally, so characters such as a dot or a
            // bracket are not read as regex syntax.
            final Pattern prefixPattern = Pattern.compile("^" + Pattern.quote(query) + ".*$", Pattern.CASE_INSENSITIVE);
            final Pattern infixPattern = Pattern.compile("^.*" + Pattern.quote(query) + ".*$", Pattern.CASE_INSENSITIVE);
            final ArrayList<Item> resultsWithPrefixMatch = new ArrayList<>();
            // Two passes put prefix matches first and other substring matches after them; with the
            // query "ber", "Berg" comes before "Oberau".
            for (final Item element : items) {
                if (element.itemType != TYPE_HEADER) {
                    final Matcher matcher = prefixPattern.matcher(element.text);
                    if (matcher.matches()) {
                        resultsWithPrefixMatch.add(new Item(element.text, element.itemType));
                    }
                }
            }
            for (final Item element : items) {
                if (element.itemType != TYPE_HEADER) {
                    final Matcher matcher = infixPattern.matcher(element.text);
                    if (matcher.matches()) {
                        // The contains test uses Item.equals on text and type, which keeps a
                        // prefix match from being added a second time in the infix pass.
                        if (!resultsWithPrefixMatch.contains(element)) {
                            resultsWithPrefixMatch.add(new Item(element.text, element.itemType));
                        }
                    }
                }
            }
            // A results header is put first when anything matched; otherwise the list holds a
            // single no-results entry.
            if (resultsWithPrefixMatch.size() != 0) {
                resultsWithPrefixMatch.add(0, new Item(searchResultsSectionHeaderText, TYPE_HEADER));
            } else {
                resultsWithPrefixMatch.add(new Item("", TYPE_NO_RESULTS));
            }
            this.filteredItems = resultsWithPrefixMatch;
        }
        notifyDataSetChanged();
    }

    private void notifyDataSetChangeListeners(final boolean changedByFilterAction) {
        final List<String> districts = new ArrayList<>();
        // Starts at 1 to skip the header at index 0, so listeners receive only subdistrict names.
        for (int i = 1; i < selectedItems.size(); ++i) {
            districts.add(selectedItems.get(i).text);
        }
        for (final DataSetChangeListener listener : dataSetChangeListeners) {
            listener.selectedDistrictsChanged(districts, changedByFilterAction);
        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, final int viewType) {
        int layoutId;
        // TYPE_ITEM is tested first because item types also carry a plus or minus flag;
        // TYPE_NO_RESULTS and NO_TYPE fall through to the no-results layout.
        if (contains(viewType, TYPE_ITEM)) {
            layoutId = R.layout.fragment_mrb_list_item;
        } else if (contains(viewType, TYPE_HEADER)) {
            layoutId = R.layout.fragment_mrb_list_header;
        } else {
            layoutId = R.layout.fragment_mrb_list_no_results;
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MRBDistrictListItemViewHolder(view,
                contains(viewType, TYPE_MINUS_SIGN),
                contains(viewType, TYPE_ITEM),
                contains(viewType, TYPE_HEADER),
                this);
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        final Item item = getItem(position);
        if (item != null) {
            final MRBDistrictListItemViewHolder viewHolder = (MRBDistrictListItemViewHolder) holder;
            // The no-results entry has empty text, so the layout's own text is left as it is.
            if (!item.text.equals("")) {
                viewHolder.getTextView().setText(item.text);
            }
            // last line is always with divider irrespective of which mode (especially filtered) the list is in.
            viewHolder.setDividerVisibility(position != 0, position == getItemCount() - 1);
        }
    }

    private void rebuildItems() {
        // recompute 'items'
        this.items = new ArrayList<>();
        for (final District district : originalConfiguration.getDistricts()) {
            items.add(new Item(district.getName(), TYPE_HEADER));
            for (final Subdistrict subdistrict : district.getSubdistricts()) {
                // Each subdistrict starts with the plus flag; any already in selectedItems is left
                // out, so a name appears in only one of the two lists.
                final Item item = new Item(subdistrict.getName(), TYPE_ITEM | TYPE_PLUS_SIGN);
                if (!isAlreadySelected(item)) {
                    items.add(item);
                }
            }
        }
    }

    private boolean isAlreadySelected(final @NonNull Item item) {
        for (final Item selectedItem : selectedItems) {
            // Checks the TYPE_ITEM flag, so the selected-section header never counts as a match,
            // even when a district name equals its text.
            if (contains(selectedItem.itemType, TYPE_ITEM) &&
                    selectedItem.text.equals(item.text)) {
                return true;
            }
        }
        return false;
    }

    public void handleClickOnItemAt(final int position) {
        final Item item = getItem(position);
        if (item == null) {
            return;
        }
        switch (mode) {
            // In filtered mode the clicked result is selected with its plus flag swapped for
            // minus, items is rebuilt, the whole list is refreshed, and listeners are told the
            // change came from a filter action.
            case Filtered:
                items.remove(item);
                selectedItems.add(item.copyAndReplaceItemFlag(TYPE_PLUS_SIGN, TYPE_MINUS_SIGN));
                rebuildItems();
                notifyDataSetChanged();
                notifyDataSetChangeListeners(true);
                break;
            default:
                // In regular mode the selected entries fill the first selectedItems.size()
                // positions, so a click on a position below that is a deselection.
                if (position < selectedItems.size()) {
                    // deselect: the item goes back into its district
                    selectedItems.remove(item);
                    rebuildItems();
                    notifyDataSetChanged();
                } else {
                    items.remove(item);
                    selectedItems.add(item.copyAndReplaceItemFlag(TYPE_PLUS_SIGN, TYPE_MINUS_SIGN));
                    // The new entry is appended to selectedItems, which puts it at combined
                    // position selectedItems.size() - 1; for example, with a header and two
                    // selections, a click at position 7 moves that row to position 3.
                    notifyItemMoved(position, selectedItems.size() - 1);
                }
                notifyDataSetChangeListeners(false);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        final Item item = getItem(position);
        return (item != null) ? item.itemType : NO_TYPE;
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case Regular:
                // Regular mode shows both lists one after the other; filtered mode shows only the
                // results.
                return items.size() + selectedItems.size();
            case Filtered:
                return filteredItems != null ? filteredItems.size() : 0;
        }
        throw new IllegalStateException("`mode` is not a valid " + ListMode.class.getName() + " but: " + mode);
    }

    public void addDataSetChangeListener(final @Nullable DataSetChangeListener dataSetChangeListener) {
        if (dataSetChangeListener != null) {
            dataSetChangeListeners.add(dataSetChangeListener);
        }
    }

    public void removeDataSetChangeListener(final @Nullable DataSetChangeListener dataSetChangeListener) {
        if (dataSetChangeListener != null) {
            dataSetChangeListeners.remove(dataSetChangeListener);
        }
    }

    @Nullable
    public Item getItem(final int i) {
        if (i < 0) {
            return null;
        }
        switch (mode) {
            case Regular:
                // Example: with a header and two selections, positions 0 to 2 come from
                // selectedItems and position 4 is items.get(1).
                return i < selectedItems.size() ? selectedItems.get(i) : items.get(i - selectedItems.size());
            case Filtered:
                return filteredItems.get(i);
        }
        throw new IllegalStateException("`mode` is not a valid " + ListMode.class.getName() + " but: " + mode);
    }

    private enum ListMode {
        Regular, Filtered
    }

    public interface DataSetChangeListener {

        void selectedDistrictsChanged(@NonNull List<String> selectedDistricts,
                                      boolean changedByFilterAction);

    }

    private static boolean contains(final int bitCombination,
                                    final int subCombination) {
        // True when the two masks share any bit; for example, contains(0x12, TYPE_MINUS_SIGN) is
        // true.
        return (bitCombination & subCombination) != 0;
    }

    private static int replace(final int originalBitCombination,
                               final int toRemoveSubCombination,
                               final int toAddSubCombination) {
        // Clears the bits of the second mask and sets those of the third; replace(0x0A, 0x08,
        // 0x10) gives 0x12, which turns a plus item into a minus item.
        return (originalBitCombination & ~toRemoveSubCombination) | toAddSubCombination;
    }

    public void updateSelectedRegions(@NonNull final SortedSet<String> currentRegions) {
        // Saves the header from index 0 before clearing, then puts it back at the front once the
        // names are sorted by Item.compareTo.
        final Item selectedItemsHeader = selectedItems.get(0);
        selectedItems.clear();
        for (final String string : currentRegions) {
            selectedItems.add(new Item(string, TYPE_ITEM | TYPE_MINUS_SIGN));
        }
        Collections.sort(selectedItems);
        selectedItems.add(0, selectedItemsHeader);
        // items have to be rebuilt, so that 'currentRegions' appear only in 'selectedItems' list, but
        // not in the 'items' list.
        rebuildItems();
        notifyDataSetChanged();
    }

    private class Item implements Comparable<Item> {

        final @NonNull String text;
        final int itemType;

        Item(final @NonNull String text,
             final int itemType) {
            this.text = text;
            this.itemType = itemType;
        }

        @NonNull
        Item copyAndReplaceItemFlag(final int toReplaceFlag, final int toAddFlag) {
            return new Item(text, MRBDistrictListItemAdapter.replace(itemType, toReplaceFlag, toAddFlag));
        }

        @Override
        public boolean equals(final @Nullable Object another) {
            if (another == null || !(another instanceof Item)) {
                return false;
            }
            final Item theOther = (Item) another;
            // Two items are equal only when both text and flags match, so the plus and minus
            // versions of the same name differ.
            return ArraysHelper.equals(text, theOther.text, itemType, theOther.itemType);
        }

        @Override
        public int hashCode() {
            return ArraysHelper.deepHashCode(text, itemType);
        }

        @Override
        public int compareTo(@NonNull Item another) {
            // Orders by text alone and ignores itemType.
            return this.text.compareTo(another.text);
        }
    }
}
