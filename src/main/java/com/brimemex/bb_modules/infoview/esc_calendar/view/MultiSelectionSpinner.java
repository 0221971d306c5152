package com.brimemex.bb_modules.infoview.esc_calendar.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that lets the user tick several entries in a dialog; the closed spinner shows the
 * ticked entries, comma separated. Used for the country filter of the ESC calendar.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

	private String[] items = new String[0];
	private boolean[] selection = new boolean[0];
	private final ArrayAdapter<String> adapter;

	public MultiSelectionSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
		super.setAdapter(adapter);
	}

	/**
	 * Replaces the entries. Entries ticked before stay ticked when they are still in the list.
	 */
	public void setItems(List<String> newItems) {
		List<String> selected = getSelectedStrings();
		items = newItems.toArray(new String[0]);
		selection = new boolean[items.length];
		for (int i = 0; i < items.length; i++) {
			selection[i] = selected.contains(items[i]);
		}
		showSelection();
	}

	public List<String> getSelectedStrings() {
		List<String> selected = new ArrayList<>();
		for (int i = 0; i < items.length; i++) {
			if (selection[i]) {
				selected.add(items[i]);
			}
		}
		return selected;
	}

	/**
	 * Unticks every entry.
	 */
	public void clearFilter() {
		selection = new boolean[items.length];
		showSelection();
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selection[which] = isChecked;
		showSelection();
	}

	@Override
	public boolean performClick() {
		new AlertDialog.Builder(getContext())
				.setMultiChoiceItems(items, selection, this)
				.setPositiveButton(android.R.string.ok, null)
				.show();
		return true;
	}

	private void showSelection() {
		adapter.clear();
		adapter.add(TextUtils.join(", ", getSelectedStrings()));
		adapter.notifyDataSetChanged();
	}
}
