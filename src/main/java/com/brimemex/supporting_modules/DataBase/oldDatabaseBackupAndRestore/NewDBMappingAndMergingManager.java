/*
 * Migrates stored notes and bookmarks to a new page layout as soon as it is constructed: the
 * constructor calls initialiseData, which does all the work on the calling thread. It loads a map
 * from old to new HTML page names, optionally moves notes and bookmarks of content pages that now
 * belong to tools over to tool items, and applies package-specific guideline ID changes. It then
 * reloads content and tool items and rewrites their page names through the map. Finally it stores
 * NB_SHIFTING_DONE as true through TemporaryDataManager; item type 1 marks content and 2 marks
 * tools throughout.
 */
package com.brimemex.supporting_modules.DataBase.oldDatabaseBackupAndRestore;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.bookmarks.BookmarkItem;
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.bb_modules.notes.NoteItem;
import com.brimemex.bb_modules.toc.main_toc.JsonTocParser;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.dataholders.ToolsHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class NewDBMappingAndMergingManager {
	/**
	 * Preference key written as true once the migration in initialiseData has run.
	 */
	public static final String NB_SHIFTING_DONE = "nb_shifted_done";
	ArrayList toolsNotesArrayList = new ArrayList();
	ArrayList toolsBookmarksArrayList = new ArrayList();
	private ArrayList<NoteItem> contentNotesArrayList = new ArrayList<NoteItem>();
	private ArrayList<BookmarkItem> contentBookmarksArrayList = new ArrayList<BookmarkItem>();
	private ArrayList<BookmarkItem> bookmarksArrayList = new ArrayList<BookmarkItem>();
	/**
	 * Cast from the Activity passed to the constructor, so that activity must be an
	 * AppCompatActivity or construction throws ClassCastException.
	 */
	private final AppCompatActivity activity;
	private final TemporaryDataManager temporaryDataManager;
	/**
	 * Static, so the map loaded by the latest construction stays readable through
	 * getPrevPagesAndnewPagesMap after this object is gone.
	 */
	private static HashMap<String,String> prevPagesAndnewPagesMap = new HashMap<>();
	private ArrayList<NoteItem> notesArrayList = new ArrayList<NoteItem>();;
	
	public NewDBMappingAndMergingManager(Activity activity){
		this.activity = (AppCompatActivity) activity;
		temporaryDataManager = new TemporaryDataManager(activity);
		initialiseData();
	}
	

	public   static HashMap<String,String> getPrevPagesAndnewPagesMap() {
		return prevPagesAndnewPagesMap;
	}
	
	private void initialiseData(){
		// Requested for its side effects only; the returned handler is dropped.
		HomeScreenDatabaseHandler.getInstance(activity);
		loadPrevPagesAndnewPageMapping();
		if (SettingBehaviour.getInstance(activity).isContentInteractiveNBShiftedToTool()) {
			loadAllContentInteractiveBookmarks();
			loadAllContentInteractiveNotes();
			mergeContentInteractiveToolNotesBookmarksWithTools();
		}
		
		// Package-specific guideline ID updates run before loadAllBookmarks and loadAllNotes so
		// those lists are read after the update.
		if (activity.getPackageName().equals("com.boerm.bruckmeier.robert_koch_institut_stiko"))
			updateNBGLIDForSTIKO();
		else if (activity.getPackageName().equals("com.brimemex.european_heart_rhythm_association_keymessages")  && AppInfoManager.getInstance(activity).getModularBuildUpdateNumber()<=600 && AppInfoManager.getInstance(activity).getPreviousAppVesionCode()>0 && AppInfoManager.getInstance(activity).getPreviousAppVesionCode()<=14)
			updateNBGLIDForEHRA();
		else if (activity.getPackageName().contains("com.brimemex.deutschen_gesellschaft_verdauungs_stoffwechselkrankheiten")  && AppInfoManager.getInstance(activity).getModularBuildUpdateNumber()<=600 && AppInfoManager.getInstance(activity).getPreviousAppVesionCode()>0 && AppInfoManager.getInstance(activity).getPreviousAppVesionCode()<=17)
			updateNBGLIDForDGVS();
		
		// Read after the merge and guideline ID steps, so these lists reflect the database as
		// those steps left it.
		loadAllBookmarks();
		loadAllNotes();

		// Bookmarks are rewritten before notes; each pass works from its own list loaded just
		// above.
		newDBBookMarksMapping();
		newDBNotesMapping();
		// The flag is written only after both mapping passes finish; connectDB opens the store
		// before setBoolean and closeDB follows it.
		temporaryDataManager.connectDB();
		temporaryDataManager.setBoolean(NB_SHIFTING_DONE, true);
		temporaryDataManager.closeDB();

	}

	private void updateNBGLIDForEHRA() {
		// Counting down moves 9 to 10 first, then 8 to 9, then 7 to 8, so no row is moved twice;
		// counting up would turn an original 7 into 8 and then into 9 in the next step.
		for (int i = 9; i >= 7 ; i--) {
			NotesBookmarksDatabaseHandler.getInstance(activity).updateGuidelineIDINNBTable(String.valueOf(i),String.valueOf(i + 1));
		}
	}
	private void updateNBGLIDForDGVS() {
		// Sets guideline ID 13 and then 15 on the rows matched by these two CMS IDs.
		NotesBookmarksDatabaseHandler.getInstance(activity).updateGuidelineIDINNBTableByCMSID("DEAS5182_",""+13);
		NotesBookmarksDatabaseHandler.getInstance(activity).updateGuidelineIDINNBTableByCMSID("DEAS5199_",""+15);
	}

	private void loadPrevPagesAndnewPageMapping() {
		// Replaces the static map with the one JsonTocParser reads from the database-backup JSON;
		// the merge and mapping steps test it for null before use.
		prevPagesAndnewPagesMap=JsonTocParser.getMappingPrevPageAndNewPageFromJSonFileOfDatabaseBackup(activity);
    	
		
	}
	
	private void mergeContentInteractiveToolNotesBookmarksWithTools(){
		mergeContentInteractiveToolNotesWithTools();
		mergeContentInteractiveToolBookmarksWithTools();
		
	}
	
	/**
	 * For each page of each content note, translates the page through the map and looks up the
	 * tool shown on that page. When the tool has a non-empty guideline ID, the text is appended to
	 * an existing tool note on that page or inserted as a new tool note. The old content note,
	 * addressed by its original page and guideline ID, is deleted whether or not a tool was found.
	 * noteTextList must run in step with the page list, since both are read at index i.
	 */
	private void mergeContentInteractiveToolNotesWithTools(){
		String notePageNo = null;
		String noteText = null;
		int ITEM_TYPE_1_CONTENT = 1;
		int ITEM_TYPE_2_TOOL = 2;
		String guideLineID = null;
		if (contentNotesArrayList!=null && contentNotesArrayList.size()>0) {
			for (int noteNo = 0; noteNo < contentNotesArrayList.size(); noteNo++) {
				for (int i = 0; i < contentNotesArrayList.get(noteNo).getNoteChapterHtmlPageNumber().size(); i++) {
					notePageNo = contentNotesArrayList.get(noteNo).getNoteChapterHtmlPageNumber().get(i);
					noteText = contentNotesArrayList.get(noteNo).noteTextList.get(i);
					if (prevPagesAndnewPagesMap!=null && prevPagesAndnewPagesMap.containsKey(notePageNo)) {
						notePageNo = prevPagesAndnewPagesMap.get(notePageNo);
					}
					guideLineID = null;
					if (ToolsHandler.getInstance(activity).getToolFromHtmlPage(notePageNo)!=null) {
						guideLineID = ToolsHandler.getInstance(activity).getToolFromHtmlPage(notePageNo).getGuidelineID();
					}
					if (guideLineID!=null && guideLineID.length()>0) {
						if (NotesBookmarksDatabaseHandler.getInstance(activity).isNoted(notePageNo, guideLineID, String.valueOf(ITEM_TYPE_2_TOOL), Constants.LANGUAGE_NAME)) {//need to append
							appendToolNoteText(notePageNo,noteText,guideLineID,String.valueOf(ITEM_TYPE_2_TOOL));	
								
						}else {//need to insert new note
							addToolNote(notePageNo, "", noteText, guideLineID, String.valueOf(ITEM_TYPE_2_TOOL));
						}
						
					}
					//need to delete old note
					NotesBookmarksDatabaseHandler.getInstance(activity).deleteNote(contentNotesArrayList.get(noteNo).getNoteChapterHtmlPageNumber().get(i), contentNotesArrayList.get(noteNo).getGuidelineID(), String.valueOf(ITEM_TYPE_1_CONTENT), Constants.LANGUAGE_NAME);
				}
				

			}

		}
	}
	
	/**
	 * Same flow as the notes merge, for bookmarks: the mapped page's tool gets a bookmark when it
	 * has a guideline ID, and the old content bookmark is removed by its original page either way.
	 */
	private void mergeContentInteractiveToolBookmarksWithTools(){
		String bookmarkPageNo = null;
		int ITEM_TYPE_1_CONTENT = 1;
		int ITEM_TYPE_2_TOOL = 2;
		String guideLineID = null;
		//need to check from contentBookmarksArrayList
		if (contentBookmarksArrayList!=null && contentBookmarksArrayList.size()>0) {
			for (int bookmarkNo = 0; bookmarkNo < contentBookmarksArrayList.size(); bookmarkNo++) {
				for (int i = 0; i < contentBookmarksArrayList.get(bookmarkNo).getBookmarkChapterHtmlPageNumber().size(); i++) {
					// Cleared per page, so a page with no matching tool gets no guideline ID.
					guideLineID = null;
					bookmarkPageNo = contentBookmarksArrayList.get(bookmarkNo).getBookmarkChapterHtmlPageNumber().get(i);
					if (prevPagesAndnewPagesMap!=null && prevPagesAndnewPagesMap.containsKey(bookmarkPageNo)) {
						bookmarkPageNo = prevPagesAndnewPagesMap.get(bookmarkPageNo);
					}
					if (ToolsHandler.getInstance(activity).getToolFromHtmlPage(bookmarkPageNo)!=null) {
						guideLineID =ToolsHandler.getInstance(activity).getToolFromHtmlPage(bookmarkPageNo).getGuidelineID();
					}
					
					if (guideLineID!=null && guideLineID.length()>0) {
						// addToolBookmark skips the insert when this page and guideline ID are
						// already bookmarked as a tool, so several old content bookmarks mapping
						// to one tool page leave a single bookmark.
						addToolBookmark(bookmarkPageNo,guideLineID);	
					}
						
					//remove old bookmark from database
					NotesBookmarksDatabaseHandler.getInstance(activity).deleteContentToolBookmark(contentBookmarksArrayList.get(bookmarkNo).getBookmarkChapterHtmlPageNumber().get(i), contentBookmarksArrayList.get(bookmarkNo).getGuidelineID(), String.valueOf(ITEM_TYPE_1_CONTENT), Constants.LANGUAGE_NAME);
				}
				
			}
		}
	}
	
	private ArrayList<BookmarkItem> loadAllContentInteractiveBookmarks() {
		// The result goes into the field the merge step reads; this method always returns null.
		contentBookmarksArrayList = NotesBookmarksDatabaseHandler.getInstance(activity).giveAllBookmarksInteractiveBookmarksFromContent(String.valueOf(1));
		return null;
	}
	
	private ArrayList<NoteItem> loadAllContentInteractiveNotes() {
		//get all content notes from database
		contentNotesArrayList = NotesBookmarksDatabaseHandler.getInstance(activity)
				.giveAllNotesInteractiveNotesFromContent(String.valueOf(1));
		return null;
	}

	/**
	 * Builds one list of tool bookmarks (type 2) followed by content bookmarks (type 1), both for
	 * the current language.
	 */
	private void loadAllBookmarks() {
		//get all tool bookmarks from database
		bookmarksArrayList = NotesBookmarksDatabaseHandler.getInstance(activity)
				.giveAllOldToolBookmarks(String.valueOf(2),
						Constants.LANGUAGE_NAME);
		//get all content bookmarks from database
		ArrayList<BookmarkItem> arrayList = NotesBookmarksDatabaseHandler.getInstance(activity)
				.giveAllContentBookmarks(String.valueOf(1),
						Constants.LANGUAGE_NAME);
		bookmarksArrayList.addAll(arrayList);

	}
	
	/**
	 * For each page of each bookmark, looks the page up in the map; mapped pages are rewritten in
	 * the database from old to new name, together with the chapter name at the same index, while
	 * unmapped pages stay as they are. For example, a bookmark on pages A and B with only A mapped
	 * to C gives one update, A to C.
	 */
	private void newDBBookMarksMapping(){
		String newBookmarkPageNo = null;
		String oldBookmarkPageNo = null;
		//need to check from prev and new pages hashmap
		if (bookmarksArrayList!=null && bookmarksArrayList.size()>0) {
			for (int bookmarkNo = 0; bookmarkNo < bookmarksArrayList.size(); bookmarkNo++) {
				for (int j = 0; j < bookmarksArrayList.get(bookmarkNo).getBookmarkChapterHtmlPageNumber().size(); j++) {
					newBookmarkPageNo = null;
					oldBookmarkPageNo = bookmarksArrayList.get(bookmarkNo).getBookmarkChapterHtmlPageNumber().get(j);
					if (prevPagesAndnewPagesMap!=null && prevPagesAndnewPagesMap.containsKey(oldBookmarkPageNo)) {
						newBookmarkPageNo = prevPagesAndnewPagesMap.get(oldBookmarkPageNo);
					}
					
					if (newBookmarkPageNo!=null) {
						//update new bookmark page number and old bookmark page no
						NotesBookmarksDatabaseHandler.getInstance(activity)
								.updateBookmarks(newBookmarkPageNo,
										oldBookmarkPageNo,
										bookmarksArrayList.get(bookmarkNo)
												.getBookmarkChapterNameList().get(j),
										bookmarksArrayList.get(bookmarkNo).getGuidelineID(),
										String.valueOf(bookmarksArrayList.get(bookmarkNo).getItemType()),
										Constants.LANGUAGE_NAME);
						
					}
					
				}
			}
		}
	}

	/**
	 * Content notes (type 1) come first in the combined list, tool notes (type 2) after them.
	 */
	private void loadAllNotes() {
		//get all content notes from database
		notesArrayList = NotesBookmarksDatabaseHandler.getInstance(activity)
				.giveAllContentNotes(String.valueOf(1), Constants.LANGUAGE_NAME);
		// get all tool notes from database
		ArrayList<NoteItem> arrayList = NotesBookmarksDatabaseHandler.getInstance(activity)
				.giveAllOldToolNotes(String.valueOf(2), Constants.LANGUAGE_NAME);

		notesArrayList.addAll(arrayList);
	}
	
	/**
	 * Mirrors the bookmark pass for notes; the chapter name and note text lists are read at the
	 * same index as the page, so all three lists must be the same length.
	 */
	private void newDBNotesMapping(){
		String newNotePageNo = null;
		String oldNotePageNo = null;
		//need to check from prev and new pages hashmap
		if (notesArrayList!=null && notesArrayList.size()>0) {
			for (int noteNo = 0; noteNo < notesArrayList.size(); noteNo++) {
				for (int j = 0; j < notesArrayList.get(noteNo).getNoteChapterHtmlPageNumber().size(); j++) {
					newNotePageNo = null;
					oldNotePageNo = notesArrayList.get(noteNo).getNoteChapterHtmlPageNumber().get(j);
					if (prevPagesAndnewPagesMap!=null && prevPagesAndnewPagesMap.containsKey(oldNotePageNo)) {
						newNotePageNo = prevPagesAndnewPagesMap.get(oldNotePageNo);
					}
					
					// Null here means the page has no entry in the map, and no database write is
					// made for it.
					if (newNotePageNo!=null) {
						//update new note page number and old note page no
						NotesBookmarksDatabaseHandler.getInstance(activity)
								.updateNotes(newNotePageNo,
										oldNotePageNo,
										notesArrayList.get(noteNo)
												.getNoteChapterNameList().get(j),
										notesArrayList.get(noteNo).getNoteTextList().get(j),
										notesArrayList.get(noteNo).getGuidelineID(),
										String.valueOf(notesArrayList.get(noteNo)
												.getItemType()),
										Constants.LANGUAGE_NAME);
						
					}
					
				}
			}
		}
	}



	/**
	 * Passes the current language along; the merge step calls this with an empty chapter name.
	 */
	private boolean addToolNote(String htmlPage,String chapterName, String noteText,String guidelineID,String itemType) {
		return NotesBookmarksDatabaseHandler.getInstance(activity).addNote(htmlPage,chapterName, noteText, guidelineID, itemType, Constants.LANGUAGE_NAME);
	}
	
	/**
	 * Adds text to an existing note matched by page, guideline ID and item type; unlike
	 * addToolNote, no language is passed here.
	 */
	private boolean appendToolNoteText(String htmlPage, String noteText, String guidelineID,
			String itemType) {
		return NotesBookmarksDatabaseHandler.getInstance(activity).updateNoteText(htmlPage,noteText,guidelineID,itemType);
	}

	/**
	 * Checks for an existing tool bookmark first so repeated pages do not add duplicates.
	 */
	private void addToolBookmark(String htmlPage,String guidelineID) {
		if(!NotesBookmarksDatabaseHandler.getInstance(activity).isBookMark(htmlPage,guidelineID,String.valueOf(2),Constants.LANGUAGE_NAME)) {
			NotesBookmarksDatabaseHandler.getInstance(activity).addBookmark(htmlPage,null,guidelineID,String.valueOf(2), Constants.LANGUAGE_NAME);
		}
	}
		
	private void addContentBookmark(String htmlPage,String guidelineID) {
		NotesBookmarksDatabaseHandler.getInstance(activity).
				addBookmark(htmlPage, "",guidelineID,String.valueOf(1), null);
	}

	/**
	 * Assigns the fixed guideline IDs 3, 2 and 4 to the rows the handler matches for these three
	 * names.
	 */
	private void updateNBGLIDForSTIKO() {
		NotesBookmarksDatabaseHandler.getInstance(activity).updateGuidelineIDINNBTable("Faq","3");
		NotesBookmarksDatabaseHandler.getInstance(activity).updateGuidelineIDINNBTable("FachInfo","2");
		NotesBookmarksDatabaseHandler.getInstance(activity).updateGuidelineIDINNBTable("Ratgeber","4");
	}
}
