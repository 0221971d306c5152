/*
 * Keeps one process-wide, doubly linked history of tablet view pairs plus a cursor, Pointer, that
 * marks the current entry. Pointer starts on the list's Head sentinel, which means empty, and may
 * sit on an entry, on Tail or become null, which resetPointer turns into Tail. save appends an
 * entry after pruning entries of the same type and then moves Pointer, depending on two one-shot
 * flags that callers set beforehand. previous, next, hasPrevious and hasNext walk Pointer without
 * changing the list. flush empties both the database and the in-memory list.
 */
package com.brimemex.bb_modules.history.tablet_history;

import android.content.Context;

import com.brimemex.bb_modules.history.exception.EmptyHistoryException;
import com.brimemex.bb_modules.history.exception.FirstElementReachedException;
import com.brimemex.bb_modules.history.exception.FullListException;
import com.brimemex.bb_modules.history.exception.LastElementReachedException;
import com.brimemex.supporting_modules.DataBase.history.HistoryDatabaseHandler;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

public class TabletHistoryManager {

    /**
     * Created on the first getInstance call. The context and multilingual flag given then stay in
     * force for every later call.
     */
    private static TabletHistoryManager instance = null;
    private final boolean WithoutInstance = true;
    private TabletHistoryList list;
    private TabletHistoryPiece Pointer;
    private final Context context;
    private final boolean multilingual;
    private boolean SaveOnHistoryBack;
    private boolean InfoViewTurn;
    private boolean saveOnHistoryBakOfOnPause;

    private TabletHistoryManager(Context context, boolean multilingual) {
        this.context = context;
        this.multilingual = multilingual;
        this.list = new TabletHistoryList();
        this.Pointer = this.list.Head;
    }

    private TabletHistoryManager(Context context) {
        this.context = context;
        this.multilingual = false;
        this.list = new TabletHistoryList();
        this.Pointer = this.list.Head;
    }


    /**
     * Returns the TabletHistoryManager-Singleton
     *
     * @param context
     * @param multilingual
     * @return TabletHistoryManager-Singleton
     */
    public static TabletHistoryManager getInstance(Context context, boolean multilingual) {
        // Later calls return the existing instance and ignore the arguments passed.
        if (instance == null) {
            instance = new TabletHistoryManager(context, multilingual);
        }
        return instance;
    }

