/*
 * Builds a message dialog with a title, a multi-line text box and four buttons. All labels and
 * styles come from the PDF generation settings of ImpfcheckModuleBehavior. The layout is built in
 * code during construction and handed to MessageAlertDialog as its custom view. The four buttons
 * carry Integer tags 1 to 4, and setButtonCallbacks finds them by those tags. Callers use either
 * setCallbacks for the dialog's own two buttons or setButtonCallbacks for the custom ones. They
 * then call show and read the typed text with getInputText.
 */
package com.brimemex.bb_modules.content.new_content_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ImpfcheckModuleBehavior;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;

class PDFGenerateAlertDialog {
    private final AppCompatActivity activity;
    private final MessageAlertDialog dialog;
    /**
     * Source of every label and style. Its PDF generation settings must hold at least four
     * buttons, since indexes 0 to 3 are read.
     */
    private final ImpfcheckModuleBehavior beh;
    private EditText editText;

    /**
     * activity must be an AppCompatActivity, or the cast throws. The custom view is built here, so
     * getInputText and setButtonCallbacks work before show.
     */
    public PDFGenerateAlertDialog(Activity activity) {
        this.activity = (AppCompatActivity) activity;
        beh = ImpfcheckModuleBehavior.getInstance(activity.getApplicationContext());
        dialog = new MessageAlertDialog("");
        dialog.setCustomView(createCustomView());

    }

    /**
     * Labels the dialog's own positive and negative buttons with the first two configured texts.
     * These are the same texts shown on the custom PDF and text buttons.
     */
    public void setCallbacks(Callback sendButtonCallback, Callback cancelButtonCallback) {
        dialog.setPositiveCallback(sendButtonCallback);
        dialog.setNegativeCallback(cancelButtonCallback);
        dialog.setPositiveButtonText(beh.getPdfGenerationDialog().getButtons()[0].getText());
        dialog.setNegativeButtonText(beh.getPdfGenerationDialog().getButtons()[1].getText());
    }

