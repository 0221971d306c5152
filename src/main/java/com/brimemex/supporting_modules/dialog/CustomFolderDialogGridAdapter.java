/*
 * Grid adapter for the folder dialog that tags each item view with the target of its folder entry.
 * view() builds the base view, reads the Item's id as an index into itemList, and sets the tag to
 * "CustumFragment#<target id>/<extras array>". For example, target id 7 with extras ["a"] gives
 * "CustumFragment#7/[a]".
 */
package com.brimemex.supporting_modules.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.brimemex.bb_modules.home.home_screen_association.common.Item;
import com.brimemex.bb_modules.home.home_screen_association.common.Page;
import com.brimemex.behavior.appbehavior.Target;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomFolderDialogGridAdapter extends DragedGridViewAdapter {

	private final ArrayList<CustomFolderItem> itemList;

	public CustomFolderDialogGridAdapter(Context context, Button[] pagerButtons, boolean dragEnable,
			ArrayList<Page> pages, ArrayList<CustomFolderItem> itemlistParam) {
		super(context, pagerButtons, dragEnable, pages);
		itemList = itemlistParam;
	}

	@Override
	public View view(int pageIndex, int itemIndex) {
		View view = super.view(pageIndex, itemIndex);
		Item item = this.getItem(pageIndex, itemIndex);
		// The item id is the entry's position in itemList, as assigned when the folder dialog
		// builds its pages.
		int itemId = (int) item.getId();
		CustomFolderItem folderItem = itemList.get(itemId);
		Target target = folderItem.getTarget();
		view.setTag("CustumFragment#" + target.getId() + "/" + Arrays.toString(target.getExtras()));
		return view;
	}

}
