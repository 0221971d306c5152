/*
 * Loads saved notes for one table of contents off the main thread and hands the resulting list
 * adapter back to the notes fragment. LoadNotes queries NotesBookmarksDatabaseHandler and builds a
 * NotesListAdapter in doInBackground. onPostExecute then passes the adapter, the items and an
 * availability flag through SetListAdapterInterface.
 */
package com.brimemex.bb_modules.notes;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;

import java.util.ArrayList;

class NotesManager {
	public class LoadNotes extends AsyncTask<String ,Void,NotesListAdapter > {
		private boolean notesAvailable;
		private ArrayList<NoteItem> noteItems;
		@Override
		protected NotesListAdapter doInBackground(String... params) {
			// params must hold two numeric strings, list mode first and table-of-contents id
			// second; for example ("0", "2") loads tool notes in mode 0. An id other than 1 or 2
			// leaves the list empty and notesAvailable false.
			int nblistMode = Integer.valueOf(params[0]);
			int whichtoc = Integer.valueOf(params[1]);
			noteItems = new ArrayList<NoteItem>();
			switch (whichtoc) {
			case 1:
				NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(activity);
				if (notesBookmarksDatabaseHandler.isNotesAvailable(Constants.LANGUAGE_NAME)) {
					noteItems = NotesBookmarksDatabaseHandler.getInstance(activity).giveAllContentNotes(String.valueOf(1), Constants.LANGUAGE_NAME);
					notesAvailable = true;
				} else
					notesAvailable = false;

				break;
			case 2:
				// Tool notes are fetched first and counted afterwards; a null result is passed to
				// the adapter unchanged.
				noteItems = NotesBookmarksDatabaseHandler.getInstance(activity).giveAllToolNotes(String.valueOf(2), Constants.LANGUAGE_NAME);
				if(noteItems!= null && noteItems.size() > 0)
					notesAvailable=true;
				break;
			}
			NotesListAdapter notesAdapter = new NotesListAdapter(context,notesViewFragment, nblistMode, noteItems);
			return notesAdapter;
		}

		@Override
		protected void onPostExecute(NotesListAdapter result) {
			super.onPostExecute(result);
			setListAdapter.setNotesListAdapter(result,noteItems,notesAvailable);
		}
	}

	private final AppCompatActivity context;
	private final NotesViewFragment notesViewFragment;
	private final Activity activity;
	private SetListAdapterInterface setListAdapter;

	public interface SetListAdapterInterface{
		void setNotesListAdapter(NotesListAdapter notesListAdapter, ArrayList<NoteItem> notesArray,boolean notesAvailable);
	}

	public NotesManager(AppCompatActivity activity,NotesViewFragment notesViewFragment) {
		this.activity=activity;
		this.context=activity;
		this.notesViewFragment=notesViewFragment;
		// Stays null when the fragment does not implement SetListAdapterInterface, because the
		// failed cast is caught and ignored.
		try { setListAdapter = (SetListAdapterInterface) notesViewFragment; }
		catch(ClassCastException e){ }
	}
}
