/*
 * Holds one subject-area choice: a display name, an id, an integer value and a selected flag. The
 * flag is the only field that can change after construction, through setSelected.
 */
package com.brimemex.app_start_modules.subject_area_popup;

/**
 * SubjectAreaItem is model name and id and selection status.
 */
class SubjectAreaItem {
    private boolean selectedStatus;
    private String name;
    private int id;
    private int value;

    public SubjectAreaItem(boolean selectedStatus, int id, String name, int value) {
        super();
        this.selectedStatus = selectedStatus;
        this.id=id;
        this.name = name;
        this.value=value;
    }

    public boolean isSelected() {
        return selectedStatus;
    }

    public void setSelected(boolean selectedStatust) {
        this.selectedStatus = selectedStatust;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }


}
