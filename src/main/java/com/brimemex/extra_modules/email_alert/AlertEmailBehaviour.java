package com.brimemex.extra_modules.email_alert;

public class AlertEmailBehaviour {
    public static AlertEmailBehaviour getInstance(android.content.Context c) { return null; }
}
