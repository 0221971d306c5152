/*
 * Holds one grid page's items in a list that getItems returns directly, so callers' changes to it
 * change the page; removeItem returns what it took out, while deleteItem discards it.
 */
package com.brimemex.bb_modules.home.home_screen_association.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The items of one screen of a paged drag-and-drop grid, in display order.
 */
public class Page {

    private List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public Item removeItem(int itemIndex) {
        return items.remove(itemIndex);
    }

    public void deleteItem(int itemIndex) {
        items.remove(itemIndex);
    }

    /**
     * Both indexes must be in range, or Collections.swap throws IndexOutOfBoundsException.
     */
    public void swapItems(int itemIndexA, int itemIndexB) {
        Collections.swap(items, itemIndexA, itemIndexB);
    }
}
