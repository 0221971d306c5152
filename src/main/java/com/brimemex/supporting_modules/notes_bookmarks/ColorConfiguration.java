package com.brimemex.supporting_modules.notes_bookmarks;

import java.io.Serializable;

/**
 * Colour entry a TOC node carries for the notes and bookmarks lists. TocDataNode is Serializable,
 * so this is too.
 */
public class ColorConfiguration implements Serializable {
}
