/*
 * Shows the word-to-recall image in a dialog with mail, print and cancel buttons. The buttons'
 * look, the background color and the image name come from WordToRecallBehaviour. onCreateView
 * loads the image from the pharma home view images folder and keeps its name in a field. onClick
 * and dorPrint reuse that name to rebuild the same path. Mail copies the image to the external
 * storage root and hands a file Uri to an ACTION_SEND activity. Print decodes the file into a
 * bitmap for PrintHelper. Orientation changes switch the button text size.
 */
package com.brimemex.bb_modules.content.content_view.wordsToRecall;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.print.PrintHelper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class WordToRecallDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView. onConfigurationChanged dereferences all three, so it relies on the
     * view having been created first.
     */
    private Button btnMail, btnPrint, btnCancel;
    /**
     * The file name with ".png" already ensured by getImageName. It is shared by image loading,
     * mail and print.
     */
    private String imageName;

    /**
     * Copies the whole source with one channel transfer, from offset 0 through the source size.
     * Both channels are closed in finally even when the transfer throws. FileOutputStream
     * truncates an existing destination before writing.
     */
    private static void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel inChannel = new FileInputStream(sourceFile).getChannel();
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(destFile).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_to_recall_dialog, container,
                false);

        LinearLayout parentLinearLayout = (LinearLayout) view.findViewById(R.id.parentLinearLayout);

        // Removes the dialog's title bar. Window features must be requested before the window's
        // content is set, which is why this runs while the view is still being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        // If the behaviour JSON is bad, getInstance throws a RuntimeException, and that propagates
        // out of onCreateView.
        WordToRecallBehaviour wordToRecallBehaviour = WordToRecallBehaviour.getInstance(getActivity());
        parentLinearLayout.setBackgroundColor(wordToRecallBehaviour.getWordsToRecallBgColor());

        BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        imageName = wordToRecallBehaviour.getImageName();
        ImageView imgContentView = (ImageView) view.findViewById(R.id.wordListContentImage);
        // The path is the images folder plus a separator plus the name, for example "<images
        // folder>/words.png". onClick and dorPrint rebuild the same path.
        String pth = Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity()) + File.separator + imageName;

        bitmapsHolder.setBitmapWithoutBound(imgContentView, pth);

        btnMail = (Button) view.findViewById(R.id.btnMailContentView);
        wordToRecallBehaviour.getEmailButtonBehaviour().apply(getActivity(), btnMail);
        btnMail.setAllCaps(false);
        btnMail.setOnClickListener(this);


        btnPrint = (Button) view.findViewById(R.id.btnPrintContentView);
        wordToRecallBehaviour.getPrintButtonBehaviour().apply(getActivity(), btnPrint);
        btnPrint.setAllCaps(false);
        btnPrint.setOnClickListener(this);
        // The print button is hidden on API 19 and below. Together with the check in dorPrint,
        // printing can only be started on API 20 and above.
        if (android.os.Build.VERSION.SDK_INT <= 19) {
            btnPrint.setVisibility(View.GONE);
        }

        btnCancel = (Button) view.findViewById(R.id.btnCancelContentView);
        wordToRecallBehaviour.getCancelButtonBehaviour().apply(getActivity(), btnCancel);
        btnCancel.setAllCaps(false);
        btnCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancelContentView:
                getDialog().dismiss();
                break;
            case R.id.btnMailContentView:
                // copy the image to external storage so the mail app can attach it
                final String root_sd = Environment.getExternalStorageDirectory().toString();
                // f is the source in the images folder. file is the copy with the same name at the
                // external storage root.
                File f = new File(Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity()) + File.separator + imageName);
                File file = new File(root_sd + File.separator + imageName);
                try {
                    // If a file with that name already exists at the root, it is attached as is
                    // and not copied again.
                    if (!file.exists()) {
                        copyFile(f, file);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a copy failure, leaving the switch here means no mail intent is started.
                    break;
                }
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // Recipient, subject and body are all empty, so the user fills them in the
                // receiving app.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                emailIntent.setType("image/jpeg");
                // The Uri points at the external copy, not at the source in the images folder.
                Uri myUri = Uri.fromFile(file);
                emailIntent.putExtra(Intent.EXTRA_STREAM, myUri);
                startActivity(emailIntent);
                break;
            case R.id.btnPrintContentView:
                dorPrint();
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the full image into memory and prints it scaled to fit the page. The string is the
     * print job name.
     */
    private void dorPrint() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            File file = new File(Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity()) + File.separator + imageName);
            PrintHelper photoPrinter = new PrintHelper(getActivity());
            photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
            photoPrinter.printBitmap("Word to recall printing.....", bmp);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            btnCancel.setTextSize(10f);
            btnMail.setTextSize(10f);
            btnPrint.setTextSize(10f);
        } else {
            btnCancel.setTextSize(12f);
            btnMail.setTextSize(12f);
            btnPrint.setTextSize(12f);
        }
    }
}
