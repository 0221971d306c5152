package com.brimemex.supporting_modules.mvp.view;

public class MVPFragment {
}
