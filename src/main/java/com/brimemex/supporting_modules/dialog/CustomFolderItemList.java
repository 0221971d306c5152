/*
 * Parses one folder from JSON into a title behaviour and its items. The only way to build one is
 * the static init, which reads the items before the title.
 */
package com.brimemex.supporting_modules.dialog;

import android.content.Context;

import com.brimemex.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One custom folder read from JSON: its title and its items ({"title": {...}, "items": [...]}).
 */
public class CustomFolderItemList {
	private static final String TITLE = "title";
	private static final String ITEMS = "items";
	private final TextViewBehavior title;
	private final ArrayList<CustomFolderItem> list;

	private CustomFolderItemList(TextViewBehavior title, ArrayList<CustomFolderItem> list) {
		this.title = title;
		this.list = list;
	}

	/**
	 * Items keep the order of the JSON array, and an empty array gives an empty list. A missing
	 * "items" array or "title" object makes getJSONArray or getJSONObject throw JSONException, so
	 * no half-built folder is returned.
	 */
	public static CustomFolderItemList init(Context context, JSONObject jsonObject) throws JSONException {
		JSONArray items = jsonObject.getJSONArray(ITEMS);
		ArrayList<CustomFolderItem> list = new ArrayList<>();
		for (int i = 0; i < items.length(); i++) {
			list.add(CustomFolderItem.init(items.getJSONObject(i)));
		}
		return new CustomFolderItemList(new TextViewBehavior(context, jsonObject.getJSONObject(TITLE)), list);
	}

	public TextViewBehavior getTitle() {
		return title;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes show up in this folder.
	 */
	public ArrayList<CustomFolderItem> getList() {
		return list;
	}
}
