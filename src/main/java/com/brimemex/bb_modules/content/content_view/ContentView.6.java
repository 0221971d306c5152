package com.brimemex.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.notes.NotesBehavior;
import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.bb_modules.toc.toclib.TreeViewNode;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomButtonIcon;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.customview.FlavouredToast;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dataholders.ToolsHandler;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.utils.io.JSONReader;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the views for content such as the note pad and the table of contents.
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements
        NavigationBarEventListener<ContentNode> {
    // data section
    private TreeView<ContentNode> guidelineTV;
    // Text of the note last loaded or shown. It is set to null when a blank note is confirmed for
    // deletion.
    private String noteText;
    private ArrayList<ContentNode> mappingToc;
    // tree for tools
    private ArrayList<ContentNode> toolsMappingToc;
    // The value 7 makes prepareNotesView load the current page's notes and open the frame when any
    // exist.
    private int requestFrom;
    // which table of contents is used
    private int whichToc;
    // hash map to contain mapping of tool and content
    private HashMap<String, String> htmlPageNumTreeMapping;
    // Tool page name (without ".html") to numTree, built from toolsMappingToc.
    private HashMap<String, String> interactiveHtmlPageNumTreeMapping;

    // note view
    private View noteFrame;
    private View noteView;
    private ImageView imgSaveNote;
    private ImageView imgDeleteNote;
    private EditText edittextNote;
    private ImageView HideKeyboard;
    private boolean isNoteFrameVisible;
    private StringBuilder stringBuilder;
    private BitmapsHolder bitmapsHolder;
    private FlavouredToast abbrTost;
    private boolean abbrPopupState;

    // appcommonstring handler
    private CommonStringBehavior appCommonString;
    // Guideline id the html-to-numTree maps were last built for, shared by both lookups.
    private String previousGlID = "-1";
    // views
    private AppCompatActivity activity;
    private NoteBookmarkInteface noteBookmarkHandler;
    private NavigationBar navBar;
    private ContentNode currentNode;
    private EmailContentDataNode emailContentDataNode;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private String guidelineId;

    // Sets the note pad images and click handlers. Each image missing from the notes image folder
    // has its path appended to stringBuilder, one per line. When requestFrom is 7, the frame opens
    // at once if either note kind for the current page has text.
    private void prepareNotesView() {
        // get the instance of the notebahavior
        NotesBehavior noteBehavior = NotesBehavior.getInstance((AppCompatActivity) getActivity());
        // set the bitmap of the save note
        String notePath = Constants.getNotesViewImagesPath(activity) + "/";
        if (new File(notePath + File.separator + noteBehavior.getSaveNoteButtonImage()).exists()) {
            bitmapsHolder.setBitmap(imgSaveNote, notePath
                    + noteBehavior.getSaveNoteButtonImage());
        } else {
            stringBuilder.append(notePath).append(noteBehavior.getSaveNoteButtonImage()).append("\n");
        }
        bitmapsHolder.setBitmap(imgSaveNote, notePath + noteBehavior.getSaveNoteButtonImage());
        // set the bg image to ;the note view
        if (noteView != null) {
            // sets background image is available
            if (new File(notePath + "/" + NotesBehavior.getInstance((AppCompatActivity) getActivity()).getNotePadeBgImage()).exists()) {
                bitmapsHolder.setBitmapWithoutBound(noteView, Constants.getNotesViewImagesPath(activity) + "/"
                        + NotesBehavior.getInstance((AppCompatActivity) getActivity()).getNotePadeBgImage());

            } else {
                // otherwise set the color
                noteView.setBackgroundColor(noteBehavior
                        .getNotePadTextBehaviour().getBgColor()[0]);
            }
        }
        // set the on click on the save note image
        imgSaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("CommitTransaction")
            public void onClick(View v) {
                // if edit text is not empty
                if (!edittextNote.getText().toString().trim().equals("")) {
                    saveNote();
                } else {
                    // A blank note is not saved. The user is asked to confirm, and on OK the
                    // stored note for the current page is deleted.
                    Callback callback = new Callback() {

                        @Override
                        public Object callback(Object... params) {
                            // clear the note text
                            noteText = null;
                            // Note kind 2 belongs to the tools TOC (whichToc 2) and kind 1 to
                            // every other TOC. Delete, load and show all use the same split.
                            if (whichToc == 2) {
                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2), Constants.LANGUAGE_NAME);
                                // hide the note frame
                                hideNoteFrame();
                                // update notebookmark view
                                navBar.updateNoteBookmarkView();
                            } else {
                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
                                // hide the current note frame
                                hideNoteFrame();
                                // update the navigator
                                navBar.updateNoteBookmarkView();
                            }
                            return true;
                        }
                    };
                    // create the message dialog to show Error message
                    MessageAlertDialog dialog = new MessageAlertDialog(
                            CommonStringBehavior.getInstance().getEmpytNoteMsg(),
                            callback);
                    // set the negative button
                    dialog.setNegativeButton(true);
                    // set the positive text
                    dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
                    // show the dalog
                    dialog.show((activity).getFragmentManager().beginTransaction(), "tag2");
                }
            }
        });

        bitmapsHolder.setBitmap(HideKeyboard, notePath + noteBehavior.getKeyboardHideButtonImage());
        HideKeyboard.setOnClickListener(new View.OnClickListener() {
            // Per-listener toggle that starts true, so the first tap hides the keyboard. It flips
            // on every tap without checking whether the keyboard is really shown.
            boolean keyboard = true;

            @Override
            public void onClick(View v) {
                if (keyboard == true) {
                    hideSoftKeyboard();
                } else {
                    showKeybord();

                }
                keyboard = !keyboard;

            }
        });

        if (new File(notePath + File.separator + noteBehavior.getKeyboardHideButtonImage()).exists()) {
            bitmapsHolder.setBitmap(HideKeyboard, notePath + noteBehavior.getKeyboardHideButtonImage());
        } else {
            stringBuilder.append(notePath).append(noteBehavior.getKeyboardHideButtonImage()).append("\n");

        }

        // When the delete-notepad image is missing, the delete-list-item image is used in its
        // place.
        if (new File(notePath + "/" + noteBehavior.getDeleteNotePadImage()).exists()) {
            bitmapsHolder.setBitmap(this.imgDeleteNote, notePath + "/" + noteBehavior.getDeleteNotePadImage());
        } else {
            stringBuilder.append(notePath).append(noteBehavior.getDeleteListItemImage()).append("\n");

            bitmapsHolder.setBitmap(this.imgDeleteNote, notePath + noteBehavior.getDeleteListItemImage());
        }

        imgDeleteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank note only closes the frame. Otherwise the stored note of the matching
                // kind is deleted before the frame closes.
                if (!noteText.trim().equals("")) {

                    if (whichToc == 2) {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2), Constants.LANGUAGE_NAME);
                        // set note bookmark view
                        navBar.updateNoteBookmarkView();
                        // hide the node frame
                        hideNoteFrame();
                    } else {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
                        // set note bookmark view
                        navBar.updateNoteBookmarkView();
                        hideNoteFrame();


                    }
                } else {
                    hideNoteFrame();
                }
            }
        });

        if (requestFrom == 7) {
            noteText = (noteBookmarkHandler).getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode()), String.valueOf(1), Constants.LANGUAGE_NAME);
            String noteToolText = (noteBookmarkHandler).getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode()), String.valueOf(2), Constants.LANGUAGE_NAME);
            // getNotedText has to return non-null text here, since its length is read directly.
            if (noteText.length() > 0 || noteToolText.length() > 0) {
                showNoteFrame();
            }
        }
    }

    private void showNoteFrame() {
        // get focus on the edit text
        edittextNote.requestFocus();
        // show the keyboard
        showKeybord();
        // set the visibility of noteFrame
        noteFrame.setVisibility(View.VISIBLE);
        // set the visiblity to edit text
        edittextNote.setVisibility(View.VISIBLE);
        NotesBehavior.getInstance((AppCompatActivity) getActivity()).getNotePadTextBehaviour()
                .apply(activity, edittextNote);
        // whichToc 1, 3 and 5 show the kind-1 note and whichToc 2 shows the kind-2 note. Any other
        // value leaves the edit text as it was.
        if (whichToc == 3 || whichToc == 5 || whichToc == 1) {

            if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME)) {
                noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getGuidelineID(), String.valueOf(1), Constants.LANGUAGE_NAME);
                edittextNote.setText(noteText);
            } else {
                edittextNote.setText("");
            }
        } else if (whichToc == 2) {
            if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME)) {
                noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME);
                edittextNote.setText(noteText);
            } else {
                edittextNote.setText("");
            }
        }
        isNoteFrameVisible = true;
        // noteText is read back from the field after filling, so it matches exactly what is shown,
        // and the cursor is placed at its end.
        noteText = edittextNote.getText().toString();
        // reset the abbreviation state
        abbrPopupState = false;
        edittextNote.setSelection(noteText.length());
        // reset the abbreviation state
        resetAbbreviationState();

    }

    // Keeps isNoteFrameVisible in step with the frame's visibility and closes the keyboard
    // together with the frame.
    private void hideNoteFrame() {
        noteFrame.setVisibility(View.GONE);
        isNoteFrameVisible = false;
        hideSoftKeyboard();
    }

    // Dismisses the abbreviation toast only when the popup state is not set, and always clears the
    // flag afterwards.
    private void resetAbbreviationState() {
        if (!abbrPopupState) {
            if (abbrTost != null) {
                abbrTost.dismiss();
            }
        }
        abbrPopupState = false;
    }



    private void checkForEmailButton(String numTree) {

        // The send-email button follows the current node's emailContent flag.
        if (currentNode.getEmailContent()) {
            navBar.setSendEmailVisible(true);
        } else {
            navBar.setSendEmailVisible(false);
        }


    }

    private TreeView<ContentNode> loadToolToc() {
        TreeView<ContentNode> guidelineTV = new TreeView<>();
        try {
            JSONArray arrayEmailContent=null;
            // The email-content file is optional. Without it arrayEmailContent stays null and no
            // tool is matched against email entries.
            if(new File(Constants.getEmailContentToolFilePath(activity)).exists()) {
                arrayEmailContent = JSONReader.readExternalJsonFileToArray(Constants.getEmailContentToolFilePath(activity));
            }
            HashMap<String,JSONObject> emailObjectHashmap=getHashMapforEmailContentFile(arrayEmailContent);
            ArrayList<ToolInfo> toolList = ToolsHandler.getInstance(getActivity()).getToolsFromDBForContentMapping();
            for (int i = 0; i < toolList.size(); i++) {
                ToolInfo tool = toolList.get(i);
                if(arrayEmailContent!=null){
                    JSONObject objEmailContentNode=emailObjectHashmap.get(tool.getNumTree());
                    if(objEmailContentNode!=null){
                        String[] ccEmailIds=null;
                        String [] toEmailIds=null;
                        JSONArray arrEmailsIds = objEmailContentNode.optJSONArray("to");
                        if (arrEmailsIds != null) {
                            toEmailIds = new String[arrEmailsIds.length()];
                            for (int ii = 0; ii < arrEmailsIds.length(); ii++) {
                                toEmailIds[ii] = arrEmailsIds.getString(ii);
                            }
                        }
                        arrEmailsIds = objEmailContentNode.optJSONArray("cc");
                        if (arrEmailsIds != null) {
                            ccEmailIds = new String[arrEmailsIds.length()];
                            for (int jj = 0; jj < arrEmailsIds.length(); jj++) {
                                ccEmailIds[jj] = arrEmailsIds.getString(jj);
                            }
                        }
                        emailContentDataNode=new EmailContentDataNode(objEmailContentNode.optString("pdfFilePath"),
                                objEmailContentNode.optString("subject"),
                                objEmailContentNode.optString("body"),
                                toEmailIds,
                                ccEmailIds,
                                objEmailContentNode.optBoolean("isDynamicPDF"),
                                objEmailContentNode.optBoolean("showAlertFirst"),
                                objEmailContentNode.optBoolean("getEmailTextFromHtml"));


                    }

                }
                ContentNode node = new ContentNode(
                        (i + 1) + ".0.0.0",// numTree
                        tool.getNameTree(),// nameTree
                        tool.getHtmlPage(),// htmlPage
                        tool.getId(),// id
                        tool.getEmailTool(),
                        tool.isHasPdf(),// hasPdf
                        tool.getNameTree(), // tocNameTree
                        emailContentDataNode,// email content holding bodys subject and other dtails
                        tool.getGuidelineID());// GuideLine ID
                guidelineTV.addChild(node);
            }


        } catch (NoNodeFoundException e) {
            showToast("Oops,Something went wrong!");

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return guidelineTV;
    }

    // Indexes email-content entries by their "numtree" value, and a later entry with the same
    // numtree replaces an earlier one. Null input gives an empty map. A JSONException ends the
    // loop, but the entries read before it stay in the map.
    private HashMap<String, JSONObject> getHashMapforEmailContentFile(JSONArray arrayEmailContent) {
        HashMap<String, JSONObject> objectHashMap = new HashMap<>();
        if (arrayEmailContent != null) {

            try {
                if (arrayEmailContent.length() > 0) {
                    for (int objNo = 0; objNo < arrayEmailContent.length(); objNo++) {
                        JSONObject jsonObject = arrayEmailContent.getJSONObject(objNo);
                        objectHashMap.put(jsonObject.getString("numtree"), jsonObject);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return objectHashMap;
    }

    private TreeView<ContentNode> loadToc(String guidelineId) {
        TreeView<ContentNode> tv;
        try {

            JSONArray arr1 = JSONReader
                    .readExternalJsonFileToArray(Constants.getTOCTreeFilePath(activity, guidelineId));
            JSONArray arrayEmailContent = null;
            // Email data is optional. Without the file, no node is matched against email entries.
            if (new File(Constants.getEmailContentFilePath(activity, guidelineId)).exists()) {
                arrayEmailContent = JSONReader
                        .readExternalJsonFileToArray(Constants.getEmailContentFilePath(activity, guidelineId));

            }

            HashMap<String, JSONObject> hashMapEmailContent = getHashMapforEmailContentFile(arrayEmailContent);
            tv = new TreeView<>();
            for (int e = 0; e < arr1.length(); e++) {
                JSONObject obj = arr1.getJSONObject(e);
                if (arrayEmailContent != null) {
                    JSONObject objEmailContentNode = hashMapEmailContent.get(obj.getString("numtree"));
                    if (objEmailContentNode != null) {
                        String[] ccEmailIds = null;
                        String[] toEmailIds = null;
                        JSONArray arrEmailsIds = objEmailContentNode.optJSONArray("to");
                        if (arrEmailsIds != null) {
                            toEmailIds = new String[arrEmailsIds.length()];
                            for (int ii = 0; ii < arrEmailsIds.length(); ii++) {
                                toEmailIds[ii] = arrEmailsIds.getString(ii);
                            }
                        }
                        arrEmailsIds = objEmailContentNode.optJSONArray("cc");
                        if (arrEmailsIds != null) {
                            ccEmailIds = new String[arrEmailsIds.length()];
                            for (int jj = 0; jj < arrEmailsIds.length(); jj++) {
                                ccEmailIds[jj] = arrEmailsIds.getString(jj);
                            }
                        }
                        emailContentDataNode=new EmailContentDataNode(objEmailContentNode.optString("pdfFilePath"),
                                objEmailContentNode.optString("subject"),
                                objEmailContentNode.optString("body"),
                                toEmailIds,
                                ccEmailIds,
                                objEmailContentNode.optBoolean("isDynamicPDF"),
                                objEmailContentNode.optBoolean("showAlertFirst"),
                                objEmailContentNode.optBoolean("getEmailTextFromHtml"));
                    }


                }
                ContentNode node = new ContentNode(obj.getString("numtree"),// numTree
                        obj.getString("nametree"),// nameTree
                        obj.getString("htmlpage"),// htmlPage
                        obj.getInt("id") + "",// id
                        obj.optBoolean("emailContent"), // emailContent
                        obj.optBoolean("haspdf"),// hasPdf
                        obj.optString("tocnametree"), // tocNameTree
                        CustomButtonIcon.init(obj, "button"),// button
                        emailContentDataNode,// email content holding bodys subject and other dtails
                        guidelineId); // GuideLine ID


                tv.addChild(node);

            }

            // root tree holding the product node, the loaded toc goes under it
            TreeView<ContentNode> view = new TreeView<>();
            GuidelineItem product = HomeScreenDatabaseHandler.getInstance(
                    getActivity()).getGuidelineItemFromID(guidelineId);
            ContentNode node = new ContentNode("1.0.0.0", product
                    .getProductName(), "null", "1", false, false, null, guidelineId);
            view.addChild(node);
            // Inserting the loaded tree's root under the product node makes every TOC entry a
            // descendant of it, which getGuidelineId relies on.
            node.insertChild(tv.getRootNode());
            return view;
        } catch (IOException | NoNodeFoundException | JSONException e) {
            LogCatManager.printLog(e);
        }

        return null;
    }

    // Flat list of the same TOC file, without email or button data, used to build the
    // htmlPage-to-numTree map. Any exception returns the nodes read so far, possibly none.
    private ArrayList<ContentNode> loadMappingToc(String guidelineId) {
        ArrayList<ContentNode> toc = new ArrayList<>();
        try {
            JSONArray arr = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(activity, guidelineId));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                ContentNode node = new ContentNode(obj.getString("numtree"),// numTree
                        obj.getString("nametree"),// nameTree
                        obj.getString("htmlpage"),// htmlPage
                        obj.getInt("id") + "",// id
                        obj.optBoolean("emailContent"), // emailContent
                        obj.optBoolean("haspdf"),// hasPdf
                        obj.optString("tocnametree"), // tocNameTree
                        guidelineId); // GuideLine ID
                toc.add(node);

            }

        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

        return toc;

    }

    // Uses the same position-based numbering as loadToolToc. The two agree only while the tools
    // query returns the tools in the same order. Any exception returns the nodes added so far.
    private ArrayList<ContentNode> loadToolsMappingToc() {

        ArrayList<ContentNode> toc = new ArrayList<>();
        try {
            ArrayList<ToolInfo> toolList = ToolsHandler.getInstance(getActivity()).getToolsFromDBForContentMapping();
            for (int i = 0; i < toolList.size(); i++) {
                ToolInfo tool = toolList.get(i);
                ContentNode node = new ContentNode(
                        (i + 1) + ".0.0.0",// numTree
                        tool.getNameTree(),// nameTree
                        tool.getHtmlPage(),// htmlPage
                        tool.getId(),// id
                        tool.getEmailTool(),
                        tool.isHasPdf(),// hasPdf
                        tool.getNameTree(), // tocNameTree
                        tool.getGuidelineID()); // GuideLine ID
                toc.add(node);

            }

        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        return toc;

    }


    // Returns the numTree for a content page. The lookup key is the page name with its last
    // ".html" and everything after it removed, so "intro.html" becomes "intro". When two nodes in
    // mappingToc share a page, the later node's numTree wins. mappingToc must be loaded before the
    // first call. A page with no entry throws MappingNotFoundException.
    private String getNumTreeFromHtmlPage(String htmlPage) throws MappingNotFoundException {
        // if html page is ending with .html then remove it
        if (htmlPage != null && htmlPage.contains(".html"))
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        // rebuild the mapping if it is null, not empty
        // or the guideline id differs from the previous guideline id
        if (htmlPageNumTreeMapping == null
                || htmlPageNumTreeMapping.size() > 0
                || !previousGlID.equals(guidelineId)) {
            // create new hash map
            htmlPageNumTreeMapping = new HashMap<>();
            // for each item in mappingtoc
            for (ContentNode node : mappingToc) {
                // put entry in htmlPageNumTreeMapping
                htmlPageNumTreeMapping.put(node.getHtmlPage(), node.getNumTree());

            }
            // set previous guideline id
            previousGlID = guidelineId;
        }
        // check if mapping for current html id exists
        // otherwise throw exception
        if (!htmlPageNumTreeMapping.containsKey(htmlPage)) {
            throw new MappingNotFoundException("htmlpage to numtree entry not found!");
        }
        // return the mapped numtree
        return htmlPageNumTreeMapping.get(htmlPage);
    }

    // Tool pages are looked up first. A miss falls back to the content-page mapping only when the
    // app is marked pharma in-house; otherwise it throws. Both lookups write previousGlID, so a
    // rebuild in one changes the guideline check in the other.
    private String getInteractiveNumTreeFromHtmlPage(String htmlPage) throws MappingNotFoundException {
        // if html page is ending with .html then remove it
        if (htmlPage != null && htmlPage.contains(".html"))
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        // rebuild the mapping if it is null, not empty
        // or the guideline id differs from the previous guideline id
        if (interactiveHtmlPageNumTreeMapping == null || interactiveHtmlPageNumTreeMapping.size() > 0
                || !Objects.equals(previousGlID, guidelineId)) {
            // create new hash map
            interactiveHtmlPageNumTreeMapping = new HashMap<>();
            // loadToolsMappingToc takes no guideline id, so the list is loaded once and reused
            // after guideline changes.
            if (toolsMappingToc == null)
                toolsMappingToc = loadToolsMappingToc();

            // for each item in toolsMappingToc
            for (ContentNode node : toolsMappingToc) {
                // put entry in interactiveHtmlPageNumTreeMapping
                interactiveHtmlPageNumTreeMapping.put(node.getHtmlPage(), node.getNumTree());

            }
            // set previous guideline id
            previousGlID = guidelineId;
        }
        if (interactiveHtmlPageNumTreeMapping.containsKey(htmlPage)) {
            return interactiveHtmlPageNumTreeMapping.get(htmlPage);
        } else {
            if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().
                    isPharma_InHouse()) {
                // htmlPage has already had ".html" removed, so removing it again only changes a
                // name that still contains ".html".
                return getNumTreeFromHtmlPage(htmlPage);

            } else {
                throw new MappingNotFoundException("htmlpage to numtree entry not found! " + htmlPage);
            }

        }

    }

    // Walks up to the ancestor that sits directly under the tree root and returns that ancestor's
    // guideline id. In the tree built by loadToc this is the product node, which carries the
    // guideline id, and a tool node is itself a direct child of the root. The node passed must
    // have a parent, because the root itself fails on getParent().getParent().
    private String getGuidelineId(TreeViewNode node) {
        if (node.getParent().getParent() == null) {

            return node.getGuidelineId();
        } else {
            return getGuidelineId(node.getParent());
        }
    }


    // Shows the glossary button with the node's image when the current node has a button. It is
    // never hidden here, so when there is no button the previous visibility stays.
    private void checkForExtraButton() {
        // get the content node
        ContentNode node = contentNodeContentNavigatorList.getCurrentNode();
        // get the button from node
        if (node.getButton() != null) {

            CustomButtonIcon btn = node.getButton();
            // checks for glosser button and make that visible if
            // there is a valid button

            navBar.setGlosserVisible(true);
            // set the button image
            navBar.setGlossarBtnDrawable(Constants.getCommonImagesPath(activity)
                    + File.separator + btn.getImage());
        }
    }

}
