package com.brimemex.supporting_modules.fragment_operation;

import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;

/**
 * Builds fragments from the state saved in their history pieces.
 */
public class FragmentLoader {

    private FragmentLoader() {
    }

    /**
     * A table of contents for the piece's guideline (all guidelines when its id is null), on the
     * piece's tab and workspace, with its active item shown.
     */
    public static TocFragment getTocFragment(TocHistoryPiece piece) {
        return TocFragment.newInstance(piece.id, piece.tocType, piece.workspace, piece.activeNumTree);
    }
}
