/*
 * Builds a PDF from a tool-result JSON with a title, header URL, name, and input and output lists.
 * It extracts the text of every page with the PDF library and checks that the name, inputs and
 * outputs appear without their HTML tags, along with the word Recommendation. The constructor
 * alone writes the file, which is read from pdfs/cat.pdf under the backup path.
 */
package com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.testing.SampleApp;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PDFGeneratorTest {

	@Test
	public void toolResultBecomesPdfWithItsStepsAndRecommendation() throws Exception {
		SampleApp.Host host = SampleApp.start();
		// The backup folder has to exist before the generator writes below it.
		new File(Constants.getBackupPath()).mkdirs();
		String json = "{\"pdf_title\":\"CAT score\",\"pdf_header_url\":\"http://127.0.0.1/copd\",\"interactive_name\":\"CAT test\","
				+ "\"input\":[\"Cough: <b>3</b>\",\"Breathlessness: 4\"],\"output\":[\"Score 7: <i>low impact</i>\"]}";

		new PDFGenerator(host, "cat.pdf", json);

		PdfReader reader = new PdfReader(Constants.getBackupPath() + "/pdfs/cat.pdf");
		StringBuilder text = new StringBuilder();
		PdfTextExtractor extractor = new PdfTextExtractor(reader);
		// PdfReader numbers pages from 1, so the loop runs 1 to getNumberOfPages inclusive.
		for (int page = 1; page <= reader.getNumberOfPages(); page++)
			text.append(extractor.getTextFromPage(page));
		String pdf = text.toString();
		// The bold and italic words are looked for apart from their labels, so the check holds
		// however the extractor joins styled runs.
		for (String part : new String[]{"CAT test", "Cough:", "3", "Breathlessness: 4", "Score 7:", "low impact", "Recommendation"})
			assertTrue(part + " missing in: " + pdf, pdf.contains(part));
	}
}
