/*
 * Holds the settings for the Impfcheck interactive tool and its PDF export, read from the
 * Impfcheck object in Constants.BehaviouralAppModuleExtraObject. getInstance builds and caches one
 * instance on its first call, so later contexts are ignored until clear drops the cache and the
 * next getInstance rebuilds from the current JSON. The nested dialog type pairs a message dialog
 * with an input box description. getHtmlPage places the page path under Interactives/. Parse
 * failures are printed rather than thrown, so callers may receive null fields.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;

import com.brimemex.behavior.viewBehavior.EditTextBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpfcheckModuleBehavior  extends Behavior {
    /**
     * Shared cache, filled lazily by getInstance and emptied by clear.
     */
    private static ImpfcheckModuleBehavior instance;
    private static final String INTERACTIVE_PDF = "Impfcheck";
    private static final String PDF_TITLE = "pdfTitle";
    private static final String TITLE = "title";
    private static final String HTML_PAGE = "htmlPage";
    private static final String WEBSERVICE = "webService";
    private static final String EMAIL = "email";
    private static final String VACCINATION_RESULT = "vaccinationResult";
    private static final String PDF_FILE_NAME = "pdfFileName";
    private static final String PDF_DATE_LABEL_TEXT = "pdfDateLabelText";
    private static final String PDF_INTERACTIVE_TOOL_DATE_HEADING = "pdfInteractiveToolDataHeading";
    private static final String PDF_GENERATION_DIALOG = "pdfGenerationDialog";
    private static final String PDF_INPUT_BOX = "inputbox";

    private String pdfTitle;
    /**
     * These initial values remain when the Impfcheck object itself is missing, because the
     * exception is thrown before any optional key is read.
     */
    private String title = "";
    private String htmlPage = "";
    private String webservice = "";
    private boolean email;
    private String vaccinationResult = "";
    private String pdfFileName;
    private String dateLabelText;
    private String interactiveDataHeading;
    private PDFGenerationDialogBehavior pdfGenerationDialog;

    /**
     * Built from an existing MessageDialog passed to the superclass constructor, adding the input
     * box behaviour used when a PDF is generated.
     */
    public static class PDFGenerationDialogBehavior extends MessageDialog{
        private EditTextBehavior inputBoxBehavior;

        public PDFGenerationDialogBehavior(MessageDialog messageDialog,  EditTextBehavior inputBox) {
            super(messageDialog);
            this.inputBoxBehavior = inputBox;
        }

        /**
         * Returns null when obj has no inputbox object, because that JSONException is caught here
         * and only printed; the outer constructor then stores null as the dialog.
         */
        public static PDFGenerationDialogBehavior init(Context context, JSONObject obj){
            PDFGenerationDialogBehavior beh = null;
            try {
                beh = new PDFGenerationDialogBehavior(MessageDialogBehavior.init(context, obj), new EditTextBehavior(context, obj.getJSONObject(PDF_INPUT_BOX)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return  beh;
        }

        public EditTextBehavior getInputBoxBehavior() {
            return inputBoxBehavior;
        }

        public void setInputBoxBehavior(EditTextBehavior inputBoxBehavior) {
            this.inputBoxBehavior = inputBoxBehavior;
        }
    }

    private ImpfcheckModuleBehavior(Context context) {
        try {
            // pdfTitle, pdfFileName, pdfDateLabelText, pdfInteractiveToolDataHeading and
            // pdfGenerationDialog are required. Optional keys are read first and default to empty or
            // false. A failure stops at the first bad required key, leaving later required fields
            // null, and the instance is still cached.
            JSONObject object = Constants.BehaviouralAppModuleExtraObject.getJSONObject(INTERACTIVE_PDF);
            title = object.optString(TITLE);
            htmlPage = object.optString(HTML_PAGE);
            webservice = object.optString(WEBSERVICE);
            // optBoolean gives false when the key is absent or cannot be read as a boolean.
            email = object.optBoolean(EMAIL);
            vaccinationResult = object.optString(VACCINATION_RESULT);
            pdfTitle = object.getString(PDF_TITLE);
            pdfFileName = object.getString(PDF_FILE_NAME);
            dateLabelText = object.getString(PDF_DATE_LABEL_TEXT);
            interactiveDataHeading = object.getString(PDF_INTERACTIVE_TOOL_DATE_HEADING);
            pdfGenerationDialog = PDFGenerationDialogBehavior.init(context, object.getJSONObject(PDF_GENERATION_DIALOG));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is used only when no instance is cached yet.
     */
    public static  ImpfcheckModuleBehavior getInstance(Context context) {
        if (instance == null) {
            instance = new ImpfcheckModuleBehavior(context);
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public String getPdfTitle() {
        return pdfTitle;
    }

    public void setPdfTitle(String pdfTitle) {
        this.pdfTitle = pdfTitle;
    }

    public String getDateLabelText() {
        return dateLabelText;
    }

    public void setDateLabelText(String dateLabelText) {
        this.dateLabelText = dateLabelText;
    }

    public String getInteractiveDataHeading() {
        return interactiveDataHeading;
    }

    public void setInteractiveDataHeading(String interactiveDataHeading) {
        this.interactiveDataHeading = interactiveDataHeading;
    }

    public PDFGenerationDialogBehavior getPdfGenerationDialog() {
        return pdfGenerationDialog;
    }

    public void setPdfGenerationDialog(PDFGenerationDialogBehavior pdfGenerationDialog) {
        this.pdfGenerationDialog = pdfGenerationDialog;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }

    public String getTitle() {
        return title;
    }

    public String getHtmlPage() {
        // contains matches the prefix anywhere in the value. For example "check.html" becomes
        // "Interactives/check.html", while "Interactives/check.html" and "a/Interactives/b.html"
        // are returned unchanged. An empty value gives "Interactives/".
        return htmlPage.contains("Interactives/") ? htmlPage : "Interactives/" + htmlPage;
    }

    public String getWebservice() {
        return webservice;
    }

    public boolean isEmail() {
        return email;
    }

    public String getVaccinationResult() {
        return vaccinationResult;
    }
}
