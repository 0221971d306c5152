package com.brimemex.supporting_modules.mvp.presenter;

public class Presenter {
}
