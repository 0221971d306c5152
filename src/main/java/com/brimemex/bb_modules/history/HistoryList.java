package com.brimemex.bb_modules.history;

import com.brimemex.bb_modules.history.exception.EmptyListException;
import com.brimemex.bb_modules.history.exception.FullListException;
import com.brimemex.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;

import java.util.ArrayList;

/**
 * Doubly linked history with fixed Head and Tail sentinels; size counts only the entries between
 * them.
 */
class HistoryList
{
	private int size = 0;
	final HistoryBase Tail;
	final HistoryBase Head;

	public HistoryList()
	{
		Tail = new HistoryBase(HistoryBase.TAIL);
		Head = new HistoryBase(HistoryBase.HEAD);
		Head.Next = Tail;
		Tail.Previous = Head;
	}

	public void add(HistoryBase token) throws FullListException
	{
		// The check runs before the increment, so sizes 0 to 30 still accept a token: the 31st add
		// succeeds and the 32nd throws.
		if(this.size > 30)
		{
			throw new FullListException();
		}
		// Both branches set the same links, since on an empty list Tail.Previous is Head.
		if(this.size < 1)
		{
			this.Head.Next = token;
			token.Next = this.Tail;
			this.Tail.Previous = token;
			token.Previous = this.Head;
		}
		else
		{
			this.Tail.Previous.Next = token;
			token.Previous = this.Tail.Previous;
			token.Next = this.Tail;
			this.Tail.Previous = token;
		}
		this.size++;
	}

	/**
	 * Löscht piece aus der Liste, sofern dieser vorhanden ist!
	 * @param piece
	 *
	 */
	public void remove(HistoryBase piece)
	{
		// A piece whose Previous is null throws on the first line; the exception is swallowed and
		// the list and size stay unchanged.
		try{
			piece.Previous.Next = piece.Next;
			piece.Next.Previous = piece.Previous;

			piece.Next = null;
			piece.Previous = null;

			this.size--;
		} catch(NullPointerException e) {}
	}

	/**
	 * Verschiebt ein Objekt welches sich bereits in der Liste befindet an
	 * ihr ende.
	 * ACHTUNG: Das Objekt sollte nicht das ende der Liste darstellen
	 * @param piece
	 */
	public void moveToEnd(HistoryBase piece)
	{
		this.remove(piece);
		try {
			this.add(piece);
		} catch (FullListException e) {
			//Duch das remove kann das nicht passieren
		}
	}

	/**
	 * Kopiert ein Listenobjekt an das ende
	 * (Clone Muss Implementiert sein)
	 * @param Piece
	 * @return : das kopierte Element, oder Piece falls es bereits am ende steht
	 *
	 */
	public HistoryBase copyToEnd(HistoryBase Piece)
	{
		if(isLast(Piece))
		{
			return Piece;
		}
		// From here on Piece is the clone() result; that is what gets appended and returned.
		HistoryBase copy = Piece.clone();
		if(copy == Piece)
		{
			// No real copy was made, so the node is unlinked before it is appended again.
			this.remove(Piece);
		}
		Piece = copy;
		try {
			// A newest entry of the same type is replaced instead of followed by a duplicate;
			// content-view types are replaced only when the HTML page also matches. The removal
			// also frees the slot the add needs.
			if(Piece.getType() == this.Tail.Previous.getType())
			{

				if(Piece.getType() == HistoryBase.CONTENT_VIEW_CONTENT || Piece.getType() == HistoryBase.CONTENT_VIEW_TOOL)
				{
					 if(((ContentViewHistoryPiece)Piece).getHtmlPage().equals(((ContentViewHistoryPiece)this.Tail.Previous).getHtmlPage())){
							this.remove(this.Tail.Previous);
					}
				}else{
						this.remove(this.Tail.Previous);
					}
			}
			this.add(Piece);
		} catch (FullListException e) {
			// A full list whose newest entry has another type: the oldest entry makes room.
			try {
				this.removeLast();
				this.add(Piece);
			} catch (EmptyListException e1) {
			} catch (FullListException e1) {
			}
		}

		return Piece;
	}


	/**
	 * Löscht das erste (älteste) Element der Liste
	 * @return ]Rückgabe: Das entfernte Element
	 * @throws EmptyListException
	 */
	public HistoryBase removeLast() throws EmptyListException
	{
		// Despite the name this unlinks the oldest entry, Head.Next; the returned node keeps its
		// Next and Previous links.
		if( this.size < 1)
		{
			throw new EmptyListException();
		}
		HistoryBase temp = Head.Next;

		Head.Next.Next.Previous = Head;
		Head.Next = Head.Next.Next;

		size --;
		return temp;
	}

	/**
	 * Fügt New direkt hinter Old in die Liste ein
	 * @param Old : Reference to insert after
	 * @param New : Reference to insert
	 * @throws FullListException
	 */
	public void insertAfter(InfoviewHistoryPiece Old,InfoviewHistoryPiece  New) throws FullListException
	{
		// Same cap as add(). Old must be linked with a non-null Next, otherwise a
		// NullPointerException.
		if(this.size > 30)
		{
			throw new FullListException();
		}
		New.Next = Old.Next;
		Old.Next.Previous= New;
		Old.Next = New;
		New.Previous = Old;
		this.size++;
	}

