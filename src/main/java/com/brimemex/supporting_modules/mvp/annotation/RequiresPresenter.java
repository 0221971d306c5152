/*
 * Runtime type annotation that MVPFragment.getPresenter reads by reflection; through @Inherited, a
 * subclass without its own uses its superclass's.
 */
package com.brimemex.supporting_modules.mvp.annotation;

import com.brimemex.supporting_modules.mvp.presenter.Presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenter class of an MVPFragment.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {
    /**
     * Instantiated through its no-argument constructor on the first getPresenter call.
     */
    Class<? extends Presenter> value();
}
