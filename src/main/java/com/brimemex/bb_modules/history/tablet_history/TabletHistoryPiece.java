/*
 * A history list node that pairs a master-view and a detail-view TabletHistoryBase, together with
 * its own type code and public Next and Previous links. TabletHistoryList and TabletHistoryManager
 * read and rewrite these links directly.
 */
package com.brimemex.bb_modules.history.tablet_history;

public class TabletHistoryPiece {

    private TabletHistoryBase masterViewHistoryPiece;
    private TabletHistoryBase detailViewHistorypiece;

    private int type;

    /**
     * Public so the list and manager can relink nodes without the setters. Both stay null until
     * the node is linked.
     */
    public TabletHistoryPiece Next;
    public TabletHistoryPiece Previous;

    /**
     * Leaves type at 0, so getType returns 0 for these pieces until setType is called.
     */
    public TabletHistoryPiece(int mView, int subMview, int dView, int subDview){
        this.masterViewHistoryPiece = new TabletHistoryBase(mView,subMview);
        this.detailViewHistorypiece = new TabletHistoryBase(dView,subDview);
    }

    /**
     * Used for the Head and Tail sentinels, where the piece and both halves carry the same type.
     */
    public TabletHistoryPiece(int type){
        this.type = type;
        this.masterViewHistoryPiece = new TabletHistoryBase(type);
        this.detailViewHistorypiece = new TabletHistoryBase(type);
    }


    public TabletHistoryBase getMasterViewHistoryPiece() {
        return masterViewHistoryPiece;
    }

    public void setMasterViewHistoryPiece(TabletHistoryBase masterViewHistoryPiece) {
        this.masterViewHistoryPiece = masterViewHistoryPiece;
    }

    public TabletHistoryBase getDetailViewHistorypiece() {
        return detailViewHistorypiece;
    }

    public void setDetailViewHistorypiece(TabletHistoryBase detailViewHistorypiece) {
        this.detailViewHistorypiece = detailViewHistorypiece;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TabletHistoryPiece getNext() {
        return Next;
    }

    public void setNext(TabletHistoryPiece next) {
        Next = next;
    }

    public TabletHistoryPiece getPrevious() {
        return Previous;
    }

    public void setPrevious(TabletHistoryPiece previous) {
        Previous = previous;
    }
}
