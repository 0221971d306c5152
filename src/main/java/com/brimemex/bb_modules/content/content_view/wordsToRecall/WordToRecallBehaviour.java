/*
 * Loads the word-to-recall screen settings from the shared behavioural JSON object and caches
 * them. The settings are one background color, three button behaviours and an image name. The
 * private constructor parses the "WordToRecall" sub-object once. getInstance builds the single
 * instance lazily and keeps it, and reset drops it so the next call parses the JSON again.
 */
package com.brimemex.bb_modules.content.content_view.wordsToRecall;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WordToRecallBehaviour  extends HeaderBehavior {

    private static final String WORD_TO_RECALL = "WordToRecall";
    private static final String BACKGROUND_COLOR = "bgColor";
    private static final String EMAIL_BUTTON = "emailButton";
    private static final String PRINT_BUTTOn = "printButton";
    private static final String CANCEL_BUTTON = "cancelButton";
    private static final String IMAGE_NAME = "imageName";

    /**
     * The single cached instance. It is null until the first successful getInstance and again
     * after reset. It is shared across callers, so the button behaviours keep the context passed
     * on the first call.
     */
    private static WordToRecallBehaviour instance;

    private ButtonBehavior emailButtonBehaviour, printButtonBehaviour, cancelButtonBehaviour;
    private String imageName;
    private int wordsToRecallBgColor;

    private WordToRecallBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // The superclass receives the same JSON object and key that the try block below reads
        // from.
        super(context, Constants.BehaviouralAppModuleExtraObject, WORD_TO_RECALL);

        // A missing or mistyped key is printed and reported as a resource error, so no half-built
        // instance is cached and the next getInstance tries again.
        try {

            JSONObject wordsToRecallObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(WORD_TO_RECALL);
            // Only the first entry of the array returned by getColors is kept as the background
            // color.
            wordsToRecallBgColor = getColors(wordsToRecallObject.getJSONArray(BACKGROUND_COLOR))[0];
            emailButtonBehaviour = new ButtonBehavior(context, wordsToRecallObject.getJSONObject(EMAIL_BUTTON));
            printButtonBehaviour = new ButtonBehavior(context, wordsToRecallObject.getJSONObject(PRINT_BUTTOn));
            cancelButtonBehaviour = new ButtonBehavior(context, wordsToRecallObject.getJSONObject(CANCEL_BUTTON));
            // optString does not throw on a missing key, unlike the getJSONObject calls above. So
            // the image name is optional, while the three buttons are required.
            imageName = wordsToRecallObject.optString(IMAGE_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * A construction failure is logged and rethrown as an unchecked RuntimeException with no
     * message. instance stays null, so a later call tries again.
     */
    public static WordToRecallBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new WordToRecallBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                throw new RuntimeException();
            }
        }

        return instance;
    }

    /**
     * Needed for changes to the behavioural JSON to show up, since getInstance otherwise keeps
     * returning the first parsed instance.
     */
    public static void reset() {
        instance = null;
    }

    public ButtonBehavior getCancelButtonBehaviour() {
        return cancelButtonBehaviour;
    }

    public ButtonBehavior getPrintButtonBehaviour() {
        return printButtonBehaviour;
    }

    public ButtonBehavior getEmailButtonBehaviour() {
        return emailButtonBehaviour;
    }

    /**
     * Appends ".png" unless the name already contains it anywhere. For example, "words" becomes
     * "words.png", while "words.png" and "words.png.bak" are returned unchanged.
     */
    public String getImageName() {
        return imageName.contains(".png") ? imageName : imageName + ".png";
    }

    public int getWordsToRecallBgColor() {
        return wordsToRecallBgColor;
    }
}
