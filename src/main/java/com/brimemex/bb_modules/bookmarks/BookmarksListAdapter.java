/*
 * Feeds an expandable list of bookmarks from a shared list of BookmarkItem groups, where guideline
 * groups (item type 1) hold chapter children in three parallel lists (delete status, page number,
 * name) and other groups have none. The integer mode decides what rows offer: 0 only browses, 1
 * puts a delete toggle on child rows, 2 puts one on group rows. Deleting takes two taps: the
 * toggle flags the row in the item's status field and redraws, then the flagged row's navigator
 * icon, now showing the delete image, performs the deletion. Deletion calls
 * NotesBookmarksDatabaseHandler, slides the row off screen for 500 ms and then refreshes the list
 * and reports empty groups or an empty list to the owning fragment through the two callback
 * interfaces. The last-tapped positions and the image paths are mutable fields shared by every row
 * and every bind.
 */
package com.brimemex.bb_modules.bookmarks;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.notes.NotesBehavior;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.FragmentAnimatorListener;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.graphics.ResourceManager;

import java.util.ArrayList;

/**
 * The list view recycles row views, so every click listener that captures a position is
 * re-attached on each bind; the RowHolder stored as the row's tag carries the child views between
 * binds.
 */
public class BookmarksListAdapter extends BaseExpandableListAdapter {
    private final BitmapsHolder bitmapsHolder;
    private final AppCompatActivity activity;
    /**
     * Held by reference from the caller; the adapter removes entries from it directly when items
     * are deleted and then calls notifyDataSetChanged so the list re-reads it.
     */
    private final ArrayList<BookmarkItem> bookmarkDataNodes;
    /**
     * Row behaviour: 0 browse only, 1 child rows can be deleted, 2 group rows can be deleted.
     */
    private final int mode;
    /**
     * Fires when a deletion leaves a group without children or leaves the list without groups.
     */
    private final OnBookmarkChildDeleteInterface deletemsgsender;
    /**
     * Fires when a guideline group is emptied of chapters or deleted as a whole in mode 2.
     */
    private final OnBookmarkGroupDeleteInterface msgsender;
    /**
     * Full path of the icon shown on a row flagged for deletion, built once from the notes image
     * folder and the file name NotesBehavior supplies.
     */
    private final String deleteImage;
    private final AppCommonUI appCommonUI;
    /**
     * Position of the last row whose delete toggle was tapped; both start at 0, so the first tap
     * is compared against group 0, child 0.
     */
    private int delGpos, delCpos;
    /**
     * getChildView builds and fills child rows only while this is false.
     */
    private boolean newsMode;
    /**
     * Image paths rebuilt on every bind from the current row's colour code; they are scratch
     * values, not per-row state, so each bind sets them before use.
     */
    private String plusDrawable, minusDrawable, rightDrawable;
    /**
     * Guideline ID and chapter page number of the item being deleted, captured before its list
     * entries are removed.
     */
    private String delGLNo, delChapterNumber;

    /**
     * The fragment argument is assigned to both callback fields, so it must implement both delete
     * interfaces.
     */
    public BookmarksListAdapter(AppCompatActivity ctx, BookmarksViewFragment notesBookmarksExpandListView, int m, ArrayList<BookmarkItem> bmData) {
        this.bookmarkDataNodes = bmData;
        this.activity = ctx;
        this.mode = m;
        msgsender = notesBookmarksExpandListView;
        deletemsgsender = notesBookmarksExpandListView;
        // The bitmap holder and the common UI instance are fetched once and reused for every bind.
        this.bitmapsHolder = Constants.getBitmapsHolder(activity);
        appCommonUI = AppCommonUI.getInstance(ctx);
        deleteImage = Constants.getNotesViewImagesPath(activity) + "/" + NotesBehavior.getInstance(activity).getDeleteListItemImage();
    }

    private String getChildHtmlNo(int gp, int cp)// Returns the chapter html page number of a child row
    {
        // Page numbers exist only for item type 1 groups; any other group yields an empty string,
        // and cp must be in range for the page-number list.
        return bookmarkDataNodes.get(gp).getItemType() == 1 ? bookmarkDataNodes.get(gp).bookmarkChapterHtmlPageNumber.get(cp) : "";
    }

