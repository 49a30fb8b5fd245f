/*
 * Declares an entry point whose main method does nothing when run.
 */
package com.selvivik.test;

public class TestPort {

	public static void main(String[] args) {
	}

}
