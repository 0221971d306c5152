package com.brimemex.supporting_modules.utils.generalisedClasses;

/**
 * A button of a configured alert: its text and the view id that a click loads (-1 for none).
 */
public class AlertButton {
    private final String text;
    private final int onClick;

    public AlertButton(String text, int onClick) {
        this.text = text;
        this.onClick = onClick;
    }

    public String getText() {
        return text;
    }

    public int getOnClick() {
        return onClick;
    }
}
