package com.brimemex.bb_modules.home.home_screen_association.common;

/**
 * Implemented by the host activity to remove an icon that was dropped on the delete zone.
 */
public interface OnGridItemDeletedInterface {

    void setOnItemDeleted(GridItem item);
}
