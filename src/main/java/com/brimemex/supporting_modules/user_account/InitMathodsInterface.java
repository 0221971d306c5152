package com.brimemex.supporting_modules.user_account;

import android.view.View;

/**
 * The steps a screen's view is set up in: init finds the views, setDrawConfig styles them,
 * setInitConfig fills them and setEvents attaches the listeners.
 */
public interface InitMathodsInterface {
    void init(View v);

    void setDrawConfig();

    void setInitConfig();

    void setEvents();
}
