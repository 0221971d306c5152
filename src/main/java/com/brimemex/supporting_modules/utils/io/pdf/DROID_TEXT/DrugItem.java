package com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT;

/**
 * One row of a drug table in a PDF: name, dose, when it is taken and since when.
 */
class DrugItem {

	private final String name, dose, when, since;

	DrugItem(String name, String dose, String when, String since) {
		this.name = name;
		this.dose = dose;
		this.when = when;
		this.since = since;
	}

	String getName() {
		return name;
	}

	String getDose() {
		return dose;
	}

	String getWhen() {
		return when;
	}

	String getSince() {
		return since;
	}
}
