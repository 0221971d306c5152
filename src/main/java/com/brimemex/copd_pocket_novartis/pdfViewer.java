package com.brimemex.copd_pocket_novartis;

/**
 * Implemented by the host activity: shows a PDF (a URL, a file of the PDF folder or a path inside
 * the app) in a PDF viewer of the device.
 */
public interface pdfViewer {

	void openPdfFile(String fileName);
}
