package com.brimemex.bb_modules.imprint.multipage;

import com.brimemex.behavior.appbehavior.Target;

/**
 * Implemented by the host activity: an entry of the imprint TOC was clicked.
 */
public interface ImprintTocItemClickListener {

    void onImprintTocItemClick(Target target);
}
