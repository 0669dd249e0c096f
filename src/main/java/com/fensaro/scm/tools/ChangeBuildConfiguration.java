/*
 * Declares a command-line entry point whose main method does nothing.
 */
package com.fensaro.scm.tools;

public class ChangeBuildConfiguration {

	public static void main(String[] args) {
	}

}
