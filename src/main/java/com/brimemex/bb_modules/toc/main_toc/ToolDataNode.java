package com.brimemex.bb_modules.toc.main_toc;

/**
 * A tool offered for download: its icon resource and whether the user has selected it.
 */
public class ToolDataNode {

    public int toolDrawable;
    public boolean isselected;
}
