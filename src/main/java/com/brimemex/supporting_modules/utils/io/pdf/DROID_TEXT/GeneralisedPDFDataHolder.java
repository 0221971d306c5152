package com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT;

import java.util.ArrayList;

/**
 * The parts of a tool's PDF export JSON: its title, header address and tool name, the "input"
 * entries (steps of the process) and the "output" entries (recommendation).
 */
public class GeneralisedPDFDataHolder {

	public String pdf_title_name;
	public String pdf_header_url;
	public String interactive_name;
	public final ArrayList<String> pdf_content = new ArrayList<>();
	public final ArrayList<String> recommendation = new ArrayList<>();

	public ArrayList<String> getPdf_content() {
		return pdf_content;
	}

	public ArrayList<String> getRecommendation() {
		return recommendation;
	}
}
