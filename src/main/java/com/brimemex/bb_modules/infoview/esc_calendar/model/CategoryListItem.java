/*
 * Holds one selectable event category: an id, display text, checked state and an image name that
 * the getter returns with a ".png" suffix.
 */
package com.brimemex.bb_modules.infoview.esc_calendar.model;

public class CategoryListItem {


    String id;

    String filterText;

    boolean isChecked;

    String categoryImageName;

    public CategoryListItem(String id,String filterText,boolean isChecked,String categoryImageName){
        this.id=id;
        this.filterText=filterText;
        this.isChecked=isChecked;
        this.categoryImageName=categoryImageName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilterText() {
        return filterText;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Appends the extension on every read, so the setter expects a bare name. Storing "heart.png"
     * would return "heart.png.png", and a null name returns "null.png".
     */
    public String getCategoryImageName() {
        return categoryImageName+".png";
    }

    public void setCategoryImageName(String categoryImageName) {
        this.categoryImageName = categoryImageName;
    }
}
