/*
 * Shows the rate-the-app dialog, whose title, message, three buttons and background are styled
 * from RatePopupBehavior. onCreateView inflates the layout, then runs init, setDrawConfig,
 * setInitConfig and setEvents in that order. The order matters because each later step uses the
 * views, behaviour or AppInfoManager stored by an earlier one. Every button dismisses the dialog.
 * Yes and No thanks also record the user's choice through AppInfoManager, and Yes asks the hosting
 * activity, through OnLoadFragment, to load the rate screen.
 */
package com.brimemex.app_start_modules.rate_pop_up;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.InitMathodsInterface;

public class RateFragment extends DialogFragment implements InitMathodsInterface {
    public static final String TAG = "ratePopup";

    private OnLoadFragment loadFragment;
    private AppInfoManager appInfo;
    private TextView textTitle;
    private TextView textMessage;
    private Button btnYes;
    private Button btnRemindMeLater;
    private Button btnNothanks;
    private RatePopupBehavior behavior;

    public static RateFragment newInstance() {
        RateFragment fragment = new RateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rate, container, false);

        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The title bar is removed and cancelling by back press or outside touch is turned off, so
        // only the three buttons can close the dialog; none of this happens when the window is
        // null.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.loadFragment = (OnLoadFragment) context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.loadFragment = (OnLoadFragment) context;
    }

    @Override
    public void init(View v) {
        behavior = RatePopupBehavior.getInstance(getActivity());
        textTitle = (TextView) v.findViewById(R.id.textRatePopupTitle);
        textMessage = (TextView) v.findViewById(R.id.textRatePopupDesc);
        btnYes = (Button) v.findViewById(R.id.btnRate);
        btnRemindMeLater = (Button) v.findViewById(R.id.btnRemindMeLater);
        btnNothanks = (Button) v.findViewById(R.id.btnNoThanks);

        // Relies on the RatePopUp section being configured, because the behaviour's background and
        // dialog are null without it.
        behavior.getBackgroundBehavior().apply(getActivity(), v);
    }

    @Override
    public void setInitConfig() {

    }

    @Override
    public void setDrawConfig() {
        // appInfo is first set here, before setEvents installs the listeners that use it.
        appInfo = AppInfoManager.getInstance(getActivity());
        behavior.getDialog().getTitle().apply(getActivity(), textTitle);
        behavior.getDialog().getMessage().apply(getActivity(), textMessage);
        // Buttons are matched by position: index 0 styles Rate, 1 styles Remind me later and 2
        // styles No thanks, so the configured dialog needs at least three buttons.
        ButtonBehavior[] buttons = behavior.getDialog().getButtons();
        buttons[0].apply(getActivity(), btnYes);
        buttons[1].apply(getActivity(), btnRemindMeLater);
        buttons[2].apply(getActivity(), btnNothanks);
    }

    @Override
    public void setEvents() {
        btnYes.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the behaviour's repeat flag is true the rating is not recorded, which
                // leaves the popup able to appear again.
                if(!behavior.isRepeat()) {
                    appInfo.setHasUserRatedApp(true);
                }
                loadFragment.onLoadFragment(Constants.UTIL_RATE);
                dismiss();
            }
        });

        btnRemindMeLater.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records nothing, so the popup can be shown again later.
                dismiss();
            }
        });

        btnNothanks.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appInfo.setRateNoThanks(true);
                dismiss();
            }
        });

    }
}
