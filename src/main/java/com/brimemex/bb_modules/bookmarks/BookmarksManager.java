/*
 * Loads the saved bookmarks for either the content tab or the tools tab on a background thread and
 * returns a ready list adapter to the owning fragment. LoadBookMarks queries the notes and
 * bookmarks database in doInBackground, stores the rows in the manager's list field and builds the
 * adapter. onPostExecute then passes the adapter and that same list to the fragment through
 * SetBookmarkListAdapterInterface.
 */
package com.brimemex.bb_modules.bookmarks;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

class BookmarksManager {

    private AppCompatActivity context;
    private final BookmarksViewFragment bookmarksExpandListView;
    private SetBookmarkListAdapterInterface setBookmarkListAdapterInterface;
    private ArrayList<BookmarkItem> bookmarkItemArrayList;

    public BookmarksManager(AppCompatActivity acitivity, BookmarksViewFragment bookmarksExpandListView) {
        this.context = acitivity;
        this.bookmarksExpandListView = bookmarksExpandListView;

        try {
            // The fragment is both the owner of the list and the receiver of finished adapters.
            setBookmarkListAdapterInterface = bookmarksExpandListView;
        } catch (ClassCastException ex) {
            LogCatManager.printLog(ex);
        }
    }

    /**
     * Expects two integers: first the list mode passed to the adapter, then 1 for content
     * bookmarks or 2 for tool bookmarks.
     */
    public class LoadBookMarks extends AsyncTask<Integer, Void, BookmarksListAdapter> {

        @Override
        protected BookmarksListAdapter doInBackground(Integer... params) {

            int bookmarkListMode = params[0];
            int whichTOC = params[1];

            BookmarksListAdapter bookmarsListAdapter;
            // The list lives in the outer manager, so it is written here on the worker thread and
            // read again in onPostExecute.
            bookmarkItemArrayList = new ArrayList<>();

            bookmarkItemArrayList = null;

            // Any other tab value matches no case, so the list stays null and the adapter is built
            // with null.
            switch (whichTOC) {

                case 1:
                    // Both queries pass the current language from Constants, so the results follow
                    // the active language.
                    bookmarkItemArrayList = NotesBookmarksDatabaseHandler.getInstance(context).giveAllContentBookmarks(String.valueOf(1), Constants.LANGUAGE_NAME);
                    break;
                case 2:
                    bookmarkItemArrayList = NotesBookmarksDatabaseHandler.getInstance(context).giveAllToolBookmarks(String.valueOf(2), Constants.LANGUAGE_NAME);
                    break;
            }
            bookmarsListAdapter = new BookmarksListAdapter(context, bookmarksExpandListView,
                    bookmarkListMode, bookmarkItemArrayList);

            return bookmarsListAdapter;
        }

        @Override
        protected void onPostExecute(BookmarksListAdapter result) {
            super.onPostExecute(result);

            // Runs on the main thread after doInBackground and hands over the list that
            // doInBackground stored.
            setBookmarkListAdapterInterface.setBookmarkListAdapter(result, bookmarkItemArrayList);
        }
    }

    public interface SetBookmarkListAdapterInterface {
        public void setBookmarkListAdapter(BookmarksListAdapter bookmarsListAdapter, ArrayList<BookmarkItem> bookmarkItemArrayList);
    }
}
