/*
 * Holds the four field keys and the two delimiters that BarcodeStickerPrinter joins with an item
 * index to form template tags.
 */
package com.selvivik.test;

public class BarcodeLiterals {

	public static final String CODE = "CODE";
	public static final String NAME = "NAME";
	public static final String QTY = "QTY";
	public static final String UNIT = "UNIT";
	/**
	 * A full tag reads like <$NAME1$>: PRE_APPEND, then the key, then the item index, then
	 * POST_APPEND.
	 */
	public static final String PRE_APPEND = "<$";
	public static final String POST_APPEND = "$>";

}
