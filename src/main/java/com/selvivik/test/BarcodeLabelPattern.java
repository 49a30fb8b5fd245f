/*
 * Declares two enum constants, STICKER_2 and STICKER_3, with no fields or behavior.
 */
package com.selvivik.test;

public enum BarcodeLabelPattern {

	STICKER_2, STICKER_3
}