	/**
	 * Gibt zurück, ob token das ende der Liste ist, also auf Tail zeigt
	 * @param token : Referenz auf ein Element
	 * @return : Rückgabe: true Falls, das element am ende der Liste steht. Sonst False
	 */
	public boolean isLast(HistoryBase token)
	{
		// Also true for Tail itself, and for Head when the list is empty.
		return token.Next == this.Tail || token == Tail;
	}

	/**
	 * Gibt zurück, ob token der erste Eintrag der Liste ist
	 * @param token : Referenz auf ein Element
	 * @return : Rückgabe: true Falls, das element am anfang der Liste steht. Sonst False
	 */
	public boolean isFirst(HistoryBase token)
	{
		// Also true for Head itself, and for Tail when the list is empty.
		return token.Previous == this.Head || token == Head;
	}

	/**
	 * Durchsucht die Liste nach Einträgen, die Piece entsprechen.
	 *
	 * @param Piece : Referenz auf ein Element
	 * @return Liste aller gefundenen Einträge
	 */
	private ArrayList<HistoryBase> contains(HistoryBase Piece)
	{
		// Matches are only collected here and removed by the caller afterwards, so unlinking never
		// breaks this walk.
		HistoryBase temp = this.Head.Next;
		ArrayList<HistoryBase> list = new ArrayList<HistoryBase>();
		while(temp != Tail)
		{
			// Same type is required, plus per type: HTML page for content views, SubType via
			// equals() for searches, file path and title for extra HTML views, nothing more for
			// other types. NEW_CUSTOM_CONTENT_VIEW never matches.
			if(temp.getType() == Piece.getType()){
				if(Piece.getType() == HistoryBase.CONTENT_VIEW_CONTENT|| Piece.getType() ==HistoryBase.CONTENT_VIEW_TOOL){
					if(((ContentViewHistoryPiece)Piece).getHtmlPage().equals(((ContentViewHistoryPiece)temp).getHtmlPage())){
							list.add(temp);
					}
				}else if(Piece.getType() == HistoryBase.SEARCH_INDEX
						||Piece.getType() == HistoryBase.SEARCH_FULL_TEXT){
					if(Piece.equals(temp))
					{
						if(temp != null)
							list.add(temp);
					}
				}else if(Piece.getType() == HistoryBase.NEW_CUSTOM_CONTENT_VIEW){
					// these entries are never treated as duplicates
				}else if(Piece.getType() == HistoryBase.EXTRA_HTML_VIEW){
					if(((ExtraHtmlViewHistoryPiece)Piece).getFilePath().equals(((ExtraHtmlViewHistoryPiece)temp).getFilePath())
						&&((ExtraHtmlViewHistoryPiece)Piece).getTitle().equals(((ExtraHtmlViewHistoryPiece)temp).getTitle())	){
							list.add(temp);
					}
				}
				else{
							list.add(temp);
				}
			}
			temp = temp.Next;
		}
		return list;
	}

	/**
	 * Löscht duplikate aus der Liste, sofen vorhanden
	 * @param Piece
	 * @return
	 */
	public boolean removeDuplicate(HistoryBase Piece)
	{
		boolean deleted = false;
		if(Piece != null && Piece != Head && Piece != Tail)
		{
			// If Piece is itself linked it matches itself and is removed as well.
			ArrayList<HistoryBase> listTemp = contains(Piece);
			for(HistoryBase temp: listTemp){
				this.remove(temp);
				deleted = true;
			}
		}
		return deleted;
	}

	/**
	 * Löscht duplikate aus der Liste, sofen vorhanden, ausser dem Pointer
	 * @param Piece
	 * @return
	 */
	public boolean removeDuplicateExciptPointer(HistoryBase Piece,HistoryBase Pointer)
	{
		boolean deleted = false;
		if(Piece != null && Piece != Head && Piece != Tail)
		{
			ArrayList<HistoryBase> listTemp = contains(Piece);
			for(HistoryBase temp: listTemp){
				// Pointer is compared by identity, so an equal but different node is still
				// removed.
				if(temp != Pointer){
					this.remove(temp);
					deleted = true;
				}

			}
		}
		return deleted;
	}

 	public int getSize() {
		return size;
	}

	/**
	 * Löscht alle Referenen in der Liste
	 */
	public void clearList()
	{
		// The Previous link of every entry is cleared, Tail's included; the old entries keep
		// their Next links. Tail.Previous is restored below.
		HistoryBase temp = this.Head.Next;
		temp.Previous = null;

		while(temp != Tail)
		{
			temp = temp.Next;
			temp.Previous = null; //löschen dien Referenz auf der hinteren Seite
		}

		this.Head.Next = Tail;
		this.Tail.Previous = Head;
		this.size = 0;
	}



}