    /**
     * Returns the TabletHistoryManager-Singleton
     *
     * @param context
     * @return TabletHistoryManager-Singleton
     */
    public static TabletHistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new TabletHistoryManager(context);
        }
        return instance;
    }

    /**
     * Adds the given piece to the end of the history.
     * @param token
     */
    private void save(TabletHistoryPiece token) {
        // On an empty list the token is appended directly, with no duplicate pruning.
        if (this.list.getSize() < 1) {
            try {
                this.list.add(token);
            } catch (FullListException e) {
                try {
                    this.list.removeLast();
                    this.list.add(token);
                } catch (Exception e1) {
                    LogCatManager.printLog(e1);
                }
                LogCatManager.printLog(e);
            }
        } else if (list.Tail == Pointer || this.list.Head == Pointer) {
            try {
                this.list.removeDuplicate(token);
                this.list.add(token);
            } catch (FullListException e) {
                try {
                    this.list.removeLast();
                    this.list.add(token);
                } catch (Exception e1) {
                    LogCatManager.printLog(e1);
                }
            }
        } else {
            // Pointer inside the list but not on the newest entry: a search entry stays in place
            // and Pointer jumps to the newest entry, while any other entry is moved to the end so
            // it becomes the newest before the token is appended.
            if (!list.isLast(Pointer)) {
                if (Pointer.getType() == TabletHistoryBase.SEARCH_INDEX || Pointer.getType() == TabletHistoryBase.SEARCH_FULL_TEXT) {
                    Pointer = list.Tail.Previous;
                } else {
                    this.list.moveToEnd(Pointer);
                }
            }
            this.list.removeDuplicate(token);
            try {
                this.list.add(token);
            } catch (FullListException e) {
                try {
                    this.list.removeLast();
                    this.list.add(token);
                } catch (Exception e1) {
                    LogCatManager.printLog(e1);
                }
            }

        }

        // After add the token sits just before Tail, so Pointer normally ends on Tail. With
        // SaveOnHistoryBack it stays on the new token. With the onPause flag set, Pointer does not
        // move at all.
        if(!saveOnHistoryBakOfOnPause) {
            Pointer = token.Next;
            if(SaveOnHistoryBack){
                Pointer = token;
            }
        }

        // Both flags apply to one save only, so callers must set them again before each save that
        // needs them.
        saveOnHistoryBakOfOnPause = false;
        SaveOnHistoryBack = false;

    }

    public void flush() {
        // Empties the database history, clears the current list, then swaps in a fresh list with
        // Pointer on its Head, so the history reads as empty.
        HistoryDatabaseHandler db = new HistoryDatabaseHandler(this.context, this.multilingual);
        db.flush();
        clear();
        list = new TabletHistoryList();
        this.Pointer = this.list.Head;
    }

    public void flush(String languageCode) {
        HistoryDatabaseHandler db = new HistoryDatabaseHandler(this.context, this.multilingual);
        // Passes the language code to the database flush, while the in-memory history is replaced
        // whole whatever the language.
        db.flush(languageCode);
        list = new TabletHistoryList();
        clear();
        this.Pointer = this.list.Head;
    }

    private void clear() {
        list.clearList();
    }

    private void resetPointer() {
        // A null Pointer is treated as Tail, the position just past the newest entry.
        if (Pointer == null) {
            this.Pointer = this.list.Tail;
        }
    }

    /**
     * Gives the previous TabletHistoryPiece in the history from the current point of time.
     *
     * @return TabletHistoryPiece
     * @throws FirstElementReachedException
     * @throws EmptyHistoryException
     */
    public TabletHistoryPiece previous() throws FirstElementReachedException, EmptyHistoryException {
        this.resetPointer();
        // Pointer on Head means nothing has been saved or the history was flushed. When Pointer's
        // Previous is Head, it is already on the oldest entry. For entries A and B with Pointer on
        // Tail, the first call returns B and the next returns A.
        if(Pointer.getType() == TabletHistoryBase.HEAD) {
            throw new EmptyHistoryException();
        } else {
            if (list.isFirst(Pointer)) {
                throw new FirstElementReachedException();
            } else {
                Pointer = Pointer.Previous;
                return Pointer;
            }
        }
    }

    /**
     * Gives the next TabletHistoryPiece
     *
     * @return TabletHistoryPiece
     * @throws LastElementReachedException
     * @throws EmptyHistoryException
     */
    public TabletHistoryPiece next() throws LastElementReachedException, EmptyHistoryException {
        this.resetPointer();
        // Pointer on Tail or on the newest entry gives LastElementReachedException; otherwise
        // Pointer advances one entry and is returned.
        if(Pointer.getType() == TabletHistoryBase.HEAD) {
            throw new EmptyHistoryException();
        } else {
            if (this.list.Tail == Pointer) {
                throw new LastElementReachedException();
            } else {
                if (this.list.isLast(Pointer)) {
                    throw new LastElementReachedException();
                } else {
                    Pointer = Pointer.Next;
                    return Pointer;
                }
            }
        }
    }

    /**
     * Checks whether an entry exists before the current one.
     *
     * @return false or true
     */
    public boolean hasPrevious() {
        this.resetPointer();
        // False on Head, since isFirst counts the Head sentinel itself as first.
        return !list.isFirst(Pointer);
    }

    public boolean hasNext() {
        this.resetPointer();
        return !list.isLast(Pointer);
    }

    public void goToEnd() {
        // On an empty list Tail.Previous is Head, so Pointer lands on Head and previous and next
        // then throw EmptyHistoryException.
        Pointer = list.Tail.Previous;
    }

    public boolean viewExistsOtherThanContentViewBeforeTail() {
        boolean retVal = false;
        // Scans entries after Pointer up to but not including Tail. Pointer must not be Tail or
        // null, since temp.Next is read first.
        TabletHistoryPiece temp = Pointer;

        while ((temp.Next != this.list.Tail)) {
            temp = temp.Next;

            if (temp.getType() != TabletHistoryBase.CONTENT_VIEW_CONTENT && temp.getType() != TabletHistoryBase.CONTENT_VIEW_TOOL) {
                retVal = true;
                break;
            }
        }
        return retVal;
    }

    public boolean viewExistsOtherThanViewBeforeTail(int type) {
        boolean retVal = false;
        // Same scan as above, but true at the first entry whose type differs from the given one,
        // and false when every later entry has that type or none follows.
        TabletHistoryPiece temp = Pointer;

        while ((temp.Next != this.list.Tail)) {
            temp = temp.Next;

            if (temp.getType() != type) {
                retVal = true;
                break;
            }
        }
        return retVal;
    }

    /**
     * One-shot flags read by save: the onPause flag leaves Pointer where it is, the back flag
     * leaves it on the saved entry.
     */
    public boolean isSaveOnHistoryBakOfOnPause() {
        return saveOnHistoryBakOfOnPause;
    }

    public void setSaveOnHistoryBakOfOnPause(boolean saveOnHistoryBakOfOnPause) {
        this.saveOnHistoryBakOfOnPause = saveOnHistoryBakOfOnPause;
    }

    public boolean isSaveOnHistoryBack() {
        return SaveOnHistoryBack;
    }

    public void setSaveOnHistoryBack(boolean saveOnHistoryBack) {
        SaveOnHistoryBack = saveOnHistoryBack;
    }

}
