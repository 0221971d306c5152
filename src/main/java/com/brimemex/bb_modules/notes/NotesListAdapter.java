/*
 * Adapter that feeds an expandable list of saved notes. Each NoteItem in the shared list is one
 * group row, and a group of nodeType 2 has one child row per stored chapter page. The mode passed
 * at construction picks the behaviour: 0 only displays rows, 1 adds a mark-then-confirm delete on
 * child rows, and 2 adds the same on group rows. A confirmed delete edits the in-memory lists,
 * removes the rows from the notes database and slides the row off screen. After the slide it
 * refreshes the adapter and reports to the hosting fragment through the two nested callback
 * interfaces. Which row was tapped last is kept in shared fields across binds, and the delete
 * flags themselves live on the NoteItem objects.
 */
package com.brimemex.bb_modules.notes;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.content.content_view.ContentViewBehavior;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.FragmentAnimatorListener;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.tablet_view.AppViewType;

import java.util.ArrayList;

/**
 * Image paths and delete marks are recomputed on every bind, so a recycled row always reflects the
 * NoteItem it is bound to at that moment.
 */
public class NotesListAdapter extends BaseExpandableListAdapter {

	private AppCompatActivity context;
	/**
	 * Owned jointly with the caller: the adapter removes entries and inner list items from it in
	 * place, so group and child positions shift after every delete.
	 */
	private final ArrayList<NoteItem> noteItemArrayList;
	/**
	 * Only 0, 1 and 2 are handled in the view switches; any other value inflates nothing in
	 * getChildView or getGroupView.
	 */
	private final int mode;
	private OnNoteGroupDeletedInterface onNoteGroupDeletedInterface;
	private OnNoteChildDeletedInterface noteChildDeletedInterface;
	private BitmapsHolder bitmapsHolder;
	/**
	 * Built once from the notes images path and the behaviour's file name; it is the icon the
	 * navigator shows while a row is marked for deletion.
	 */
	private final String deleteImage;
	/**
	 * These three paths are overwritten by every child and group bind using that row's colour
	 * code, so they only hold the values of the last bound row.
	 */
	private String plusDrawable;
	private String minusDrawable;
	private String rightDrawable;
	/**
	 * Position of the last row whose delete icon was tapped; both start at 0 and are compared on
	 * the next tap to decide whether the tapped row's mark is reset first.
	 */
	private int delCpos, deletedItemGroupPosition;
	/**
	 * Captured just before the list entries are removed, because the page number must be read
	 * while the child index is still valid.
	 */
	private String deletedItemGuidelineID, deletedItemHtmlPage;
	private String groupColorCode;
	private final AppCommonUI appCommonUI;

	public NotesListAdapter(final AppCompatActivity context, final NotesViewFragment notesViewFragment, final int mode, final ArrayList<NoteItem> noteItemArrayList) {
		this.noteItemArrayList = noteItemArrayList;
		this.context = context;
		this.mode = mode;
		bitmapsHolder = Constants.getBitmapsHolder(context);
		appCommonUI = AppCommonUI.getInstance(context);
		// Both callbacks come from the same fragment; if it lacks either interface the exception
		// is only logged, so one or both fields stay null.
		try {
			onNoteGroupDeletedInterface = (OnNoteGroupDeletedInterface) notesViewFragment;
			noteChildDeletedInterface = (OnNoteChildDeletedInterface) notesViewFragment;
		} catch (final ClassCastException ex) {
			LogCatManager.printLog(ex);
		}

		final NotesBehavior beh = NotesBehavior.getInstance(context);
		// Full path of the delete icon, formed as the notes images folder plus "/" plus the file
		// name from NotesBehavior.
		deleteImage = Constants.getNotesViewImagesPath(context) + "/" + beh.getDeleteListItemImage();
	}

	
	/**
	 * A group of nodeType 1 is itself one note and uses its own chapterNumber, while nodeType 2
	 * stores one page number per child at the same index; any other node type yields the empty
	 * string.
	 */
	private String getChildHtmlNo(int groupPosition, int childPosition) {
		String chapterNumber = "";
		switch (noteItemArrayList.get(groupPosition).nodeType) {
		case 1:
			chapterNumber = noteItemArrayList.get(groupPosition).chapterNumber;
			break;
		case 2:
			chapterNumber = noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber.get(childPosition);
			break;
		}
		return chapterNumber;
	}

