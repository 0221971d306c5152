/*
 * Checked exception signalling that no font size level is stored; toString puts the class name
 * before the default or given message.
 */
package com.brimemex.bb_modules.infoview.extra;

class FontSizeNotSetException extends Exception {

    private static final long serialVersionUID = 1L;
    private final String Message;

    public FontSizeNotSetException() {
        Message = "Font size is not set";
    }

    public FontSizeNotSetException(String Message) {
        this.Message = Message;
    }

    @Override
    public String toString() {
        return "FontSizeNotSetException: " + Message;
    }
}
