package com.brimemex.supporting_modules.mvp.annotation;

public @interface RequiresPresenter {
}
