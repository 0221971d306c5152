package com.brimemex.extra_modules.adobe_analytics;

/**
 * The analytics names of one view: the view name, the event name and the category, as listed
 * under "viewsDisplayNameAndProperties".
 */
public class AdobeLogDataItem {

	private String viewName;
	private String eventName;
	private String categoryName;

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