    /**
     * Builds a child row: inflates or reuses it, attaches delete listeners in mode 1, fills text,
     * colours, font and navigator icon from the parent group's settings, and finally sets the left
     * padding from the sticker and hide-guideline options.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        RowHolder clistRowHolder = null;
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Everything up to the padding step runs only in this branch.
        if (!newsMode) {
            if (convertView == null) {
                // Modes 0 and 2 get a plain child row with no listeners; only mode 1 wires the
                // delete toggle and the navigator.
                switch (mode) {
                    case 0:
                    case 2:
                        convertView = layoutInflater.inflate(R.layout.nb_child_list_item, parent, false);
                        clistRowHolder = new RowHolder();
                        clistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
                        clistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
                        clistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgCDelete);
                        clistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnNBCSticker);
                        convertView.setTag(clistRowHolder);
                        break;
                    case 1:
                        convertView = layoutInflater.inflate(R.layout.nb_child_list_item, parent, false);
                        clistRowHolder = new RowHolder();
                        clistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
                        clistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
                        clistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgCDelete);
                        clistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnNBCSticker);

                        // Final copy so the click handlers can hand this row view to the slide-out
                        // animation.
                        final View convertViewTemp = convertView;

                        clistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //Change the value of deleted field of BookmarkObject with respect to group position and child position
                                if (delGpos != groupPosition && delCpos != childPosition) {
                                    // Runs only when both group and child differ from the last
                                    // tap; e.g. last tap at (0,0) and a tap at (1,2) clears the
                                    // flag here so the flip below sets it to 1, while a tap at
                                    // (0,2) skips the reset because the group matches.
                                    bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                            .set(childPosition, 0);
                                }
                                // Record this row as the last toggled one before flipping its
                                // flag.
                                delCpos = childPosition;
                                delGpos = groupPosition;

                                // Flip the flag: 0 shows the normal arrow, 1 swaps the navigator
                                // for the delete image on the next redraw.
                                if (bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                        .get(childPosition) == 0) {
                                    bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                            .set(childPosition, 1);
                                } else {
                                    bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                            .set(childPosition, 0);
                                }
                                // Redraws all rows so getChildView picks up the changed flag.
                                BookmarksListAdapter.this.notifyDataSetChanged();
                            }
                        });
                        /* This click event is to delete the bookmark item */
                        clistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener() {
                            // Deletes only in mode 1, only when this child is flagged and only for
                            // guideline groups; an unflagged tap does nothing here.
                            @Override
                            public void onClick(View v) {
                                // check to see if delete on / off button has been selected
                                if (mode == 1
                                        && bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                        .get(childPosition) == 1 && bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
                                    //Get the details of the item selected that has to be deleted
                                    delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
                                    // The page number is read before the entries are removed,
                                    // since getChildHtmlNo indexes the same position.
                                    delChapterNumber = getChildHtmlNo(groupPosition, childPosition);
                                    //remove the entry at the corresponding position from each arraylist
                                    bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                            .remove(childPosition);
                                    // Page numbers and names are removed at the same index as the
                                    // status entry above, keeping the three parallel lists
                                    // aligned.
                                    bookmarkDataNodes.get(groupPosition).getBookmarkChapterHtmlPageNumber()
                                            .remove(childPosition);
                                    bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList()
                                            .remove(childPosition);
                                    // The lists are already shorter here, so the child count
                                    // checked after the animation reflects the deletion; the item
                                    // type goes to the database as the string 1.
                                    deleteChildItem(convertViewTemp, delChapterNumber, delGLNo, String.valueOf(1), groupPosition);
                                    // When the last chapter is gone the fragment is told at once,
                                    // without waiting for the 500 ms slide-out.
                                    if (bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber.isEmpty()) {
                                        msgsender.onBookmarkGroupDeleted(groupPosition);
                                    }
                                }
                            }
                        });
                        convertView.setTag(clistRowHolder);
                        break;
                    default:
                        break;
                }
                convertView.setTag(clistRowHolder);
            } else {
                // Reused row: the holder comes from the tag set at inflation, and in mode 1 both
                // listeners are replaced so they capture this bind's positions rather than those
                // the view was created with.
                clistRowHolder = (RowHolder) convertView.getTag();
                final View convertViewTemp = convertView;
                if (mode == 1) {
                    clistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //Change the value of deleted field of BookmarkObject with respect to group position and child position
                            if (delGpos != groupPosition && delCpos != childPosition) {
                                // Same reset-then-flip rule as the handler attached at inflation.
                                bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                        .set(childPosition, 0);
                            }
                            delCpos = childPosition;
                            delGpos = groupPosition;

                            if (bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                    .get(childPosition) == 0) {
                                bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                        .set(childPosition, 1);
                            } else {
                                bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                        .set(childPosition, 0);
                            }
                            BookmarksListAdapter.this.notifyDataSetChanged();

                        }
                    });

                    clistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // check to see if delete on / off button has been selected
                            if (mode == 1
                                    && bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                    .get(childPosition) == 1 && bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
                                //Get the details of the item selected that has to be deleted
                                delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
                                // Same deletion sequence as at inflation: capture the IDs, remove
                                // the three parallel entries, then animate and report.
                                delChapterNumber = getChildHtmlNo(groupPosition, childPosition);
                                //remove the entry at the corresponding position from each arraylist
                                bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                        .remove(childPosition);
                                bookmarkDataNodes.get(groupPosition).getBookmarkChapterHtmlPageNumber()
                                        .remove(childPosition);
                                bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList()
                                        .remove(childPosition);
                                deleteChildItem(convertViewTemp, delChapterNumber, delGLNo, String.valueOf(1), groupPosition);
                                if (bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber.isEmpty()) {
                                    msgsender.onBookmarkGroupDeleted(groupPosition);
                                }
                            }
                        }
                    });
                }
            }
            assert clistRowHolder != null;
            // getChild gives an empty string for non-guideline groups or an out-of-range child,
            // which leaves the label blank.
            clistRowHolder.txtMainlabel.setText(getChild(groupPosition, childPosition).toString());
            // Background and text colour come from the parent group, so all children of a group
            // share them.
            convertView.setBackgroundColor(bookmarkDataNodes.get(groupPosition).getChildBgDrawble());
            clistRowHolder.txtMainlabel.setTextColor(bookmarkDataNodes.get(groupPosition)
                    .getChildTextColor());
            // The child font family is dereferenced without a null check, so it must be non-null;
            // an empty string picks the default typeface.
            if (bookmarkDataNodes.get(groupPosition)
                    .getChildFontFamily().length() > 0) {
                clistRowHolder.txtMainlabel.setTypeface(Typeface.create(bookmarkDataNodes.get(groupPosition).
                        getChildFontFamily(), Typeface.NORMAL));
            } else {
                clistRowHolder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            }
            // Applied after the colour and typeface calls, so any attribute it sets replaces
            // theirs; the child background colour is passed as a one-element array.
            TextViewBehavior textViewBehavior = new TextViewBehavior(getChild(groupPosition, childPosition).toString(),
                    new int[]{bookmarkDataNodes.get(groupPosition).getChildBgDrawble()},
                    bookmarkDataNodes.get(groupPosition).getChildFontSize(),
                    bookmarkDataNodes.get(groupPosition).getChildFontWeight(),
                    bookmarkDataNodes.get(groupPosition).getChildFontFamily());
            textViewBehavior.setGravity(Gravity.START);
            textViewBehavior.apply(activity, clistRowHolder.txtMainlabel);

            // Rebuilt from the group's child colour code each time because these fields are shared
            // by all rows.
            plusDrawable = Constants.getCommonImagesPath(activity) + "/" + this.appCommonUI.getDesignInformation().
                    getPlusImage(bookmarkDataNodes.get(groupPosition).colorCodeChild);
            minusDrawable = Constants.getCommonImagesPath(activity) + "/" + this.appCommonUI.getDesignInformation().
                    getMinusImage(bookmarkDataNodes.get(groupPosition).colorCodeChild);
            rightDrawable = Constants.getCommonImagesPath(activity) + "/" + this.appCommonUI.getDesignInformation().
                    getNextArrowImage(bookmarkDataNodes.get(groupPosition).colorCodeChild);


            // The arrow is the default icon; mode 1 may replace it with the delete image below.
            bitmapsHolder.setBitmap(clistRowHolder.imgNavigator, rightDrawable);
            clistRowHolder.imgNavigator.setVisibility(View.VISIBLE);

            // Resets the icon to a fixed 20 dp square, undoing a wrap-content size a recycled row
            // may have had for the delete image.
            setSizeOfImgNavigator(clistRowHolder.imgNavigator, false);

            clistRowHolder.txtMainlabel.setGravity(Gravity.CENTER_VERTICAL);


            // Only mode 1 shows the child delete toggle; modes 0 and 2 hide it with GONE so it
            // takes no space.
            switch (mode) {
                case 0:
                    clistRowHolder.imgDelete.setVisibility(View.GONE);
                    break;
                case 1:
                    clistRowHolder.imgDelete.setVisibility(View.VISIBLE);

                    // If delete mode is on or off
                    if (bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().size() > childPosition
                            && bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                            .get(childPosition) == 0) {
                        // Unflagged state; the size check keeps get in range, and a child with no
                        // status entry falls to the else branch and shows the delete image.
                        ResourceManager.setDrawable(clistRowHolder.imgNavigator, (Drawable) null);
                        clistRowHolder.imgDelete.setImageResource(R.drawable.delete_hori);
                        bitmapsHolder.setBitmap(clistRowHolder.imgNavigator, rightDrawable);
                        clistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
                    } else {
                        // Flagged state: delete_verti marks the toggle as on and the navigator
                        // shows the delete image at the icon_height size, laid out as
                        // wrap-content.
                        clistRowHolder.imgDelete.setImageResource(R.drawable.delete_verti);
                        clistRowHolder.imgNavigator.setImageDrawable(null);
                        Constants.getBitmapsHolder(activity).
                                setBitmap(clistRowHolder.imgNavigator, deleteImage, activity.getResources().getInteger(R.integer.icon_height));
                        setSizeOfImgNavigator(clistRowHolder.imgNavigator, true);
                    }
                    break;
                case 2:
                    clistRowHolder.imgDelete.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        assert clistRowHolder != null;
        // Left indent: 5 dp whenever guideline names are hidden; otherwise 25 dp for children of
        // sticker-enabled guideline groups and 15 dp for the rest.
        if (bookmarkDataNodes.get(groupPosition).isEnableSticker() && bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
            if (BookmarkBehavior.getInstance(activity).isHideGuidelineName()) {
                convertView.setPadding(Constants.getDpValue(activity, 5), 0, 0, 0);
            } else {
                convertView.setPadding(Constants.getDpValue(activity, 25), 0, 0, 0);
            }
        } else {
            if (BookmarkBehavior.getInstance(activity).isHideGuidelineName()) {
                convertView.setPadding(Constants.getDpValue(activity, 5), 0, 0, 0);
            } else {
                convertView.setPadding(Constants.getDpValue(activity, 15), 0, 0, 0);
            }
        }

        return convertView;
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the icon must sit directly in a RelativeLayout;
     * wrap-content fits the delete image, the fixed 20 dp square fits the arrow, plus and minus
     * icons, and the existing params object is edited in place.
     */
    private void setSizeOfImgNavigator(ImageView imgNavigator, boolean isWrapContent) {
        if (isWrapContent) {
            ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).width = Constants.getDpValue(activity, 20);
            ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).height = Constants.getDpValue(activity, 20);
        }
    }

    /**
     * Calls the database handler's addBookmark for this chapter and guideline with an empty name,
     * and only a false result starts the slide-out; afterwards it reports an emptied group and
     * redraws, relying on the caller having already updated the in-memory lists.
     */
    private void deleteChildItem(View v, String delChapterNumber, String delGLNo, String itemType, final int gp) {
        boolean added = NotesBookmarksDatabaseHandler.getInstance(activity).
                addBookmark(delChapterNumber, "", delGLNo, itemType,
                        Constants.LANGUAGE_NAME);
        if (!added) {

            animateDeletedView(v, new Runnable() {
                @Override
                public void run() {
                    // Checked after the animation, so gp must still point at the same group; the
                    // count comes from the page-number list the caller already shortened.
                    if (getChildrenCount(gp) == 0) {
                        deletemsgsender.onBookmarkChildDeleted();
                    }
                    BookmarksListAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Handles non-guideline groups, which have no children: calls addBookmark with item type 2
     * and, on a false result, slides the row out and removes the whole group afterwards.
     */
    private void deleteToolChildItem(View v, String chapterNumber, String chapterName, String glNo, String nodeType, final int gp) {
        boolean added = NotesBookmarksDatabaseHandler.getInstance(activity).
                addBookmark(chapterNumber, chapterName, glNo, String.valueOf(2), Constants.LANGUAGE_NAME);
        if (!added) {
            animateDeletedView(v, new Runnable() {
                @Override
                public void run() {
                    // The group is removed only after the animation so the row stays bound while
                    // it slides; when the list becomes empty the fragment is told.
                    bookmarkDataNodes.remove(gp);
                    if (bookmarkDataNodes.size() == 0) {
                        deletemsgsender.onBookmarkChildDeleted();
                    }
                    BookmarksListAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Deletes a guideline group in the database; a positive row count starts the slide-out, after
     * which the group is dropped from the list and the fragment is told if none remain, while a
     * zero result leaves the list untouched.
     */
    private void deleteGroup(View v, String gid, String nodeType, final int gp) {
        int result = NotesBookmarksDatabaseHandler.getInstance(activity).
                deleteBookmarkGroup(gid, nodeType, Constants.LANGUAGE_NAME);
        if (result > 0) {
            animateDeletedView(v, new Runnable() {
                @Override
                public void run() {
                    bookmarkDataNodes
                            .remove(gp);
                    if (bookmarkDataNodes
                            .size() == 0) {
                        deletemsgsender
                                .onBookmarkChildDeleted();
                    }
                    BookmarksListAdapter.this
                            .notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Slides the row right by the screen width over 500 ms and hides its navigator icon at once;
     * the row view's tag must be a RowHolder.
     */
    private void animateDeletedView(View v, final Runnable postAnimationTask) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // For example, on a 1080-pixel-wide screen translationX runs from 0 to 1080, pushing the
        // row fully off screen.
        ObjectAnimator translateLR = ObjectAnimator.ofFloat(v, "translationX", 0, displayMetrics.widthPixels).setDuration(500);
        ((RowHolder) v.getTag()).imgNavigator.setVisibility(View.GONE);
        // The offset is reset to 0 on end or cancel because the view is recycled; without it the
        // next row bound to this view would stay off screen.
        translateLR.addListener(new FragmentAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((View) ((ObjectAnimator) animation).getTarget()).setTranslationX(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ((View) ((ObjectAnimator) animation).getTarget()).setTranslationX(0);
            }
        });
        // Scheduled on the view separately from the animator listener, using the same 500 ms as
        // the animation.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                postAnimationTask.run();
            }
        }, translateLR.getDuration());
        // Both use the same duration, so the data change and redraw land at about the time the
        // slide finishes.
        translateLR.start();
    }

    /**
     * Only node type 1 groups report children, counted from the page-number list; node type 2 and
     * any other value give 0, which makes the group view show the arrow instead of plus or minus.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int noOfChild;
        // A null or empty list gives 0 before any index is read.
        if (bookmarkDataNodes == null || bookmarkDataNodes.size() == 0) {
            return 0;
        }
        int nodeType = bookmarkDataNodes
                .get(groupPosition)
                .getNodeType();
        switch (nodeType) {
            case 1:
                noOfChild = bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber.size();
                break;
            case 2:
                noOfChild = 0;
                break;
            default:
                noOfChild = 0;
                break;
        }
        return noOfChild;
    }

    /**
     * Guideline groups (item type 1) are titled by guideline name, others by chapter name; a null
     * name yields an empty string.
     */
    @Override
    public Object getGroup(int groupPosition) {
        if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
            return bookmarkDataNodes != null && bookmarkDataNodes.size() > groupPosition && bookmarkDataNodes.get(groupPosition).getGuidelineName() != null ? bookmarkDataNodes.get(groupPosition).getGuidelineName() : "";
        } else {
            return bookmarkDataNodes != null && bookmarkDataNodes.size() > groupPosition && bookmarkDataNodes.get(groupPosition).getChapterName() != null ? bookmarkDataNodes.get(groupPosition).getChapterName() : "";
        }
    }

    /**
     * Returns 0 for a null list.
     */
    @Override
    public int getGroupCount() {
        return bookmarkDataNodes != null ? bookmarkDataNodes.size() : 0;
    }

    /**
     * The chapter name for item type 1 groups when the index is within the name list; anything
     * else gives an empty string.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return bookmarkDataNodes.get(groupPosition).getItemType() == 1 ? (bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().size() > childPosition ? bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().get(childPosition) : "") : "";
    }

    /**
     * All IDs are 0 and hasStableIds is false, so the list view relies on positions rather than
     * IDs after each notifyDataSetChanged.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Builds a group row: inflates or reuses it, attaches delete listeners in mode 2, styles the
     * title by node and item type, shows or collapses the sticker, and picks the navigator icon
     * from mode, expansion state and child count.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        RowHolder plistRowHolder = null;
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // Modes 0 and 1 get a plain group row; only mode 2 wires the group delete toggle and
            // navigator.
            switch (mode) {
                case 0:
                case 1:
                    convertView = layoutInflater.inflate(R.layout.nb_parent_list_item, parent, false);
                    plistRowHolder = new RowHolder();
                    plistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtPMainlabel);
                    plistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgPNavigator);
                    plistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgPDelete);
                    plistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnNBPSticker);
                    convertView.setTag(plistRowHolder);
                    break;
                case 2:

                    convertView = layoutInflater.inflate(R.layout.nb_parent_list_item, parent, false);
                    plistRowHolder = new RowHolder();
                    plistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtPMainlabel);
                    plistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgPNavigator);
                    plistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgPDelete);
                    plistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnNBPSticker);
                    final View convertViewTemp = convertView;
                    plistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (delGpos != groupPosition) // An another group has been selected. re-initialize the deleted status of selected group to 0
                            {
                                bookmarkDataNodes.get(groupPosition).setDeletedGroup(0);
                            }
                            // Unlike the child toggle, the reset depends on the group alone: last
                            // tap on group 0, a tap on group 3 clears it there and the flip below
                            // leaves it at 1.
                            delGpos = groupPosition;
                            if (bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 0) {
                                bookmarkDataNodes.get(groupPosition).setDeletedGroup(1);
                            } else {
                                bookmarkDataNodes.get(groupPosition).setDeletedGroup(0);
                            }
                            BookmarksListAdapter.this.notifyDataSetChanged();
                        }
                    });
                    // Deletion fires only in mode 2 and only when this group was flagged by its
                    // toggle.
                    plistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Mode to Deleting tool item from ExpandListView
                            // check to see if delete on / off button has been selected
                            if (mode == 2 && bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 1) {
                                // Guideline groups are deleted as a whole group with node type 1;
                                // other groups go through deleteToolChildItem with type 2.
                                if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
                                    //Get the details of the item selected that has to be deleted
                                    delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
                                    deleteGroup(convertViewTemp, delGLNo, String.valueOf(1), groupPosition);
                                    // Called right away, before the slide-out finishes.
                                    msgsender.onBookmarkGroupDeleted(groupPosition);

                                } else {
                                    //Get the details of the item selected that has to be deleted
                                    String chapterNumber = bookmarkDataNodes.get(groupPosition).getChapterNumber();
                                    String chapterName = String.valueOf(bookmarkDataNodes.get(groupPosition).getChapterName());
                                    delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
                                    deleteToolChildItem(convertViewTemp, chapterNumber, chapterName, delGLNo, String.valueOf(2), groupPosition);
                                }
                            }
                        }
                    });
                    convertView.setTag(plistRowHolder);
                    break;
                default:
                    break;
            }
        } else {
            // Reused row: in mode 2 both listeners are replaced so they capture this bind's group
            // position.
            final View convertViewTemp = convertView;
            plistRowHolder = (RowHolder) convertView.getTag();
            if (mode == 2) {
                plistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (delGpos != groupPosition) // An another group has been selected. re-initialize the deleted status of selected group to 0
                        {
                            bookmarkDataNodes.get(groupPosition).setDeletedGroup(0);
                        }
                        delGpos = groupPosition;
                        if (bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 0) {
                            bookmarkDataNodes.get(groupPosition).setDeletedGroup(1);
                        } else {
                            bookmarkDataNodes.get(groupPosition).setDeletedGroup(0);
                        }
                        BookmarksListAdapter.this.notifyDataSetChanged();
                    }
                });
                plistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Mode to Deleting tool item from ExpandListView
                        // check to see if delete on / off button has been selected
                        if (mode == 2 && bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 1) {
                            if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
                                //Get the details of the item selected that has to be deleted
                                delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
                                // Same group deletion as the handler attached at inflation.
                                deleteGroup(convertViewTemp, delGLNo, String.valueOf(1), groupPosition);
                                msgsender.onBookmarkGroupDeleted(groupPosition);

                            } else {
                                //Get the details of the item selected that has to be deleted
                                String chapterNumber = bookmarkDataNodes.get(groupPosition).getChapterNumber();
                                String chapterName = String.valueOf(bookmarkDataNodes.get(groupPosition).getChapterName());
                                delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
                                deleteToolChildItem(convertViewTemp, chapterNumber, chapterName, delGLNo, String.valueOf(2), groupPosition);
                            }
                        }
                    }
                });
            }
        }
        // Node type sets the title style: type 1 rows are always bold with the sticker hidden;
        // type 2 rows are bold when the parent font weight is above 0 and show the sticker only
        // for guideline items.
        int itemType = bookmarkDataNodes.get(groupPosition).getItemType();
        int nodeType = bookmarkDataNodes.get(groupPosition).getNodeType();
        switch (nodeType) {
            case 1:
                plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);
                // setTextAppearance(int) exists only from API 23 (M); earlier versions need the
                // Context overload.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    plistRowHolder.txtMainlabel.setTextAppearance(activity,
                            R.style.titlebar_bold_text);
                } else {
                    plistRowHolder.txtMainlabel.setTextAppearance(R.style.titlebar_bold_text);
                }
                break;
            case 2:
                if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
                    if (bookmarkDataNodes.get(groupPosition).getParentFontWeight() > 0) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            plistRowHolder.txtMainlabel.setTextAppearance(activity,
                                    R.style.titlebar_bold_text);
                        } else {
                            plistRowHolder.txtMainlabel.setTextAppearance(R.style.titlebar_bold_text);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            plistRowHolder.txtMainlabel.setTextAppearance(activity,
                                    R.style.titlebar_normal_text);
                        } else {
                            plistRowHolder.txtMainlabel.setTextAppearance(R.style.titlebar_normal_text);
                        }
                    }
                    plistRowHolder.btnSticker.setVisibility(View.VISIBLE);
                } else {
                    plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);
                    if (bookmarkDataNodes.get(groupPosition).getParentFontWeight() > 0) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            plistRowHolder.txtMainlabel.setTextAppearance(activity,
                                    R.style.titlebar_bold_text);
                        } else {
                            plistRowHolder.txtMainlabel.setTextAppearance(R.style.titlebar_bold_text);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            plistRowHolder.txtMainlabel.setTextAppearance(activity,
                                    R.style.titlebar_normal_text);
                        } else {
                            plistRowHolder.txtMainlabel.setTextAppearance(R.style.titlebar_normal_text);
                        }
                    }
                }
                break;
            default:
                break;
        }
        if (plistRowHolder != null) {
            // Draws the sticker above its sibling views.
            plistRowHolder.btnSticker.bringToFront();
            // The sticker button's own tag holds its original width: a row without a sticker saves
            // it there and sets the width to 0, and when the recycled view later needs a sticker
            // that width is restored.
            if (bookmarkDataNodes.get(groupPosition).isEnableSticker() && bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
                plistRowHolder.btnSticker.setBackgroundColor(bookmarkDataNodes.get(groupPosition).getStickerColor());
                if (plistRowHolder.btnSticker.getTag() != null) {
                    plistRowHolder.btnSticker.getLayoutParams().width = (Integer) plistRowHolder.btnSticker.getTag();
                }
                plistRowHolder.btnSticker.setVisibility(View.VISIBLE);
            } else {
                // Saved only once, so a width already forced to 0 never replaces the original.
                if (plistRowHolder.btnSticker.getTag() == null) {
                    plistRowHolder.btnSticker.setTag(plistRowHolder.btnSticker.getLayoutParams().width);
                }
                plistRowHolder.btnSticker.getLayoutParams().width = 0;
                plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);
            }

            plistRowHolder.txtMainlabel.setText(getGroup(groupPosition).toString());

            plistRowHolder.txtMainlabel
                    .setTextColor(bookmarkDataNodes.get(groupPosition)
                            .getParentTxtColor());


            // Set on every bind, replacing whatever colour the recycled view had.
            convertView.setBackgroundColor(bookmarkDataNodes.get(groupPosition)
                    .getParentBgDrawble());


            // A non-empty family is created bold when the parent font weight is above 0, otherwise
            // normal; a null or empty family falls back to the default typeface with the same
            // weight rule.
            if (bookmarkDataNodes.get(groupPosition)
                    .getParentFontFamily() != null
                    && bookmarkDataNodes.get(groupPosition)
                    .getParentFontFamily().length() > 0) {
                if (bookmarkDataNodes.get(groupPosition)
                        .getParentFontWeight() > 0) {
                    plistRowHolder.txtMainlabel.setTypeface(Typeface.create(bookmarkDataNodes.get(groupPosition).
                            getParentFontFamily(), Typeface.BOLD));
                } else {

                    plistRowHolder.txtMainlabel.setTypeface(Typeface.create(bookmarkDataNodes.get(groupPosition).
                            getParentFontFamily(), Typeface.NORMAL));
                }
            } else {
                if (bookmarkDataNodes.get(groupPosition)
                        .getParentFontWeight() > 0) {

                    plistRowHolder.txtMainlabel.setTypeface(Typeface
                            .create(Typeface.DEFAULT, Typeface.BOLD));
                } else {

                    plistRowHolder.txtMainlabel.setTypeface(Typeface
                            .create(Typeface.DEFAULT, Typeface.NORMAL));
                }
            }

            // Applied after the typeface and style, so attributes it sets take precedence; no
            // background colours are passed for groups.
            TextViewBehavior textViewBehavior =
                    new TextViewBehavior(getGroup(groupPosition).toString(), null,
                            bookmarkDataNodes.get(groupPosition).getParentFontSize(),
                            bookmarkDataNodes.get(groupPosition).getParentFontWeight(),
                            bookmarkDataNodes.get(groupPosition).getParentFontFamily());
            textViewBehavior.setGravity(Gravity.START);
            textViewBehavior.apply(activity, plistRowHolder.txtMainlabel);
            String groupColorCode = bookmarkDataNodes.get(groupPosition).colorCodeParent;

            // Arrow, plus and minus paths for this group's parent colour code, replacing the
            // shared fields.
            plusDrawable = Constants.getCommonImagesPath(activity) + "/" + this.appCommonUI.getDesignInformation().getPlusImage(groupColorCode);
            minusDrawable = Constants.getCommonImagesPath(activity) + "/" + this.appCommonUI.getDesignInformation().getMinusImage(groupColorCode);
            rightDrawable = Constants.getCommonImagesPath(activity) + "/" + this.appCommonUI.getDesignInformation().getNextArrowImage(groupColorCode);

            // Starts from the fixed 20 dp icon size; only a flagged mode 2 row switches to
            // wrap-content.
            setSizeOfImgNavigator(plistRowHolder.imgNavigator, false);

            // Modes 0 and 1 pick minus when expanded, plus for a collapsed guideline and the arrow
            // for other collapsed groups; a group with no children is then forced to the arrow, so
            // a collapsed guideline with 0 children gets plus and then arrow.
            switch (mode) {
                case 0:
                    plistRowHolder.imgDelete.setVisibility(View.GONE);
                    if (isExpanded) {
                        bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, minusDrawable);
                        plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
                    } else {
                        if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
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
                    break;
                case 1:
                    plistRowHolder.imgDelete.setVisibility(View.GONE);
                    if (isExpanded) {
                        bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, minusDrawable);
                        plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
                    } else {
                        if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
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
                    // Mode 1 keeps the group toggle hidden but still resets its image to the off
                    // state.
                    plistRowHolder.imgDelete.setImageResource(R.drawable.delete_hori);
                    break;
                case 2:
                    plistRowHolder.imgDelete.setVisibility(View.VISIBLE);
                    // This padding is in raw pixels, not dp.
                    plistRowHolder.txtMainlabel.setPadding(10, 0, 0, 0);
                    // If delete mode is on or off
                    if (bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 0) {
                        // Unflagged group: same icon rules as modes 0 and 1, with the toggle shown
                        // as off.
                        if (isExpanded) {
                            bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, minusDrawable);
                            plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
                        } else {
                            plistRowHolder.imgDelete.setVisibility(View.VISIBLE);
                            if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
                                bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, plusDrawable);
                                plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
                            } else {
                                bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
                                plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
                            }
                        }
                        if (getChildrenCount(groupPosition) == 0) {// childs is 0
                            bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
                            plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
                        }

                        plistRowHolder.imgDelete.setImageResource(R.drawable.delete_hori);
                    } else {
                        // Flagged group: the navigator becomes the delete image at wrap-content
                        // size and the toggle shows as on, so the next navigator tap deletes.
                        bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, deleteImage);
                        setSizeOfImgNavigator(plistRowHolder.imgNavigator, true);
                        plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
                        plistRowHolder.imgDelete.setImageResource(R.drawable.delete_verti);
                    }
                    break;
                default:
                    break;
            }
            // Runs after the mode switch so it can override the visibility set there when
            // guideline names are hidden.
            hideGuidelineBookmarks(plistRowHolder, itemType);

        }
        // Rows without a sticker-enabled guideline get a 5 dp indent; sticker rows keep the
        // padding they already have.
        if (!bookmarkDataNodes.get(groupPosition).isEnableSticker() || bookmarkDataNodes.get(groupPosition).getItemType() != 1) {
            convertView.setPadding(Constants.getDpValue(activity, 5), 0, 0, 0);
        }
        return convertView;
    }

    /**
     * Acts only when guideline names are hidden: rows whose item type is not 2 are collapsed to
     * nothing, and type 2 rows get their heights and visibility reset so a recycled, previously
     * collapsed view shows again.
     */
    private void hideGuidelineBookmarks(RowHolder plistRowHolder, int itemType) {
        //when hiding guideline name is enabled
        if (BookmarkBehavior.getInstance(activity).isHideGuidelineName()) {
            if (itemType != 2) {
                plistRowHolder.btnSticker.setVisibility(View.GONE);
                plistRowHolder.btnSticker.setHeight(0);
                plistRowHolder.txtMainlabel.setVisibility(View.GONE);
                plistRowHolder.txtMainlabel.setHeight(0);
                plistRowHolder.imgNavigator.setVisibility(View.GONE);
                plistRowHolder.imgDelete.setVisibility(View.GONE);

            } else {
                plistRowHolder.txtMainlabel.setMinHeight(0);
                plistRowHolder.txtMainlabel.setMaxHeight(Integer.MAX_VALUE);
                plistRowHolder.txtMainlabel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child can be selected, so the list delivers child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Implemented by the fragment passed to the constructor; group is the position of the group
     * being emptied or removed.
     */
    public interface OnBookmarkGroupDeleteInterface {
        void onBookmarkGroupDeleted(int group);
    }

    /**
     * Carries no position; the fragment only learns that a group or the whole list has become
     * empty.
     */
    public interface OnBookmarkChildDeleteInterface {
        void onBookmarkChildDeleted();
    }

    /**
     * Caches the four views of a row; stored as the row view's tag so recycled rows skip repeated
     * findViewById calls.
     */
    static class RowHolder {
        ImageView imgDelete;
        ImageView imgNavigator;
        TextView txtMainlabel;
        Button btnSticker;
    }

}
