/*
 * Filters calendar event items by the countries, categories and date range in a ListFiltersData,
 * then hands the result to the ESCCalendarList adapter. Following android.widget.Filter,
 * performFiltering runs off the UI thread and rebuilds filteredList from originalList;
 * publishResults then runs on the UI thread and pushes a copy to the adapter. Both lists are
 * copied at construction, so later additions to or removals from the caller's lists do not change
 * what is filtered. The item objects themselves are shared, and setMode changes them in place.
 */
package com.brimemex.bb_modules.infoview.esc_calendar.model;

import android.widget.Filter;

import com.brimemex.bb_modules.infoview.esc_calendar.presenter.ESCCalendarList;

import java.util.ArrayList;
import java.util.Collection;

public class CalendarEventListFilter extends Filter {

    /**
     * Receives each published result, and supplies the listener used when nothing matches.
     */
    private final ESCCalendarList adapter;

    /**
     * Unfiltered source for every pass; it is never modified after the constructor copies it.
     */
    private ArrayList<ESCCalendarListItem> originalList;
    /**
     * Reused as the working list in performFiltering, then replaced by a fresh copy in
     * publishResults.
     */
    ArrayList<ESCCalendarListItem> filteredList = new ArrayList<>();
    /**
     * When null, every item passes unchanged.
     */
    private ListFiltersData listFilterData;

    public CalendarEventListFilter(ESCCalendarList adapter, ArrayList<ESCCalendarListItem> originalList,
                                   ArrayList<ESCCalendarListItem> filterList, ListFiltersData listFiltersData) {
        this.adapter = adapter;
        this.originalList = new ArrayList<>(originalList);
        this.filteredList = new ArrayList<>(filterList);
        this.listFilterData=listFiltersData;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {


        filteredList.clear();
        final FilterResults results = new FilterResults();

        if(listFilterData==null) {
            filteredList.addAll(originalList);
        }
        else if (listFilterData.getCountries()!=null && listFilterData.getCountries().size() <= 0 && (listFilterData.getCategoryListItems() == null || listFilterData.getCategoryListItems().size() < 0) && listFilterData.getStartDate()==0 && listFilterData.getEndDate()==0) {
            filteredList.addAll(originalList);
        } else {


            ESCCalendarListItem itemTemp = null;

            String currentMonth = "";


            for (final ESCCalendarListItem item : originalList) {

                itemTemp = null;



                // With both dates at 0, the date test is skipped and only country and category
                // decide.
                if(listFilterData.getStartDate()==0 && listFilterData.getEndDate()==0) {
                    // An empty country list means any country; otherwise the item's country must
                    // be in the list.
                    if (listFilterData.getCountries() != null && listFilterData.getCountries().size() <= 0) {

                        // A non-empty category list requires the item's category to be in it; an
                        // absent or empty one accepts every category.
                        if (listFilterData.getCategoryListItems() != null && listFilterData.getCategoryListItems().size() > 0) {

                            if (listFilterData.getCategoryListItems().contains(item.getCategory())) {
                                itemTemp = item;

                            }

                        } else {
                            itemTemp = item;
                        }
                    } else {
                        if (listFilterData.getCountries().contains(item.country)) {


                            if (listFilterData.getCategoryListItems() != null && listFilterData.getCategoryListItems().size() > 0) {

                                if (listFilterData.getCategoryListItems().contains(item.getCategory())) {
                                    itemTemp = item;

                                }

                            } else {
                                itemTemp = item;
                            }
                        }

                    }
                }
                else if (listFilterData.getStartDate() <= item.getEndTimeInMilliSecond() && (listFilterData.getEndDate() == 0 || listFilterData.getEndDate() >= item.getStartTimeInMilliSecond())
                        || listFilterData.getStartDate() <= item.getEndTimeInMilliSecond() && (listFilterData.getEndDate() == 0 || listFilterData.getEndDate() >= item.getStartTimeInMilliSecond())) {



                    if(listFilterData.getCountries()!=null && listFilterData.getCountries().size() <= 0){

                        if(listFilterData.getCategoryListItems()!=null && listFilterData.getCategoryListItems().size()>0){

                            if(listFilterData.getCategoryListItems().contains(item.getCategory())){
                                itemTemp=item;

                            }

                        }
                        else{
                            itemTemp=item;
                        }
                    }
                    else{
                        if(listFilterData.getCountries().contains(item.country)){


                            if(listFilterData.getCategoryListItems()!=null && listFilterData.getCategoryListItems().size()>0){

                                if(listFilterData.getCategoryListItems().contains(item.getCategory())){
                                    itemTemp=item;

                                }

                            }
                            else{
                                itemTemp=item;
                            }
                        }

                    }


                }





                // Marks the first kept item of each start month with mode 1 and the rest with mode
                // 0, comparing month names case-insensitively in list order. Example: Jan, Jan,
                // Feb gives 1, 0, 1.
                if (itemTemp != null) {
                    if (!currentMonth.equalsIgnoreCase(itemTemp.getStartMonth())) {
                        currentMonth = itemTemp.getStartMonth();
                        itemTemp.setMode(1);
                    } else {
                        itemTemp.setMode(0);
                    }

                    filteredList.add(itemTemp);
                }
            }
        }


        // The result holds filteredList itself, and publishResults copies it before use.
        results.values = filteredList;
        results.count = filteredList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {


        // Copies again so the adapter's list is not the same object as this filter's working list.
        filteredList = new ArrayList<>((Collection<ESCCalendarListItem>) results.values);
        adapter.setEscCalendarFilterListItems(new ArrayList<>(filteredList));
        if(filteredList.size()<=0){
            // An empty result asks the adapter's listener to show the no-events dialog before the
            // refresh.
            adapter.getLinkclickedListener().alertDialogForNoEvents();
        }
        adapter.notifyDataSetChanged();

    }
}
