package com.selvivik.test;

/**
 * One line of the barcode template, changed in place as its placeholders are filled.
 */
public class BarcodeLine {

	private String text;

	public BarcodeLine(String text) {
		this.text = text;
	}

	/**
	 * Replaces every occurrence of the search text literally, so the $ of a placeholder is no
	 * pattern.
	 */
	public void replaceAll(String search, String replacement) {
		text = text.replace(search, replacement);
	}

	public String getText() {
		return text;
	}
}