    /**
     * Passes false for the dialog's own positive and negative buttons, then attaches one callback
     * per custom button. Tag 1 sends the PDF, 2 sends a text email, 3 prints and 4 cancels. Each
     * callback is called with no arguments, and a null callback throws NullPointerException on
     * that button's click.
     */
    public void setButtonCallbacks(final Callback sendPdfButtonCallback, final Callback sendTextEmailButtonCallback, final Callback printPdfButtonCallback, final Callback cancelButtonCallback) {
        dialog.setPositiveButton(false);
        dialog.setNegativeButton(false);
        // findViewWithTag compares tags with equals, so the autoboxed Integer 1 matches the tag
        // set by setTag(1).
        dialog.getCustomView().findViewWithTag(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPdfButtonCallback.callback();
            }
        });

        dialog.getCustomView().findViewWithTag(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextEmailButtonCallback.callback();
            }
        });

        dialog.getCustomView().findViewWithTag(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printPdfButtonCallback.callback();
            }
        });

        dialog.getCustomView().findViewWithTag(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelButtonCallback.callback();
            }
        });
    }

    @SuppressLint("CommitTransaction")
    public void show() {
        // A new fragment transaction is begun on every call and handed to MessageAlertDialog.show.
        dialog.show(activity.getFragmentManager().beginTransaction(), "", true);
    }

    public void dismiss() {
        dialog.dismiss();
    }


    private View createCustomView() {

        LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout parentview = new LinearLayout(activity);
        parentview.setLayoutParams(vLayoutParams);
        parentview.setOrientation(LinearLayout.VERTICAL);
        // 10dp of padding on every side, converted to pixels with dpToPx.
        parentview.setPadding(Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 10));

        LinearLayout.LayoutParams container1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout buttonContainer1 = new LinearLayout(activity);
        buttonContainer1.setLayoutParams(container1Params);
        buttonContainer1.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer1.setWeightSum(1f);
        // The first row's bottom padding is 1dp and the second row's top padding is 1dp, so the
        // rows sit 2dp apart while the outer edges keep 10dp.
        buttonContainer1.setPadding(Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 1));


        Button btnpdf = new Button(activity);
        btnpdf.setTag(1);
        btnpdf.setAllCaps(false);

        btnpdf.setLayoutParams(vLayoutParams);
        btnpdf.setText(beh.getPdfGenerationDialog().getButtons()[0].getText());
        beh.getPdfGenerationDialog().getButtons()[0].apply(activity, btnpdf);

        LinearLayout.LayoutParams pdfParams = (LinearLayout.LayoutParams) btnpdf.getLayoutParams();
        // Two buttons at weight 0.5 against the row's weight sum of 1 share the row width equally.
        pdfParams.weight = 0.5f;
        // Margins are raw pixels with no dpToPx. A 3px right margin here plus a 3px left margin on
        // the text button leaves a 6px gap.
        pdfParams.setMargins(0, 0, 3, 0);
        btnpdf.setLayoutParams(pdfParams);

        Button btnText = new Button(activity);
        btnText.setTag(2);
        btnText.setAllCaps(false);

        btnText.setLayoutParams(vLayoutParams);
        btnText.setText(beh.getPdfGenerationDialog().getButtons()[1].getText());
        beh.getPdfGenerationDialog().getButtons()[1].apply(activity, btnText);

        // A copy of the params is made, so the margin set below applies to this button only.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) btnText.getLayoutParams());
        textParams.weight = 0.5f;
        textParams.setMargins(3, 0, 0, 0);
        btnText.setLayoutParams(textParams);

        LinearLayout.LayoutParams container2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout buttonContainer2 = new LinearLayout(activity);
        buttonContainer2.setLayoutParams(container2Params);
        buttonContainer2.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer2.setWeightSum(1f);
        buttonContainer2.setPadding(Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 1), Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 10));

        Button btnprint = new Button(activity);
        btnprint.setTag(3);
        btnprint.setAllCaps(false);

        btnprint.setLayoutParams(vLayoutParams);
        btnprint.setText(beh.getPdfGenerationDialog().getButtons()[2].getText());

        LinearLayout.LayoutParams printParams = (LinearLayout.LayoutParams) btnprint.getLayoutParams();
        // Like the first row, print and cancel each take half of the second row.
        printParams.weight = 0.5f;
        btnprint.setLayoutParams(printParams);
        beh.getPdfGenerationDialog().getButtons()[2].apply(activity, btnprint);

        Button btnCancel = new Button(activity);
        btnCancel.setTag(4);
        btnCancel.setAllCaps(false);

        btnCancel.setLayoutParams(vLayoutParams);
        btnCancel.setText(beh.getPdfGenerationDialog().getButtons()[3].getText());

        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) btnCancel.getLayoutParams();
        cancelParams.weight = 0.5f;
        btnCancel.setLayoutParams(cancelParams);
        beh.getPdfGenerationDialog().getButtons()[3].apply(activity, btnCancel);


        TextView title = new TextView(activity);
        LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(mainParam);
        beh.getPdfGenerationDialog().getMessage().apply(activity, title);

        editText = new EditText(activity);
        // The text box shows at least five lines even when empty.
        editText.setMinLines(5);
        editText.setTextSize(15);
        editText.setSelection(0);
        LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(par);
        beh.getPdfGenerationDialog().getInputBoxBehavior().apply(activity, editText);

        parentview.addView(title);
        parentview.addView(editText);

        // A spacer 15 raw pixels high between the text box and the button rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15);
        View v = new View(activity);
        v.setLayoutParams(params);
        parentview.addView(v);

        // The order of addView calls fixes the layout from top to bottom: title, text box, spacer,
        // PDF and text row, then print and cancel row.
        buttonContainer1.addView(btnpdf);
        buttonContainer1.addView(btnText);
        buttonContainer2.addView(btnprint);
        buttonContainer2.addView(btnCancel);

        parentview.addView(buttonContainer1);
        parentview.addView(buttonContainer2);
        return parentview;
    }

    /**
     * Returns whatever is currently typed. editText is assigned during construction, so it is not
     * null here.
     */
    public String getInputText() {
        return editText.getText().toString();
    }

}
