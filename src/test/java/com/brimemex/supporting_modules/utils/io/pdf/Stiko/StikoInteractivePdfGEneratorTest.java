/*
 * Builds a PDF from two vaccination entries, parsed by prepareInteractiveDataList, into a
 * temporary folder. It then checks page 1: the title, the birth line, the headings, the named
 * vaccination and its result must appear. The result of the entry with vaccineId 100 and no
 * vaccination name must not appear.
 */
package com.brimemex.supporting_modules.utils.io.pdf.Stiko;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StikoInteractivePdfGEneratorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void vaccinationResultBecomesPdfWithoutTheUnknownStatusEntry() throws Exception {
		String json = "[{\"vaccineId\":\"100\",\"result\":\"Grundimmunisierung\"},"
				+ "{\"vaccineId\":\"7\",\"vaccination\":\"Masern\",\"result\":\"Auffrischung\"}]";
		String file = new File(folder.getRoot(), "stiko.pdf").getPath();

		StikoInteractivePdfGEnerator generator = new StikoInteractivePdfGEnerator(file, "Impfcheck", "Datum",
				"geboren 1980", StikoInteractivePdfGEnerator.prepareInteractiveDataList(json), null);
		// The document is closed before reading, because PdfReader needs the finished file with
		// its trailer written.
		generator.closeDocument();

		String text = new PdfTextExtractor(new PdfReader(file)).getTextFromPage(1);
		for (String part : new String[]{"Impfcheck", "geboren 1980", "Impfung", "Masern", "Empfehlung", "Auffrischung"})
			assertTrue(part + " missing in: " + text, text.contains(part));
		assertFalse(text.contains("Grundimmunisierung"));
	}
}
