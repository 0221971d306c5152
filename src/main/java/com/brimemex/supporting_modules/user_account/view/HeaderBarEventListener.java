package com.brimemex.supporting_modules.user_account.view;

import com.brimemex.behavior.appbehavior.Target;

/**
 * Replaces the default navigation of HeaderBarHandler: receives the target of the header item
 * that was clicked.
 */
public interface HeaderBarEventListener {

	void onItemClickListener(Target target);
}
