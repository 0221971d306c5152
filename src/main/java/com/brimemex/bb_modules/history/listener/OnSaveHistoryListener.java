package com.brimemex.bb_modules.history.listener;

import com.brimemex.bb_modules.history.HistoryBase;

/**
 * Implemented by the host activity; screens hand it the piece that describes what they show.
 */
public interface OnSaveHistoryListener {

	void onSaveHistory(HistoryBase piece);
}
