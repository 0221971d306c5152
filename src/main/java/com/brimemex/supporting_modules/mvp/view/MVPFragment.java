package com.brimemex.supporting_modules.mvp.view;

import android.view.View;

import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.mvp.annotation.RequiresPresenter;
import com.brimemex.supporting_modules.mvp.presenter.Presenter;
import com.brimemex.supporting_modules.user_account.InitMathodsInterface;

/**
 * A fragment whose data comes from the presenter its {@link RequiresPresenter} names.
 * Subclasses inflate their view and pass it to {@link #onCreateView(View)}, which sets it up in
 * the order init, initializeData, setDrawConfig, setInitConfig, setEvents.
 */
public abstract class MVPFragment<P extends Presenter> extends BaseFragment implements InitMathodsInterface {
    private P presenter;

    /**
     * @return this fragment's presenter, created on first use
     */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            RequiresPresenter annotation = getClass().getAnnotation(RequiresPresenter.class);
            if (annotation == null) {
                throw new IllegalStateException(getClass().getName() + " has no @RequiresPresenter");
            }
            try {
                presenter = (P) annotation.value().newInstance();
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create " + annotation.value().getName(), e);
            }
        }
        return presenter;
    }

    protected View onCreateView(View v) {
        init(v);
        initializeData();
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    /**
     * Reloads the data (e.g. after a tab change) and sets the view up with it again.
     */
    protected void initData() {
        initializeData();
        setInitConfig();
    }

    /**
     * Loads the data the view shows, through the presenter.
     */
    public abstract void initializeData();
}