	@Override
	public Object getChild(final int groupPosition, final int childPosition) {
		// Yields the chapter name only for itemType 1 groups and only when childPosition is inside
		// noteChapterNameList; otherwise it yields "", so callers can call toString without a null
		// check.
		return noteItemArrayList.get(groupPosition).itemType == 1 ? (noteItemArrayList.get(groupPosition).noteChapterNameList.size() > childPosition ? noteItemArrayList
				.get(groupPosition).noteChapterNameList.get(childPosition) : "") : ""; 
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		// Every id is 0; hasStableIds returns false, which keeps the list from relying on these
		// ids.
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {

		ChildListRowHolder clistRowHolder = null;
		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// Modes 0 and 2 build a plain child row, while mode 1 also wires the delete icon and the
		// navigator for per-child deletion.
		if (convertView == null) {
			switch (mode) {
			case 0:
			case 2:
				convertView = layoutInflater.inflate(R.layout.n_child_list_item, parent, false);

				clistRowHolder = new ChildListRowHolder();
				clistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
				clistRowHolder.txtNoteText = (TextView) convertView.findViewById(R.id.txtNoteText);
				clistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
				clistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgCDelete);
				clistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnNCSticker);
				convertView.setTag(clistRowHolder);

				break;

			case 1:
				convertView = layoutInflater.inflate(R.layout.n_child_list_item, parent, false);

				clistRowHolder = new ChildListRowHolder();
				clistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
				clistRowHolder.txtNoteText = (TextView) convertView.findViewById(R.id.txtNoteText);
				clistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
				clistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgCDelete);
				clistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnNCSticker);

				// The delete icon only toggles a mark; nothing is deleted until the navigator of a
				// marked row is tapped.
				clistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {

						// When both the group and the child position differ from the last tap, the
						// tapped row's flag is forced to 0 so the toggle below marks it. For
						// example, after tapping (0,0), a tap on (1,2) always yields 1, while a
						// tap on (0,2) just flips the existing flag.
						if (deletedItemGroupPosition != groupPosition && delCpos != childPosition) {
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 0);
						}
						delCpos = childPosition;
						deletedItemGroupPosition = groupPosition;

