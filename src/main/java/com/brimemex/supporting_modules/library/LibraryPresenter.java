/*
 * Presenter type named by LibraryFragment's annotation, adding no behavior.
 */
package com.brimemex.supporting_modules.library;

import com.brimemex.supporting_modules.mvp.presenter.Presenter;

public class LibraryPresenter extends Presenter
{
}
