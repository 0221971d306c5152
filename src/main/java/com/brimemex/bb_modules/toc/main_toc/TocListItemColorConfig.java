package com.brimemex.bb_modules.toc.main_toc;

import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;

/**
 * Style of one TOC list level: the row background, the label and the colour code that picks the
 * navigator images.
 */
public class TocListItemColorConfig {
    public final ViewBehavior background;
    public final TextViewBehavior labelBehavior;
    public String colorCode;

    public TocListItemColorConfig(ViewBehavior background, TextViewBehavior labelBehavior, String colorCode) {
        this.background = background;
        this.labelBehavior = labelBehavior;
        this.colorCode = colorCode;
    }
}
