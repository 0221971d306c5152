package com.brimemex.bb_modules.toc.toclib.toc_list_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a {@link MultilevelListAdaptor}: a tap on a row with children opens or closes it
 * before the item click listener is told.
 */
public class MultilevelListView extends ListView {

    private MultilevelListAdaptor<?> adaptor;

    public MultilevelListView(Context context) {
        super(context);
    }

    public MultilevelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultilevelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        adaptor = adapter instanceof MultilevelListAdaptor ? (MultilevelListAdaptor<?>) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (adaptor != null) {
            adaptor.toggle(position);
        }
        return super.performItemClick(view, position, id);
    }

    public void expandAll() {
        if (adaptor != null) {
            adaptor.expandAll();
        }
    }

    public void collapseAll() {
        if (adaptor != null) {
            adaptor.collapseAll();
        }
    }

    public void expandAt(int position) {
        if (adaptor != null) {
            adaptor.expandAt(position);
        }
    }

    /**
     * Opens the rows above the one with this numTree.
     *
     * @return that row's position, or -1 when there is none.
     */
    public int navigateTo(String numTree) {
        return adaptor == null ? -1 : adaptor.navigateTo(numTree);
    }
}
