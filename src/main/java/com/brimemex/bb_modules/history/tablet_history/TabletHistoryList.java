package com.brimemex.bb_modules.history.tablet_history;

import com.brimemex.bb_modules.history.exception.EmptyListException;
import com.brimemex.bb_modules.history.exception.FullListException;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;

import java.util.ArrayList;

/**
 * <tt>TabletHistoryList</tt> stores the history.
 */
class TabletHistoryList {
    /**
     * Head and Tail are sentinels that never leave the list. Real entries lie between them, and
     * size counts only those entries.
     */
    final TabletHistoryPiece Tail;
    private int size;
    final TabletHistoryPiece Head;

    public TabletHistoryList() {
        this.size = 0;
        Tail = new TabletHistoryPiece(TabletHistoryBase.TAIL);
        Head = new TabletHistoryPiece(TabletHistoryBase.HEAD);

        // An empty list is Head linked directly to Tail.
        this.Head.Next = Tail;
        this.Tail.Previous = Head;
    }

    /**
     * Adds the next TabletHistoryPiece to the end of the list.
     *
     * @param token The next TabletHistoryPiece
     * @throws FullListException if the history holds more than 30 entries.
     */
    public void add(TabletHistoryPiece token) throws FullListException {


        // The check runs before inserting, so an add at size 30 still succeeds and the list can
        // reach 31 entries.
        if(size > 30) {
            throw new FullListException();
        } else if(size < 1) {

            this.Head.Next = token;
            token.Next = this.Tail;

            this.Tail.Previous = token;
            token.Previous = this.Head;

        } else {

            // The current last entry must be relinked before Tail.Previous is overwritten below.
            this.Tail.Previous.Next = token;
            token.Previous = Tail.Previous;
            token.Next = Tail;
            Tail.Previous = token;


        }
        size++;


    }

    /**
     * Unlinks piece and clears its links. A piece whose Previous is null stops at the first
     * statement, so size is left unchanged.
     */
    public void remove(TabletHistoryPiece piece) {
        try {
            piece.Previous.Next=piece.Next;
            piece.Next.Previous = piece.Previous;
            piece.Next = null;
            piece.Previous = null;
            size--;

        }catch(NullPointerException e){

        }
    }

    /**

     * @param piece it helps to move data from required position to last.

     */
    public void moveToEnd(TabletHistoryPiece piece) {
        // Re-appends the piece so it becomes the newest entry; any exception from add is
        // discarded.
        remove(piece);
        try {
            add(piece);
        } catch (FullListException e) {

        }
        TabletHistoryPiece nextPice = piece.Next;

    }

    /**
     * Appends piece unless it is already last. If its detail view type matches the current last
     * entry's detail view type, that last entry is dropped first. This does not happen for content
     * view content or tool types, so consecutive views of the same kind replace each other.
     */
    public TabletHistoryPiece copyToEnd(TabletHistoryPiece piece){
        if(!isLast(piece)) {
            remove(piece);
            try {
                if(piece.getDetailViewHistorypiece().getType() == this.Tail.Previous.getDetailViewHistorypiece().getType() && piece.getDetailViewHistorypiece().getType() != TabletHistoryBase.CONTENT_VIEW_CONTENT && piece.getDetailViewHistorypiece().getType() != TabletHistoryBase.CONTENT_VIEW_TOOL) {
                    remove(this.Tail.Previous);
                }
                add(piece);
            } catch (FullListException e) {
                try {
                    removeLast();
                    add(piece);
                } catch (EmptyListException ignored) {
                } catch (FullListException ignored) {
                }
            }
        }
        return piece;
    }

    /**
     * Removes the oldest (also first) element of the list.
     *
     * @return The oldest (also first) element of the list
     * @throws EmptyListException
     */
    public TabletHistoryPiece removeLast() throws EmptyListException {

        if(size < 1) {
            throw new EmptyListException();
        }

        TabletHistoryPiece temp = this.Head.Next;

        // This must run before Head.Next is moved on, because it reads the old Head.Next.
        this.Head.Next.Next.Previous = this.Head;
        this.Head.Next = this.Head.Next.Next;


        size--;
        return temp;
    }

