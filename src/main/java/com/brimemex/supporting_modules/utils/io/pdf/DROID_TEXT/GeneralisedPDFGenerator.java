/*
 * Builds an A4 PDF from a JSON string during construction and writes it to a pdfs folder under the
 * backup path. The JSON "input" array becomes the steps section and the "output" array becomes the
 * recommendation section. In each entry, <sup>, <sub>, <b>, <i> and <b><i> spans are swapped for
 * numbered marker words, and the text is split on spaces. The markers are then turned back into
 * raised, lowered, bold, italic or bold-italic chunks. The page is drawn in a fixed order: logo
 * and URL, note, title bar with date, then each section bar followed by its entries. The drawing
 * methods share the document, the writer and the mutable para field, so they run only between open
 * and close.
 */
package com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT;

import android.app.Activity;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;

import com.brimemex.behavior.appbehavior.Constants;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import harmony.java.awt.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralisedPDFGenerator {

    private final Activity activity;
    /**
     * Created in initializeData; createTopHeaderWithIcon draws through its direct content, so the
     * header can only run after getInstance.
     */
    PdfWriter writer;
    /**
     * Filled from the JSON before the document opens; the two draw...FromHtml methods read its two
     * lists.
     */
    GeneralisedPDFDataHolder generalisedPDFDataHolder;
    private String fileName;
    private String jsonObject;
    private Document document;
    /**
     * Current paragraph shared by the drawing methods. Most of them reassign it and add it to the
     * document, so its value after a call depends on which method ran last.
     */
    private Paragraph para;
    Map<String, ArrayList<String>> map;
    private Font font;
    /**
     * Size of the red and bold heading paragraphs started by headText and headSubText.
     */
    private static final int PARA_FONT_SIZE = 21;
    String interactiveName,webServiceUrl,editTextContent;

    /**
     * All output happens here, so nothing needs to be called after construction. fileName is used
     * as given inside the pdfs folder, and FileOutputStream truncates any existing file with that
     * name.
     */
    public GeneralisedPDFGenerator(final Activity activity, String fileName, String jsonObject,String editTextContent,String interactiveName,String webServiceUrl) {
        this.activity = activity;
        this.fileName = fileName;
        this.jsonObject = jsonObject;
        this.interactiveName = interactiveName;
        this.webServiceUrl = webServiceUrl;
        this.editTextContent = editTextContent;
        // Any failure inside is logged and the partial or empty file removed, so the caller finds
        // no PDF to send.
        initializeData();
    }


    private void initializeData() {
        document = new Document();
        OutputStream fileOutputStream = null;
        File myFile = null;

        try {
            // check if pdfs folder is created or not
            String path = Constants.getBackupPath() + "/pdfs";
            File folder = new File(path);
            // mkdir creates only the last folder. If the backup path itself does not exist, the
            // FileOutputStream below throws while the stream is still null, so the catch block
            // deletes nothing.
            if (!folder.exists()) {
                folder.mkdir();
            }

            myFile = new File(path + File.separator + fileName);


            document.setPageSize(PageSize.A4);
            fileOutputStream = new FileOutputStream(myFile);

            writer = PdfWriter.getInstance(document, fileOutputStream);

            // Parsing comes after the stream is opened, so malformed JSON or an absent
            // input/output array leaves an empty file, which the catch block deletes.
            JSONObject jsonObject = new JSONObject(this.jsonObject);
            generalisedPDFDataHolder = parseDataHolder(jsonObject);
            writer.createXmpMetadata();

            // Content can be added only between open and close, and the header needs the writer's
            // direct content, so it follows open.
            document.open();
                createTopHeaderWithIcon();
            para = new Paragraph();

            // Three single-space lines go into the flow before the note and push it down the page;
            // the logo and URL are placed absolutely and take no room in the flow.
            addEmptyLine(para, 3);
            drawInteractiveHeader();
            drawContentSectionheader();
            drawContentFromHtml();
            drawResultSectionheader();
            drawResultFromHtml();
            document.add(para);
            document.close();

        } catch (Exception e) {
            Log.e("error", String.valueOf(e.getMessage()), e);
            // myFile is assigned before the stream is opened, so a non-null stream means the file
            // was created on disk.
            if (fileOutputStream != null) {
                myFile.delete();
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    /**
     * Writes one left-aligned 14-point paragraph per "output" entry. Unlike the steps section, the
     * text does not pass through Html.fromHtml: only <br> becomes a line break, and any other
     * markup outside the five handled forms stays as literal text.
     */
    private void drawResultFromHtml() throws Exception {

        for (int a = 0; a < generalisedPDFDataHolder.recommendation.size(); a++) {
            // Example: "a<br>b" becomes "a\n b", which splits into "a\n" and "b", so each line's
            // first word is its own fragment.
            String contentToAppend = generalisedPDFDataHolder.recommendation.get(a).replace("<br>", "\n ");

            Font font = new Font(Font.HELVETICA, 6);

            // Sup, sub and bold-italic spans are found in the untouched entry. Bold-italic must
            // become markers before <b> and <i> are searched; otherwise findBTagsText would return
            // "<i>x</i>" as bold text for "<b><i>x</i></b>".
            ArrayList<String> supTextList = findSupSText(contentToAppend);
            ArrayList<String> subTextList = findSubStext(contentToAppend);
            ArrayList<String> ibTagTextList = findIBTagsText(contentToAppend);


            // Each tagged span becomes a marker word padded with spaces. Example: "H<sub>2</sub>O
            // is" becomes "H SUBSTANDARD0 O is".
            for (int b = 0; b < supTextList.size(); b++)
                contentToAppend = contentToAppend.replace("<sup>" + supTextList.get(b) + "</sup>", " SUPSTANDARD" + b + " ");
            for (int b = 0; b < subTextList.size(); b++)
                contentToAppend = contentToAppend.replace("<sub>" + subTextList.get(b) + "</sub>", " SUBSTANDARD" + b + " ");
            for (int b = 0; b < ibTagTextList.size(); b++)
                contentToAppend = contentToAppend.replace("<b><i>" + ibTagTextList.get(b) + "</i></b>", " IBTAGSTANDARD" + b + " ");
            // Searched only after the bold-italic markers are in place; in this section italic is
            // turned into markers before bold.
            ArrayList<String> iTagTextList = findITagsText(contentToAppend);
            ArrayList<String> bTagTextList = findBTagsText(contentToAppend);
            for (int b = 0; b < iTagTextList.size(); b++)
                contentToAppend = contentToAppend.replace("<i>" + iTagTextList.get(b) + "</i>", " iTAGSTANDARD" + b + " ");
            for (int b = 0; b < bTagTextList.size(); b++)
                contentToAppend = contentToAppend.replace("<b>" + bTagTextList.get(b) + "</b>", " BTAGSTANDARD" + b + " ");



            para = new Paragraph("", new Font(Font.TIMES_ROMAN, 14, Font.NORMAL));
            para.setAlignment(Paragraph.ALIGN_LEFT);
            // Splitting on single spaces turns a double space into an empty fragment, which adds a
            // lone space below.
            String[] stringTextFragment = contentToAppend.split(" ");
            // Each counter takes the next text from its list in the order the markers appear; the
            // digit in a marker is never read. More markers than list entries make get throw,
            // which ends the whole PDF in the catch block.
            int supCount = 0, subCount = 0, bTagCount = 0, iTagCount = 0, ibTagCount = 0;
            // Trace for "H SUBSTANDARD0 O is": fragments "H", "SUBSTANDARD0", "O", "is" add " H",
            // a lowered "2", then "O" with no space because the previous fragment is a marker,
            // then " is", giving " H2O is".
            for (int stringfy = 0; stringfy < stringTextFragment.length; stringfy++) {
                // Sup text is 6-point Helvetica raised 7 points; sub text uses the same font
                // lowered 7 points.
                if (stringTextFragment[stringfy].contains("SUPSTANDARD")) {
                    Chunk st = new Chunk(supTextList.get(supCount), font);
                    supCount++;
                    st.setTextRise(7);
                    para.add(st);
                } else if (stringTextFragment[stringfy].contains("SUBSTANDARD")) {
                    Chunk st = new Chunk(subTextList.get(subCount), font);
                    subCount++;
                    st.setTextRise(-7);
                    para.add(st);
                } else if (stringTextFragment[stringfy].contains("BTAGSTANDARD") && !stringTextFragment[stringfy].contains("IBTAGSTANDARD")) {
                    Font bFont = new Font(Font.TIMES_ROMAN, 14, Font.BOLD);
                    Chunk st = new Chunk(bTagTextList.get(bTagCount), bFont);
                    bTagCount++;
                    para.add(st);
                } else if (stringTextFragment[stringfy].contains("iTAGSTANDARD")) {
                    Font iFont = new Font(Font.TIMES_ROMAN, 14, Font.ITALIC);
                    Chunk st = new Chunk(iTagTextList.get(iTagCount), iFont);
                    iTagCount++;
                    para.add(st);
                } else if (stringTextFragment[stringfy].contains("IBTAGSTANDARD")) {
                    Font iFont = new Font(Font.TIMES_ROMAN, 14, Font.BOLDITALIC);
                    Chunk st = new Chunk(ibTagTextList.get(ibTagCount), iFont);
                    ibTagCount++;
                    para.add(st);
                } else {
                    // A marker ends its fragment with its own space, so the text right after it
                    // keeps the entry's spacing.
                    para.add((stringfy > 0 && stringTextFragment[stringfy - 1].matches(".*STANDARD\\d+") ? "" : " ") + stringTextFragment[stringfy]);
                }
            }
            // Each entry is added as its own paragraph, so every entry starts on a new line.
            document.add(para);
        }
        // Leaves para as a fresh paragraph holding one blank line, which addEmptyLine has already
        // added to the document.
        para = new Paragraph();
        addEmptyLine(para, 1);
    }


    /**
     * Collects the text of each <b>...</b> pair from left to right. Each pass cuts from the first
     * <b> to the first </b>, then replaces every copy of that tagged span with a space. The loop
     * therefore always shrinks the string and ends, and identical spans are collected once. No
     * </b>, or a </b> before the <b>, makes substring throw.
     */
    private ArrayList<String> findBTagsText(String contentToAppend) {
        ArrayList<String> bTagList = new ArrayList<>();
        while (contentToAppend.contains("<b>")) {
            String subContent = contentToAppend.substring(contentToAppend.indexOf("<b>") + 3, contentToAppend.indexOf("</b>"));
            bTagList.add(subContent);
            contentToAppend = contentToAppend.replace("<b>" + bTagList.get(bTagList.size() - 1) + "</b>", " ");
        }
        return bTagList;
    }

    /**
     * Same scheme for <b><i>...</i></b>; 6 is the length of "<b><i>".
     */
    private ArrayList<String> findIBTagsText(String contentToAppend) {
        ArrayList<String> bITagList = new ArrayList<>();
        while (contentToAppend.contains("<b><i>")) {
            String subContent = contentToAppend.substring(contentToAppend.indexOf("<b><i>") + 6, contentToAppend.indexOf("</i></b>"));
            bITagList.add(subContent);
            contentToAppend = contentToAppend.replace("<b><i>" + bITagList.get(bITagList.size() - 1) + "</i></b>", " ");
        }
        return bITagList;
    }

    /**
     * Same scheme for <i>...</i>.
     */
    private ArrayList<String> findITagsText(String contentToAppend) {
        ArrayList<String> iTagList = new ArrayList<>();
        while (contentToAppend.contains("<i>")) {
            String subContent = contentToAppend.substring(contentToAppend.indexOf("<i>") + 3, contentToAppend.indexOf("</i>"));
            iTagList.add(subContent);
            contentToAppend = contentToAppend.replace("<i>" + iTagList.get(iTagList.size() - 1) + "</i>", " ");
        }
        return iTagList;
    }

    /**
     * Same scheme for <sub>...</sub>, skipping the 5-character opening tag.
     */
    private ArrayList<String> findSubStext(String contentToAppend) {
        ArrayList<String> substanceAbuseList = new ArrayList<>();
        while (contentToAppend.contains("<sub>")) {
            String subContent = contentToAppend.substring(contentToAppend.indexOf("<sub>") + 5, contentToAppend.indexOf("</sub>"));
            substanceAbuseList.add(subContent);
            contentToAppend = contentToAppend.replace("<sub>" + substanceAbuseList.get(substanceAbuseList.size() - 1) + "</sub>", " ");
        }
        return substanceAbuseList;
    }

    /**
     * Same scheme for <sup>...</sup>, skipping the 5-character opening tag.
     */
    private ArrayList<String> findSupSText(String contentToAppend) {
        ArrayList<String> substanceAbuseList = new ArrayList<>();
        while (contentToAppend.contains("<sup>")) {
            String subContent = contentToAppend.substring(contentToAppend.indexOf("<sup>") + 5, contentToAppend.indexOf("</sup>"));
            substanceAbuseList.add(subContent);
            contentToAppend = contentToAppend.replace("<sup>" + substanceAbuseList.get(substanceAbuseList.size() - 1) + "</sup>", " ");
        }
        return substanceAbuseList;
    }


    /**
     * Same marker scheme as the "output" entries, with 8-point sup/sub text.
     */
    private void drawContentFromHtml() throws Exception {

        for (int a = 0; a < generalisedPDFDataHolder.pdf_content.size(); a++) {
            String contentToAppend = generalisedPDFDataHolder.pdf_content.get(a);

            Font font = new Font(Font.HELVETICA, 8);

            ArrayList<String> supTextList = findSupSText(contentToAppend);
            ArrayList<String> subTextList = findSubStext(contentToAppend);
            ArrayList<String> ibTagTextList = findIBTagsText(contentToAppend);


            for (int b = 0; b < supTextList.size(); b++)
                contentToAppend = contentToAppend.replace("<sup>" + supTextList.get(b) + "</sup>", " SUPSTANDARD" + b + " ");
            for (int b = 0; b < subTextList.size(); b++)
                contentToAppend = contentToAppend.replace("<sub>" + subTextList.get(b) + "</sub>", " SUBSTANDARD" + b + " ");
            for (int b = 0; b < ibTagTextList.size(); b++)
                contentToAppend = contentToAppend.replace("<b><i>" + ibTagTextList.get(b) + "</i></b>", " IBTAGSTANDARD" + b + " ");
            // In this section bold is found and marked before italic, the reverse of the
            // recommendation section.
            ArrayList<String> bTagTextList = findBTagsText(contentToAppend);
            ArrayList<String> iTagTextList = findITagsText(contentToAppend);
            for (int b = 0; b < bTagTextList.size(); b++)
                contentToAppend = contentToAppend.replace("<b>" + bTagTextList.get(b) + "</b>", " BTAGSTANDARD" + b + " ");
            for (int b = 0; b < iTagTextList.size(); b++)
                contentToAppend = contentToAppend.replace("<i>" + iTagTextList.get(b) + "</i>", " iTAGSTANDARD" + b + " ");

            // The markers are in place before this call. toString() keeps only plain text, so any
            // tag still present is dropped and entities such as &amp; are decoded, while the
            // marker words pass through unchanged. Flag 0 is the legacy mode of the API 24+
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentToAppend = Html.fromHtml(contentToAppend, 0).toString();
            } else {
                contentToAppend = Html.fromHtml(contentToAppend).toString();
            }
            // A line break ends its fragment, so a marker at the start of the next line is still
            // found.
            contentToAppend = contentToAppend.replace("\n", "\n ");
            para = new Paragraph("", new Font(Font.TIMES_ROMAN, 14, Font.NORMAL));
            para.setAlignment(Paragraph.ALIGN_LEFT);
            String[] stringTextFragment = contentToAppend.split(" ");
            int supCount = 0, subCount = 0, bTagCount = 0, iTagCount = 0, ibTagCount = 0;
            for (int stringfy = 0; stringfy < stringTextFragment.length; stringfy++) {
                if (stringTextFragment[stringfy].contains("SUPSTANDARD")) {
                    Chunk st = new Chunk(supTextList.get(supCount), font);
                    supCount++;
                    st.setTextRise(7);
                    para.add(st);
                } else if (stringTextFragment[stringfy].contains("SUBSTANDARD")) {
                    Chunk st = new Chunk(subTextList.get(subCount), font);
                    subCount++;
                    st.setTextRise(-7);
                    para.add(st);
                } else if (stringTextFragment[stringfy].contains("BTAGSTANDARD") && !stringTextFragment[stringfy].contains("IBTAGSTANDARD")) {
                    Font bFont = new Font(Font.TIMES_ROMAN, 14, Font.BOLD);
                    Chunk st = new Chunk(bTagTextList.get(bTagCount), bFont);
                    bTagCount++;
                    para.add(st);
                } else if (stringTextFragment[stringfy].contains("iTAGSTANDARD")) {
                    Font iFont = new Font(Font.TIMES_ROMAN, 14, Font.ITALIC);
                    Chunk st = new Chunk(iTagTextList.get(iTagCount), iFont);
                    iTagCount++;
                    para.add(st);
                } else if (stringTextFragment[stringfy].contains("IBTAGSTANDARD")) {
                    Font iFont = new Font(Font.TIMES_ROMAN, 14, Font.BOLDITALIC);
                    Chunk st = new Chunk(ibTagTextList.get(ibTagCount), iFont);
                    ibTagCount++;
                    para.add(st);
                } else {
                    // Every plain fragment gets a leading space, including one right after a
                    // marker, so "H<sub>2</sub>O" yields " H", a lowered "2" and " O" here.
                    para.add(" " + stringTextFragment[stringfy]);
                }
            }
            document.add(para);
        }
        // Same blank-line ending as the recommendation section.
        para = new Paragraph();
        addEmptyLine(para, 1);
    }


    /**
     * Draws the full-width light-gray "Recommendation" bar: one cell spanning all 90 columns of a
     * 100%-width table, left aligned (0 is Element.ALIGN_LEFT).
     */
    private void drawResultSectionheader() throws Exception {

        para = new Paragraph();
        PdfPTable headerTable = new PdfPTable(90);
        headerTable.setWidthPercentage(100);
        String contentTitle = "Recommendation";
        headerTable.addCell(getSectionBars(contentTitle, Font.BOLD, 90, 16, Color.LIGHT_GRAY, 0));
        para.add(headerTable);
        document.add(para);

    }

    /**
     * The same bar, titled for the steps section.
     */
    private void drawContentSectionheader() throws Exception {

        para = new Paragraph();
        PdfPTable headerTable = new PdfPTable(90);
        headerTable.setWidthPercentage(100);
        String contentTitle = "Steps in the process";
        headerTable.addCell(getSectionBars(contentTitle, Font.BOLD, 90, 16, Color.LIGHT_GRAY, 0));
        para.add(headerTable);
        document.add(para);

    }

    /**
     * Writes the "Note: " label in 20-point Helvetica followed by the user's text. Then comes a
     * gray bar with the interactive name in a 60-column cell and the date right-aligned (2) in a
     * 30-column cell; together they fill the table's 90 columns in one row.
     */
    private void drawInteractiveHeader() throws Exception {
        para = new Paragraph();
        Font noteFont = new Font(Font.HELVETICA, 20);
        Paragraph noteTag=new Paragraph("Note: ",noteFont);
        para.add(noteTag);
        para.add(editTextContent);
        PdfPTable headerTable = new PdfPTable(90);
        headerTable.setWidthPercentage(100);
        headerTable.addCell(getSectionBars(interactiveName, Font.BOLD, 60, 18, Color.GRAY, 0));
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based
        String TimeStamp = c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR);
        headerTable.addCell(getSectionBars(TimeStamp, Font.BOLD, 30, 18, Color.GRAY, 2));
        para.add(headerTable);
        document.add(para);
    }

    /**
     * The three optString fields fall back to a default instead of failing. getJSONArray throws
     * when "input" or "output" is absent, which aborts the PDF.
     */
    private GeneralisedPDFDataHolder parseDataHolder(JSONObject jsonObject) throws Exception {
        GeneralisedPDFDataHolder parsedObject = new GeneralisedPDFDataHolder();
        parsedObject.pdf_title_name = jsonObject.optString("pdf_title");
        parsedObject.pdf_header_url = jsonObject.optString("pdf_header_url");
        parsedObject.interactive_name = jsonObject.optString("interactive_name");
        JSONArray json_array = jsonObject.getJSONArray("input");
        JSONArray json_array_recommendation = jsonObject.getJSONArray("output");
        for (int i = 0; i < json_array.length(); i++) {
            parsedObject.pdf_content.add(json_array.getString(i));
        }

        for (int j = 0; j < json_array_recommendation.length(); j++) {
            parsedObject.recommendation.add(json_array_recommendation.getString(j));
        }

        return parsedObject;
    }


    /**
     * Flushes the current para to the document, then starts a new red 21-point paragraph reading
     * "text:". That paragraph is written only when a later method adds para. Exceptions are
     * printed and swallowed.
     */
    private void headText(String text) {
        try {
            font = new Font(Font.TIMES_ROMAN, PARA_FONT_SIZE);
            font.setColor(Color.RED);
            document.add(para);
            para = new Paragraph(text + ":", font);
        } catch (Exception e)

        {
            e.printStackTrace();
        }
    }

    /**
     * Same flush-then-start pattern, for a black 14-point paragraph holding the HTML-stripped form
     * of text.
     */
    private void setComment(String text) {
        try {
            font = new Font(Font.TIMES_ROMAN, 14);
            font.setColor(Color.BLACK);
            document.add(para);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                para = new Paragraph("" + Html.fromHtml(text, 0), font);
            } else {
                para = new Paragraph("" + Html.fromHtml(text), font);
            }
        } catch (Exception e)

        {
            e.printStackTrace();
        }
    }


    /**
     * activity must be an AppCompatActivity, or the cast throws. The logo client.png is placed
     * absolutely at the left edge, with its bottom 70 points below the top of the A4 page.
     */
    private void createTopHeaderWithIcon() throws Exception {

        String headerUrl = Constants.getCommonImagesPath((AppCompatActivity) activity) + File.separator + "client.png";

        Image im = Image.getInstance(headerUrl);
        im.setAbsolutePosition(0F, PageSize.A4.getHeight() - 70);
        document.add(im);

        // The URL is drawn straight onto the page in a 200 by 40 point box in the top-right
        // corner; on A4 (595 × 842 points) that is x 395 to 595 and y 802 to 842. Text that does
        // not fit the box is not shown.
        ColumnText ct = new ColumnText(writer.getDirectContent());
        ct.setSimpleColumn(PageSize.A4.getWidth()-200, (PageSize.A4.getHeight() - 40), PageSize.A4.getWidth(), PageSize.A4.getHeight());
        ct.setText(new Phrase(webServiceUrl, new Font(Font.TIMES_ROMAN, 14, Font.BOLD)));
        ct.go();
    }


    /**
     * Returns a cell holding home_btn_icon_black.png from the common images folder, scaled to fit
     * the cell because the second argument is true.
     */
    private PdfPCell createImageCell(String path) throws Exception {
        String homeIcon = Constants.getCommonImagesPath((AppCompatActivity) activity) + File.separator + "home_btn_icon_black.png";
        Image image = Image.getInstance(homeIcon);
        PdfPCell cell = new PdfPCell(image, true);
        return cell;
    }


    /**
     * Adds one blank line to the current para and flushes it, then starts a bold black 21-point
     * "text:" paragraph that the caller must add; makeTableDrug does this after putting its table
     * into it.
     */
    private void headSubText(String text) {
        try {
            font = new Font(Font.TIMES_ROMAN, PARA_FONT_SIZE);
            font.setColor(Color.BLACK);
            font.setStyle(Font.BOLD);
            addEmptyLine(para, 1);
            document.add(para);
            para = new Paragraph(text + ":", font);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends number single-space paragraphs to the para field and adds that field to the
     * document; with 0 the field is still added. Callers pass para as the argument.
     */
    private void addEmptyLine(Paragraph paragraph, int number) throws Exception {

        for (int i = 0; i < number; i++) {
            para.add(new Paragraph(" "));
        }
        document.add(para);
    }


    /**
     * Borderless cell with 28 points of bottom padding, spanning colspan of the table's columns.
     */
    private PdfPCell getTableCell(String content, int fontStyle, int colspan, int fontSize, int align) {
        PdfPCell cell = new PdfPCell(
                new Phrase(content, new Font(Font.TIMES_ROMAN, fontSize, fontStyle)));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(align);
        cell.setColspan(colspan);
        cell.setPaddingBottom(28);
        return cell;

    }

    /**
     * Bar cell for the section headers: borderless, filled with bgColor, 15 points of bottom
     * padding and text centred vertically.
     */
    private PdfPCell getSectionBars(String content, int fontStyle, int colspan, int fontSize, Color bgColor, int align) {
        PdfPCell cell = new PdfPCell(
                new Phrase(content, new Font(Font.TIMES_ROMAN, fontSize, fontStyle)));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBackgroundColor(bgColor);
        cell.setHorizontalAlignment(align);
        cell.setColspan(colspan);
        cell.setPaddingBottom(15);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        return cell;
    }

    /**
     * Writes a heading and a 90-column table: a header row of column names, then name, dose, when
     * and since cells per item. The heading paragraph from headSubText receives the table, so both
     * are written by the add below.
     */
    private void makeTableDrug(String tableHeader, ArrayList<DrugItem> dataHolderArrayList, ArrayList<String> colomnNameList) {
        para = new Paragraph();
        headSubText(tableHeader);

        PdfPTable table = new PdfPTable(90);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        for (String columnName : colomnNameList) {

            // A "Name" column (any case) spans 39 columns and every other named column spans 17,
            // so Name plus three others fills 39 + 3 × 17 = 90. Null or empty names add no cell.
            if (columnName != null && columnName.equalsIgnoreCase("Name"))
                table.addCell(getTableCell(columnName, Font.BOLD, 39, 21, Element.ALIGN_LEFT));
            else if (columnName != null && !columnName.equalsIgnoreCase(""))
                table.addCell(getTableCell(columnName, Font.BOLD, 17, 21, Element.ALIGN_LEFT));


        }

        for (DrugItem drugItemHolder : dataHolderArrayList) {
            table.addCell(getTableCell(drugItemHolder.getName(), Font.NORMAL, 39, 21, Element.ALIGN_LEFT));
            table.addCell(getTableCell(drugItemHolder.getDose(), Font.NORMAL, 16, 21, Element.ALIGN_LEFT));
            table.addCell(getTableCell(drugItemHolder.getWhen(), Font.NORMAL, 16, 21, Element.ALIGN_LEFT));
            table.addCell(getTableCell(drugItemHolder.getSince(), Font.NORMAL, 20, 21, Element.ALIGN_LEFT));


        }

        para.add(table);

        // A DocumentException is printed and ignored, so the heading and table are left out of the
        // PDF.
        try {
            document.add(para);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }


}
