/*
 * Turns a list of vaccination recommendations into a PDF page. prepareInteractiveDataList parses a
 * JSON array into label/value pairs. The constructor lays out a title, a date block, an optional
 * date-of-birth/gender line and a borderless table of those pairs, all inside one Paragraph.
 * Nothing reaches the PDFGenerator during construction: closeDocument hands that Paragraph to
 * writeBody and then closes the generator, so it has to be called after the constructor.
 */
package com.brimemex.supporting_modules.utils.io.pdf.Stiko;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StikoInteractivePdfGEnerator
{
	private static final int TITLE_FONT_SIZE = 24;
	private static final int PARA_FONT_SIZE = 18;
	private final PDFGenerator generator;
	/**
	 * Shared buffer that each write method appends to, in constructor order; the generator only
	 * receives it in closeDocument.
	 */
	private final Paragraph para;
	
	/**
	 * One label/value row. option is mutable so prepareInteractiveDataList can rename it after
	 * HTML decoding.
	 */
	public static class InteractiveData implements Comparable<InteractiveData>
	{
		public String option;
		public final String value;
		
		public InteractiveData(String option, String value)
		{
			this.option = option;
			this.value = value;
		}
		
		/**
		 * Uppercases only an ASCII a-z first character by shifting it by 'A' - 'a', so "impfung"
		 * becomes "Impfung". Accented or already uppercase first letters and empty strings come
		 * back unchanged.
		 */
		public static String Capitalize(String string)
		{
			StringBuilder builder = new StringBuilder(string);
			
			if(string.length() > 0)
			{
				int firstLetter = string.charAt(0);
				if(('a' <= firstLetter) && (firstLetter <= 'z'))
					builder.setCharAt(0, (char) (firstLetter + ('A' - 'a')));
			}
			
			return builder.toString();
		}
		
		/**
		 * Compares the other option to this one, so sorting yields descending, case-insensitive
		 * order: "Impfstatus" sorts before "Empfehlung".
		 */
		@Override
		public int compareTo(@NonNull InteractiveData another)
		{
			return another.option.compareToIgnoreCase(option);
		}
	}
	
	/**
	 * Sections are appended in the fixed order title, date, optional DOB/gender, table. A null or
	 * empty DOB_gender skips that block entirely.
	 */
	public StikoInteractivePdfGEnerator(String fileName, String title, String dateText, String DOB_gender, ArrayList<InteractiveData> dataList,
			Image image)
	{
		generator  = new PDFGenerator(fileName);
		para = new Paragraph();
		writeTitle(para, title);
		writeCurrentDate(para, dateText);
		if(DOB_gender != null && DOB_gender.length() > 0)
		{
			writeDOBGender(para, DOB_gender);
		}
		writeToolData(para, dataList);
		
	}

	private  static void addMetaData(Document document)
	{
		document.addTitle("My first PDF");
		document.addSubject("Using iText");
		document.addKeywords("Java, PDF, iText");
		document.addAuthor("Jane Example");
		document.addCreator("Jane Example");
	}
	
	/**
	 * Returns one group of pairs per JSON object; each group is sorted and followed by a blank
	 * entry that the table renders as a separator row. A JSONException is printed and the groups
	 * completed so far are returned. That includes the one thrown for an empty array or a missing
	 * "vaccineId" or "result" key.
	 */
	public static ArrayList<InteractiveData> prepareInteractiveDataList(String json)
	{
		ArrayList<InteractiveData> list = new ArrayList<>();
		try
		{
			
			
			JSONArray jsonArray = new JSONArray(json);
			JSONArray refinedJsonArray = new JSONArray()  ;
			int jsonLength = jsonArray.length();
			// Only the last element decides the mode. If its vaccineId is "100", the output is a
			// single status object carrying that element's result, and every other element is
			// ignored.
			JSONObject jsonObjecttoCheck = jsonArray.getJSONObject(jsonLength -1) ;
			JSONObject newJsonObject ;
			if(jsonObjecttoCheck.getString("vaccineId").equals("100")){
				refinedJsonArray = new JSONArray();
				jsonObjecttoCheck.put("vaccination","--");
				newJsonObject = new JSONObject() ;

				newJsonObject.put("Impfstatus", "unbekannt bzw. ungeimpft");
				newJsonObject.put("vaccineId", jsonObjecttoCheck.getString("vaccineId")); //vaccineId as key
				newJsonObject.put("result", jsonObjecttoCheck.getString("result")); //result as key
				refinedJsonArray.put(newJsonObject);

			}else{
				// Otherwise every entry whose vaccineId is "100" is dropped, and the rest keep
				// their order.
				for(int itemid =0; itemid < jsonLength ; itemid ++){
					JSONObject vaccineEntry = jsonArray.getJSONObject(itemid) ;
					if(!vaccineEntry.getString("vaccineId").equals("100")){
						refinedJsonArray.put(vaccineEntry);

					}
				}

			}

			for(int i = 0; i < refinedJsonArray.length(); i++)
			{
				ArrayList<InteractiveData> tempList = new ArrayList<>();
				JSONObject jsonObject = refinedJsonArray.getJSONObject(i);
				
				Iterator<String> keys = jsonObject.keys();
				while(keys.hasNext())
				{
					String key = keys.next();
					if(!key.equals("vaccineId")) // Filter out the vaccineId entry
					{
						InteractiveData data;
						// FROM_HTML_MODE_LEGACY exists from API 24 onward; older devices use the
						// one-argument fromHtml. Both paths decode entities and strip tags from
						// the key and the value.
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
							data = new InteractiveData(Html.fromHtml(key.replace("result", "Empfehlung"), Html.FROM_HTML_MODE_LEGACY).toString(),
									Html.fromHtml(jsonObject.getString(key), Html.FROM_HTML_MODE_LEGACY).toString());
						} else{
							data = new InteractiveData(Html.fromHtml(key.replace("result", "Empfehlung")).toString(),
									Html.fromHtml(jsonObject.getString(key)).toString());
						}

						// Runs on the decoded label, after "result" has already become
						// "Empfehlung".
						data.option = data.option.replace("vaccination", "impfung");
						tempList.add(data);
					}
				}
				
				Collections.sort(tempList);
				
				// Added after sorting so the blank separator always ends its group.
				InteractiveData data = new InteractiveData("", "");
				tempList.add(data);
				
				list.addAll(tempList);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		return list;
	}
	
	private  void drawImage(Image image)
	{
		generator.drawImage(image);
}
	
	public void closeDocument()
	{
		generator.writeBody(para);
		generator.closeDocument();
	}
	
	private void writeTitle(Paragraph para, String title)
	{
		Font TitleFont = new Font(Font.TIMES_ROMAN, TITLE_FONT_SIZE, Font.BOLD | Font.UNDERLINE);
		para.add(new Paragraph(title, TitleFont));
		PDFGenerator.addEmptyLine(para,3);
	}
	
	private  void writeCurrentDate(Paragraph para, String dateText)
	{
		Font paraFont = new Font(Font.TIMES_ROMAN, PARA_FONT_SIZE, Font.NORMAL);
		para.add(new Paragraph(dateText, paraFont));

		para.add(new Paragraph(getCurrentDate(), paraFont)); //Get current date

		PDFGenerator.addEmptyLine(para, 2);
	}
	
	private  void writeDOBGender(Paragraph para, String DOB_gender)
	{
		Font paraFont = new Font(Font.TIMES_ROMAN, PARA_FONT_SIZE, Font.NORMAL);
		para.add(new Paragraph(DOB_gender, paraFont));
		
		PDFGenerator.addEmptyLine(para, 2);
	}
	
	private  void writeToolData(Paragraph para, ArrayList<InteractiveData> list)
	{

		para.add(new Paragraph("Aktuell anstehende Impfungen", new Font(Font.TIMES_ROMAN, PARA_FONT_SIZE, Font.BOLD)));
		PDFGenerator.addEmptyLine(para,1);
		// 50 columns let each cell be sized by colspan: label 10, colon 2, value 50 minus the
		// colon's width.
		PdfPTable table = new PdfPTable(50);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
		
		for(InteractiveData data: list)
		{
			table.addCell(getTableCell(InteractiveData.Capitalize(data.option), Font.BOLD, 10));
			
			// Blank options are the group separators; they get no colon cell, and their value
			// keeps the full 50 span.
			int padding = 0;
			if(data.option.trim().length() > 0)
			{
				padding = 2;
				table.addCell(getTableCell(":", Font.BOLD, 2));
			}
			
			table.addCell(getTableCell(data.value, Font.NORMAL, 50 - padding));
		}
		
		para.add(table);

	}
	
	private PdfPCell getTableCell(String text, int fontStyle, int colSpan)
	{
		PdfPCell cell = new PdfPCell(new Phrase(text, new Font(Font.TIMES_ROMAN, PARA_FONT_SIZE, fontStyle)));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setPadding(0);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(colSpan);
		
		return cell;
	}
	
	/**
	 * Formats as dd.MM.yyyy. Calendar.MONTH is zero-based, so index 2 prints as 03. Locale.ENGLISH
	 * keeps the digits ASCII whatever the device locale.
	 */
	private String getCurrentDate()
	{
		Calendar cal = Calendar.getInstance();
		return String.format(Locale.ENGLISH, "%02d.%02d.%04d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.YEAR));
	}
}