    /**
     * Inserts next <b>HistoryToken</b> t after <b>HistoryToken</b> o in the list.
     *
     * @param Old The <b>HistoryToken</b> after which the new one should be inserted
     * @param New The new <b>HistoryToken</b> which is to be inserted after the current one
     * @throws FullListException if the history holds more than 30 entries.
     */
    public void insertAfter(InfoviewHistoryPiece Old, InfoviewHistoryPiece New) throws FullListException {

        // Same limit as add: size 30 still inserts and reaches 31.
        if(size > 30) {
            throw new FullListException();
        }

        New.Next = Old.Next;
        // Old.Next must be read here before the next line replaces it.
        Old.Next.Previous = New;
        Old.Next = New;

        New.Previous = Old;

        size++;

    }

    /**
     * Checks hether the given TabletHistoryPiece is the last element in the list or not.
     *
     * @param token TabletHistoryPiece object
     * @return true if the this ist last element in the list
     */
    public boolean isLast(TabletHistoryPiece token) {
        // Also true for Tail itself, and for Head when the list is empty.
        return token.Next == this.Tail || token == this.Tail;
    }

    /**
     * Also true for Head itself, and for Tail when the list is empty.
     */
    public boolean isFirst(TabletHistoryPiece token) {
        return token.Previous == this.Head || token == this.Head;
    }

    /*
     * Collects the entries with the same type as the given piece; search entries only when they are the same piece.
     */
    private ArrayList<TabletHistoryPiece> contains (TabletHistoryPiece piece) {

        ArrayList<TabletHistoryPiece> list = new ArrayList<TabletHistoryPiece>();
        TabletHistoryPiece temp = this.Head.Next;

        while (temp != this.Tail) {
            if (temp.getType() == piece.getType()) {
                if((piece.getType() == TabletHistoryBase.CONTENT_VIEW_CONTENT) || (piece.getType() == TabletHistoryBase.CONTENT_VIEW_TOOL)) {
                    list.add(temp);
                }else if(piece.getType() == TabletHistoryBase.SEARCH_INDEX || piece.getType() == TabletHistoryBase.SEARCH_FULL_TEXT ){
                    if(piece.equals(temp) && temp != null){
                        list.add(temp);
                    }
                }else {
                    list.add(temp);
                }


            }
            temp = temp.Next;
        }

        return list;
    }

    /**
     * Removes every entry of the same type, including piece itself if it is linked. Returns true
     * if anything was removed; null and the sentinels are ignored.
     */
    public boolean removeDuplicate(TabletHistoryPiece piece) {

        boolean retVal = false;

        if(piece != null && piece != this.Head && piece != this.Tail) {

            ArrayList<TabletHistoryPiece> list = contains(piece);

            for (TabletHistoryPiece temp : list) {
                remove(temp);
                retVal = true;
            }
        }

        return retVal;
    }

    /**
     * Like removeDuplicate, but the entry Pointer refers to is kept.
     */
    public boolean removeDuplicateExciptPointer(TabletHistoryPiece piece,TabletHistoryPiece Pointer) {

        boolean retVal = false;

        if(piece != null && piece != this.Head && piece != this.Tail) {

            ArrayList<TabletHistoryPiece> list = contains(piece);

            for (TabletHistoryPiece temp : list) {
                if(temp != Pointer) {
                    remove(temp);
                    retVal = true;
                }
            }
        }

        return retVal;
    }


    public int getSize() {
        return size;
    }

    /**
     * The loop clears Previous on every node up to and including Tail. The sentinels must
     * therefore be relinked after it, not before.
     */
    public void clearList(){
        TabletHistoryPiece temp = Head.Next;

        while(temp != this.Tail){
            temp = temp.Next;
            temp.Previous = null;
        }
        Head.Next = Tail;
        Tail.Previous = Head;


    }

}
