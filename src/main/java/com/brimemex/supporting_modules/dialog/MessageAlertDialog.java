/*
 * Builds and shows a modal alert dialog fragment with an optional title, a message or custom view,
 * and up to three buttons, each backed by an optional callback. Constructors and setters only
 * store configuration in fields; onCreateDialog reads them once to build the AlertDialog. Click
 * handling is installed in the show listener, where each callback's Boolean result decides whether
 * the dialog closes. The optional buttonsBehavior array is applied last, so it overrides the
 * default button styling.
 */
package com.brimemex.supporting_modules.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

public class MessageAlertDialog extends DialogFragment {
    private String title;
    private View customView;
    /**
     * Message text shown as the dialog body, used only when customView is null.
     */
    private TextViewBehavior Message;
    /**
     * Each callback's result controls dismissal: null or true closes the dialog, false leaves it
     * open.
     */
    private Callback<Boolean,Object> PositiveCallback;
    private Callback<Boolean,Object> NegativeCallback;
    private Callback<Boolean,Object> NeutralCallback;
    /**
     * Runs on cancel; when null, onCancel calls NegativeCallback instead.
     */
    private Callback<Boolean,Object> CancelCallback;
    private String PositiveButtonText;
    private String NegativeButtonText;
    private String NeutralButtonText;
    /**
     * These flags decide which buttons the builder adds; without them the button text fields are
     * never used.
     */
    private boolean NegativeButton;
    private boolean NeutralButton;
    private boolean PositiveButton;
    private TextViewBehavior titleBehavior;
    /**
     * Indexed by button role: 0 for positive, 1 for negative, 2 for neutral; shorter arrays or
     * null entries leave the defaults in place.
     */
    private ButtonBehavior[] buttonsBehavior;

    /**
     * Default setup shows only a positive "Ok" button with no callback, so clicking it just
     * dismisses.
     */
    public MessageAlertDialog(){
        PositiveButton = true;
        PositiveButtonText = "Ok";
        NegativeButtonText = "Cancel";
    }

    @SuppressLint("ValidFragment")
    public MessageAlertDialog(TextViewBehavior message){
        Message = message;
        PositiveButton = true;
        PositiveButtonText = "Ok";
        NegativeButtonText = "Cancel";
    }

    @SuppressLint("ValidFragment")
    public  MessageAlertDialog(String message){
        Message = new TextViewBehavior(message);
        PositiveButton = true;
        PositiveButtonText = "Ok";
        NegativeButtonText = "Cancel";
    }

    @SuppressLint("ValidFragment")
    public  MessageAlertDialog(TextViewBehavior message, Callback<Boolean,Object> positiveCallback){
        Message = message;
        PositiveCallback = positiveCallback;
        PositiveButtonText = "Ok";
        NegativeButtonText = "Cancel";
        PositiveButton = true;
        NegativeButton = false;
    }

    @SuppressLint("ValidFragment")
    public  MessageAlertDialog(String message, Callback<Boolean,Object> positiveCallback){
        Message = new TextViewBehavior(message);
        PositiveCallback = positiveCallback;
        PositiveButtonText = "Ok";
        NegativeButtonText = "Cancel";
        PositiveButton = true;
        NegativeButton = false;
    }

    @SuppressLint("ValidFragment")
    public  MessageAlertDialog(TextViewBehavior message, Callback<Boolean,Object> positiveCallback, Callback<Boolean,Object> negativeCallback){
        Message = message;
        PositiveCallback = positiveCallback;
        NegativeCallback = negativeCallback;
        PositiveButtonText = "Ok";
        NegativeButtonText = "Cancel";
        PositiveButton = true;
        NegativeButton = true;
    }

    @SuppressLint("ValidFragment")
    public  MessageAlertDialog(String message, Callback<Boolean,Object> positiveCallback, Callback<Boolean,Object> negativeCallback){
        Message = new TextViewBehavior(message);
        PositiveCallback = positiveCallback;
        NegativeCallback = negativeCallback;
        PositiveButtonText = "Ok";
        NegativeButtonText = "Cancel";
        PositiveButton = true;
        NegativeButton = true;
    }