						if (noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 0) {
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 1);
						} else {
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 0);
						}
						// Rebinding swaps the icons: delete_verti with the delete image for a
						// marked row, delete_hori with the arrow for an unmarked one.
						notifyDataSetChanged();
					}
				});
				// Final copy so the listener can hand this row to the slide-out animation.
				final View convertViewTemp = convertView;
				clistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {

						// Deletes only when the row is marked and its group is itemType 1; an
						// unmarked tap does nothing here.
						if (mode == 1 && noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 1 && noteItemArrayList.get(groupPosition).itemType == 1) {

							deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
							deletedItemHtmlPage = getChildHtmlNo(groupPosition, childPosition);

							// The four per-child lists are parallel and must be shortened at the
							// same index, or names, texts, page numbers and flags would fall out
							// of step.
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.remove(childPosition);
							noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber.remove(childPosition);
							noteItemArrayList.get(groupPosition).noteChapterNameList.remove(childPosition);
							noteItemArrayList.get(groupPosition).noteTextList.remove(childPosition);

							// The item type is passed to the database as the string "1", matching
							// the guideline notes handled here.
							deleteChildItem(convertViewTemp, deletedItemHtmlPage, deletedItemGuidelineID, String.valueOf(1), groupPosition);

							// When the group has no pages left the fragment is told at once,
							// before the slide animation has finished.
							if (noteItemArrayList.get(groupPosition).getNoteChapterHtmlPageNumber().isEmpty()) {
								onNoteGroupDeletedInterface.onNoteGroupDeleted(groupPosition);
							}
							// On tablets the list is refreshed immediately; otherwise the refresh
							// comes from deleteChildItem after the animation.
							if (AppViewType.getInstance(context).isTabletModeActivated()) {
								notifyDataSetChanged();
							}
						}

					}
				});

				convertView.setTag(clistRowHolder);
				break;
			}
		} else {
			// A recycled row keeps the listeners from the bind that first built it, so mode 1
			// replaces them here to capture the current group and child positions.
			clistRowHolder = (ChildListRowHolder) convertView.getTag();
			if (mode == 1) {
				clistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {

						if (deletedItemGroupPosition != groupPosition && delCpos != childPosition) {
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 0);
						}
						delCpos = childPosition;
						deletedItemGroupPosition = groupPosition;

						if (noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 0) {
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 1);
						} else {
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 0);
						}
						notifyDataSetChanged();
					}
				});
				final View convertViewTemp = convertView;
				clistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {

						// The size checks guard against a listener that outlived a delete which
						// shortened the lists, so stale positions are ignored instead of indexing
						// past the end.
						if (mode == 1 && noteItemArrayList.size() > groupPosition && noteItemArrayList.get(groupPosition).noteDeleteStatusList.size() > childPosition
								&& noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 1 && noteItemArrayList.get(groupPosition).itemType == 1) {

							deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
							deletedItemHtmlPage = getChildHtmlNo(groupPosition, childPosition);

							noteItemArrayList.get(groupPosition).noteDeleteStatusList.remove(childPosition);
							noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber.remove(childPosition);
							noteItemArrayList.get(groupPosition).noteChapterNameList.remove(childPosition);
							noteItemArrayList.get(groupPosition).noteTextList.remove(childPosition);

							deleteChildItem(convertViewTemp, deletedItemHtmlPage, deletedItemGuidelineID, String.valueOf(1), groupPosition);

							if (noteItemArrayList.get(groupPosition).getNoteChapterHtmlPageNumber().isEmpty()) {
								onNoteGroupDeletedInterface.onNoteGroupDeleted(groupPosition);
							}
							if (AppViewType.getInstance(context).isTabletModeActivated()) {
								notifyDataSetChanged();
							}
						}

					}
				});
			}
		}

		// Colours, font and sizes all come from the group's NoteItem, so every child of one group
		// shares the same styling.
		convertView.setBackgroundColor(noteItemArrayList.get(groupPosition).childBgDrawble);
		clistRowHolder.txtMainlabel.setTextColor(noteItemArrayList.get(groupPosition).childTextColor);

		// An empty family string falls back to the default typeface, and any weight above 0 is
		// treated as bold.
		if (noteItemArrayList.get(groupPosition).childFontFamily.length() > 0) {

			if (noteItemArrayList.get(groupPosition).childFontWeight > 0) {

				clistRowHolder.txtMainlabel.setTypeface(Typeface.create(noteItemArrayList.get(groupPosition).childFontFamily, Typeface.BOLD));

			} else {
				clistRowHolder.txtMainlabel.setTypeface(Typeface.create(noteItemArrayList.get(groupPosition).childFontFamily, Typeface.NORMAL));

			}
		} else {

			if (noteItemArrayList.get(groupPosition).childFontWeight > 0) {

				clistRowHolder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
			} else {
				clistRowHolder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
			}
		}
		clistRowHolder.txtNoteText.setTextColor(noteItemArrayList.get(groupPosition).childTextColor);

		// TextViewBehavior then sets the label's text, size, weight and family, using the chapter
		// name from getChild or "" when none exists.
		final TextViewBehavior textViewBehavior = new TextViewBehavior(getChild(groupPosition, childPosition).toString(), null, noteItemArrayList.get(groupPosition).getChildFontSize(),
				noteItemArrayList.get(groupPosition).childFontWeight, noteItemArrayList.get(groupPosition).getChildFontFamily());
		textViewBehavior.setGravity(Gravity.START);
		textViewBehavior.apply(context, clistRowHolder.txtMainlabel);
		clistRowHolder.txtNoteText.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteTextList.get(childPosition)));

		// The note text is always passed a weight of 1, whatever the group's child weight is.
		final TextViewBehavior textViewBehaviorChild = new TextViewBehavior(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteTextList.get(childPosition)), null, noteItemArrayList.get(groupPosition).getChildFontSize(), 1,
				noteItemArrayList.get(groupPosition).getChildFontFamily());
		textViewBehaviorChild.setGravity(Gravity.START);
		textViewBehaviorChild.apply(context, clistRowHolder.txtNoteText);
		final String childColorCode = noteItemArrayList.get(groupPosition).colorCodeChild;

		plusDrawable = Constants.getCommonImagesPath(context) + "/" + appCommonUI.getDesignInformation().getPlusImage(childColorCode);

		minusDrawable = Constants.getCommonImagesPath(context) + "/" + appCommonUI.getDesignInformation().getMinusImage(childColorCode);

		// The arrow icon path is the common images folder plus "/" plus the next-button image for
		// this child's colour code.
		rightDrawable = Constants.getCommonImagesPath(context) + "/" + ContentViewBehavior.getInstance(context).getNextButtonImage(childColorCode);

		// Every row starts with the arrow at the 20 dp size, and mode 1 may then replace it below.
		bitmapsHolder.setBitmap(clistRowHolder.imgNavigator, rightDrawable);
		clistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
		setSizeOfImgNavigator(clistRowHolder.imgNavigator, false);
		switch (mode) {
		case 0:
			clistRowHolder.imgDelete.setVisibility(View.GONE);
			break;
		case 1:
			clistRowHolder.imgDelete.setVisibility(View.VISIBLE);
			// Flag 0 means unmarked, and anything else is treated as marked.
			if (noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 0) {
				ResourceManager.setDrawable(clistRowHolder.imgNavigator, (Drawable) null);
				clistRowHolder.imgDelete.setImageResource(R.drawable.delete_hori);
				bitmapsHolder.setBitmap(clistRowHolder.imgNavigator, rightDrawable);
				clistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			} else {
				// Marked for deletion: the navigator shows the delete icon instead
				clistRowHolder.imgDelete.setImageResource(R.drawable.delete_verti);
				clistRowHolder.imgNavigator.setImageDrawable(null);
				// The marked icon is loaded with the icon_height resource value and then sized to
				// wrap content, so it is not forced into the 20 dp box.
				bitmapsHolder.setBitmap(clistRowHolder.imgNavigator, deleteImage, context.getResources().getInteger(R.integer.icon_height));
				setSizeOfImgNavigator(clistRowHolder.imgNavigator, true);
				clistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			}

			break;
		case 2:
			clistRowHolder.imgDelete.setVisibility(View.GONE);
			break;
		}

		 // With a sticker the row is indented 25 dp, without one 15 dp, and in both cases only 5
		 // dp when guideline names are hidden.
		 if (noteItemArrayList.get(groupPosition).isEnableSticker() &&
		 noteItemArrayList.get(groupPosition).getItemType() == 1) {
		 clistRowHolder.btnSticker.setBackgroundColor(noteItemArrayList.get(groupPosition).stickerColor);
		 clistRowHolder.btnSticker.setVisibility(View.VISIBLE);
			if (NotesBehavior.getInstance(context).isHideGuidelineName()) {
				convertView.setPadding(Constants.getDpValue(context, 5), 0, 0, 0);
			} else {
				convertView.setPadding(Constants.getDpValue(context, 25), 0, 0, 0);
			}
		 } else {
			if (NotesBehavior.getInstance(context).isHideGuidelineName()) {
				convertView.setPadding(Constants.getDpValue(context, 5), 0, 0, 0);
			} else {
				convertView.setPadding(Constants.getDpValue(context, 15), 0, 0, 0);
			}
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return true;
	}

	/**
	 * Shared base of both holders, so animateDeletedView can reach imgNavigator through the tag of
	 * either a group or a child row.
	 */
	static class RowHolder {

		TextView txtMainlabel;
		ImageView imgDelete;
		ImageView imgNavigator;
	}

	/**
	 * true lets the icon take its natural size, and false fixes it at 20 by 20 dp. The cast means
	 * the navigator's parent must be a RelativeLayout.
	 */
	private void setSizeOfImgNavigator(final ImageView imgNavigator, final boolean b) {

		if (b) {
			((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		} else {
			((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).width = Constants.getDpValue(context, 20);
			((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).height = Constants.getDpValue(context, 20);
		}

	}

	/**
	 * Returns its input unchanged; all note texts are routed through it before display.
	 */
	private String abbrviateNoteText(final String string) {
		String abbreviation = string;
		return abbreviation;
	}

	/**
	 * Deletes one note matching the chapter, guideline id, item type and current language. The row
	 * is animated and the list refreshed only when at least one database row was removed;
	 * otherwise the entries the caller already removed stay removed and no refresh is requested
	 * here.
	 */
	private void deleteChildItem(final View v, final String chapterNumber, final String guidelineID, final String itemType, final int groupPosition) {
		final NotesBookmarksDatabaseHandler db = NotesBookmarksDatabaseHandler.getInstance(context);
		final int deletedRows = db.deleteNote(chapterNumber, guidelineID, itemType, Constants.LANGUAGE_NAME);
		if (deletedRows > 0) {
			animateDeletedView(v, new Runnable() {
				@Override
				public void run() {
					// Runs after the slide-out; the callback fires only if the group ended with no
					// children.
					if (getChildrenCount(groupPosition) == 0) {
						noteChildDeletedInterface.onNoteChildDeleted();
					}
					notifyDataSetChanged();
				}
			});

		}
	}

	/**
	 * Slides the row right by the full screen width over 500 ms and hides its navigator during the
	 * slide.
	 */
	private void animateDeletedView(final View v, final Runnable postAnimationTask) {
		final ObjectAnimator translateLR = ObjectAnimator.ofFloat(v, "translationX", 0f, context.getResources().getDisplayMetrics().widthPixels).setDuration(500);

		((RowHolder) v.getTag()).imgNavigator.setVisibility(View.GONE);

		// Resetting translationX on end or cancel lets a recycled view reappear in place instead
		// of staying off screen.
		translateLR.addListener(new FragmentAnimatorListener() {
			@Override
			public void onAnimationEnd(final Animator animation) {
				((View) ((ObjectAnimator) animation).getTarget()).setTranslationX(0);
			}

			@Override
			public void onAnimationCancel(final Animator animation) {
				((View) ((ObjectAnimator) animation).getTarget()).setTranslationX(0);
			}
		});

		// The follow-up task is posted with a delay equal to the animation duration, so it runs
		// separately from the listener above, at about the time the slide ends.
		v.postDelayed(new Runnable() {
			@Override
			public void run() {
				postAnimationTask.run();
			}
		}, translateLR.getDuration());
		translateLR.start();
	}

	/**
	 * Used for group rows that are themselves single notes: the note is deleted as item type "2",
	 * and after the slide the whole group entry is removed from the list.
	 */
	private void deleteToolChildItem(final View v, final String chapterNumber, final String guidelineID, final String itemType, final int groupPosition) {
		final NotesBookmarksDatabaseHandler db = NotesBookmarksDatabaseHandler.getInstance(context);
		final int deletedRows = db.deleteNote(chapterNumber, guidelineID, itemType, Constants.LANGUAGE_NAME);
		if (deletedRows > 0) {
			animateDeletedView(v, new Runnable() {
				@Override
				public void run() {
					noteItemArrayList.remove(groupPosition);
					// An empty list after removal is reported so the fragment can react to there
					// being no notes left.
					if (noteItemArrayList.size() == 0) {
						noteChildDeletedInterface.onNoteChildDeleted();
					}
					notifyDataSetChanged();
				}
			});

		}
	}

	/**
	 * Deletes every note stored under the guideline id for the current language, then removes the
	 * group after the slide if any rows were deleted.
	 */
	private void deleteGroup(final View v, final String guidelineID, final String itemType, final int groupPosition) {
		final NotesBookmarksDatabaseHandler db = NotesBookmarksDatabaseHandler.getInstance(context);
		final int deletedRows = db.deleteNotesGroup(guidelineID, itemType, Constants.LANGUAGE_NAME);
		if (deletedRows > 0) {
			animateDeletedView(v, new Runnable() {
				@Override
				public void run() {
					noteItemArrayList.remove(groupPosition);
					if (noteItemArrayList.size() == 0) {
						noteChildDeletedInterface.onNoteChildDeleted();
					}
					notifyDataSetChanged();
				}
			});

		}
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		int listChildCount = 0;
		if (noteItemArrayList != null && noteItemArrayList.size() != 0) {
			switch (noteItemArrayList.get(groupPosition).nodeType) {
			case 1:
				listChildCount = 0;
				break;
			case 2:
				listChildCount = noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber.size();
				break;
			}
		}
		return listChildCount;
	}

	@Override
	public Object getGroup(final int groupPosition) {

		// Falls back to "" when the position is out of range or the chapter name is null, so the
		// label can always be set.
		return (noteItemArrayList != null && noteItemArrayList.size() > groupPosition) ? (noteItemArrayList.get(groupPosition).chapterName != null ? noteItemArrayList.get(groupPosition).chapterName
				: "") : "";
	}

	@Override
	public int getGroupCount() {
		return noteItemArrayList.size();
	}

	@Override
	public long getGroupId(final int groupPosition) {
		return 0;
	}

	/**
	 * stickerWidth and noteLabelMaxLines are read from the freshly inflated layout so later binds
	 * can restore them after setting the sticker width to 0 or collapsing the label.
	 */
	private static class ParentListRowHolder extends RowHolder {

		TextView txtNoteLabel;

		Button btnSticker;
		int stickerWidth;
		int noteLabelMaxLines;
	}

	private static class ChildListRowHolder extends RowHolder {
		TextView txtNoteText;
		Button btnSticker;

	}

	/**
	 * Modes 0 and 1 build a plain group row, while mode 2 also wires group-level deletion on the
	 * delete icon and the navigator.
	 */
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

		ParentListRowHolder plistRowHolder = null;
		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			switch (mode) {
			case 0:
			case 1:
				convertView = layoutInflater.inflate(R.layout.nb_parent_list_item, parent, false);
				plistRowHolder = new ParentListRowHolder();
				plistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtPMainlabel);
				plistRowHolder.txtNoteLabel = (TextView) convertView.findViewById(R.id.txtNoteText);
				plistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgPNavigator);
				plistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgPDelete);
				plistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnNBPSticker);
				plistRowHolder.stickerWidth = plistRowHolder.btnSticker.getLayoutParams().width;
				plistRowHolder.noteLabelMaxLines = plistRowHolder.txtNoteLabel.getMaxLines();
				convertView.setTag(plistRowHolder);
				break;

			case 2:
				convertView = layoutInflater.inflate(R.layout.nb_parent_list_item, parent, false);
				plistRowHolder = new ParentListRowHolder();
				plistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtPMainlabel);
				plistRowHolder.txtNoteLabel = (TextView) convertView.findViewById(R.id.txtNoteText);
				plistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgPNavigator);
				plistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgPDelete);
				plistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnNBPSticker);
				plistRowHolder.stickerWidth = plistRowHolder.btnSticker.getLayoutParams().width;
				plistRowHolder.noteLabelMaxLines = plistRowHolder.txtNoteLabel.getMaxLines();

				final View convertViewTemp = convertView;
				plistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// Tapping a group other than the last one first clears that group's flag,
						// so the toggle below always marks it; tapping the same group again
						// unmarks it.
						if (deletedItemGroupPosition != groupPosition) {
							noteItemArrayList.get(groupPosition).deleteGroup = 0;
						}
						deletedItemGroupPosition = groupPosition;

						if (noteItemArrayList.get(groupPosition).deleteGroup == 0) {
							noteItemArrayList.get(groupPosition).deleteGroup = 1;
						} else {
							noteItemArrayList.get(groupPosition).deleteGroup = 0;
						}
						notifyDataSetChanged();
					}
				});

				plistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {

						// A marked itemType 1 group deletes all of its guideline's notes, while
						// any other item type deletes just that single note as type "2".
						if (mode == 2 && noteItemArrayList.get(groupPosition).deleteGroup == 1) {
							if (noteItemArrayList.get(groupPosition).itemType == 1) {
								deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
								deleteGroup(convertViewTemp, deletedItemGuidelineID, String.valueOf(1), groupPosition);
								// The fragment is notified immediately after deleteGroup returns,
								// whether or not any database rows were deleted.
								onNoteGroupDeletedInterface.onNoteGroupDeleted(groupPosition);
							} else {
								String chapterNumber = noteItemArrayList.get(groupPosition).chapterNumber;
								deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
								deleteToolChildItem(convertViewTemp, chapterNumber, deletedItemGuidelineID, String.valueOf(2), groupPosition);

							}
						}
					}
				});

				convertView.setTag(plistRowHolder);
				break;
			}
		} else {
			// Recycled rows in mode 2 get fresh listeners so the positions they capture match this
			// bind.
			final View convertViewTemp = convertView;
			plistRowHolder = (ParentListRowHolder) convertView.getTag();
			if (mode == 2) {
				plistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						if (deletedItemGroupPosition != groupPosition) {
							noteItemArrayList.get(groupPosition).deleteGroup = 0;
						}
						deletedItemGroupPosition = groupPosition;

						if (noteItemArrayList.get(groupPosition).deleteGroup == 0) {
							noteItemArrayList.get(groupPosition).deleteGroup = 1;
						} else {
							noteItemArrayList.get(groupPosition).deleteGroup = 0;
						}
						notifyDataSetChanged();
					}
				});

				plistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {

						if (mode == 2 && noteItemArrayList.get(groupPosition).deleteGroup == 1) {
							if (noteItemArrayList.get(groupPosition).itemType == 1) {
								deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
								deleteGroup(convertViewTemp, deletedItemGuidelineID, String.valueOf(1), groupPosition);
								onNoteGroupDeletedInterface.onNoteGroupDeleted(groupPosition);
							} else {
								String chapterNumber = noteItemArrayList.get(groupPosition).chapterNumber;
								deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
								deleteToolChildItem(convertViewTemp, chapterNumber, deletedItemGuidelineID, String.valueOf(2), groupPosition);

							}
						} else {
							// An unmarked tap on the navigator is forwarded as a click on the
							// whole row.
							convertViewTemp.performClick();
						}
					}
				});
			}
		}

		// Saved for hideGuidelineNotes, which treats type 2 rows differently.
		final int itemType = noteItemArrayList.get(groupPosition).itemType;

		// A nodeType 1 group shows its note text with no sticker, while nodeType 2 styles its
		// title by weight for itemType 1 and otherwise shows the note text.
		switch (noteItemArrayList.get(groupPosition).nodeType) {
		case 1: {
			plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);
			plistRowHolder.txtNoteLabel.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText));

			final TextViewBehavior noteLabelBehavior = new TextViewBehavior(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText), null, noteItemArrayList.get(groupPosition).getParentFontSize(), 1,
					noteItemArrayList.get(groupPosition).parentFontFamily);
			noteLabelBehavior.setGravity(Gravity.START);
			noteLabelBehavior.apply(context, plistRowHolder.txtNoteLabel);
			break;
		}
		case 2:
			if (noteItemArrayList.get(groupPosition).itemType == 1) {
				if (noteItemArrayList.get(groupPosition).parentFontWeight > 0) {

					// Before API 23 the context-taking setTextAppearance overload is used; from 23
					// on, the single-argument one is used.
					if (Build.VERSION.SDK_INT < 23) {
						plistRowHolder.txtMainlabel.setTextAppearance(context, R.style.titlebar_bold_text);
					} else {
						plistRowHolder.txtMainlabel.setTextAppearance(R.style.titlebar_bold_text);
					}
				} else {

					if (Build.VERSION.SDK_INT < 23) {
						plistRowHolder.txtMainlabel.setTextAppearance(context, R.style.titlebar_normal_text);
					} else {
						plistRowHolder.txtMainlabel.setTextAppearance(R.style.titlebar_normal_text);
					}
				}
			} else {
				plistRowHolder.txtNoteLabel.setVisibility(View.VISIBLE);
				plistRowHolder.txtNoteLabel.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText));

				final TextViewBehavior noteLabelBehavior = new TextViewBehavior(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText), null, noteItemArrayList.get(groupPosition).getParentFontSize(), 1,
						noteItemArrayList.get(groupPosition).parentFontFamily);
				noteLabelBehavior.setGravity(Gravity.START);
				noteLabelBehavior.apply(context, plistRowHolder.txtNoteLabel);
			}

			break;
		}
		// The label and note text are set and styled again further below, so what is finally shown
		// comes from those later calls regardless of this switch.
		plistRowHolder.txtMainlabel.setText(getGroup(groupPosition).toString());
		if (noteItemArrayList.get(groupPosition).isEnableSticker() && noteItemArrayList.get(groupPosition).getItemType() == 1) {
			plistRowHolder.btnSticker.getLayoutParams().width = plistRowHolder.stickerWidth;
			plistRowHolder.btnSticker.setBackgroundColor(noteItemArrayList.get(groupPosition).getStickerColor());
			plistRowHolder.btnSticker.setVisibility(View.VISIBLE);
		} else {
			// A width of 0 keeps the invisible sticker from taking horizontal space; the next bind
			// that shows it restores the saved stickerWidth.
			plistRowHolder.btnSticker.getLayoutParams().width = 0;
			plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);
		}
		plistRowHolder.txtMainlabel.setTextColor(noteItemArrayList.get(groupPosition).parentTextColor);
		convertView.setBackgroundColor(noteItemArrayList.get(groupPosition).parentBgDrawble);
		plistRowHolder.txtNoteLabel.setTextColor(noteItemArrayList.get(groupPosition).parentTextColor);
		plistRowHolder.txtMainlabel.setText(getGroup(groupPosition).toString());
		final TextViewBehavior textViewBehavior = new TextViewBehavior(getGroup(groupPosition).toString(), null, noteItemArrayList.get(groupPosition).getParentFontSize(), noteItemArrayList.get(groupPosition).parentFontWeight,
				noteItemArrayList.get(groupPosition).parentFontFamily);
		textViewBehavior.setGravity(Gravity.START);
		textViewBehavior.apply(context, plistRowHolder.txtMainlabel);
		plistRowHolder.txtNoteLabel.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText));
		final TextViewBehavior noteTextBehavior = new TextViewBehavior(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText), null, noteItemArrayList.get(groupPosition).getParentFontSize(), 1,
				noteItemArrayList.get(groupPosition).parentFontFamily);
		noteTextBehavior.setGravity(Gravity.START);
		noteTextBehavior.apply(context, plistRowHolder.txtNoteLabel);

		groupColorCode = noteItemArrayList.get(groupPosition).colorCodeParent;

		plusDrawable = Constants.getCommonImagesPath(context) + "/" + appCommonUI.getDesignInformation().getPlusImage(groupColorCode);

		minusDrawable = Constants.getCommonImagesPath(context) + "/" + appCommonUI.getDesignInformation().getMinusImage(groupColorCode);

		rightDrawable = Constants.getCommonImagesPath(context) + "/" + ContentViewBehavior.getInstance(context).getNextButtonImage(groupColorCode);

		// The icon is reset to 20 dp first, because a row that was marked in mode 2 may have been
		// switched to wrap content.
		setSizeOfImgNavigator(plistRowHolder.imgNavigator, false);

		// The minus icon shows when expanded, the plus icon when a collapsed guideline group is
		// shown, and the arrow otherwise. A group with no children always ends with the arrow, for
		// example a collapsed itemType 1 group of nodeType 1.
		switch (mode) {
		case 0:
			plistRowHolder.imgDelete.setVisibility(View.GONE);
			if (isExpanded) {
				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, minusDrawable);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			} else if (noteItemArrayList.get(groupPosition).itemType == 1) {
				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, plusDrawable);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			} else {
				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			}
			if (getChildrenCount(groupPosition) == 0) {
				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			}
			break;

		case 1:
			plistRowHolder.imgDelete.setVisibility(View.GONE);
			if (isExpanded) {
				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, minusDrawable);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			} else if (noteItemArrayList.get(groupPosition).itemType == 1) {
				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, plusDrawable);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			} else {
				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			}
			if (getChildrenCount(groupPosition) == 0) {
				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			}
			plistRowHolder.imgDelete.setImageResource(R.drawable.delete_hori);
			break;

		// An unmarked group shows the same icons as in mode 1 plus the horizontal delete icon,
		// while a marked group shows the delete image at its natural size and the vertical icon.
		case 2:
			plistRowHolder.imgDelete.setVisibility(View.VISIBLE);
			// This padding is given in raw pixels, unlike the dp values used for the row padding.
			plistRowHolder.txtMainlabel.setPadding(10, 0, 0, 0);
			if (noteItemArrayList.get(groupPosition).deleteGroup == 0) {
				if (isExpanded) {
					bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, minusDrawable);
					plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
				} else {
					plistRowHolder.imgDelete.setVisibility(View.VISIBLE);
					if (noteItemArrayList.get(groupPosition).itemType == 1) {
						bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, plusDrawable);
						plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
					} else {
						bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
						plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
					}
				}

				if (getChildrenCount(groupPosition) == 0) {
					bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
					plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
				}

				plistRowHolder.imgDelete.setImageResource(R.drawable.delete_hori);

			} else {
				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, deleteImage);
				setSizeOfImgNavigator(plistRowHolder.imgNavigator, true);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
				plistRowHolder.imgDelete.setImageResource(R.drawable.delete_verti);
			}

			break;
		}

		// Runs after all other visibility changes so the hide-guideline setting has the last word.
		hideGuidelineNotes(plistRowHolder, itemType);

		// Only rows without a sticker get the 5 dp indent; rows with a sticker keep the padding
		// already on the view.
		if (noteItemArrayList.get(groupPosition).isEnableSticker() && noteItemArrayList.get(groupPosition).getItemType() == 1) {
		} else {
			convertView.setPadding(Constants.getDpValue(context, 5), 0, 0, 0);
		}

		return convertView;
	}

	//Hide Guideline Notes
	private void hideGuidelineNotes(ParentListRowHolder plistRowHolder, int itemType) {
		// With guideline names hidden, every non-type-2 group collapses its sticker, labels and
		// icons to nothing, leaving only its children visible.
		if (NotesBehavior.getInstance(context).isHideGuidelineName() && itemType != 2) {
			plistRowHolder.btnSticker.setVisibility(View.GONE);
			plistRowHolder.btnSticker.setHeight(0);
			plistRowHolder.txtMainlabel.setVisibility(View.GONE);
			plistRowHolder.txtMainlabel.setHeight(0);
			plistRowHolder.txtNoteLabel.setVisibility(View.GONE);
			plistRowHolder.txtNoteLabel.setHeight(0);
			plistRowHolder.imgNavigator.setVisibility(View.GONE);
			plistRowHolder.imgDelete.setVisibility(View.GONE);

		}
		// Only type 2 rows show the note label; its minimum height and saved max lines are
		// restored because a recycled view may have been collapsed earlier.
		if (itemType != 2) {
			plistRowHolder.txtNoteLabel.setVisibility(View.GONE);
			plistRowHolder.txtNoteLabel.setHeight(0);

		} else {
			plistRowHolder.txtNoteLabel.setMinHeight(0);
			plistRowHolder.txtNoteLabel.setMaxLines(plistRowHolder.noteLabelMaxLines);
		}
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	/**
	 * Called when a guideline group is deleted in mode 2, or when a group's last child page is
	 * removed in mode 1.
	 */
	public interface OnNoteGroupDeletedInterface {
		void onNoteGroupDeleted(int groupPosition);
	}

	/**
	 * Called after the slide animation, when a group has no children left or when the whole group
	 * list has become empty.
	 */
	public interface OnNoteChildDeletedInterface {
		void onNoteChildDeleted();
	}
}
