package com.brimemex.supporting_modules.mvp.presenter;

/**
 * Base of the presenters that an {@link com.brimemex.supporting_modules.mvp.view.MVPFragment}
 * names with {@link com.brimemex.supporting_modules.mvp.annotation.RequiresPresenter}; it is
 * created through its public no-argument constructor.
 */
public class Presenter {
}
