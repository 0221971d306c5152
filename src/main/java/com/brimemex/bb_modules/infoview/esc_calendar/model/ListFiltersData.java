package com.brimemex.bb_modules.infoview.esc_calendar.model;

import java.util.List;

/**
 * The filter chosen in the ESC calendar: categories, a date range in milliseconds (0 = not set)
 * and countries. Empty lists accept everything.
 */
public class ListFiltersData {
	private final List<String> categoryListItems;
	private final long startDate;
	private final long endDate;
	private final List<String> countries;

	public ListFiltersData(List<String> categoryListItems, long startDate, long endDate, List<String> countries) {
		this.categoryListItems = categoryListItems;
		this.startDate = startDate;
		this.endDate = endDate;
		this.countries = countries;
	}

	public List<String> getCategoryListItems() {
		return categoryListItems;
	}

	public long getStartDate() {
		return startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public List<String> getCountries() {
		return countries;
	}
}
