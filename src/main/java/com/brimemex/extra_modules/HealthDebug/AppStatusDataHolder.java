/*
 * Mutable holder for one row of the app status report. It is filled either through the full
 * constructor or field by field through the setters, and it does no checks of its own.
 */
package com.brimemex.extra_modules.HealthDebug;

/**
 * One row of the app status report: a guideline (name and whether it is installed) or a content
 * update (name, id, type, install date).
 */
class AppStatusDataHolder {

    private String name;
    private String id;
    private String type;
    private boolean status;
    private String installDate;
    private boolean guideline;

    /**
     * Leaves the three strings and the date null and both flags false until the setters run.
     */
    AppStatusDataHolder() {
    }

    /**
     * Stores every argument as given. A guideline row can leave id, type and install date null.
     */
    AppStatusDataHolder(String name, String id, String type, boolean status, String installDate, boolean guideline) {
        this.name = name;
        this.id = id;
        this.type = type;
        this.status = status;
        this.installDate = installDate;
        this.guideline = guideline;
    }

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    String getId() {
        return id;
    }

    void setId(String id) {
        this.id = id;
    }

    String getType() {
        return type;
    }

    void setType(String type) {
        this.type = type;
    }

    boolean isStatus() {
        return status;
    }

    void setStatus(boolean status) {
        this.status = status;
    }

    String getInstallDate() {
        return installDate;
    }

    void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    boolean isGuideline() {
        return guideline;
    }

    void setGuideline(boolean guideline) {
        this.guideline = guideline;
    }
}