    /**
     * Argument order is positive, neutral, negative, which differs from the field order below; all
     * three buttons are enabled with their own default labels.
     */
    @SuppressLint("ValidFragment")
    public  MessageAlertDialog(TextViewBehavior message, Callback<Boolean,Object> positiveCallback,
                               Callback<Boolean,Object> neutralCallback, Callback<Boolean,Object> negativeCallback){
        Message = message;
        PositiveCallback = positiveCallback;
        NegativeCallback = negativeCallback;
        NeutralCallback = neutralCallback;
        PositiveButtonText = "yes";
        NeutralButtonText = "RemindMe Later";
        NegativeButtonText = "cancel";
        PositiveButton = true;
        NeutralButton = true;
        NegativeButton = true;
    }

    @SuppressLint("ValidFragment")
    public  MessageAlertDialog(String message, Callback<Boolean,Object> positiveCallback,
                               Callback<Boolean,Object> neutralCallback, Callback<Boolean,Object> negativeCallback){
        Message = new TextViewBehavior(message);
        PositiveCallback = positiveCallback;
        NegativeCallback = negativeCallback;
        NeutralCallback = neutralCallback;
        PositiveButtonText = "yes";
        NeutralButtonText = "RemindMe Later";
        NegativeButtonText = "cancel";
        PositiveButton = true;
        NeutralButton = true;
        NegativeButton = true;
    }

