package com.brimemex.extra_modules.classicView;

public class ClassicViewBehaviour {
    public static ClassicViewBehaviour getInstance(android.content.Context c) { return null; }
}
