package com.brimemex.behavior.appbehavior;

/**
 * Place of the delete-note settings among the behaviours that Constants.clearBehaviorStaticData
 * resets. No screen of this version reads such settings (notes are deleted through
 * NotesListAdapter with NotesBehavior's images), so there is no cached state to drop.
 */
public class DeleteNoteBehavior {

	public static void reset() {
	}
}