    /**
     * Adds this fragment under the given tag and commits in one step, returning the commit
     * identifier; allowStateLoss picks commitAllowingStateLoss so the commit does not throw after
     * the activity has saved its state.
     */
    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss){
        transaction.add(this, tag);
        return allowStateLoss ? transaction.commitAllowingStateLoss(): transaction.commit();
    }

    public String getPositiveButtonText() {
        return PositiveButtonText;
    }

    public MessageAlertDialog setPositiveButtonText(String positiveButtonText) {
        this.PositiveButtonText = positiveButtonText;
        return this;
    }

    public String getNegativeButtonText() {
        return NegativeButtonText;
    }

    public MessageAlertDialog setNegativeButtonText(String negativeButtonText) {
        this.NegativeButtonText = negativeButtonText;
        return this;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // falls back to the negative callback when no cancel callback is set
        if(CancelCallback == null){
            if(NegativeCallback != null){
                // The callback's Boolean result is ignored here, because the dialog is already
                // being cancelled.
                NegativeCallback.callback();
            }
        }else {
            CancelCallback.callback();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //this is used to disable touch event outside the dialog
        getDialog().setCanceledOnTouchOutside(false);
        // Both flags are set on the dialog itself, so at this point neither a touch outside nor a
        // back press cancels it.
        getDialog().setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Keeps the builder's dialog non-cancelable as well, matching the settings made in
        // onCreateView.
        builder.setCancelable(false);
        // A custom view takes precedence: when one is set, the message is not added at all.
        if(customView != null) {
            builder.setView(customView);
        }else if(Message != null) {
            builder.setMessage(Message.getText());
        }
        if(PositiveButton) {
            // Placeholder listener; onShow replaces it with a listener that can keep the dialog
            // open, which the builder's default dismiss-on-click cannot.
            builder.setPositiveButton(PositiveButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
        }

        if(NeutralButton) {
            builder.setNeutralButton(NeutralButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
        }

        if(NegativeButton) {
            builder.setNegativeButton(NegativeButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
        }
        // Create the AlertDialog object and return it
        final AlertDialog d = builder.create();
        // title wins over titleBehavior; setTitleBehavior clears title so the styled title is used
        // unless setTitle is called again afterwards.
        if(title != null)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                d.setTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
            } else {
                d.setTitle(Html.fromHtml(title));
            }
        else if(titleBehavior != null)
        {
            // Builds a 40dp-high TextView styled by titleBehavior, with 10dp padding on every
            // side, and uses it as the custom title.
            TextView textTitle = new TextView(getActivity());
            ViewGroup.LayoutParams titleParam = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Constants.dpToPx(getActivity(),40));
            textTitle.setLayoutParams(titleParam);
            titleBehavior.apply(getActivity(), textTitle);
            textTitle.setPadding(Constants.dpToPx(getActivity(), 10), Constants.dpToPx(getActivity(), 10), Constants.dpToPx(getActivity(), 10), Constants.dpToPx(getActivity(), 10));
            d.setCustomTitle(textTitle);
        }else{
            // Clears any title so the dialog shows without a title area.
            d.setTitle(null);

        }

        // Button views can only be fetched from the AlertDialog once it is shown, so all styling
        // and click wiring happens here.
        d.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {

                // Default style: dark grey text, not all caps; a behavior applied below can
                // override it.
                Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setTextColor(Color.parseColor("#4c535e"));
                b.setAllCaps(false);
                // Setting the listener on the Button itself bypasses AlertDialog's automatic
                // dismiss, so only this code decides whether to close.
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(PositiveCallback != null) {
                            Boolean res = PositiveCallback.callback();
                            // For example, a callback that validates input and returns false keeps
                            // the dialog visible; returning true or null closes it.
                            if(res == null || res)
                            {
                                dialog.dismiss();
                            }
                        }
                        else {
                            dialog.dismiss();
                        }
                    }
                });
                // re apply behavior
                if(buttonsBehavior != null && buttonsBehavior.length > 0 && buttonsBehavior[0] != null)
                    buttonsBehavior[0].apply(getActivity(), b);
                // Same pattern for the negative button, styled by buttonsBehavior[1].
                Button c = d.getButton(AlertDialog.BUTTON_NEGATIVE);
                c.setTextColor(Color.parseColor("#4c535e"));
                c.setAllCaps(false);
                c.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(NegativeCallback != null) {
                            Boolean res = NegativeCallback.callback();
                            if(res == null || res)
                            {
                                dialog.dismiss();
                            }
                        }
                        else {
                            dialog.dismiss();
                        }
                    }
                });
                // re apply behavior
                if(buttonsBehavior != null && buttonsBehavior.length > 1 && buttonsBehavior[1] != null)
                    buttonsBehavior[1].apply(getActivity(), c);
                // Same pattern for the neutral button, styled by buttonsBehavior[2].
                Button g = d.getButton(AlertDialog.BUTTON_NEUTRAL);
                g.setTextColor(Color.parseColor("#4c535e"));
                g.setAllCaps(false);
                g.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(NeutralCallback != null) {
                            Boolean res = NeutralCallback.callback();
                            if(res == null || res)
                            {
                                dialog.dismiss();
                            }
                        }
                        else {
                            dialog.dismiss();
                        }
                    }
                });
                // re apply behavior
                if(buttonsBehavior != null && buttonsBehavior.length > 2  && buttonsBehavior[2] != null)
                    buttonsBehavior[2].apply(getActivity(), g);
            }
        });
        // The dialog is returned before it is shown; the show listener above runs later, once the
        // fragment displays it.
        return d;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNegativeButton(boolean negativeButton) {
        NegativeButton = negativeButton;
    }

    /**
     * Returns this so it can be chained with the text setters.
     */
    public MessageAlertDialog setPositiveButton(boolean positiveButton) {
        PositiveButton = positiveButton;
        return MessageAlertDialog.this;
    }

    public void setPositiveCallback(Callback positiveCallback) {
        PositiveCallback = positiveCallback;
    }

    /**
     * Setting a negative callback also turns the negative button on, so the callback has a button
     * to trigger it.
     */
    public void setNegativeCallback(Callback negativeCallback) {
        NegativeCallback = negativeCallback;
        NegativeButton = true;
    }

    public TextViewBehavior getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        // Wraps the plain string in a behavior object so onCreateDialog can read it through
        // getText().
        Message = new ButtonBehavior(message);
    }
    public void setMessage(TextViewBehavior message) {
        Message = message;
    }

    public void setCancelCallback(Callback cancelCallback) {
        CancelCallback = cancelCallback;
    }

    public MessageAlertDialog setNeutralButtonText(String neutralButtonText) {
        this.NeutralButtonText = neutralButtonText;
        return this;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setTitleBehavior(TextViewBehavior titleBehavior) {
        // Stored for onCreateDialog, where it is used only when title is null.
        this.titleBehavior = titleBehavior;
        this.title = null; // make sure the default title is empty
    }

    /**
     * The array must be set before the dialog is shown, because the show listener reads it only
     * once.
     */
    public void setButtonsBehavior(ButtonBehavior[] buttonsBehavior) {
        this.buttonsBehavior = buttonsBehavior;
    }
}
