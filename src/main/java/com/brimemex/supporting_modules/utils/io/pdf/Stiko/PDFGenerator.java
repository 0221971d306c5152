package com.brimemex.supporting_modules.utils.io.pdf.Stiko;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * An A4 PDF document written to the given file path; it is open from construction until
 * closeDocument. Failures are only printed, as the callers expect no exception.
 */
class PDFGenerator
{
	private final Document document;

	PDFGenerator(String filePath)
	{
		document = new Document(PageSize.A4);
		try
		{
			PdfWriter.getInstance(document, new FileOutputStream(filePath));
			document.open();
		}
		catch(DocumentException | FileNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	static void addEmptyLine(Paragraph paragraph, int number)
	{
		for(int i = 0; i < number; i++)
			paragraph.add(new Paragraph(" "));
	}

	void drawImage(Element image)
	{
		add(image);
	}

	void writeBody(Paragraph paragraph)
	{
		add(paragraph);
	}

	void closeDocument()
	{
		if(document.isOpen())
			document.close();
	}

	private void add(Element element)
	{
		try
		{
			document.add(element);
		}
		catch(DocumentException e)
		{
			e.printStackTrace();
		}
	}
}
